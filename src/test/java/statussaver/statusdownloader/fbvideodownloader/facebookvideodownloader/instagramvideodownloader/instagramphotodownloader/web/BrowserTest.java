/*
 * Drives MyAgentWebActivity under Robolectric: it is started with a type, title and page URL, and
 * resource loads are fed straight to its WebView's client. Then the download button is clicked and
 * the Intent it starts is read. nextStarted empties the shadow application's queue of started
 * activities, so the click's Intent is told apart from any queued earlier.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.DownloadActivity;

/** The browser collects media URLs and hands the candidates on to the download screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Needed for the unchecked casts of the serializable extras to lists.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void collectsMediaAndHandsTheCandidatesOn() {
        String page = "https://www.facebook.com/";
        // setup() takes the activity through create, start and resume, so the page has been loaded
        // by the check below.
        MyAgentWebActivity browser = Robolectric.buildActivity(MyAgentWebActivity.class, new Intent(app, MyAgentWebActivity.class)
                .putExtra("type", 1).putExtra("title", "Facebook").putExtra("web_url", page)).setup().get();
        WebView webView = browser.agentWeb.getWebCreator().getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        String video = page + "v/clip.mp4";
        // The repeated clip and photo are each expected to count once, and the .gif, .png and .js
        // loads to add no candidate.
        for (String resource : new String[]{video, page + "p/photo.jpg", video, page + "p/photo.jpg",
                page + "a.gif", page + "b.png", page + "app.js"}) {
            // Robolectric's WebView fetches nothing, so the loads are reported to the client by
            // hand.
            shadowOf(webView).getWebViewClient().onLoadResource(webView, resource);
        }
        // Drops whatever was started so far, so the next call sees only what the click starts.
        nextStarted();
        browser.findViewById(R.id.iv_download).performClick();
        Intent candidates = nextStarted();
        assertEquals(DownloadActivity.class.getName(), candidates.getComponent().getClassName());
        List<DownloadBean> videos = (List<DownloadBean>) candidates.getSerializableExtra("video");
        List<DownloadBean> pictures = (List<DownloadBean>) candidates.getSerializableExtra("picture");
        assertEquals(1, videos.size());
        assertEquals(video, videos.get(0).url);
        assertEquals(DownloadBean.TYPE_FACEBOOK, videos.get(0).sourcesType);
        assertEquals(1, pictures.size());
    }

    private Intent nextStarted() {
        Intent last = null;
        // getNextStartedActivity removes each Intent it returns and gives null once the queue is
        // empty; the last one is kept, or null if none was started.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = intent;
        }
        return last;
    }
}
