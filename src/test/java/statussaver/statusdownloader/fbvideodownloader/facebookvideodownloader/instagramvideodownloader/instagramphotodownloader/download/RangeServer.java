package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test server: a plain GET gets the whole file (200), a Range request its slice (206). When asked to,
 * it holds the file's last range until released, so a test can pause while that segment waits.
 */
public class RangeServer extends Dispatcher {
    public final byte[] body;
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /** Counted down once the last range has been asked for. */
    public final CountDownLatch lastRangeAsked = new CountDownLatch(1);
    private final CountDownLatch release;

    public RangeServer(byte[] body, boolean holdLastRange) {
        this.body = body;
        this.release = new CountDownLatch(holdLastRange ? 1 : 0);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        String range = request.getHeader("Range");
        if (range == null) {
            return new MockResponse().setBody(new Buffer().write(body));
        }
        ranges.add(range);
        String[] bounds = range.substring("bytes=".length()).split("-");
        int start = Integer.parseInt(bounds[0]);
        int end = Integer.parseInt(bounds[1]);
        if (end == body.length - 1) {
            lastRangeAsked.countDown();
            release.await();
        }
        return new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length)
                .setBody(new Buffer().write(body, start, end - start + 1));
    }

    /** Lets the held range be answered; MockWebServer calls it too when it shuts down. */
    @Override
    public void shutdown() {
        release.countDown();
    }

    /** Runs the main looper (where DownloadTask's messages land) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** After a pause: waits, without running the main looper, until every cancelled call has returned. */
    public static void waitForCallsToReturn() throws Exception {
        Field field = HttpClientManager.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(HttpClientManager.getInstance());
        long end = System.currentTimeMillis() + 30000;
        while (client.dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) fail("calls still running");
            Thread.sleep(10);
        }
    }
}
