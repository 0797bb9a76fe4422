/*
 * Keeps the ad settings read by the splash screen and the base activity, plus a per-day ad click
 * counter held in shared preferences. recordAdClick and canShowAd build the same key from today's
 * yyyy-MM-dd string, so a count only covers one local calendar day. Once the count passes
 * maxAdClicks, ad loads are refused, and the click that pushed it over ends the process.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.App;

/**
 * admob参数配置
 */
public class AdConfig {

    //启动页等待时间(毫秒)
    public static int splashDelay = 6000;

    //每天最大点击次数，超过则退出应用
    public static int maxAdClicks = 3;

    //应用id
    public static String admobAppId = "YOUR_ADMOB_APP_ID";

    //用来测试广告的设备id
    public static String testDeviceId = "";

    //启动插屏广告位
    public static String splashInterstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    //公共Banner统一banner
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static void recordAdClick(String from) {
        String date = DateFormats.formatDate(System.currentTimeMillis());
        String key = date + "_adclick";
        int adclick = (Integer) PrefsHelper.getValue(App.getAppContext(), key, 0);
        adclick++;
        PrefsHelper.putValue(App.getAppContext(), key, adclick);

        // The count is committed synchronously before this check, so it is still stored after the
        // exit. With maxAdClicks 3, clicks one to three store 1, 2 and 3, and the fourth stores 4
        // and exits.
        if (adclick > maxAdClicks) {
            System.exit(0);
        }
    }

    public static boolean canShowAd() {
        String date = DateFormats.formatDate(System.currentTimeMillis());
        String key = date + "_adclick";
        int adclick = (Integer) PrefsHelper.getValue(App.getAppContext(), key, 0);
        // Uses <=, so ads are still allowed while the count equals maxAdClicks. With the default
        // of 3, they stop once the stored count reaches 4.
        if (adclick <= maxAdClicks) {
            return true;
        } else {
            return false;
        }
    }
}
