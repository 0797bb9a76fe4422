/*
 * Maps Android resource ids to their field names and back by reflecting over the app's generated R
 * class, which has one nested class per resource type. The first lookup for a type builds both
 * directions together and stores them in the two static caches. Later lookups in either direction
 * return the cached map without reflection. The package name is read from App.getInstance() when
 * the class loads, so the app instance must exist before the first lookup.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.App;

public class ResourceNames {
    private static String packageName = App.getInstance().getPackageName();
    public static Map<String, Map<String, Integer>> nameToIdCache = new LinkedHashMap<String, Map<String, Integer>>();
    public static Map<String, Map<Integer, String>> idToNameCache = new LinkedHashMap<String, Map<Integer, String>>();

    enum LookupType {
        TYPE_ID2NAME,
        TYPE_NAME2ID
    }

    public static String getResourceName(String resourceType, int resourceId) {
        final Map map = getResourceMap(resourceType, LookupType.TYPE_ID2NAME);
        // Returns null both when the type could not be loaded and when the id is not one of its
        // fields.
        return null != map && null != map.get(resourceId) ? (String)map.get(resourceId) : null;
    }

    public static Map getResourceMap(String resourceType, LookupType lookupType) {
        if (lookupType.equals(LookupType.TYPE_NAME2ID) && nameToIdCache.get(resourceType) != null) {
            return nameToIdCache.get(resourceType);
        }

        if (lookupType.equals(LookupType.TYPE_ID2NAME) && idToNameCache.get(resourceType) != null) {
            return idToNameCache.get(resourceType);
        }

        try {
            Class<?> r = null;
            Class<?> cls = Class.forName(packageName + ".R");
            Log.d("r", "" + cls);
            Class<?>[] classArray = cls.getClasses();
            for (int i = 0; i < classArray.length ; i++)
            {
                // Nested class names take the form outer$inner, so for R$id the part after "$" is
                // "id", which is compared with resourceType.
                if (classArray[i].getName().split("\\$")[1].equals(resourceType)){
                    r = classArray[i];
                    break;
                }
            }
            if (r != null){
                Field[] fields = r.getDeclaredFields();
                Map<String, Integer> nameToId = new HashMap<String, Integer>();
                Map<Integer, String> idToName = new HashMap<Integer, String>();
                for (int i = 0; i < fields.length; i++)
                {
                    final Field field = fields[i];
                    final String name = field.getName();
                    // Fields whose names start with "$" are skipped; every other field is read as
                    // a static int.
                    if (!name.startsWith("$")) {
                        final int value = field.getInt(r);
                        nameToId.put(name, value);
                        // If two fields share a value, the field that comes later in
                        // getDeclaredFields order wins in idToName.
                        idToName.put(value, name);
                    }
                }
                nameToIdCache.put(resourceType, nameToId);
                idToNameCache.put(resourceType, idToName);

                if (lookupType.equals(LookupType.TYPE_ID2NAME)) {
                    return idToNameCache.get(resourceType);
                }
                else {
                    return nameToIdCache.get(resourceType);
                }
            }
            // An unknown type caches nothing, so every later call for it repeats the full
            // reflection scan.
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure is only printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取资源id名称
     */
    public static String getIdName(int resId) {
        return getResourceName("id", resId);
    }
}
