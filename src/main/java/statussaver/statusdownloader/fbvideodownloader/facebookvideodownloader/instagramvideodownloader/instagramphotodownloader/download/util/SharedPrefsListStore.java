/*
 * Saves a list of CacheItem as Gson JSON under a key in a private SharedPreferences file and reads
 * it back through JsonUtils.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;
import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.App;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.CacheItem;

public class SharedPrefsListStore {
    public static boolean saveList(String name, String key, List<CacheItem> list) {
        SharedPreferences.Editor edit = App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        edit.putString(key, GsonHelper.toJson(list));
        // commit writes synchronously and returns whether the write succeeded.
        return edit.commit();
    }

    public static LinkedList<CacheItem> loadList(String name, String key) {
        String json = App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
        if (JsonUtils.isJsonArrayBracketed(json)) {
            return JsonUtils.parseArray(json);
        }
        // A missing key yields "", which fails the bracket check, so callers must handle null
        // here; a stored empty list "[]" comes back as an empty list.
        return null;
    }
}
