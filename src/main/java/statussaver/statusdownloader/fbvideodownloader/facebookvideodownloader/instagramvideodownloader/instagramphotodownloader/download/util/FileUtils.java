/*
 * Static checks and a list copy used by the download code; the existence check defers to the
 * common library's FileUtils.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    public static boolean exists(String path) {
        return com.galverex.commonlibrary.utils.FileUtils.fileExists(com.galverex.commonlibrary.utils.FileUtils.toFile(path));
    }

    /**
     * null 和空字符串都算没有值
     */
    public static boolean hasValue(Object obj) {
        return obj != null && obj.toString().length() > 0;
    }

    public static boolean isNumeric(String str) {
        // matches needs the whole string to be digits, so empty strings, "-1" and "1.5" give
        // false.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 返回可修改的列表, 调用方会从中删除
     */
    public static List<String> splitToList(String[] items) {
        // A bare Arrays.asList list is fixed-size and throws on remove, hence the ArrayList copy.
        return new ArrayList<>(Arrays.asList(items));
    }
}
