/*
 * Static helpers for sorting, sharing and launching apps. The only state is storagePath, which is
 * fixed when the class loads. sortByDateDesc orders DownloadItem lists newest first.
 * shareToWhatsApp sends one local file directly to WhatsApp, shareText opens the system chooser
 * for plain text, and openApp launches another installed app by package name.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.galverex.commonlibrary.utils.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadItem;

public class ShareHelper {

    public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * Sorts the list in place and returns the same list; for example, dates 5, 9, 7 become 9, 7,
     * 5. A null date on either side throws NullPointerException.
     */
    public static List<DownloadItem> sortByDateDesc(List<DownloadItem> items) {
        Collections.sort(items, new Comparator<DownloadItem>() {

            @Override
            public int compare(DownloadItem o1, DownloadItem o2) {
                return compareDesc(o1, o2);
            }

            public int compareDesc(DownloadItem o1, DownloadItem o2) {
                return o2.date.compareTo(o1.date);
            }
        });
        return items;
    }

    public static void shareToWhatsApp(Context context, String url) {
        try {
            File file = new File(url);
            // From API 24 (N) a FileProvider content URI with this authority is used, and older
            // versions get a plain file URI. getUriForFile throws if the file lies outside the
            // provider's configured paths, and the catch below handles that.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.fileProvider", file) : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            // Because the intent is limited to WhatsApp's package, startActivity throws when
            // WhatsApp is not installed, and the catch turns that into a toast.
            intent.setPackage("com.whatsapp");
            // Lets WhatsApp read the content URI it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.d(e.toString());
            ToastUtils.showToast(e.getMessage());
        }
    }

    public static void shareText(Context context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "分享"));
    }

    public static void openApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity, in which case a toast is shown instead.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToast("未安装该App");
        }
    }
}
