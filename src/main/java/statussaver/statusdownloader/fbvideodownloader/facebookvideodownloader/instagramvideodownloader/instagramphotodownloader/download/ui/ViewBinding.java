/*
 * Keeps a row's tagged views keyed by name. On each setData, it passes the item's value for each
 * key to ViewTagUtils.bindValue together with the view under the same key. An optional
 * BindCallback can block the binding of a single view and is told about the data both before and
 * after the values are applied.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.FileUtils;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.ViewTagUtils;

/**
 * 视图绑定
 */
public class ViewBinding {
    private View rootView = null;
    private Map<String, View> views = new HashMap<String, View>();
    private CacheItem data = null;
    private BindCallback callback;

    public ViewBinding(Map<String, View> views){
        init();
        // init runs before the views are copied, so an override sees an empty map.
        this.views.putAll(views);
    }

    public void setData(CacheItem data) {
        this.data = data;
        bind();
    }

    public void bind(){
        if (null != callback) {
            callback.onDataChanged(this.views, this.data);
        }
        if(this.data != null){
            for(String key:views.keySet()){
                Object o = data.get(key);
                // Keys whose value fails FileUtils.hasValue are skipped, so a recycled view keeps
                // whatever it showed before for that key.
                if(FileUtils.hasValue(o)){
                    View view = views.get(key);
                    boolean ok = true;
                    if (null != callback) ok = callback.onBindView(view, key, o);
                    if (ok) {
                        ViewTagUtils.bindValue(view, o);
                    }
                }
            }
        }
        if (null != callback) {
            callback.onDataChanged(this.views, this.data);
        }
    }

    public void init(){}

    public interface BindCallback{
        boolean onBindView(View view, String key, Object value);
        void onDataChanged(Map<String, View> views, CacheItem item);
    }
}
