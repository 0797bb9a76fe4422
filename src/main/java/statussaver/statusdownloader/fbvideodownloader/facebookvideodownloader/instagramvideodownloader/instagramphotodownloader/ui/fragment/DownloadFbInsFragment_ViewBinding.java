/*
 * Binds the fragment's list view from its inflated layout and releases it again. The constructor
 * writes the found view straight into the fragment's field, and unbind clears that field, so the
 * fragment must not use list_view after unbind.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class DownloadFbInsFragment_ViewBinding implements Unbinder {
    private DownloadFbInsFragment target;

    public DownloadFbInsFragment_ViewBinding(DownloadFbInsFragment target, View source) {
        this.target = target;

        // The lookup throws, naming 'list_view', if the layout lacks this id or the view is not a
        // ListView.
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    }

    @Override
    public void unbind() {
        DownloadFbInsFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_view = null;
    }
}
