/*
 * Switches the app's language and relaunches it. setLocale overwrites the locale in the given
 * context's Resources configuration and applies it with updateConfiguration. restartApp starts the
 * package's launch activity in a cleared task and finishes the caller, so screens are rebuilt from
 * scratch.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleHelper {


    // Any language other than "en" falls back to Chinese
    public static void setLocale(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // A null language throws NullPointerException, as any switch on a null String does.
        switch (language) {
            case "en":
                config.locale = Locale.ENGLISH;
                break;
            case "zh":
                config.locale = Locale.CHINESE;
                break;
            default:
                config.locale = Locale.CHINESE;
                break;
        }
        resources.updateConfiguration(config, dm);
    }

    public static void restartApp(Activity activity) {
        Intent mStartActivity = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TOP together with NEW_TASK removes the activities above an existing instance of
        // the launch activity.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mStartActivity);
        activity.finish();
    }


}
