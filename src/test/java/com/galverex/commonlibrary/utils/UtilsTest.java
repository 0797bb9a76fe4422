/*
 * Checks several static helpers under Robolectric: how FileUtils lists, types, copies, deletes and
 * times status files, DateUtils' minute text, the Glide request ImageLoadUtils builds for a video
 * frame, ToastUtils' message, and the press-to-shrink touch effect. Files live in a JUnit
 * temporary folder, and looper time is advanced by hand wherever a posted step must finish.
 */
package com.galverex.commonlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.BaseRequestOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the text as UTF-8 and returns the file so it can be used inline.
     */
    private static File write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void fileUtilsListsSortsCopiesAndDeletesStatuses() throws Exception {
        // The tree is Statuses/a.jpg plus Statuses/sub/b.mp4, one file at the top and one a level
        // down.
        File dir = folder.newFolder("Statuses");
        File photo = write(new File(dir, "a.jpg"), "photo");
        File sub = new File(dir, "sub");
        sub.mkdir();
        File video = write(new File(sub, "b.mp4"), "video");

        // recursive, each directory followed by its contents
        List<File> files = FileUtils.listFilesByPath(dir.getPath());
        assertEquals(3, files.size());
        assertTrue(files.containsAll(Arrays.asList(photo, sub, video)));
        assertEquals(files.indexOf(sub) + 1, files.indexOf(video));
        // A path that is a plain file, not a directory, gives null.
        assertNull(FileUtils.listFilesByPath(photo.getPath()));

        assertTrue(FileUtils.isJpg(photo));
        assertTrue(FileUtils.isMp4(video));
        assertFalse(FileUtils.isMp4(photo));
        // False for c.JPG, an upper-case extension on a file never created.
        assertFalse(FileUtils.isJpg(new File(dir, "c.JPG")));

        // saving copies into a new folder and never overwrites an earlier copy
        String target = new File(folder.getRoot(), "lgh/a.jpg").getPath();
        // The lgh folder does not exist yet, so the copy has to create it.
        assertTrue(FileUtils.copyFileByPath(photo.getPath(), target));
        assertEquals("photo", new String(Files.readAllBytes(new File(target).toPath()), StandardCharsets.UTF_8));
        assertTrue(photo.exists());
        assertFalse(FileUtils.copyFileByPath(video.getPath(), target));

        assertEquals("a.jpg", FileUtils.getFileName(target));
        assertTrue(FileUtils.deleteFileByPath(target));
        assertFalse(new File(target).exists());
        // False for sub, a directory still holding b.mp4.
        assertFalse(FileUtils.deleteFileByPath(sub.getPath()));
        // 125000 ms is 125 s, or 2 min 5 s, shown with two digits each.
        assertEquals("02:05", FileUtils.formatDuration(125000));
    }

    @Test
    public void dateUtilsFormatsToTheMinute() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is forced to UTC so the expected texts hold on any machine, and the
        // finally restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2018-08-01 00:00", DateUtils.formatMinute(1533081600000L));
            // 119999 ms is 1 min 59.999 s past the first instant, yet only one minute shows, so
            // seconds are dropped, not rounded.
            assertEquals("2018-08-01 00:01", DateUtils.formatMinute(1533081600000L + 119999));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void imageLoadUtilsAsksGlideForTheGivenVideoFrame() throws Exception {
        ImageView imageView = new ImageView(context);
        // The video file is never written; only the options on the request are checked, not a
        // loaded frame.
        ImageLoadUtils.loadVideoThumb(context, new File(folder.getRoot(), "v.mp4").getPath(), imageView, 1000L);
        // Glide keeps the view's request in this tag; its private requestOptions field is read by
        // reflection.
        Object request = imageView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field field = request.getClass().getDeclaredField("requestOptions");
        field.setAccessible(true);
        Options options = ((BaseRequestOptions<?>) field.get(request)).getOptions();
        // The frame time passed in, 1000L, reaches the decoder options unchanged.
        assertEquals(Long.valueOf(1000L), options.get(VideoDecoder.TARGET_FRAME));
        assertEquals(Integer.valueOf(3), options.get(VideoDecoder.FRAME_OPTION));
    }

    @Test
    public void toastUtilsShowsTheMessage() {
        ToastUtils.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchScaleShrinksWhilePressedAndKeepsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
        // Idling the looper lets the pending layout run so the view has its 100 by 100 size before
        // any touch.
        shadowOf(Looper.getMainLooper()).idle();
        final int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        TouchScaleUtils.addTouchScaleEffect(view);

        touch(view, MotionEvent.ACTION_DOWN, 50);
        assertEquals(0.8f, view.getScaleX(), 0f);
        assertEquals(0.8f, view.getScaleY(), 0f);
        touch(view, MotionEvent.ACTION_UP, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1, clicks[0]);

        touch(view, MotionEvent.ACTION_DOWN, 50);
        // y = 500 is far outside the 100 px view: the scale goes back to 1 and, by the count
        // below, the release does not click.
        touch(view, MotionEvent.ACTION_MOVE, 500);
        assertEquals(1f, view.getScaleX(), 0f);
        touch(view, MotionEvent.ACTION_UP, 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1, clicks[0]);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        // dispatchTouchEvent goes through touch listeners as a real touch would; recycle returns
        // the event to the pool.
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
