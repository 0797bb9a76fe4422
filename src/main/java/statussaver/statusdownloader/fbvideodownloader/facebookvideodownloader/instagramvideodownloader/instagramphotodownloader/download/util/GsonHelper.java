/*
 * Serializes any object to a JSON string, creating a new default Gson instance on each call.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import com.google.gson.Gson;

public class GsonHelper {
    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
