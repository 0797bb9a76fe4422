/*
 * Entry screen whose buttons open a site in MyAgentWebActivity, launch an installed app, open a
 * usage video or post a HeadChangeEvent. Every click arrives in clickView, which picks an action
 * by view id; openWeb and openApp build the intents. initViews sets nothing up, and no state is
 * kept between clicks.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.HeadChangeEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web.MyAgentWebActivity;

public class FbFragment extends BaseFragment {

    public static final String CLASS_NAME = FbFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_fb, viewGroup, false);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All six ids reach this one method through the generated binding, so the default branch
     * matches no bound view.
     */
    @OnClick({R.id.iv_main, R.id.ll_facebook, R.id.ll_ins, R.id.iv_facebook, R.id.iv_ins, R.id.tv_how_to_use})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_main:
                EventBus.getDefault().post(new HeadChangeEvent());
                break;
            case R.id.tv_how_to_use:
                MainActivity.openYoutube(getContext());
                break;
            case R.id.ll_facebook:
                // The type extra tells MyAgentWebActivity which site the media comes from.
                openWeb("https://www.facebook.com", "Facebook", DownloadBean.TYPE_FACEBOOK);
                break;
            case R.id.iv_facebook:
                openApp("com.facebook.katana");
                break;
            case R.id.ll_ins:
                openWeb("https://www.instagram.com", "Instagram", DownloadBean.TYPE_INS);
                break;
            case R.id.iv_ins:
                openApp("com.instagram.android");
                break;
            default:
                break;
        }
    }

    /**
     * Asks the package manager for the launch intent of the given package.
     * getLaunchIntentForPackage returns null when the package is not found or has no launcher
     * activity, and then a toast is shown instead of starting anything.
     */
    private void openApp(String packageName) {
        PackageManager localPackageManager = getActivity().getPackageManager();
        Intent localIntent = localPackageManager.getLaunchIntentForPackage(packageName);
        if (localIntent != null) {
            startActivity(localIntent);
        } else {
            showToast(getString(R.string.app_not_install));
        }
    }

    /**
     * Starts MyAgentWebActivity with three extras keyed "title", "web_url" and "type"; these keys
     * must match what that activity reads.
     */
    private void openWeb(String url, String title, int type) {
        Intent intent = new Intent(context, MyAgentWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("web_url", url);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
