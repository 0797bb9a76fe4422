/*
 * Drives SplashActivity under Robolectric with a paused main looper, reads the interstitial
 * BaseActivity made for it by reflection, and calls its AdListener by hand to play each outcome:
 * failure, no answer, load then close, and clicks. Started intents are drained to count
 * MainActivity launches, and the per-day click count in SharedPreferences decides whether an ad is
 * requested at all.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;

/** The launcher splash, its interstitial and the daily ad click limit. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** Not made visible: drawing would run the 5 s fade-in on the looper clock. */
    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
    }

    /** The interstitial BaseActivity made for the splash, or null when none was requested. */
    private static InterstitialAd ad(SplashActivity splash) throws Exception {
        // interstitialAd is a private field of BaseActivity, so it is read by reflection; it stays
        // null when no ad was requested.
        Field field = BaseActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(splash);
    }

    private static AdListener listener(SplashActivity splash) throws Exception {
        return ad(splash).getAdListener();
    }

    /** How many times MainActivity was started since the last call. */
    private static int mainStarts() {
        int count = 0;
        Intent intent;
        // Each call drains the application's queue of started intents, so counts never carry over
        // between calls; other activities are skipped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    private static void wait(int millis) {
        // With the looper paused, time moves only here, so the splash timer fires at a known
        // moment.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void failedAdGoesOnAtOnceAndOnlyOnce() throws Exception {
        SplashActivity splash = start();
        assertEquals(AdConfig.splashInterstitialId, ad(splash).getAdUnitId());
        listener(splash).onAdFailedToLoad(3);
        // A failed load finishes the splash at once, without waiting for the delay.
        assertTrue(splash.isFinishing());
        wait(AdConfig.splashDelay);
        // Waiting the full delay after that adds no second start from the timer.
        assertEquals(1, mainStarts());
    }

    @Test
    public void noAnswerGoesOnAfterSplashDelay() throws Exception {
        SplashActivity splash = start();
        // 100 ms short of the delay nothing starts; the last 100 ms fires the timer.
        wait(AdConfig.splashDelay - 100);
        assertEquals(0, mainStarts());
        wait(100);
        assertEquals(1, mainStarts());
        // an answer coming after the timeout starts nothing more
        listener(splash).onAdLoaded();
        listener(splash).onAdFailedToLoad(0);
        assertEquals(0, mainStarts());
    }

    @Test
    public void loadedAdKeepsSplashUntilClosed() throws Exception {
        SplashActivity splash = start();
        listener(splash).onAdLoaded();
        // Twice the delay passes and a loaded ad still holds the splash; only closing it moves on.
        wait(AdConfig.splashDelay * 2);
        assertEquals(0, mainStarts());
        listener(splash).onAdClosed();
        assertEquals(1, mainStarts());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void clicksCountPerDayAndStopAdsPastTheLimit() throws Exception {
        SplashActivity splash = start();
        for (int i = 0; i < AdConfig.maxAdClicks; i++) {
            listener(splash).onAdClicked();
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0);
        String today = DateFormats.formatDate(System.currentTimeMillis()) + "_adclick";
        // Each click adds one to today's key, a formatted date plus "_adclick".
        assertEquals(AdConfig.maxAdClicks, prefs.getInt(today, -1));
        // Reaching maxAdClicks still allows ads; only a count above it turns them off.
        assertTrue(AdConfig.canShowAd());
        // yesterday's clicks do not count today
        String yesterday = DateFormats.formatDate(System.currentTimeMillis() - 24 * 3600 * 1000L) + "_adclick";
        // Only today's key is read, so 99 clicks under yesterday's key change nothing.
        prefs.edit().putInt(yesterday, 99).commit();
        assertTrue(AdConfig.canShowAd());

        prefs.edit().putInt(today, AdConfig.maxAdClicks + 1).commit();
        assertFalse(AdConfig.canShowAd());
        // Lets the first splash finish, and the next line drops its MainActivity start so the
        // count below belongs to the new splash alone.
        listener(splash).onAdFailedToLoad(0);
        mainStarts();
        SplashActivity next = start();
        // Over the limit no interstitial is made, yet the splash still goes on after the delay.
        assertNull(ad(next));
        wait(AdConfig.splashDelay);
        assertEquals(1, mainStarts());
    }
}
