/*
 * Binds VideoFragment's views from an inflated layout and undoes that binding. The constructor
 * looks up the list and empty-state views into the fragment's fields and routes clicks on the
 * download button to clickView. unbind clears all of it. The layout must contain all three ids,
 * and unbind may be called only once.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;
    private View downloadView;

    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type makes the required-view lookup throw, and the
        // message names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_download, "method 'clickView'");
        this.downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VideoFragment fragment = this.target;
        // target doubles as the bound flag: it is nulled first, so a second unbind falls through
        // to the exception.
        if (fragment != null) {
            this.target = null;
            fragment.recyclerView = null;
            fragment.llEmpty = null;
            this.downloadView.setOnClickListener(null);
            this.downloadView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
