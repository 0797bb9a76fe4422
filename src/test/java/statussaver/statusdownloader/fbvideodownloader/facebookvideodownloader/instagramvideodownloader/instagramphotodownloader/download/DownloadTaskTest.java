package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Random;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    // callbacks seen by the listener
    private long[] segments = new long[4];
    private float progress;
    private boolean paused, succeeded;
    private String error;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsFourRangesPausesAndResumesFromTheSegmentCache() throws Exception {
        // 4 * 16 KB + 3: the last segment takes the remainder
        byte[] body = new byte[4 * 16384 + 3];
        new Random(7).nextBytes(body);
        RangeServer files = new RangeServer(body, 200);
        server.setDispatcher(files);
        server.start();
        String dir = folder.getRoot().getPath();
        DownloadManager manager = DownloadManager.getInstance();
        manager.addTask("task", server.url("/media/v.mp4?x=1").toString(), dir, null, new Listener());

        manager.start("task");
        RangeServer.waitUntil(() -> segments[0] > 0 && segments[1] > 0 && segments[2] > 0 && segments[3] > 0);
        manager.pause("task");
        RangeServer.waitForCallsToReturn();
        RangeServer.waitUntil(() -> paused);

        assertEquals(new HashSet<>(java.util.Arrays.asList("bytes=0-16383", "bytes=16384-32767",
                "bytes=32768-49151", "bytes=49152-65538")), new HashSet<>(files.ranges));
        HashSet<String> resumed = new HashSet<>();
        long[] ends = {16383, 32767, 49151, 65538};
        for (int i = 0; i < 4; i++) {
            // the file name came from the url: query dropped
            File cache = DownloadTask.segmentFile(i, dir, "v.mp4");
            long offset = Long.parseLong(new RandomAccessFile(cache, "r").readLine());
            assertTrue(offset > i * 16384L && offset <= ends[i]);
            resumed.add("bytes=" + offset + "-" + ends[i]);
        }
        assertFalse(manager.isDownloading("task"));
        files.ranges.clear();

        manager.start("task");
        RangeServer.waitUntil(() -> succeeded);

        assertEquals(resumed, new HashSet<>(files.ranges));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "v.mp4").toPath()));
        assertEquals(1f, progress, 0f);
        assertFalse(new File(dir, "v.mp4.tmp").exists());
        for (int i = 0; i < 4; i++) {
            assertFalse(DownloadTask.segmentFile(i, dir, "v.mp4").exists());
        }
        assertEquals(null, error);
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
