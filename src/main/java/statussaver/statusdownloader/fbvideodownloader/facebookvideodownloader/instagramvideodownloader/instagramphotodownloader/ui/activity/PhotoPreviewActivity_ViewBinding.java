/*
 * ButterKnife binding for PhotoPreviewActivity. The constructor looks up the PhotoView into the
 * activity's pv field and sends clicks on the share, delete and second share views to clickView.
 * It keeps each clickable view so that unbind can detach its listener. unbind clears the activity
 * reference first, so a second call fails fast.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  private View viewShare;

  private View viewDelete;

  private View viewWhats;

  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks R.id.pv or it is not a PhotoView. The string names the field in
    // that error.
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickView'");
    viewShare = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one burst of taps triggers clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'clickView'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whats, "method 'clickView'");
    viewWhats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view reference so the released views are not held after unbinding.
    target.pv = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewWhats.setOnClickListener(null);
    viewWhats = null;
  }
}
