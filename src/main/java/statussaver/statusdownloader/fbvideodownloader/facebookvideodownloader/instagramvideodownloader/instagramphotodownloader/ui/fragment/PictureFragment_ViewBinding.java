/*
 * Binds PictureFragment's recyclerView field and routes clicks on the download button to
 * clickView; unbind releases both.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class PictureFragment_ViewBinding implements Unbinder {

    private PictureFragment target;

    private View viewTvDownload;

    public PictureFragment_ViewBinding(final PictureFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, and the quoted text names the field in
        // that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_download, "method 'clickView'");
        viewTvDownload = view;
        // Debounced, so a quick double tap on download does not run clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PictureFragment target = this.target;
        // Calling unbind a second time throws instead of failing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        viewTvDownload.setOnClickListener(null);
        viewTvDownload = null;
    }
}
