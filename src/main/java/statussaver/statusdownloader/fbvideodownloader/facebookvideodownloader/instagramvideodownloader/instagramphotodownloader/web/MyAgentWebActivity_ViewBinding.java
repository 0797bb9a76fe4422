/*
 * Wires MyAgentWebActivity to its layout. The download icon, the right icon and the bottom bar are
 * looked up into the activity's fields. Clicks on the download, right, back and forward icons all
 * go to the single clickView method, which tells them apart by id. unbind clears the fields and
 * the four listeners and may be called only once.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class MyAgentWebActivity_ViewBinding implements Unbinder {
    private MyAgentWebActivity target;
    /**
     * Views whose listeners are held so that unbind can detach them; the bottom bar has no
     * listener and is not kept.
     */
    private View downloadView;
    private View frontView;
    private View rightView;
    private View afterView;

    public MyAgentWebActivity_ViewBinding(final MyAgentWebActivity target, View source) {
        this.target = target;
        // The view is fetched once and used both as the field value and as the click source;
        // castView throws if it is not an ImageView.
        View downloadButton = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'clickView'");
        target.iv_download = Utils.castView(downloadButton, R.id.iv_download, "field 'iv_download'", ImageView.class);
        this.downloadView = downloadButton;
        // A repeat click that arrives before the debouncing listener re-enables itself is dropped,
        // so one tap gives one clickView call.
        downloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        View rightButton = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'clickView'");
        target.right_iv = Utils.castView(rightButton, R.id.right_iv, "field 'right_iv'", ImageView.class);
        this.rightView = rightButton;
        rightButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        // Back and forward need only a listener, so they are looked up without a field assignment.
        View frontButton = Utils.findRequiredView(source, R.id.iv_front, "method 'clickView'");
        this.frontView = frontButton;
        frontButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        View afterButton = Utils.findRequiredView(source, R.id.iv_after, "method 'clickView'");
        this.afterView = afterButton;
        afterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MyAgentWebActivity activity = this.target;
        // A null target means unbind already ran; nulling the fields means the activity stops
        // referencing these views.
        if (activity != null) {
            this.target = null;
            activity.iv_download = null;
            activity.rlBottom = null;
            activity.right_iv = null;
            this.downloadView.setOnClickListener(null);
            this.downloadView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            this.frontView.setOnClickListener(null);
            this.frontView = null;
            this.afterView.setOnClickListener(null);
            this.afterView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
