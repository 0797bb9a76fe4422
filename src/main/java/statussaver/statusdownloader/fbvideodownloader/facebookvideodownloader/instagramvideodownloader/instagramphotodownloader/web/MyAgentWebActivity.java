/*
 * Browser screen that loads a URL from its intent, watches every resource the page loads, and
 * collects new video and still-image URLs into two lists. The download icon hands those lists to
 * DownloadActivity. A custom WebViewClient feeds collectMediaUrl, and a custom WebChromeClient
 * mirrors page titles and takes file-chooser requests. Those requests' callbacks are kept in
 * fields until a dialog cancel or onActivityResult answers them. The intent's type extra decides
 * whether the download controls are shown and is stamped on every collected item.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadManager;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.FbInsDownloadEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.DownloadActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;

public class MyAgentWebActivity extends BaseAgentWebActivity {
    private Uri cameraImageUri;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    /**
     * This comes from the intent extra "type", default 0; a value of 0 hides the bottom bar and
     * the right icon.
     */
    private int mediaType;
    private List<DownloadBean> pictureList = new ArrayList<>();
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Pending file-chooser callbacks. Each answering path calls the callback once and then clears
     * the field, so a callback is not answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    private List<DownloadBean> videoList = new ArrayList<>();
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This triggers the base class's initAgentWeb, which calls getContainer, createWebView and
        // the other overrides below.
        setContentView(R.layout.activity_my_agent_web);
    }

    @Override
    protected void onContentReady() {
        // The intent title shows first; onReceivedTitle later replaces it with the page's own
        // title.
        setTitleText(getIntent().getStringExtra("title"));
        this.mediaType = getIntent().getIntExtra("type", 0);
        if (this.mediaType == 0) {
            this.rlBottom.setVisibility(View.GONE);
            this.right_iv.setVisibility(View.GONE);
            return;
        }
        this.right_iv.setVisibility(View.VISIBLE);
        this.right_iv.setImageDrawable(getDrawable(R.drawable.ic_download_blue));
    }

    @Override
    protected ViewGroup getContainer() {
        // This must resolve during setContentView, since initAgentWeb calls it there, so
        // R.id.container has to be in activity_my_agent_web.
        return findViewById(R.id.container);
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new MyWebChromeClient();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri fileUri;
        super.onActivityResult(requestCode, resultCode, data);
        // On any result but RESULT_OK, every pending file-chooser callback gets null so the page
        // is not left waiting for an answer.
        if (resultCode != Activity.RESULT_OK) {
            if (this.uploadMessage != null) {
                this.uploadMessage.onReceiveValue(null);
                this.uploadMessage = null;
            }
            if (this.uploadMessageArray != null) {
                this.uploadMessageArray.onReceiveValue(null);
                this.uploadMessageArray = null;
                return;
            }
            return;
        }
        // Request code 1 delivers the camera URI and 2 delivers the URI in the returned intent;
        // other codes leave the callbacks pending.
        switch (requestCode) {
            case 1:
                if (this.cameraImageUri != null) {
                    deliverFileResult(true, this.cameraImageUri);
                    return;
                }
                // With no camera URI, a toast is shown and both callbacks get null.
                showToast("拍照文件获取失败...");
                if (this.uploadMessage != null) {
                    this.uploadMessage.onReceiveValue(null);
                    this.uploadMessage = null;
                }
                if (this.uploadMessageArray != null) {
                    this.uploadMessageArray.onReceiveValue(null);
                    this.uploadMessageArray = null;
                    return;
                }
                return;
            case 2:
                if (data != null && (fileUri = data.getData()) != null) {
                    deliverFileResult(false, fileUri);
                    return;
                } else if (data != null) {
                    showToast("获取数据为空...");
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The multi-file callback takes priority over the single one and receives a one-element array.
     */
    public void deliverFileResult(boolean fromCamera, Uri uri) {
        if (this.uploadMessageArray != null) {
            this.uploadMessageArray.onReceiveValue(new Uri[]{uri});
            this.uploadMessageArray = null;
        } else if (this.uploadMessage != null) {
            this.uploadMessage.onReceiveValue(uri);
            this.uploadMessage = null;
        } else {
            showToast("无法获取数据");
        }
    }

    /**
     * Builds the choice dialog that onShowFileChooser opens for each request; its cancel listener
     * is the path that answers the callbacks when the user backs out.
     */
    public void showFileChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new FileChooserCancelListener());
        builder.setTitle("选择");
        builder.setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.agentWeb == null || !this.agentWeb.handleKeyEvent(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected String getUrl() {
        // The address comes from the intent's web_url extra, and initAgentWeb loads it.
        return getIntent().getStringExtra("web_url");
    }

    @Override
    protected int getIndicatorColor() {
        // Sets the loading indicator to the app's main color; the height stays at the base
        // default.
        return getResources().getColor(R.color.color_main);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new MyWebViewClient();
    }

    @Override
    protected WebView createWebView() {
        // Kept in a field so that the back and forward arrows in clickView can navigate.
        this.webView = new WebView(this.activityContext);
        return this.webView;
    }

    /**
     * Answers both pending callbacks with null when the user dismisses the chooser dialog.
     */
    private class FileChooserCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (MyAgentWebActivity.this.uploadMessage != null) {
                MyAgentWebActivity.this.uploadMessage.onReceiveValue(null);
                MyAgentWebActivity.this.uploadMessage = null;
            }
            if (MyAgentWebActivity.this.uploadMessageArray != null) {
                MyAgentWebActivity.this.uploadMessageArray.onReceiveValue(null);
                MyAgentWebActivity.this.uploadMessageArray = null;
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Called for each resource the page loads, so every media request passes through
            // collectMediaUrl.
            MyAgentWebActivity.this.collectMediaUrl(url);
        }
    }

    // Remembers each new video or still-image (not gif/png) resource the page loads.
    private void collectMediaUrl(String url) {
        boolean isVideo;
        boolean isImage;
        // The MIME type comes from the URL's extension only. A URL ending in clip.mp4 maps to
        // video/mp4 and is collected as video; a.jpg maps to image/jpeg and becomes a picture;
        // a.png is skipped; a URL with no known extension gives null and is ignored.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        if (type != null && type.startsWith("video")) {
            isVideo = true;
        } else {
            isVideo = false;
        }
        if (type == null || !type.startsWith("image") || type.contains("gif") || type.contains("png")) {
            isImage = false;
        } else {
            isImage = true;
        }
        // Pictures are checked first, but a URL is never both, since its type starts with either
        // image or video.
        if (isImage && isNewUrl(this.pictureList, url)) {
            // The icon wiggles only when a URL is actually added.
            startIconAnimation();
            // mediaType records which page the media came from.
            this.pictureList.add(new DownloadBean(url, DownloadManager.getFileName(url), DownloadBean.TYPE_PICTURE, this.mediaType));
        } else if (isVideo && isNewUrl(this.videoList, url)) {
            startIconAnimation();
            this.videoList.add(new DownloadBean(url, DownloadManager.getFileName(url), DownloadBean.TYPE_VIDEO, this.mediaType));
        }
    }

    /**
     * Each new URL restarts the animation from the beginning, so a burst of media keeps the icon
     * moving.
     */
    private void startIconAnimation() {
        // Swings the icon from 15 to -15 degrees around its center; the repeat reverses, and
        // with two repeats there are three 300 ms swings.
        RotateAnimation animation = new RotateAnimation(15.0f, -15.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(300);
        animation.setRepeatCount(2);
        animation.setRepeatMode(Animation.REVERSE);
        this.iv_download.startAnimation(animation);
    }

    /**
     * Uses an exact string match in a linear scan, so the same file with a different query string
     * counts as new.
     */
    private boolean isNewUrl(List<DownloadBean> downloadBeans, String url) {
        for (DownloadBean downloadBean : downloadBeans) {
            if (downloadBean.url.equals(url)) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.iv_download, R.id.right_iv, R.id.iv_front, R.id.iv_after})
    public void clickView(View view) {
        switch (view.getId()) {
            // Back and forward move through the WebView's history; the download icon passes both
            // lists to DownloadActivity as serializable extras.
            case R.id.iv_after:
                this.webView.goForward();
                return;
            case R.id.iv_download:
                Intent intent = new Intent(this.activityContext, DownloadActivity.class);
                intent.putExtra("video", (Serializable) this.videoList);
                intent.putExtra("picture", (Serializable) this.pictureList);
                startActivity(intent);
                return;
            case R.id.iv_front:
                this.webView.goBack();
                return;
            case R.id.right_iv:
                // The right icon, shown only when type is not 0, closes this screen, opens
                // MainActivity with item 2, and posts FbInsDownloadEvent on the default EventBus.
                finish();
                openMainActivity();
                return;
            default:
                return;
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this.activityContext, MainActivity.class);
        intent.putExtra("item", 2);
        startActivity(intent);
        EventBus.getDefault().post(new FbInsDownloadEvent());
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            MyAgentWebActivity.this.setTitleText(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true takes ownership of filePathCallback, so the WebView waits until it is
            // answered through the cancel listener or onActivityResult.
            Logger.d("into onShowFileChooser >5.0");
            MyAgentWebActivity.this.uploadMessageArray = filePathCallback;
            MyAgentWebActivity.this.showFileChooserDialog();
            return true;
        }
    }
}
