/*
 * Drives Download2Activity's download list end to end under Robolectric. A MockWebServer with a
 * RangeServer dispatcher serves a seeded random body, and DownloadList events posted on the
 * default EventBus add rows. The real DownloadService is bound, so the rows actually download.
 * Each test opens the activity with open() and waits for rows with row(); tearDown destroys the
 * activity and shuts the server down. The first test follows two downloads from one URL through
 * download, open, share and a restart, and the second pauses a picture and deletes it with its
 * partial files.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Random;

import okhttp3.mockwebserver.MockWebServer;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadManager;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadService;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadTask;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.RangeServer;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.CacheItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.SharedPrefsListStore;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadList;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.Download2Activity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PhotoPreviewActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PlayVideoActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadFbInsFragmentTest {
    /**
     * Each test installs its own RangeServer dispatcher and starts the server before taking URLs
     * from it.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * 40003 bytes, filled in setUp from a fixed seed, so every run serves identical content and
     * downloaded files can be compared byte for byte.
     */
    private final byte[] body = new byte[40003];
    /**
     * Set by open(); tearDown checks it for null because it stays null until a test opens the
     * activity.
     */
    private ActivityController<Download2Activity> controller;

    @Before
    public void setUp() {
        new Random(3).nextBytes(body);
        DownloadManager.savePath = null; // each test has its own external storage
        // bindService reaches the real DownloadService's binder
        Intent intent = new Intent(app, DownloadService.class);
        // The service is taken through onCreate before onBind is called, so the binder registered
        // below comes from a created service.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(intent));
    }

    @After
    public void tearDown() throws Exception {
        // Pause, stop and destroy run in lifecycle order, so the fragment is taken down as the
        // system would do it before the next test builds a new one.
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Builds and resumes a fresh Download2Activity and returns its list. It waits because the
     * adapter may not be set yet when setup returns.
     */
    private ListView open() throws Exception {
        controller = Robolectric.buildActivity(Download2Activity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_view);
        RangeServer.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * getChildAt counts only laid-out visible children, so the helper waits until the row at that
     * position exists. Positions match adapter positions only while the list is scrolled to the
     * top.
     */
    private View row(ListView list, int position, int id) throws Exception {
        RangeServer.waitUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void eventAddsNumberedRowsThatDownloadOpenShareAndSurviveARestart() throws Exception {
        RangeServer files = new RangeServer(body, false);
        server.setDispatcher(files);
        server.start();
        String url = server.url("/v/clip.mp4").toString();
        // The save folder is created first so the empty clip.mp4 below can be placed in it.
        new File(DownloadManager.getSavePath()).mkdirs();
        new File(DownloadManager.getSavePath(), "clip.mp4").createNewFile(); // an earlier download
        ListView list = open();

        // Both beans point at the same URL ending in clip.mp4, which is already taken, so the two
        // downloads must get numbered names instead of overwriting each other.
        EventBus.getDefault().post(new DownloadList(Arrays.asList(
                new DownloadBean(url, "a", DownloadBean.TYPE_VIDEO, DownloadBean.TYPE_FACEBOOK),
                new DownloadBean(url, "b", DownloadBean.TYPE_VIDEO, DownloadBean.TYPE_FACEBOOK))));

        // Checked straight after the post, so both rows exist before any byte has been fetched.
        assertEquals(2, list.getAdapter().getCount());
        File first = new File(DownloadManager.getSavePath(), "clip(2).mp4"); // newest on top
        File second = new File(DownloadManager.getSavePath(), "clip(1).mp4");
        // Waits on both the full file lengths and each row's finished layout, because the bytes
        // are written off the main thread before the UI shows ln_complate.
        RangeServer.waitUntil(() -> first.length() == body.length && second.length() == body.length
                && row(list, 0, R.id.ln_complate).getVisibility() == View.VISIBLE
                && row(list, 1, R.id.ln_complate).getVisibility() == View.VISIBLE);
        assertArrayEquals(body, Files.readAllBytes(first.toPath()));
        assertArrayEquals(body, Files.readAllBytes(second.toPath()));
        // The two downloads made eight range requests between them. The same count after the
        // restart below shows that reloaded finished rows fetch nothing more.
        assertEquals(8, files.ranges.size());

        // Position 0 holds clip(2).mp4, so the player gets that file's path in its item extra.
        row(list, 0, R.id.ln_file).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getPath(), play.getStringExtra("item"));
        // Share starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent, and that
        // intent's stream points at the file.
        row(list, 0, R.id.img_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("clip(2).mp4"));

        // a new fragment reloads the list from SharedPreferences, finished rows stay finished
        controller.pause().stop().destroy();
        // A new activity and fragment are built from scratch, and both rows come back.
        ListView again = open();
        assertEquals(2, again.getAdapter().getCount());
        // Row 1 keeps the finished layout with its progress section hidden.
        assertEquals(View.VISIBLE, row(again, 1, R.id.ln_complate).getVisibility());
        assertEquals(View.GONE, row(again, 1, R.id.ln_down_pg).getVisibility());
        assertEquals(8, files.ranges.size());
    }

    @Test
    public void pausedRowIsDeletedWithItsTmpAndSegmentFiles() throws Exception {
        // Unlike the first test, the dispatcher is built with true; the test relies on its
        // lastRangeAsked latch to know when the download is under way.
        RangeServer files = new RangeServer(body, true);
        server.setDispatcher(files);
        server.start();
        new File(DownloadManager.getSavePath()).mkdirs();
        ListView list = open();
        EventBus.getDefault().post(new DownloadList(Arrays.asList(new DownloadBean(
                server.url("/p/photo.jpg").toString(), "p", DownloadBean.TYPE_PICTURE, DownloadBean.TYPE_INS))));
        String dir = DownloadManager.getSavePath();
        // The pause is clicked only after the dispatcher has been asked for its last range, so
        // every request was made while the download ran.
        RangeServer.waitUntil(() -> files.lastRangeAsked.getCount() == 0);

        row(list, 0, R.id.ln_down).performClick(); // pause
        // Lets in-flight server calls return before state is checked, so the assertions do not
        // race the download threads.
        RangeServer.waitForCallsToReturn();
        // Downloads are keyed by the URL string followed by the file name, as the argument is
        // built here.
        assertFalse(DownloadManager.getInstance().isDownloading(server.url("/p/photo.jpg") + "photo.jpg"));
        // The pause is persisted: the first stored CacheItem under cache_file/file_list now has
        // autoDown false.
        assertFalse(SharedPrefsListStore.loadList("cache_file", "file_list").get(0).getBoolean("autoDown"));
        // While paused, the partial data stays in photo.jpg.tmp beside the reserved photo.jpg.
        assertTrue(new File(dir, "photo.jpg.tmp").exists());
        row(list, 0, R.id.img_share).performClick(); // photo.jpg is only the reserved empty file
        assertEquals(app.getString(R.string.file_not_fond), ShadowToast.getTextOfLatestToast());
        row(list, 0, R.id.ln_file).performClick(); // a photo opens in the preview, with its local path
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The expected path is built by plain concatenation, which matches only because
        // getSavePath ends with a separator.
        assertEquals(dir + "photo.jpg", preview.getStringExtra("local"));

        row(list, 0, R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler

        // Confirming the delete removes the reserved file, the .tmp and segment files 0 to 3, then
        // the row and its stored entry.
        assertFalse(new File(dir, "photo.jpg").exists());
        assertFalse(new File(dir, "photo.jpg.tmp").exists());
        for (int i = 0; i < 4; i++) {
            assertFalse(DownloadTask.segmentFile(i, dir, "photo.jpg").exists());
        }
        assertEquals(0, list.getAdapter().getCount());
        LinkedList<CacheItem> saved = SharedPrefsListStore.loadList("cache_file", "file_list");
        assertTrue(saved.isEmpty());
    }
}
