/*
 * Binds a list of downloadable pictures and videos to rows that show a name, a fetched file size,
 * a cover and a checkbox. Selection state lives in selectedMap, keyed by row position and set to
 * false for every item at construction. Checkbox clicks flip entries, and getSelectedItems turns
 * the true entries back into items. Each bind starts an OkHttp request, and its callback writes
 * the size back to the row on the activity's UI thread.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galverex.commonlibrary.glide.GlideUtils;
import com.galverex.commonlibrary.utils.ImageLoadUtils;
import com.orhanobut.logger.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.HttpClientManager;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.FileSizeFormatter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PhotoPreviewLauncher;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PlayVideoActivity;

public class DownloadAdapter extends BaseQuickAdapter<DownloadBean, BaseViewHolder> {
    /**
     * Keys are positions, not items, so the map only matches the list while no rows are inserted
     * or removed.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();

    public void clearSelection() {
        // Resets every position up to getItemCount and redraws, so all checkboxes show unchecked.
        for (int i = 0; i < getItemCount(); i++) {
            selectedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public List<DownloadBean> getSelectedItems() {
        Logger.d(selectedMap.toString());
        List<DownloadBean> data = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                data.add(getItem(entry.getKey()));
            }
        }
        Logger.d(data.toString());
        return data;
    }

    private Activity activity;

    public DownloadAdapter(List<DownloadBean> data, Activity mActivity) {
        super(R.layout.item_download, data);
        activity = mActivity;
        for (int i = 0; i < data.size(); i++) {
            selectedMap.put(i, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadBean item) {
        helper.setText(R.id.tv_name, item.name);
        loadFileSize(helper.getView(R.id.tv_size), item.url);
        // Pictures load the image itself and open a preview on tap. Any other type is treated as a
        // video: it shows a frame thumbnail and a play icon and opens PlayVideoActivity with the
        // URL under the extra "item".
        if (item.type == DownloadBean.TYPE_PICTURE) {
            GlideUtils.loadImage(mContext, helper.getView(R.id.iv_cover), item.url);
            helper.setVisible(R.id.iv_play, false);
            helper.setOnClickListener(R.id.iv_cover, v ->
                    PhotoPreviewLauncher.openPreview(activity, item.url)
            );
            helper.setGone(R.id.iv, false);
        } else {
            ImageLoadUtils.loadVideoThumb(mContext, item.url, helper.getView(R.id.iv_cover), 0);
            helper.setVisible(R.id.iv_play, true);
            helper.setOnClickListener(R.id.iv_cover, v -> {
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                intent.putExtra("item", item.url);
                mContext.startActivity(intent);
            });
        }
        CheckBox cb = helper.getView(R.id.cb);
        // A click flips the entry for the row's current position; setChecked below then restores
        // the stored state each time a recycled view is bound.
        cb.setOnClickListener(view -> selectedMap.put(helper.getAdapterPosition(), !selectedMap.get(helper.getAdapterPosition())));
        cb.setChecked(selectedMap.get(helper.getAdapterPosition()));
    }

    private void loadFileSize(TextView textView, String url) {
        try {
            // The current time in milliseconds serves as the request tag passed to
            // HttpClientManager.
            HttpClientManager.getInstance().enqueue(String.valueOf(System.currentTimeMillis()), url, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // contentLength is -1 when the server sends no length, so the size text is
                    // only set for positive values. The body is closed right after the length is
                    // read, since only that header value is needed.
                    long length = response.body().contentLength();
                    closeQuietly(response.body());
                    if (length > 0) {
                        String size = FileSizeFormatter.format(length);
                        // OkHttp callbacks run off the main thread, so the text update is posted
                        // to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(size);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes each non-null argument. The first IOException is printed and ends the loop, and the
     * finally block clears the slots of the passed array.
     */
    private void closeQuietly(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (null != closeable) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < closeables.length; i++) {
                closeables[i] = null;
            }
        }
    }
}
