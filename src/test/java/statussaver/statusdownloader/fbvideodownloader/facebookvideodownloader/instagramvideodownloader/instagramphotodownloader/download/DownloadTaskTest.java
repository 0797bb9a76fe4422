/*
 * Drives DownloadManager against a MockWebServer and checks the saved file byte for byte. The
 * first test splits a 65539-byte body into four ranged segments and lets RangeServer hold the last
 * range. It pauses, checks each segment's cache file, then resumes and expects only the held range
 * to be asked for again. The second test serves a chunked body with no length, then a server whose
 * answers are always plain 200s with the whole file. Listener callbacks land on the main looper
 * and write this test's fields, which RangeServer.waitUntil polls while idling that looper.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * One server per test instance; tearDown shuts it down, which also calls the dispatcher's
     * shutdown and so releases any range still held.
     */
    private final MockWebServer server = new MockWebServer();

    // callbacks seen by the listener
    private long[] segments = new long[4];
    private float progress;
    private boolean succeeded;
    private boolean paused;
    private String error;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void resumeAfterAPauseWithThreeSegmentsDoneGivesTheServersBytes() throws Exception {
        // 4 * 16 KB + 3: the last segment takes the remainder
        byte[] body = new byte[4 * 16384 + 3];
        new Random(7).nextBytes(body);
        // true makes the dispatcher block the request that ends at byte 65538 until shutdown is
        // called.
        RangeServer files = new RangeServer(body, true);
        server.setDispatcher(files);
        server.start();
        String dir = folder.getRoot().getPath();
        // The manager comes from getInstance, so each test gives its tasks their own names.
        DownloadManager manager = DownloadManager.getInstance();
        manager.addTask("task", server.url("/media/v.mp4?x=1").toString(), dir, null, new Listener());

        manager.start("task");
        // the first three ranges are answered at once, the last is held: pause while it waits
        RangeServer.waitUntil(() -> segments[0] == 16384 && segments[1] == 16384 && segments[2] == 16384
                && files.lastRangeAsked.getCount() == 0);
        manager.pause("task");
        // The cancelled calls must have returned before the looper runs, so that every pause
        // callback is already queued when it is idled next.
        RangeServer.waitForCallsToReturn();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paused); // three segments finished and one paused: all four have stopped
        files.shutdown(); // the held range may be answered from now on

        // Ranges are recorded from the server's threads in any order, hence sorted; the last spans
        // 49152 to 65538, 16387 bytes.
        assertEquals(Arrays.asList("bytes=0-16383", "bytes=16384-32767", "bytes=32768-49151", "bytes=49152-65538"),
                files.ranges.stream().sorted().collect(Collectors.toList()));
        for (int i = 0; i < 3; i++) {
            // the file name came from the url: query dropped
            File cache = DownloadTask.segmentFile(i, dir, "v.mp4");
            // Each cache's first line holds the absolute offset reached: segment i ends at
            // (i+1)*16384, e.g. 32768 for segment 1.
            assertEquals((i + 1) * 16384L, Long.parseLong(new RandomAccessFile(cache, "r").readLine()));
        }
        // The held segment was cancelled before any byte reached it, so its cache is empty.
        assertEquals(0, DownloadTask.segmentFile(3, dir, "v.mp4").length());
        assertFalse(manager.isDownloading("task"));
        // Cleared so that the check after the resume sees only requests the resume made.
        files.ranges.clear();

        manager.start("task");
        RangeServer.waitUntil(() -> succeeded);

        // the finished segments ask for nothing again, the held one from its start
        assertEquals(Arrays.asList("bytes=49152-65538"), files.ranges);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "v.mp4").toPath()));
        assertEquals(1f, progress, 0f);
        // After success neither the temporary file nor any of the four segment caches is left
        // behind.
        assertFalse(new File(dir, "v.mp4.tmp").exists());
        for (int i = 0; i < 4; i++) {
            assertFalse(DownloadTask.segmentFile(i, dir, "v.mp4").exists());
        }
        assertEquals(null, error);
    }

    @Test
    public void bodyWithoutALengthIsSavedAsItsBytesAndIgnoredRangesAreAnError() throws Exception {
        byte[] body = new byte[5000];
        new Random(9).nextBytes(body);
        // The trailing separator shows that a directory given with one still yields dir/c.bin.
        String dir = folder.getRoot().getPath() + File.separator;
        // Sent in 1000-byte chunks, so the response carries no Content-Length.
        server.enqueue(new MockResponse().setChunkedBody(new Buffer().write(body), 1000));
        for (int i = 0; i < 5; i++) {
            // a server that answers every range request with the whole file
            server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        }
        server.start();
        DownloadManager manager = DownloadManager.getInstance();

        manager.addTask("chunked", server.url("/c.bin").toString(), dir, null, new Listener());
        manager.start("chunked");
        RangeServer.waitUntil(() -> succeeded);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "c.bin").toPath()));

        // succeeded is still true from the first task, so this task is awaited through its error
        // instead.
        manager.addTask("no ranges", server.url("/r.bin").toString(), dir, null, new Listener());
        manager.start("no ranges");
        RangeServer.waitUntil(() -> error != null);
        // Each queued answer is a 200 with the whole file, never a 206 slice; the expected error
        // message is that status code.
        assertEquals("200", error);
        assertFalse(manager.isDownloading("no ranges"));
    }

    class Listener implements DownloadListener {
        public void onError(String message) { error = message; }
        public void onPause() { paused = true; }
        public void onProgress(float p, long downloaded, long total) { progress = p; }
        public void onRestart() { }
        public void onSegmentProgress(long[] segmentProgress, long segmentSize) { segments = segmentProgress.clone(); }
        public void onStart() { }
        public void onSuccess() { succeeded = true; }
    }
}
