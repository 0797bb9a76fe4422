/*
 * Base activity that wires common screen setup and AdMob ad loading for subclasses. Its
 * setContentView override binds views, hooks up the optional back button and status bar, and then
 * calls the abstract onContentReady, so subclass setup runs only after a layout is set. onCreate
 * registers the activity in a shared stack and sets a white status bar, and onResume and onPause
 * report to the analytics agent. Interstitial and native loading both first check
 * AdConfig.canShowAd, and errors while building, loading and filling ads are caught and logged or
 * dropped.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.umeng.analytics.MobclickAgent;
import com.galverex.commonlibrary.utils.ToastUtils;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad.AdConfig;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so it is null until the base onCreate has run.
     */
    public Context activityContext;
    private Unbinder unbinder;
    private RelativeLayout topBar;
    private TextView titleView;
    private View backButton;
    /**
     * Holds the latest interstitial. Each loadInterstitialAd call replaces it, and the show and
     * request methods act on whatever is stored here.
     */
    private InterstitialAd interstitialAd;

    /**
     * The view lookups and the ButterKnife binding come before onContentReady, so subclasses can
     * use bound fields and the title view there. Calling this again repeats the binding and calls
     * onContentReady again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        logMessage("页面地址：" + getClass().getName());

        unbinder = ButterKnife.bind(this);

        //bind back button
        backButton = findViewById(R.id.sv_back);
        // These ids are optional. Layouts without them leave the fields null, which setTitleText
        // and the back-button check both tolerate.
        titleView = findViewById(R.id.title_tv);
        topBar = findViewById(R.id.rl_top);

        if (backButton != null) {
            // The back button runs onBeforeFinish before finish. onBackPressed is not overridden
            // here, so the system back key does not reach this hook.
            backButton.setOnClickListener(this::onBackClicked);
            com.galverex.commonlibrary.utils.TouchScaleUtils.addTouchScaleEffect(backButton);
        }

        //设置透明状态栏
        if (shouldUseTransparentStatusBar()) {
            setTransparentStatusBar();
        }

        onContentReady();
    }

    private void onBackClicked(View view) {

        onBeforeFinish();
        finish();
    }

    protected void setTitleText(String title) {

        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected abstract void onContentReady();

    /**
     * Takes a color resource id, not a color value, and resolves it before setting the status bar.
     */
    protected void setStatusBarColorRes(int colorRes) {

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(colorRes));
    }

    /**
     * Subclasses return true to get a transparent status bar with content laid out beneath it. It
     * is checked on each setContentView call.
     */
    protected boolean shouldUseTransparentStatusBar() {

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs before the subclass calls setContentView in its own onCreate, so the white status bar
     * is set first and a transparent bar requested later overrides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activityContext = this;

        com.galverex.commonlibrary.manager.ActivityStack.getInstance().addActivity(this);

        //默认具有通用的状态栏颜色
        setStatusBarColorRes(R.color.white);
    }

    public void logMessage(String message) {

        Logger.d(message);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showToast(final String text) {

        ToastUtils.showToast(text);
    }

    protected void setTransparentStatusBar() {

        // setStatusBarColor exists only from API 21, so older devices keep the status bar color
        // set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void onBeforeFinish() {

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Paired with the call in onPause so the analytics agent can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns without creating an ad once canShowAd is false, and swallows any Throwable during
     * setup. In both cases the listener gets no callback, so callers need their own fallback, as
     * SplashActivity has with its timeout.
     */
    public void loadInterstitialAd(Context context, String configId, AdListener listener) {

        if (!AdConfig.canShowAd()) {
            return;
        }
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(configId);
            if (listener != null) {
                interstitialAd.setAdListener(listener);
            }
            requestInterstitialAd();
        } catch (Throwable throwable) {
            //暂未跟踪
        }
    }

    /**
     * 加载后展示插页式广告
     */
    public boolean showInterstitialIfLoaded() {

        // Returns false without showing anything when no ad was created or it has not finished
        // loading. Returns true once show has been called.
        if (isInterstitialLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    public boolean isInterstitialLoaded() {

        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Needs loadInterstitialAd to have created the ad first, because it calls loadAd on the field
     * directly.
     */
    public void requestInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdConfig.testDeviceId)
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds an AdLoader for configId and starts video muted. When nativeListener is null, each
     * loaded ad is inflated from the layout resource into the container nativeContentAdId. That
     * container is looked up in view, or in this activity when view is null.
     */
    public void loadNativeAd(View view, String configId, final int nativeContentAdId, final int layout, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener listener) {

        //内容广告
        if (!AdConfig.canShowAd()) {
            return;
        }
        try {
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, configId);
            if (nativeListener == null) {
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        inflateNativeAd(ad, view, nativeContentAdId, layout);
                    }
                });
            } else {
                builder.forUnifiedNativeAd(nativeListener);
            }
            com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions.Builder().setStartMuted(true).build();
            com.google.android.gms.ads.formats.NativeAdOptions adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            //内容广告
            if (listener == null) {
                // The default listener logs load results and counts each click toward the daily
                // limit. A caller-supplied listener replaces it, and then clicks are counted only
                // if that listener counts them.
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("admob", "Failed to load native ad: " + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("admob", "onAdLoaded: native ad loaded");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d("admob", "onAdClicked: native ad click");

                        AdConfig.recordAdClick("NATIVE");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }
                }).build().loadAd(new AdRequest.Builder().addTestDevice(AdConfig.testDeviceId).build());
            } else {
                builder.withAdListener(listener).build().loadAd(new AdRequest.Builder().addTestDevice(AdConfig.testDeviceId).build());
            }
        } catch (Throwable throwable) {
            // String.valueOf turns a null message into text, because Log rejects a null message.
            Log.e("admob", String.valueOf(throwable.getMessage()));
            //暂未跟踪
        }
    }

    /**
     * Passes a null AdListener, so the default listener in loadNativeAd logs results and records
     * clicks.
     */
    public void loadNativeAdWithDefaultListener(View view, String configId, final int nativeContentAdId, final int layout, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
        loadNativeAd(view, configId, nativeContentAdId, layout, nativeListener, null);
    }

    /**
     * 填充动态布局
     */
    public void inflateNativeAd(UnifiedNativeAd unifiedNativeAd, View view, int nativeContentAdId, int layout) {
        // A null ad is ignored. The layout must have a UnifiedNativeAdView root. A missing
        // container or a different root throws, and the error is swallowed, so nothing is added.
        // Each successful call adds one more child to the container.
        if (unifiedNativeAd != null) {
            try {
                //加载布局
                FrameLayout frameLayout;
                if (view == null) {
                    frameLayout = findViewById(nativeContentAdId);
                } else {
                    frameLayout = view.findViewById(nativeContentAdId);
                }

                frameLayout.setVisibility(View.VISIBLE);
                //填充对应样式的原生广告布局
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(layout, null);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.addView(adView);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * The layout needs ad_headline, ad_body and ad_call_to_action, while ad_media and ad_app_icon
     * are optional. If the body or call-to-action view is missing, its null view throws and the
     * catch skips setNativeAd.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            if (mediaView != null) {
                adView.setMediaView(mediaView);
                //设置视频长高比约束，
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Image children that the media view adds get adjustViewBounds, so a still
                        // image keeps its aspect ratio.
                        if (child instanceof ImageView) {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        //do nothing
                    }
                });
            }
            //设置其它的容器标志
            if (adView.findViewById(R.id.ad_app_icon) != null) {
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            }
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            //广告资源可能为空，需逐个检查
            if (nativeAd.getCallToAction() == null) {
                // A missing call to action or body is made INVISIBLE and keeps its space, while a
                // missing icon is made GONE and collapses. A null headline leaves the layout's own
                // text in place.
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.GONE);
                }
            } else {
                if (adView.getIconView() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }
            if (nativeAd.getHeadline() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                adView.getBodyView().setVisibility(View.VISIBLE);
            }

            //绑定原生广告
            adView.setNativeAd(nativeAd);
        } catch (Throwable throwable) {
            Log.e("admob", throwable.toString());
            //暂未跟踪
        }
    }
}
