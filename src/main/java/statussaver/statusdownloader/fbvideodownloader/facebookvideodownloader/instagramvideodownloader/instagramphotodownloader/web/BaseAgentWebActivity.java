/*
 * Base activity that hosts an AgentWeb browser inside a container supplied by its subclass.
 * Setting the content view triggers the build, so the subclass layout must already contain that
 * container. The builder pulls its clients, web view, settings and target URL from overridable
 * factory methods, several of which return null by default. The resulting agentWeb field is then
 * kept in step with the activity's key events, pause, resume and destroy.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;

public abstract class BaseAgentWebActivity extends BaseActivity {
    protected AgentWeb agentWeb;
    private ErrorPageConfig errorConfig;
    private MiddlewareWebClientBase middlewareWebClient;
    private MiddlewareWebChromeBase middlewareWebChrome;

    /**
     * This is called during each setContentView, after the layout is attached, so it can look up a
     * view from that layout.
     */
    protected abstract ViewGroup getContainer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView call builds a new AgentWeb and replaces the field.
        initAgentWeb();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initAgentWeb();
    }

    protected void initAgentWeb() {
        // Creates the error-page config lazily. The chain that follows attaches the web view at
        // full size to getContainer(), uses STRICT_CHECK security and layout_error_page as the
        // main-frame error view, then loads getUrl().
        getErrorConfig();
        // The null-returning factory hooks below are passed as-is, leaving the library to choose
        // its own defaults; subclasses override only what they need.
        this.agentWeb = AgentWeb.with(this).setAgentWebParent(getContainer(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).useDefaultIndicator(getIndicatorColor(), getIndicatorHeight()).setWebChromeClient(createWebChromeClient()).setWebViewClient(createWebViewClient()).setWebView(createWebView()).setPermissionInterceptor(createPermissionInterceptor()).setWebLayout(createWebLayout()).setAgentWebUIController(createUIController()).interceptUnkownUrl().setOpenOtherPageWays(createOpenOtherPageWays()).useMiddlewareWebChrome(createMiddlewareWebChrome()).useMiddlewareWebClient(createMiddlewareWebClient()).setAgentWebWebSettings(createWebSettings()).setMainFrameErrorView(R.layout.layout_error_page, -1).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).createAgentWeb().ready().go(getUrl());
    }

    /**
     * Creates one config per activity and returns that same instance afterwards.
     */
    protected ErrorPageConfig getErrorConfig() {
        if (this.errorConfig == null) {
            this.errorConfig = new ErrorPageConfig();
        }
        return this.errorConfig;
    }

    protected WebViewClient createWebViewClient() {
        return null;
    }

    protected WebChromeClient createWebChromeClient() {
        return null;
    }

    protected PermissionInterceptor createPermissionInterceptor() {
        return null;
    }

    protected IWebLayout createWebLayout() {
        return null;
    }

    public AgentWebUIControllerImplBase createUIController() {
        return null;
    }

    public DefaultWebClient.OpenOtherPageWays createOpenOtherPageWays() {
        return null;
    }

    protected WebView createWebView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first; only a key it does not consume reaches the normal activity
        // handling.
        if (this.agentWeb != null && this.agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (this.agentWeb != null) {
            // Pause goes straight to the WebView, while resume and destroy go through AgentWeb's
            // lifecycle object; each runs before the superclass call.
            this.agentWeb.getWebCreator().getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.agentWeb != null) {
            this.agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        // This is skipped when no AgentWeb was built, that is, when setContentView was never
        // called.
        if (this.agentWeb != null) {
            this.agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Returns AgentWebSettingsImpl's default settings; override this to change WebSettings.
     */
    public IAgentWebSettings createWebSettings() {
        return AgentWebSettingsImpl.getInstance();
    }

    protected MiddlewareWebChromeBase createMiddlewareWebChrome() {
        // An empty anonymous subclass adds no overrides; each call replaces the stored reference.
        MiddlewareWebChromeBase webChrome = new MiddlewareWebChromeBase() {
        };
        this.middlewareWebChrome = webChrome;
        return webChrome;
    }

    protected MiddlewareWebClientBase createMiddlewareWebClient() {
        MiddlewareWebClientBase middlewareWebClientBase = new MiddlewareWebClientBase() {
        };
        this.middlewareWebClient = middlewareWebClientBase;
        return middlewareWebClientBase;
    }

    /**
     * The -1 is handed to useDefaultIndicator as-is, for both color and height, unless a subclass
     * overrides these.
     */
    protected int getIndicatorColor() {
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }

    /**
     * Subclasses supply the address; the default null is passed straight to go().
     */
    protected String getUrl() {
        return null;
    }

    /**
     * Holds the error-page layout id, which defaults to agentweb_error_page.
     */
    protected static class ErrorPageConfig {
        private int errorPageLayout = R.layout.agentweb_error_page;
    }
}
