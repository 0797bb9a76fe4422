/*
 * Runs the main screen: three radio buttons switch among HomeFragment, FbFragment and
 * DownloadFragment in one container, a drawer offers language, share and info items, and back
 * either closes the drawer or shows an exit sheet. Each button's tag holds a fragment class name;
 * checking a button adds or shows that fragment and unchecking hides it, so fragments are kept
 * rather than replaced. onContentReady starts loading a native ad, asks for runtime permissions,
 * registers with EventBus and wires the drawer, and onDestroy unregisters. The ad, once loaded, is
 * placed into the exit sheet.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PermissionNames;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad.AdConfig;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad.PrefsHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.HeadChangeEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.LocaleHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.DownloadFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.FbFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.HomeFragment;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener{
    @BindView (R.id.rb_home)
    RadioButton rbHome;
    @BindView (R.id.rb_fb)
    RadioButton rbFb;
    @BindView (R.id.rb_download)
    RadioButton rbDownload;
    @BindView (R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationView)
    NavigationView navigationView;
    @BindView(R.id.button_help)
    Button helpBtn;

    /**
     * The button whose fragment is shown; switchTab unchecks it before taking over, and that
     * uncheck is what hides the old fragment.
     */
    private CompoundButton checkedButton;  // 当前选中
    private FragmentManager fragmentManager;  // FragmentManager
    private int selectedItem;
    /**
     * Hawk key for the chosen language code; the list index is stored separately under
     * "languages".
     */
    String languageKey = "language";
    long lastTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // helpBtn and the radio buttons are read right after this call, so they must already be
        // bound when it returns.
        setContentView(R.layout.activity_main);
        //隐藏帮助按钮
        if (PrefsHelper.getBoolean(this,"click_help",false)){
            // The help button shows until it is tapped once; hideHelp stores click_help as true,
            // so later launches start with it hidden.
            helpBtn.setVisibility(View.GONE);
        }else {
            helpBtn.setVisibility(View.VISIBLE);
        }
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHelp();
            }
        });
        // Each tag is both the class name passed to Fragment.instantiate and the tag the fragment
        // is stored under, which is how switchTab and hideTab find it again.
        rbHome.setTag(HomeFragment.CLASS_NAME);
        rbFb.setTag(FbFragment.CLASS_NAME);
        rbDownload.setTag(DownloadFragment.CLASS_NAME);
        fragmentManager = getSupportFragmentManager();
        // Checking download first adds DownloadFragment; 200 ms later checking home unchecks
        // download, which hides it, and adds HomeFragment, so the screen opens on home with the
        // download fragment already created behind it.
        rbDownload.setChecked(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rbHome.setChecked(true);
            }
        }, 200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0 and leaves the current tab unchanged; any nonzero value
        // selects the download tab.
        selectedItem = intent.getIntExtra("item", 0);
        if (selectedItem != 0){
            rbDownload.setChecked(true);
        }
    }

    @Override
    protected void onContentReady() {
        loadAds();
        requestPermissions();
        //注册eventbus 监听
        EventBus.getDefault().register(this);
        navigationView.setNavigationItemSelectedListener(this);

    }

    //请求权限
    private void requestPermissions() {
        // Asks for PermissionNames.REQUIRED. A denial asks again, unless a permission is denied for
        // good, when the system would deny it at once without asking.
        AndPermission.with(getApplicationContext()).runtime()
                .permission(PermissionNames.REQUIRED)
                .onGranted(permissions -> MainActivity.onPermissionGranted(permissions))
                .onDenied(permissions -> onPermissionDenied(permissions))
                .start();
    }

    private static void onPermissionGranted(List<String> permissions) {

    }

    private void onPermissionDenied(List<String> permissions) {
        if (!AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            requestPermissions();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onContentReady, so the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 展示抽屉菜单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void headChange(HeadChangeEvent event) {
        // Any posted HeadChangeEvent opens the drawer; the event's content is ignored, and
        // delivery runs on the main thread as view calls require.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnCheckedChanged({R.id.rb_home, R.id.rb_fb, R.id.rb_download})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called both for the button being checked and for the one being unchecked, so one tab
        // change yields a show for one fragment and a hide for another.
        if (isChecked) {
            switchTab(buttonView);
        } else {
            hideTab(buttonView);
        }
    }
    private void switchTab(CompoundButton buttonView) {
        // Unchecking the previous button re-enters onCheckedChanged with false and hides its
        // fragment before the new one is added or shown.
        if (checkedButton != null){
            checkedButton.setChecked(false);
        }
        checkedButton = buttonView;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String name = (String) buttonView.getTag();
        // Three cases by tag: not yet added means instantiate and add; added but hidden means
        // show; already visible means nothing is committed.
        if (fragmentManager.findFragmentByTag(name) == null) {
            transaction.add(R.id.fl_content, Fragment.instantiate(this, name),
                    name);
            transaction.commit();
        } else if (fragmentManager.findFragmentByTag(name).isHidden()) {
            transaction.show(fragmentManager.findFragmentByTag(name));
            transaction.commit();
            // Showing does not run the fragment's resume step, so onResume is called by hand; it
            // runs right after commit, before the scheduled show is applied.
            fragmentManager.findFragmentByTag(name).onResume();
        }
    }

    private void hideTab(CompoundButton buttonView) {
        if (buttonView != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String name = (String) buttonView.getTag();
            // Hides only a fragment that exists and is visible, so unchecking a tab whose fragment
            // was never added does nothing.
            if (fragmentManager.findFragmentByTag(name) != null
                    && !fragmentManager.findFragmentByTag(name).isHidden()) {
                transaction.hide(fragmentManager.findFragmentByTag(name));
                transaction.commit();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_feedback:
                // The feedback, more-apps and privacy items only show a fixed short toast.
                Toast.makeText(this, "你点击了反馈", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_language:
                showLanguageDialog();
                break;
            case R.id.nav_more_app:
                Toast.makeText(this, "你点击了更多的应用", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_privacy_policy:
                Toast.makeText(this, "你点击了隐私策略", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_share:
                // Shares plain text holding the store listing address built from this app's
                // package name.
                ShareHelper.shareText(activityContext, "https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
        }
        // Every item, handled or not, closes the drawer; returning true marks the item as
        // selected.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * 展示语言选择弹窗
     */
    private void showLanguageDialog() {
        // items and abbr are parallel, so one index picks both the shown label and the language
        // code; the saved "languages" index, 0 by default, preselects the current choice.
        final String[] items={"中文","English"};
        final String[] abbr={"zh","en"};
        int index= com.orhanobut.hawk.Hawk.get("languages",0).intValue();
        AlertDialog.Builder alertBuilder=new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.language_select));
        alertBuilder.setSingleChoiceItems(items, index, (dialog, which) -> onLanguageSelected(abbr, dialog, which));
        AlertDialog alert=alertBuilder.create();
        alert.show();
        Window dialogWindow = alert.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 95% of the display width, so 1080 px gives 1026; it is applied to the
        // dialog window after show().
        p.width = (int) (display.getWidth() * 0.95); // 宽度为屏幕宽度的95%
        p.gravity = Gravity.CENTER; // 设置重力
        dialogWindow.setAttributes(p);
    }

    private void onLanguageSelected(String[] abbr, DialogInterface dialog, int which) {
        // Two values are kept: the code under "language" inside setLanguage, and the index under
        // "languages" here, which the next dialog reads to preselect.
        setLanguage(abbr[which]);
        com.orhanobut.hawk.Hawk.put("languages",Integer.valueOf(which));
        dialog.dismiss();
    }

    private void setLanguage(String abbr) {
        com.orhanobut.hawk.Hawk.put(languageKey,abbr);
        LocaleHelper.setLocale(this,abbr);
        LocaleHelper.restartApp(this);
    }

    /**
     * 隐藏帮助按钮，播放视频
     */
    public void hideHelp(){
        helpBtn.setVisibility(View.GONE);
        openYoutube(this);
        PrefsHelper.putBoolean(this,"click_help",true);
    }

    public static void openYoutube(Context context) {
        final String appId = "KbfOtonAKZg";
        final Intent intentApp = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + appId));
        final Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.youtube.com/watch?v=" + appId));
        // The vnd.youtube intent aims at the YouTube app; if starting it throws, for example
        // ActivityNotFoundException when nothing handles that scheme, the same video opens as a
        // web page instead.
        try {
            context.startActivity(intentApp);
        } catch (Throwable ex) {
            context.startActivity(intentBrowser);
        }
    }

    UnifiedNativeAd nativeAd;

    private void loadNativeAd() {
        // nativeAd stays null until this callback runs, so a back press before the load finishes
        // gets an exit sheet without an ad.
        loadNativeAdWithDefaultListener(
                null,
                AdConfig.bannerAdUnitId,
                0,
                0,
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;
                    }
                });
    }

    /**
     * Kept as a field so the exit button's listener, created before the dialog exists, can dismiss
     * it.
     */
    private com.github.javiersantos.bottomdialogs.BottomDialog exitDialog;

    private void showExitDialog(Context context) {
        // Each call inflates a new view and builds a new dialog, replacing the previous instance
        // in exitDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.app_back_dialog, null);

        if (nativeAd != null) {
            inflateNativeAd(nativeAd, view, R.id.native_ad_container, R.layout.ad_native_unified);
        }

        view.findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // The sheet is dismissed before finish so its window does not outlive the
                // activity.
                finish();
            }
        });

        exitDialog = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(this).setCustomView(view).show();
    }
    @Override
    public void onBackPressed() {

        // Back never reaches the superclass: an open drawer is closed, and otherwise the exit
        // sheet's button decides whether to finish.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            showExitDialog(this);
        }
    }

    private void loadAds() {
        loadNativeAd();
    }
}
