/*
 * Attaches a debouncing click listener to each of FbFragment's six buttons; every listener
 * forwards to clickView. Each view is kept in a field so that unbind can remove its listener.
 * Views are bound in the same order as the ids in the @OnClick list, and unbind throws if target
 * is already null.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class FbFragment_ViewBinding implements Unbinder {
    private FbFragment target;
    /**
     * Held only so that unbind can detach the listener; FbFragment itself has no fields for these
     * views.
     */
    private View mainView;
    private View facebookLinkView;
    private View insLinkView;
    private View facebookIconView;
    private View insIconView;
    private View howToUseView;

    public FbFragment_ViewBinding(final FbFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_main, "method 'clickView'");
        mainView = view;
        // Debouncing drops rapid repeat taps, so a single tap starts one activity or posts one
        // event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_facebook, "method 'clickView'");
        facebookLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ins, "method 'clickView'");
        insLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'clickView'");
        facebookIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ins, "method 'clickView'");
        insIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_how_to_use, "method 'clickView'");
        howToUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // No fragment fields are cleared here because FbFragment binds none; unbind only resets
        // target and removes the listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener ends the view's reference to the fragment through its anonymous
        // class.
        mainView.setOnClickListener(null);
        mainView = null;
        facebookLinkView.setOnClickListener(null);
        facebookLinkView = null;
        insLinkView.setOnClickListener(null);
        insLinkView = null;
        facebookIconView.setOnClickListener(null);
        facebookIconView = null;
        insIconView.setOnClickListener(null);
        insIconView = null;
        howToUseView.setOnClickListener(null);
        howToUseView = null;
    }
}
