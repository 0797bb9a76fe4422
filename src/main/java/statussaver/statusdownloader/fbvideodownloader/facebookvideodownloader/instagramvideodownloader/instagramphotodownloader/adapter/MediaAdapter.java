/*
 * Shows status media in two row layouts, with view type 1 for videos and 2 for pictures, and lets
 * the user preview, save or share each item. Every row shows a time, a download icon that reflects
 * the item's marked flag, and a WhatsApp share button. Saving copies the file into a folder under
 * ShareHelper.storagePath, marks the item with the copy result, redraws the row and posts a
 * StatusDownloadEvent on the default EventBus.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galverex.commonlibrary.glide.GlideUtils;
import com.galverex.commonlibrary.utils.FileUtils;
import com.galverex.commonlibrary.utils.DateUtils;
import com.galverex.commonlibrary.utils.ImageLoadUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.StatusDownloadEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PhotoPreviewLauncher;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PlayVideoActivity;

public class MediaAdapter extends BaseMultiItemQuickAdapter<DownloadItem, BaseViewHolder> {
    private Activity activity;

    public MediaAdapter(Activity mActivity, List<DownloadItem> data) {
        super(data);
        activity = mActivity;
        // Each item's type must be 1 or 2 so that a layout is registered for it.
        addItemType(1, R.layout.item_video);
        addItemType(2, R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadItem item) {
        ImageView iv = helper.getView(R.id.iv_cover);
        switch (helper.getItemViewType()) {
            case 1:
                // Videos show a frame thumbnail and the duration read from the file, and open
                // PlayVideoActivity with the path under the extra "item".
                ImageLoadUtils.loadVideoThumb(mContext, item.url, iv, 0);
                helper.setOnClickListener(R.id.iv_cover, v -> {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("item", item.url);
                    mContext.startActivity(intent);
                });
                helper.setText(R.id.tv_duration, FileUtils.getVideoDuration(item.url));
                break;
            case 2:
                // Pictures open a preview when tapped.
                GlideUtils.loadImage(activity, iv, item.url);
                iv.setOnClickListener(v -> openMedia(item, v));
                break;
        }
        helper.setText(R.id.tv_time, DateUtils.formatMinute(item.date));
        ImageView iv_download = helper.getView(R.id.iv_download);
        iv_download.setOnClickListener(v -> saveMedia(item, helper, v));
        // The icon is chosen from marked on every bind, so once saveMedia calls notifyItemChanged
        // it switches to the downloaded image.
        GlideUtils.loadImage(activity, iv_download, item.marked ? R.drawable.ic_downloaded : R.drawable.ic_download_icon);
        helper.setOnClickListener(R.id.iv_whats, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareToWhatsApp(activity, item.url);
            }
        });


    }


    private void openMedia(DownloadItem item, View view) {
        PhotoPreviewLauncher.openPreview(activity, item.url);
    }

    private void saveMedia(DownloadItem item, BaseViewHolder helper, View view) {
        // Items that are already marked are skipped, so repeated taps do not copy again.
        if (!item.marked) {
            // The target path is ShareHelper.storagePath, then lgh, then the item's title. The
            // copy runs synchronously in the click handler and its boolean result becomes marked,
            // so a failed copy leaves the item unsaved and it can be tapped again.
            boolean b = FileUtils.copyFileByPath(item.url, ShareHelper.storagePath + "lgh" + File.separator + item.title);
            Logger.d(b);
            item.marked = b;
            notifyItemChanged(helper.getAdapterPosition());
            // The event is posted whether or not the copy succeeded.
            EventBus.getDefault().post(new StatusDownloadEvent());
        }


    }


}
