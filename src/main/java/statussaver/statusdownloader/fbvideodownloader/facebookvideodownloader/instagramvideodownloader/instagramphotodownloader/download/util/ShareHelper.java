/*
 * Opens the system share chooser for a saved file, using a FileProvider content URI on Android 7.0
 * and later and a file URI before that.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareHelper {

    /**
     * 通过 FileProvider 分享已保存的文件
     */
    public static void shareFile(Context context, String path) {
        File file = new File(path);
        // From API 24 passing a file URI to another app throws FileUriExposedException; the
        // authority, package name plus ".fileProvider", must match the provider in the manifest.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // Lets the app receiving the content URI read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
