/*
 * Adapts a list of CacheItem rows for an AdapterView and leaves the last step of each row to
 * subclasses through bindView. getView inflates a row layout only when no recycled view is
 * supplied. It keeps the tagged views and a ViewBinding in a ViewHolder stored as the view's tag.
 * Each call then passes the row's item through the binding, the optional bind listener and
 * bindView, in that order. Clicks on the whole row go to the listener set with
 * setOnItemClickListener.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.ViewTagUtils;

public abstract class BaseDownloadAdapter extends BaseAdapter {
    private List<CacheItem> items;
    private int layoutId;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnBindListener bindListener;

    /**
     * 构造函数
     */
    public BaseDownloadAdapter(Context context, List<CacheItem> items, int layoutId) {
        super();
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public int getCount() {
        // A null list counts as empty, so no rows are requested before setItems supplies a list.
        if (null == items) return 0;
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * 绑定view
     */
    public abstract void bindView(View v, final CacheItem item, final int position, final ViewHolder holder);

    /**
     * 设置回调事件
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * 重置数据
     */
    public void setItems(List<CacheItem> items) {
        this.items = items;
        // Makes the attached view call getCount again and redraw its rows from the new list.
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = convertView;
        // Only a freshly inflated row builds a holder; a recycled convertView already carries one
        // as its tag, so setTag must stay in this branch.
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            v = inflater.inflate(layoutId, null);
            holder.views = ViewTagUtils.collectTaggedViews(v);
            holder.binding = new ViewBinding(holder.views);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder)v.getTag();
        }
        final CacheItem item = this.items.get(position);
        // 绑定数据
        holder.binding.setData(item);

        if (null != this.bindListener) {
            this.bindListener.onBind(v, item, position, holder);
        }

        // A new listener is set on every call because a recycled row now shows a different item
        // and position; keeping the old one would report the earlier row.
        v.setOnClickListener(new ItemClickListener(v, item, position, holder));
        // bindView runs last, so a subclass can override anything the binding or bind listener
        // set.
        bindView(v, item, position, holder);
        return v;
    }

    /**
     * 自定义view holder
     */
    public class ViewHolder {
        /**
         * 数据绑定
         */
        public ViewBinding binding;
        /**
         * 所有带tag的view
         */
        public Map<String, View> views = new HashMap<String, View>();
        /**
         * 额外加的数据
         */
        public Object tag;
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, CacheItem item, int position, ViewHolder holder);
    }

    /**
     * Holds the item, position and holder captured when the row was bound, so a click reports the
     * row as it was last drawn.
     */
    class ItemClickListener implements View.OnClickListener {
        private View view;
        private CacheItem item;
        private int position;
        private ViewHolder holder;

        public ItemClickListener(View view, CacheItem item, int position, ViewHolder holder) {
            this.view = view;
            this.item = item;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after rows are drawn still gets
            // clicks; with none set the click is ignored.
            if (null != BaseDownloadAdapter.this.itemClickListener) {
                BaseDownloadAdapter.this.itemClickListener.onItemClick(view, this.item, this.position, this.holder);
            }
        }
    }

    /**
     * 自定义数据绑定
     */
    public interface OnBindListener {
        void onBind(View view, CacheItem item, int position, ViewHolder holder);
    }
}
