/*
 * Connects DownloadFragment's tab strip, its pager and its iv_main click handler to views in the
 * inflated layout, and undoes this on unbind. unbind clears the two fields, detaches the click
 * listener and throws if called a second time.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class DownloadFragment_ViewBinding implements Unbinder {
    private DownloadFragment target;
    private View ivMainView;

    public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view;
        // The description string appears in the exception if iv_main is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_main, "method 'clickView'");
        ivMainView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap posts a single
        // HeadChangeEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.viewPager = null;

        // Removing the listener ends the view's reference to the fragment held through this
        // anonymous class.
        ivMainView.setOnClickListener(null);
        ivMainView = null;
    }
}
