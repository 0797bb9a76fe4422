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

import com.O000000o.O00000Oo.O0000OOo;
import com.githang.statusbar.O00000o0;
import com.google.android.gms.ads.O00000Oo;
import com.google.android.gms.ads.O00000o;
import com.google.android.gms.ads.O0000Oo;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.O0000Oo0;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.umeng.analytics.MobclickAgent;
import com.galverex.commonlibrary.utils.O0000O0o;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad.AdConfig;

public abstract class BaseActivity extends AppCompatActivity {

    public Context activityContext;
    private Unbinder unbinder;
    private RelativeLayout topBar;
    private TextView titleView;
    private View backButton;
    private O0000Oo interstitialAd;

    @Override
    public void setContentView(int layoutResID) {
        // Every subclass setup after this point depends on setContentView, which binds views and
        // then calls onContentReady last.
        super.setContentView(layoutResID);

        logMessage("页面地址：" + getClass().getName());

        unbinder = ButterKnife.bind(this);

        //bind back button
        backButton = findViewById(R.id.sv_back);
        titleView = findViewById(R.id.title_tv);
        topBar = findViewById(R.id.rl_top);

        if (backButton != null) {
            backButton.setOnClickListener(this::onBackClicked);
            com.galverex.commonlibrary.utils.O0000Oo0.O000000o(backButton);
        }

        //设置透明状态栏
        if (shouldUseTransparentStatusBar()) {
            setTransparentStatusBar();
        }

        // Subclasses receive onContentReady only after views are bound and the back button is
        // wired.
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

    protected void setStatusBarColorRes(int colorRes) {

        O00000o0.O000000o(this, getResources().getColor(colorRes));
    }

    protected boolean shouldUseTransparentStatusBar() {

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activityContext = this;

        com.galverex.commonlibrary.O000000o.O000000o_2.O000000o().O000000o(this);

        //默认具有通用的状态栏颜色
        setStatusBarColorRes(R.color.white);
    }

    public void logMessage(String message) {

        O0000OOo.O000000o(message);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showToast(final String text) {

        O0000O0o.O000000o(text);
    }

    protected void setTransparentStatusBar() {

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
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Does nothing once today's click limit is exceeded. Any error during setup is swallowed, and
     * the ad listener then gets no callbacks.
     */
    public void loadInterstitialAd(Context context, String configId, O00000Oo listener) {

        if (!AdConfig.canShowAd()) {
            return;
        }
        try {
            interstitialAd = new O0000Oo(context);
            interstitialAd.O000000o(configId);
            if (listener != null) {
                interstitialAd.O000000o(listener);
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

        if (isInterstitialLoaded()) {
            interstitialAd.O00000Oo();
            return true;
        }
        return false;
    }

    public boolean isInterstitialLoaded() {

        // Returns false both when no ad has been created and when the ad has not finished loading.
        return interstitialAd != null && interstitialAd.O000000o();
    }

    public void requestInterstitialAd() {

        O00000o adRequest = new O00000o.O000000o_2()
                .O00000Oo(AdConfig.testDeviceId)
                .O000000o();
        interstitialAd.O000000o(adRequest);
    }

    /**
     * Uses inflateNativeAd as the default content handler when nativeListener is null. A null
     * listener gets a logging listener that still counts clicks.
     */
    public void loadNativeAd(View view, String configId, final int nativeContentAdId, final int layout, O0000Oo0.O000000o_2 nativeListener, O00000Oo listener) {

        //内容广告
        if (!AdConfig.canShowAd()) {
            return;
        }
        try {
            com.google.android.gms.ads.O00000o0.O000000o_2 builder = new com.google.android.gms.ads.O00000o0.O000000o_2(this, configId);
            if (nativeListener == null) {
                builder.O000000o(new O0000Oo0.O000000o_2() {
                    @Override
                    public void O000000o(O0000Oo0 ad) {
                        inflateNativeAd(ad, view, nativeContentAdId, layout);
                    }
                });
            } else {
                builder.O000000o(nativeListener);
            }
            com.google.android.gms.ads.O0000o0 videoOptions = new com.google.android.gms.ads.O0000o0.O000000o_2().O000000o(true).O000000o();
            com.google.android.gms.ads.formats.O00000Oo adOptions = new com.google.android.gms.ads.formats.O00000Oo.O000000o_2().O000000o(videoOptions).O000000o();
            builder.O000000o(adOptions);
            //内容广告
            if (listener == null) {
                builder.O000000o(new O00000Oo() {
                    @Override
                    public void O000000o(int errorCode) {
                        Log.d("admob", "Failed to load native ad: " + errorCode);
                    }

                    @Override
                    public void O000000o() {
                        super.O000000o();
                        Log.d("admob", "onAdLoaded: native ad loaded");
                    }

                    @Override
                    public void O00000oO() {
                        super.O00000oO();
                        Log.d("admob", "onAdClicked: native ad click");

                        AdConfig.recordAdClick("NATIVE");
                    }

                    @Override
                    public void O00000Oo() {
                        super.O00000Oo();

                    }
                }).O000000o().O000000o(new O00000o.O000000o_2().O00000Oo(AdConfig.testDeviceId).O000000o());
            } else {
                builder.O000000o(listener).O000000o().O000000o(new O00000o.O000000o_2().O00000Oo(AdConfig.testDeviceId).O000000o());
            }
        } catch (Throwable throwable) {
            Log.e("admob", String.valueOf(throwable.getMessage()));
            //暂未跟踪
        }
    }

    public void loadNativeAdWithDefaultListener(View view, String configId, final int nativeContentAdId, final int layout, O0000Oo0.O000000o_2 nativeListener) {
        loadNativeAd(view, configId, nativeContentAdId, layout, nativeListener, null);
    }

    /**
     * 填充动态布局
     */
    public void inflateNativeAd(O0000Oo0 unifiedNativeAd, View view, int nativeContentAdId, int layout) {
        // Looks up the container in the activity when view is null, and otherwise in the given
        // view. A missing container is swallowed by the catch.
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
     * The ad's views must be registered before setNativeAd binds the ad to them.
     */
    public void populateNativeAdView(O0000Oo0 nativeAd, UnifiedNativeAdView adView) {

        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            if (mediaView != null) {
                adView.setMediaView(mediaView);
                //设置视频长高比约束，
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View view, View view1) {
                        // Lets image media resize to keep its aspect ratio inside the media view.
                        if (view1 instanceof ImageView) {
                            ImageView imageView = (ImageView) view1;
                            imageView.setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View view, View view1) {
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
            if (nativeAd.O00000oO() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.O00000oO());
            }
            if (nativeAd.O00000o() == null) {
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.GONE);
                }
            } else {
                if (adView.getIconView() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.O00000o().O000000o());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }
            if (nativeAd.O000000o() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.O000000o());
            }
            if (nativeAd.O00000o0() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getBodyView()).setText(nativeAd.O00000o0());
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
