/*
 * Turns byte counts into short display text with binary units, and saves an input stream to a path
 * through the common library's FileUtils.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import com.galverex.commonlibrary.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

public class FileSizeFormatter {

    /**
     * 文件大小或速度, 如 512B, 1.50KB, 2.25MB
     */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        // 1024 * 1024 * 1024 still fits in an int; for example 1572864 bytes fails the KB test and
        // gives 1572864 / 1048576 = 1.50MB.
        if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024f * 1024f));
    }

    /**
     * 把流写入文件, 没有的目录先建好
     */
    public static boolean saveToFile(InputStream in, String path) {
        return FileUtils.writeStream(new File(path), in, false);
    }
}
