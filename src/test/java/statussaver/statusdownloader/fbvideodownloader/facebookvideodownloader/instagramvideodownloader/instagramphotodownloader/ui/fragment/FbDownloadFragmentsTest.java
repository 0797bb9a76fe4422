/*
 * Exercises the Facebook and Instagram paths under Robolectric through real activities started
 * with start(), which records each controller so tearDown can destroy them all. Clicks go through
 * click(), which idles the main looper after each one. A Collector on the default EventBus records
 * every posted DownloadList, so tests can see what the candidate screens send. The second test
 * also binds the real DownloadService and serves 2048 zero bytes from a MockWebServer, so
 * candidate sizes can be fetched.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadService;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.RangeServer;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.FileSizeFormatter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadList;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PermissionNames;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.DownloadActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web.MyAgentWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.StatusFragmentsTest.row;

/**
 * Facebook/Instagram through the fragments: the Facebook tab opens the in-app browser or the installed app;
 * the candidate lists show sizes, post the checked items and "view" closes the browser and shows
 * the Download tab's Facebook/Instagram page.
 */
@RunWith(RobolectricTestRunner.class)
public class FbDownloadFragmentsTest {

    /**
     * Every controller built through start(), in start order; tearDown walks this list to destroy
     * them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Registered only inside the candidates test, after its activities are up, so it records only
     * lists posted by later clicks.
     */
    private final Collector collector = new Collector();

    public static class Collector {
        final List<DownloadList> lists = new ArrayList<>();

        @Subscribe
        public void onDownloadList(DownloadList list) {
            // Lists are kept in arrival order, so index 0 is the first post and index 1 the
            // second.
            lists.add(list);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
        for (ActivityController<?> controller : controllers) {
            // Destroys every activity the test started, in the order they were started.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void facebookTabOpensBrowserOrInstalledApp() {
        MainActivity main = startMain();
        // After the radio button switches to the Facebook tab, its fragment is looked up by its
        // CLASS_NAME tag.
        click(main.findViewById(R.id.rb_fb));
        View fb = main.getSupportFragmentManager().findFragmentByTag(FbFragment.CLASS_NAME).getView();

        // Both text rows open MyAgentWebActivity, and the type extra tells the sites apart: 1 for
        // Facebook, 2 for Instagram.
        click(fb.findViewById(R.id.ll_facebook));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.facebook.com", web.getStringExtra("web_url"));
        assertEquals(1, web.getIntExtra("type", 0));
        click(fb.findViewById(R.id.ll_ins));
        web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://www.instagram.com", web.getStringExtra("web_url"));
        assertEquals(2, web.getIntExtra("type", 0));

        // No Facebook package is registered in the shadow package manager, so the app icon starts
        // nothing and shows app_not_install instead.
        click(fb.findViewById(R.id.iv_facebook));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.app_not_install), ShadowToast.getTextOfLatestToast());

        // Registering an activity with a MAIN/LAUNCHER filter under com.instagram.android makes
        // that app count as installed, so the Instagram icon launches that exact component.
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Main");
        ShadowPackageManager packageManager = shadowOf(main.getPackageManager());
        packageManager.addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(instagram, launcher);
        click(fb.findViewById(R.id.iv_ins));
        assertEquals(instagram, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void candidatesShowSizesPostCheckedItemsAndViewShowsFbInsPage() throws Exception {
        // Serves ranges of a 2048-byte zero body. Port 0 on the loopback address lets the system
        // pick a free port.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new RangeServer(new byte[2048], false));
        server.start(InetAddress.getLoopbackAddress(), 0);
        // the Download tab's FbIns page binds DownloadService and takes the posted list
        Application app = RuntimeEnvironment.getApplication();
        // Registers a created DownloadService's binder so that bind reaches a working service.
        Intent service = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class, service).create().get().onBind(service));
        // MainActivity starts first and is the one expected to be shown again at the end. The
        // browser starts next so the test can check later that view finishes it.
        MainActivity main = startMain();
        MyAgentWebActivity browser = start(Robolectric.buildActivity(MyAgentWebActivity.class,
                new Intent(app, MyAgentWebActivity.class).putExtra("web_url", "https://www.facebook.com")));
        ArrayList<DownloadBean> videos = new ArrayList<>(Arrays.asList(
                new DownloadBean(server.url("/a.mp4").toString(), "a.mp4", DownloadBean.TYPE_VIDEO, DownloadBean.TYPE_FACEBOOK),
                new DownloadBean(server.url("/b.mp4").toString(), "b.mp4", DownloadBean.TYPE_VIDEO, DownloadBean.TYPE_FACEBOOK)));
        ArrayList<DownloadBean> pictures = new ArrayList<>(Arrays.asList(
                new DownloadBean(server.url("/c.jpg").toString(), "c.jpg", DownloadBean.TYPE_PICTURE, DownloadBean.TYPE_FACEBOOK)));
        // The candidates screen gets two video beans and one picture bean as extras, served from
        // the mock server's URLs.
        Intent intent = new Intent(app, DownloadActivity.class)
                .putExtra("video", videos).putExtra("picture", pictures);
        DownloadActivity candidates = start(Robolectric.buildActivity(DownloadActivity.class, intent));
        VideoFragment video = fragment(candidates, VideoFragment.class);
        PictureFragment picture = fragment(candidates, PictureFragment.class);
        EventBus.getDefault().register(collector);

        // Row 1 is b.mp4. Its size text fills in only after the size is fetched from the server,
        // so the test waits for it, then expects 2048 as FileSizeFormatter renders it.
        TextView size = row(video.recyclerView, 1).findViewById(R.id.tv_size);
        RangeServer.waitUntil(() -> size.getText().length() > 0);
        assertEquals(FileSizeFormatter.format(2048), size.getText().toString());

        // With nothing checked, download only toasts select_first and posts no list.
        click(picture.getView().findViewById(R.id.tv_download));
        assertEquals(main.getString(R.string.select_first), ShadowToast.getTextOfLatestToast());
        assertTrue(collector.lists.isEmpty());

        // Checking c.jpg and downloading posts a list holding just that item. The dialog that
        // follows is answered with its negative button, so the candidate screen stays open for the
        // video check below.
        click(row(picture.recyclerView, 0).findViewById(R.id.cb));
        click(picture.getView().findViewById(R.id.tv_download));
        assertEquals(Arrays.asList("c.jpg"), names(collector.lists.get(0)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Only the checked row goes out: of a.mp4 and b.mp4, the posted list holds b.mp4 alone.
        click(row(video.recyclerView, 1).findViewById(R.id.cb));
        click(video.getView().findViewById(R.id.tv_download));
        assertEquals(Arrays.asList("b.mp4"), names(collector.lists.get(1)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button finishes both the candidates screen and the browser and starts
        // MainActivity with item 2. The Download fragment's pager is then on page 1.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(candidates.isFinishing());
        assertTrue(browser.isFinishing());
        Intent back = shadowOf(candidates).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("item", 0));
        DownloadFragment download = (DownloadFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DownloadFragment.CLASS_NAME);
        assertEquals(1, download.viewPager.getCurrentItem());
        server.shutdown();
    }

    /**
     * Grants PermissionNames.REQUIRED before the activity starts, then idles past MainActivity's
     * delayed Home tab check.
     */
    private MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.REQUIRED);
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // MainActivity checks the Home tab 200 ms after start
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return main;
    }

    /**
     * Records the controller for tearDown first, so an activity is destroyed even if a later step
     * fails, then takes it through setup and visible.
     */
    private <T extends FragmentActivity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.setup().visible().get();
    }

    /**
     * Searches only the activity's top-level fragments and returns the first of the given type. It
     * fails with the type's name when no such fragment is there.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Names of the posted beans in list order, for comparison with the expected selection.
     */
    private static List<String> names(DownloadList list) {
        List<String> names = new ArrayList<>();
        for (DownloadBean bean : list.getItems()) {
            names.add(bean.name);
        }
        return names;
    }

    // ButterKnife's click listeners take one click per main-loop pass
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
