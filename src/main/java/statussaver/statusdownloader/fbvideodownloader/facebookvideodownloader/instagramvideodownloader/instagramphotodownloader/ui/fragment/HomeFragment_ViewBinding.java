/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up the four bound views
 * and assigns them to the fragment's fields, then attaches click listeners to the three header
 * icons that forward to clickView. unbind undoes both and may run only once per binder.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    private HomeFragment target;

    /**
     * These three views are kept only so unbind can detach their listeners.
     */
    private View viewIvMain;
    private View viewIvHelp;
    private View viewIvWhats;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source has no view with the id, and the quoted text names the
        // field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.iv_main, "method 'clickView'");
        viewIvMain = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap does not run clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'clickView'");
        viewIvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_whats, "method 'clickView'");
        viewIvWhats = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails at once instead of touching views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the fragment from keeping its views after the view hierarchy is
        // gone.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.llNoData = null;
        target.spinner = null;

        // Removing the listeners breaks the link from each view back to the fragment.
        viewIvMain.setOnClickListener(null);
        viewIvMain = null;
        viewIvHelp.setOnClickListener(null);
        viewIvHelp = null;
        viewIvWhats.setOnClickListener(null);
        viewIvWhats = null;
    }
}
