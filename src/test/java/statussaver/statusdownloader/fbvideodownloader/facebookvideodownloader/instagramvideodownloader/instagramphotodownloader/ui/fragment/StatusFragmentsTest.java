/*
 * Runs MainActivity under Robolectric against status files that the tests write into a shadow
 * external storage rooted at ShareHelper.storagePath. The WhatsApp, WhatsApp Business and lgh
 * folders are cleared before each test. file() writes tiny files with set modification times, and
 * the expected list orders follow those times. Helpers read the lists back through the
 * BaseQuickAdapter data and bind rows by scrolling to them. lgh is the folder that saved statuses
 * are copied into and that the saved page lists; row() is shared with FbDownloadFragmentsTest.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PermissionNames;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PhotoPreviewActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PlayVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Statuses through MainActivity: the Home tab lists WhatsApp statuses and saves them; the
 * Download tab's first page shows the saved ones.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusFragmentsTest {

    /**
     * Shadow external storage root; every path in the tests is relative to it.
     */
    private File root;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** FileProvider keeps the roots of the first test's storage folder; each test has its own. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is private, so it is reached by reflection and setAccessible. Clearing the map
        // both before and after each test means no test starts with roots from another test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() {
        // ShareHelper fixes the storage path once per class loader; keep external storage there.
        root = new File(ShareHelper.storagePath);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // root is the same folder for every test in the class loader, so each test first removes
        // whatever an earlier test left behind.
        for (String dir : new String[]{"WhatsApp", "WhatsApp Business", "lgh"}) {
            delete(new File(root, dir));
        }
        // Permissions are granted before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.REQUIRED);
    }

    @After
    public void tearDown() {
        // Every test calls startMain, which sets controller before anything can fail.
        controller.pause().stop().destroy();
    }

    @Test
    public void homeListsNewestFirstFiltersRefreshesAndSavesToSavedPage() throws IOException {
        // The modification times set the expected order: new.mp4 at 3,000,000, mid.jpg at
        // 2,000,000 and old.jpg at 1,000,000. note.txt is newest but stays out of the list, and
        // lgh/mid.jpg is an already saved copy.
        file("WhatsApp/Media/.Statuses/old.jpg", 1_000_000L);
        file("WhatsApp Business/Media/.Statuses/new.mp4", 3_000_000L);
        file("WhatsApp/Media/.Statuses/mid.jpg", 2_000_000L);
        file("WhatsApp/Media/.Statuses/note.txt", 4_000_000L);
        file("lgh/mid.jpg", 500_000L);
        HomeFragment home = startMain();

        // Statuses from both WhatsApp folders appear in one list, newest first.
        assertEquals(Arrays.asList("new.mp4", "mid.jpg", "old.jpg"), titles(home.recyclerView));
        List<DownloadItem> items = data(home.recyclerView);
        // new.mp4 is type 1 and the two pictures are type 2.
        assertEquals(Arrays.asList(1, 2, 2), Arrays.asList(items.get(0).getItemType(),
                items.get(1).getItemType(), items.get(2).getItemType()));
        // mid.jpg is marked because a file of that name already exists in lgh; old.jpg has no copy
        // there.
        assertTrue(items.get(1).marked);
        assertFalse(items.get(2).marked);

        // Each selection needs a looper pass before the list changes. Selection 1 leaves only
        // new.mp4, selection 2 only the two .jpg files, and 0 brings everything back for the
        // refresh below.
        home.spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("new.mp4"), titles(home.recyclerView));
        home.spinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("mid.jpg", "old.jpg"), titles(home.recyclerView));
        home.spinner.setSelection(0);
        ShadowLooper.idleMainLooper();

        // A status added after start appears only after a refresh, and it goes on top because
        // 5,000,000 is the latest time.
        file("WhatsApp/Media/.Statuses/newest.jpg", 5_000_000L);
        home.refreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("newest.jpg", "new.mp4", "mid.jpg", "old.jpg"), titles(home.recyclerView));

        // Row 1 is now new.mp4; tapping its cover starts the player with the file's absolute path.
        row(home.recyclerView, 1).findViewById(R.id.iv_cover).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(root, "WhatsApp Business/Media/.Statuses/new.mp4").getAbsolutePath(),
                play.getStringExtra("item"));

        // Row 3 is old.jpg; saving copies it into lgh and marks the row.
        row(home.recyclerView, 3).findViewById(R.id.iv_download).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(root, "lgh/old.jpg").isFile());
        assertTrue(data(home.recyclerView).get(3).marked);

        // The saved page (Download tab, first page) was refreshed by the save.
        DownloadStatusFragment saved = savedPage();
        // The save added old.jpg to the saved page, where it lists ahead of mid.jpg, a picture
        // row.
        assertEquals(Arrays.asList("old.jpg", "mid.jpg"), titles(saved.recyclerView));
        assertEquals(2, data(saved.recyclerView).get(1).getItemType());

        // a copy that cannot be written (a folder holds the name) leaves the status unsaved
        new File(root, "lgh/newest.jpg").mkdirs();
        row(home.recyclerView, 0).findViewById(R.id.iv_download).performClick();
        ShadowLooper.idleMainLooper();
        // Row 0 is newest.jpg; because its copy fails, its mark stays unset.
        assertFalse(data(home.recyclerView).get(0).marked);
    }

    @Test
    public void savedStatusesPlayPreviewShareAndDelete() throws IOException {
        // clip.mp4 has the later time, so it lists first on the saved page.
        File video = file("lgh/clip.mp4", 2_000_000L);
        File photo = file("lgh/pic.jpg", 1_000_000L);
        startMain();
        // Switches to the Download tab before its saved page is read.
        activity.findViewById(R.id.rb_download).performClick();
        ShadowLooper.idleMainLooper();
        DownloadStatusFragment saved = savedPage();
        assertEquals(Arrays.asList("clip.mp4", "pic.jpg"), titles(saved.recyclerView));
        // type 1 is the video row (with its play button), 2 the picture row
        assertEquals(1, data(saved.recyclerView).get(0).getItemType());
        assertEquals(2, data(saved.recyclerView).get(1).getItemType());

        // The video row's play button starts the player with the file's absolute path.
        row(saved.recyclerView, 0).findViewById(R.id.iv_play).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), next.getStringExtra("item"));

        View photoRow = row(saved.recyclerView, 1);
        // Tapping the picture's cover opens the preview with the path in the item extra.
        photoRow.findViewById(R.id.iv_cover).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("item"));

        // Share may or may not be wrapped in a chooser, so EXTRA_INTENT is unwrapped only when it
        // is. Either way, the send intent must carry a stream.
        photoRow.findViewById(R.id.iv_share).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
            next = next.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertTrue(next.hasExtra(Intent.EXTRA_STREAM));

        // The WhatsApp button sends straight to the com.whatsapp package, with no chooser,
        // streaming pic.jpg.
        photoRow.findViewById(R.id.iv_whats).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("com.whatsapp", next.getPackage());
        assertTrue(next.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("pic.jpg"));

        // Delete asks for confirmation first. After the positive button and a looper pass, the
        // file is gone and its row is removed.
        photoRow.findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(photo.exists());
        assertEquals(Arrays.asList("clip.mp4"), titles(saved.recyclerView));
    }

    /**
     * Builds MainActivity, makes it visible and idles past the delayed Home tab check. It then
     * returns the Home fragment found by its CLASS_NAME tag.
     */
    private HomeFragment startMain() {
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = controller.setup().visible().get();
        // MainActivity checks the Home tab 200 ms after start
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.CLASS_NAME);
    }

    /**
     * The Download tab keeps its pages in its child fragment manager, so the search runs there; it
     * fails when no saved-status page is among them.
     */
    private DownloadStatusFragment savedPage() {
        Fragment download = activity.getSupportFragmentManager().findFragmentByTag(DownloadFragment.CLASS_NAME);
        for (Fragment page : download.getChildFragmentManager().getFragments()) {
            if (page instanceof DownloadStatusFragment) {
                return (DownloadStatusFragment) page;
            }
        }
        throw new AssertionError("no saved-status page");
    }

    /**
     * Creates parent folders, writes three bytes and sets the modification time that decides list
     * order, then returns the file for later checks.
     */
    private File file(String path, long time) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(time);
        return file;
    }

    @SuppressWarnings("unchecked")
    private static List<DownloadItem> data(RecyclerView recyclerView) {
        // Unchecked cast: the adapters used here are BaseQuickAdapters of DownloadItem, and
        // getData returns the list they display.
        return ((BaseQuickAdapter<DownloadItem, ?>) recyclerView.getAdapter()).getData();
    }

    private static List<String> titles(RecyclerView recyclerView) {
        List<String> titles = new ArrayList<>();
        for (DownloadItem item : data(recyclerView)) {
            titles.add(item.title);
        }
        return titles;
    }

    /**
     * Scrolls to the position and idles so the RecyclerView binds that row, because
     * findViewHolderForAdapterPosition finds only laid-out holders. It is package-visible so
     * FbDownloadFragmentsTest can reuse it.
     */
    static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Deletes depth first, because File.delete fails on a folder that still has entries. listFiles
     * gives null for a missing path or a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
