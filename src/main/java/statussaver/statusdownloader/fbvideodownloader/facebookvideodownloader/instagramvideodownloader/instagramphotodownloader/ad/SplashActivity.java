/*
 * Shows a full-screen splash that races an interstitial ad against a timeout before opening
 * MainActivity. BaseActivity.setContentView calls onContentReady, which starts the ad load,
 * schedules a message after splashDelay milliseconds and fades in the bottom view. The ad
 * callbacks and the timeout handler share the mainLaunched, adClosed and adFailed flags, so the
 * first path that fires blocks the others.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.google.android.gms.ads.AdListener;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;

/**
 * 启动页，展示插屏广告
 */
public class SplashActivity extends BaseActivity {

    private View bottomView;
    private boolean mainLaunched;
    private boolean adClosed;
    private boolean adFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置splash页面全屏样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must follow requestWindowFeature, which fails once content has been added. Through
        // BaseActivity, this call also runs onContentReady.
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onContentReady() {

        bottomView = findViewById(R.id.bottomRl);

        // Before a fixed epoch-millisecond cutoff, no ad is requested and no timeout is scheduled,
        // so the main screen opens at once.
        if (System.currentTimeMillis() < 1578638232000L) {
            //指定时间之前不展示广告，直接进入主界面
            goToMainActivity();
            return;
        }

        //使用插屏广告
        loadSplashAd();

        //添加延迟处理
        scheduleSplashTimeout();

        //向底部添加动画
        startFadeInAnimation();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void startFadeInAnimation() {

        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        bottomView.startAnimation(alphaAnim);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(5000);
    }

    /**
     * Goes through BaseActivity.loadInterstitialAd, which returns without a request once the daily
     * click limit is passed, and swallows any error while building the ad. In those cases none of
     * these callbacks fire, and the timeout handler alone opens the main screen.
     */
    private void loadSplashAd() {

        //应用配置的插屏广告位
        loadInterstitialAd(this, AdConfig.splashInterstitialId, new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adFailed = true;
                // The timeout may already have opened the main screen. adFailed also stops the
                // pending timeout from opening it a second time.
                if (!mainLaunched) {
                    goToMainActivity();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (!mainLaunched) {
                    showInterstitialIfLoaded();
                    // Setting adClosed once the ad is shown stops the timeout from navigating
                    // underneath it. onAdClosed then opens the main screen.
                    adClosed = true;
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                AdConfig.recordAdClick("INT");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                goToMainActivity();
            }
        });
    }

    public void goToMainActivity() {

        mainLaunched = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Bound to the looper of the thread that constructs the activity. It fires once, after
     * splashDelay (6000 ms by default), and navigates only if the ad neither failed nor was shown.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!adClosed && !adFailed) {
                goToMainActivity();
                mainLaunched = true;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Leaving the splash before the timeout drops it, so the main screen is not opened after.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void scheduleSplashTimeout() {

        //等待一段时间后若广告未展示则启动主界面
        delayHandler.sendEmptyMessageDelayed(0, AdConfig.splashDelay);
    }

}
