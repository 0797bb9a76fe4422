/*
 * Opens the photo preview and the video player on a file saved under external storage, with a
 * download history holding that file's entry and one for another path. The screens get the file's
 * path through the "item" extra. The shared checks click share, the second share button and
 * delete, then read the started intents, the file system and the stored history. The photo preview
 * also closes on a tap on its image, and the player toggles its cover and play icon on a tap on
 * the cover.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.CacheItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.SharedPrefsListStore;

/** The photo preview and the video player share, share to WhatsApp, delete and close. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPlayerTest {

    /**
     * The Robolectric application; its shadow queues the intents the screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the roots of the first test's storage folder; each test has its own. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The static field is read by reflection, so get(null) is used; NoSuchFieldException would
        // fail every test if FileProvider had no such field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A saved file with a download-history entry, beside the entry of another file. */
    private File saved(String name) throws IOException {
        // Saved under the folder "lgh" in external storage, which the screens open through
        // FileProvider.
        File file = new File(Environment.getExternalStorageDirectory(), "lgh/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The file's entry is second in the list, after the other one, so deleting must find it by
        // path rather than by position.
        SharedPrefsListStore.saveList("cache_file", "file_list", Arrays.asList(entry("/sdcard/other.mp4"), entry(file.getPath())));
        return file;
    }

    private static CacheItem entry(String path) {
        CacheItem item = new CacheItem();
        // An entry holding only its save path.
        item.put("savePath", path);
        return item;
    }

    private <T extends Activity> T open(Class<T> screen, File file) {
        // The path goes in the "item" extra; setup() brings the screen to resumed.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("item", file.getPath())).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The looper is idled so that work posted by the click runs before the checks.
        ShadowLooper.idleMainLooper();
    }

    private void sharesAndDeletes(Activity screen, File file) {
        click(screen, R.id.tv_share);
        // The share button starts a chooser around a share intent that must carry a stream extra.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(screen, R.id.tv_whats);
        Intent whatsApp = shadowOf(app).getNextStartedActivity();
        // This button's intent is aimed at the package "com.whatsapp" and also carries the stream.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertNotNull(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));

        click(screen, R.id.tv_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Delete asks first; only the dialog's positive button removes anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        List<CacheItem> history = SharedPrefsListStore.loadList("cache_file", "file_list");
        // Only the other file's entry is left in the stored history, and the screen closes itself.
        assertEquals(1, history.size());
        assertEquals("/sdcard/other.mp4", history.get(0).getString("savePath"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void photoPreviewSharesAndDeletes() throws IOException {
        File photo = saved("a.jpg");
        sharesAndDeletes(open(PhotoPreviewActivity.class, photo), photo);
    }

    @Test
    public void photoPreviewClosesOnTap() throws IOException {
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, saved("a.jpg"));
        // A tap on the photo view finishes the preview.
        preview.pv.performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void videoPlayerPlaysPausesSharesAndDeletes() throws IOException {
        File video = saved("b.mp4");
        PlayVideoActivity player = open(PlayVideoActivity.class, video);
        // The first tap on the cover hides both the cover and the play icon.
        click(player, R.id.iv_cover);
        assertEquals(View.GONE, player.ivCover.getVisibility());
        assertEquals(View.GONE, player.ivPlay.getVisibility());
        // A second tap brings the cover back.
        click(player, R.id.iv_cover);
        assertEquals(View.VISIBLE, player.ivCover.getVisibility());
        sharesAndDeletes(player, video);
    }
}
