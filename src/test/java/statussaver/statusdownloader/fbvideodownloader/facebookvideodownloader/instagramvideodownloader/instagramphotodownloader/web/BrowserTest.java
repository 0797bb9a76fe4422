package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadService;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.FileSizeFormatter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadList;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PermissionNames;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.DownloadActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.DownloadFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.VideoFragment;

/** Job 5: the browser collects media URLs, the candidates show with sizes, the checked ones go to download. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private DownloadList posted;

    @Subscribe
    public void onDownloadList(DownloadList list) {
        posted = list;
    }

    /** The default EventBus outlives a test: screens of earlier tests must not get this one's DownloadList. */
    @Before
    public void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void collectsMediaShowsSizesAndPostsTheCheckedOnes() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(new byte[request.getPath().endsWith(".mp4") ? 20480 : 512]));
            }
        });
        server.start();
        shadowOf(app).grantPermissions(PermissionNames.REQUIRED);
        Intent service = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class, service).create().get().onBind(service));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        MyAgentWebActivity browser = Robolectric.buildActivity(MyAgentWebActivity.class, new Intent(app, MyAgentWebActivity.class)
                .putExtra("type", 1).putExtra("title", "Facebook").putExtra("web_url", server.url("/").toString())).setup().get();
        WebView webView = browser.agentWeb.getWebCreator().getWebView();
        assertEquals(server.url("/").toString(), shadowOf(webView).getLastLoadedUrl());
        String video = server.url("/v/clip.mp4").toString();
        for (String resource : new String[]{video, server.url("/p/photo.jpg").toString(), video,
                server.url("/p/photo.jpg").toString(), server.url("/a.gif").toString(), server.url("/b.png").toString(),
                server.url("/app.js").toString()}) {
            shadowOf(webView).getWebViewClient().onLoadResource(webView, resource);
        }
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

        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, candidates).setup().get();
        ShadowLooper.idleMainLooper();
        View page = null;
        for (Fragment fragment : download.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoFragment) {
                page = fragment.getView();
            }
        }
        View row = ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0);
        TextView size = row.findViewById(R.id.tv_size);
        for (int i = 0; i < 250 && !FileSizeFormatter.format(20480).equals(size.getText().toString()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(FileSizeFormatter.format(20480), size.getText().toString());

        EventBus.getDefault().register(this);
        row.findViewById(R.id.cb).performClick();
        page.findViewById(R.id.tv_download).performClick();
        assertEquals(video, posted.getItems().get(0).url);
        assertEquals(1, posted.getItems().size());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // view
        ShadowLooper.idleMainLooper();
        assertTrue(download.isFinishing());
        assertTrue(browser.isFinishing());
        Intent back = nextStarted();
        assertEquals(2, back.getIntExtra("item", 0));
        main.newIntent(back);
        ShadowLooper.idleMainLooper();
        DownloadFragment tab = (DownloadFragment) main.get().getSupportFragmentManager().findFragmentByTag(DownloadFragment.CLASS_NAME);
        assertTrue(tab.isVisible());
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getCurrentItem());
        main.pause().stop().destroy();
    }

    private Intent nextStarted() {
        Intent last = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = intent;
        }
        return last;
    }
}
