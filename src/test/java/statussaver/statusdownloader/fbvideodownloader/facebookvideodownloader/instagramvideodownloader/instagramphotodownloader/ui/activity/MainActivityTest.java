/*
 * Exercises the splash and main screens under Robolectric, with the main looper idled by hand so
 * that posted and delayed work runs inside each test. start() records every main screen it sets
 * up, and the @After step takes each one down so none stays on the EventBus. Started intents are
 * read from the application's shadow queue, and each read consumes one. The tests cover permission
 * handling through the permission library's bridge activity, tab switching, the drawer and exit
 * dialog, the native ad, the drawer's share, feedback and language items, and the help button.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.App;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad.AdConfig;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.RangeServer;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.HeadChangeEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PermissionNames;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.DownloadFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.FbFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.HomeFragment;

/** The permission splash, the main screen and its exit dialog with the native ad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application; its shadow grants or denies permissions and queues the intents
     * that activities start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every main-screen controller set up by start(), kept for teardown.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void grant() {
        // Granted before each test, so the screens have nothing to ask for unless a test denies
        // the permissions again.
        shadowOf(app).grantPermissions(PermissionNames.REQUIRED);
    }

    /** Destroyed so that they leave the (process-wide) EventBus. */
    @After
    public void destroy() {
        for (ActivityController<MainActivity> controller : started) {
            // setup() left each one resumed, so it is paused and stopped before being destroyed,
            // in lifecycle order.
            controller.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        // Runs the main looper forward by the given time, so tasks posted with a delay inside it
        // also run.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Draws frames, as the screen would, so the drawer's slide runs. */
    private static void frames(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor's size; createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty frames 16 ms apart, about 960 ms in all, for the drawer to slide fully open or
        // shut.
        for (int i = 0; i < 60; i++) {
            decor.draw(new Canvas(bitmap));
            idle(16);
        }
    }

    private MainActivity start(ActivityController<MainActivity> controller) {
        started.add(controller);
        // setup() takes the screen through create, start, resume and visible; the 300 ms idle then
        // runs the work it posted.
        MainActivity main = controller.setup().get();
        idle(300);
        return main;
    }

    private Intent nextStarted() {
        // Returns and removes the oldest queued intent, or null if none is queued.
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A tab counts as shown only when its fragment is found by tag, added and not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void permissionSplashOpensMainOnceGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the permissions granted, the splash goes on to the main screen and finishes itself.
        idle(100);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The permission library asks through its own activity, which its own thread starts. */
    private Intent permissionRequest() throws Exception {
        // Only peeks, so the intent stays queued until nextStarted takes it.
        RangeServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent request = nextStarted();
        assertEquals(BridgeActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    /** Answers as the system does for a permission denied for good: at once, with no dialog. */
    private void denyForGood(Intent request) {
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, request).setup().get();
        shadowOf(app).clearNextStartedActivities(); // its request to the system, answered below instead
        // The bridge intent lists the permissions asked for under this extra; the answer has one
        // entry per permission.
        String[] asked = request.getStringArrayExtra("KEY_PERMISSIONS");
        bridge.onRequestPermissionsResult(1, asked, new int[asked.length]);
        idle(0); // the answer reaches the screen that asked
    }

    /** A request made after the answer is served next unless the screen asked again. */
    private void assertNotAskedAgain() throws Exception {
        // A fresh probe request, made after the screen's own request was answered.
        AndPermission.with(app).runtime().permission(Permission.WRITE_EXTERNAL_STORAGE).start();
        Intent next = permissionRequest();
        // The intent taken next must be this probe, carrying its single permission.
        assertArrayEquals(new String[]{Permission.WRITE_EXTERNAL_STORAGE}, next.getStringArrayExtra("KEY_PERMISSIONS"));
        // The probe is answered too, so no request is left pending for the next step.
        denyForGood(next);
    }

    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgain() throws Exception {
        shadowOf(app).denyPermissions(PermissionNames.REQUIRED); // and no rationale: denied for good
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the library checks the answer in step
        // The splash is not recorded by start(), as it asks for permissions before the main screen
        // exists.
        Robolectric.buildActivity(SplashActivity.class).setup();
        denyForGood(permissionRequest());
        assertNotAskedAgain();

        // The main screen asks for the permissions again on start, so its request is denied the
        // same way and then probed.
        start(Robolectric.buildActivity(MainActivity.class));
        denyForGood(permissionRequest());
        assertNotAskedAgain();
    }

    @Test
    public void tabsSwitchAndItemExtraOpensDownloadTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = start(controller);
        assertTrue(shown(main, HomeFragment.CLASS_NAME));
        assertFalse(shown(main, DownloadFragment.CLASS_NAME));

        // The tab switch is committed through the looper, hence the idle that follows.
        main.rbFb.performClick();
        idle(100);
        assertTrue(shown(main, FbFragment.CLASS_NAME));
        assertFalse(shown(main, HomeFragment.CLASS_NAME));

        // An intent to the running screen with item 2 selects the download tab; the asserts below
        // expect its radio button checked and its fragment shown.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("item", 2));
        idle(100);
        assertTrue(main.rbDownload.isChecked());
        assertTrue(shown(main, DownloadFragment.CLASS_NAME));
        assertFalse(shown(main, FbFragment.CLASS_NAME));
    }

    @Test
    public void drawerOpensOnEventAndBackClosesItThenShowsExitDialog() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // The shadow's list of shown dialogs only grows, so it is counted first and compared
        // below.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Posted on the default bus the main screen is registered on; it opens the drawer, whose
        // slide runs as frames are drawn.
        EventBus.getDefault().post(new HeadChangeEvent());
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));

        // With the drawer open, the first back press only closes it and shows no dialog.
        main.onBackPressed();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The second back press shows the exit dialog; with no native ad loaded its ad container
        // stays empty.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup adContainer = dialog.findViewById(R.id.native_ad_container);
        assertEquals(0, adContainer.getChildCount());
    }

    @Test
    public void exitDialogHoldsTheNativeAd() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // Set before the back press, so the exit dialog builds an ad view from this ad.
        main.nativeAd = new FakeAd();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup adContainer = dialog.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        // The container's first child is the ad view, whose headline view shows FakeAd's headline.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) adContainer.getChildAt(0);
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        // The dialog's exit button finishes the main screen.
        dialog.findViewById(R.id.button_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsShareToastAndSwitchLanguage() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // Drops the first queued intent, if any, so the next read is the share chooser.
        nextStarted();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the store link built from the application's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Cleared so that the latest toast can only come from the feedback item.
        ShadowToast.reset();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // The feedback item shows this fixed text as a toast.
        assertEquals("你点击了反馈", ShadowToast.getTextOfLatestToast());

        // The string as it reads in the current language, compared after the switch.
        String english = main.getString(R.string.nav_share);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_language, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);   // 中文
        // The choice is stored under two keys: the language code and the list position, read with
        // -1 as the value when missing.
        assertEquals("zh", Hawk.get("language"));
        assertEquals(0, (int) Hawk.get("languages", -1));
        // The switch restarts the app through the SplashActivity in the ad package, not the one in
        // this package.
        Intent restart = nextStarted();
        assertEquals("statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad.SplashActivity",
                restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // A main screen created after the switch already reads its strings in the new language.
        MainActivity restarted = start(Robolectric.buildActivity(MainActivity.class));
        assertFalse(english.equals(restarted.getString(R.string.nav_share)));

        // a new process: the system's language again, App created anew, the launcher splash on to the main screen
        RuntimeEnvironment.setQualifiers("en");
        // The application's resources are back in English before its onCreate runs again.
        assertEquals(english, app.getString(R.string.nav_share));
        ((App) app).onCreate();
        Robolectric.buildActivity(statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad.SplashActivity.class, restart).setup();
        // The ad splash moves on only after its configured delay.
        idle(AdConfig.splashDelay);
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity relaunched = start(Robolectric.buildActivity(MainActivity.class, toMain));
        // All three tab labels come out in Chinese, so the stored language was applied after the
        // new process started.
        assertEquals("状态 | FB 和 INS | 下载", relaunched.rbHome.getText() + " | " + relaunched.rbFb.getText()
                + " | " + relaunched.rbDownload.getText());
    }

    @Test
    public void helpButtonOpensVideoAndStaysHidden() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // Drops the first queued intent, if any, so the next read is the help button's.
        nextStarted();
        assertEquals(View.VISIBLE, main.helpBtn.getVisibility());
        main.helpBtn.performClick();
        // The help button starts a view intent with this fixed data string.
        assertEquals("vnd.youtube:KbfOtonAKZg", nextStarted().getDataString());
        // Once used, the help button is hidden.
        assertEquals(View.GONE, main.helpBtn.getVisibility());
        MainActivity again = start(Robolectric.buildActivity(MainActivity.class));
        // The hidden state outlasts the screen: a new main screen starts with the button gone.
        assertEquals(View.GONE, again.helpBtn.getVisibility());
    }

    /** A native ad as the SDK would hand it over (no ad server here). */
    static class FakeAd extends UnifiedNativeAd {
        @Override public String getHeadline() { return "Headline"; }
        @Override public String getBody() { return "Body"; }
        @Override public String getCallToAction() { return "Install"; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public List<NativeAd.Image> getImages() { return null; }
        @Override public String getAdvertiser() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getStore() { return null; }
        @Override public String getPrice() { return null; }
        @Override public VideoController getVideoController() { return null; }
        @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
        @Override public String getMediationAdapterClassName() { return null; }
        @Override public boolean isCustomMuteThisAdEnabled() { return false; }
        @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return null; }
        @Override public void muteThisAd(MuteThisAdReason reason) { }
        @Override public void setMuteThisAdListener(MuteThisAdListener listener) { }
        @Override public Bundle getExtras() { return null; }
        @Override public void destroy() { }
        @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { }
        @Override public void cancelUnconfirmedClick() { }
        @Override public void enableCustomClickGesture() { }
        @Override public boolean isCustomClickGestureEnabled() { return false; }
        @Override public void recordCustomClickGesture() { }
        @Override public void performClick(Bundle bundle) { }
        @Override public boolean recordImpression(Bundle bundle) { return false; }
        @Override public void reportTouchEvent(Bundle bundle) { }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { }
        // the SDK's own abstract hooks
        @Override protected Object zzjo() { return null; }
        @Override public Object zzjt() { return null; }
    }
}
