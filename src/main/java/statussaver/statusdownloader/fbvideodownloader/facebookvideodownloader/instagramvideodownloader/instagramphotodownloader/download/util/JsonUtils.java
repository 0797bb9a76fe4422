/*
 * Turns JSON text into trees of CacheItem values. parseObject and parseArray test the text first,
 * then fillObject and fillList walk it recursively, with fillObject choosing for each value
 * whether to store a string, a child CacheItem, a list of raw values or a list of CacheItem. Parse
 * errors are caught and printed, so callers get an empty or partial result instead of an
 * exception.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.CacheItem;

public class JsonUtils {
    public static boolean isValidJson(String str) {
        try {
            // This only builds a tokener and reads no token, so the real structure check is the
            // JSONObject or JSONArray construction that callers do next.
            new JSONTokener(str);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isJsonObject(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static CacheItem parseObject(String str) {
        // The item is returned even when the text is not a JSON object, so callers get an empty
        // CacheItem, never null; the text is parsed once in isJsonObject and again below.
        CacheItem item = new CacheItem();
        if (isValidJson(str) && isJsonObject(str)) {
            try {
                fillObject(item, new JSONObject(str));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    public static boolean isJsonArray(String str) {
        // Only the first character is checked, so text like "[1," passes, then the JSONArray
        // constructor in parseArray throws and the list stays empty.
        return isValidJson(str) && str.startsWith("[");
    }

    public static LinkedList<CacheItem> parseArray(String str) {
        LinkedList<CacheItem> linkedList = new LinkedList<>();
        // Elements that are not objects are dropped by fillList, so "[1,{\"a\":2}]" yields one
        // CacheItem.
        if (isJsonArray(str)) {
            try {
                fillList(linkedList, new JSONArray(str));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return linkedList;
    }

    public static void fillObject(CacheItem item, JSONObject jSONObject) {
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // For {"a":[1,2],"b":[{"x":1}],"c":{"y":true},"d":5}, a becomes a list of the raw
                // values 1 and 2, b a list holding one CacheItem, c a child CacheItem with y as
                // "true", and d the string "5".
                Object value = jSONObject.get(key);
                if (value instanceof JSONArray) {
                    JSONArray jSONArray = (JSONArray) value;
                    if (isFlatArray(jSONArray)) {
                        item.put(key, toList(jSONArray));
                    } else {
                        LinkedList linkedList = new LinkedList();
                        fillList(linkedList, jSONArray);
                        item.put(key, linkedList);
                    }
                } else if (value instanceof JSONObject) {
                    CacheItem child = new CacheItem();
                    fillObject(child, (JSONObject) value);
                    item.put(key, child);
                } else if (value != null) {
                    // A JSON null arrives as JSONObject.NULL and is stored as the string "null".
                    item.put(key, value.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fillList(List<CacheItem> list, JSONArray jSONArray) {
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                // Only object elements are kept; numbers, strings and nested arrays are skipped.
                Object obj = jSONArray.get(i);
                if (obj instanceof JSONObject) {
                    CacheItem item = new CacheItem();
                    fillObject(item, (JSONObject) obj);
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<Object> toList(JSONArray jSONArray) {
        LinkedList linkedList = new LinkedList();
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                // Values are added as org.json returns them, so numbers stay Number and nested
                // arrays stay JSONArray.
                linkedList.add(jSONArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return linkedList;
    }

    public static boolean isJsonArrayBracketed(String str) {
        // Unlike isJsonArray, this also needs a closing bracket, so text with trailing whitespace
        // fails.
        return isValidJson(str) && str.startsWith("[") && str.endsWith("]");
    }

    // an array without any object inside
    public static boolean isFlatArray(JSONArray jSONArray) {
        // The serialized text is searched, so an object at any depth makes the array non-flat.
        return !jSONArray.toString().contains("{");
    }
}
