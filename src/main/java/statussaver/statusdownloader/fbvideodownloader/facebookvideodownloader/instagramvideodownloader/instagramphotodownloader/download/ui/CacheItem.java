package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui;

import java.util.HashMap;

/**
 * 下载列表的一条记录: Gson 写成 JSON 对象, JsonUtils 读回时标量都变成字符串
 */
public class CacheItem extends HashMap<String, Object> {

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * true 或读回的 "true" 为 true, 没有该键为 false
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * Integer 或数字字符串, 没有该键为 null
     */
    public Integer getInteger(String key) {
        Object value = get(key);
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        return Integer.valueOf(value.toString());
    }
}
