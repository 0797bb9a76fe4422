/*
 * Shows saved status files as video or picture rows and wires up each row's buttons. The
 * constructor maps item types 1 and 2 to two row layouts, and DownloadItem.getItemType decides
 * which layout each row gets. convert then fills the row according to that type. Every row gets a
 * timestamp, a share button, a WhatsApp button and a delete button. Delete asks for confirmation,
 * then removes the row and the file. The item's url is used throughout as a local file path.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galverex.commonlibrary.glide.GlideUtils;
import com.galverex.commonlibrary.utils.DateUtils;
import com.galverex.commonlibrary.utils.FileUtils;
import com.galverex.commonlibrary.utils.ImageLoadUtils;

import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PhotoPreviewLauncher;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PlayVideoActivity;

public class StatusAdapter
        extends BaseMultiItemQuickAdapter<DownloadItem, BaseViewHolder> {

    /**
     * Host activity, used to load pictures, start previews, read dialog strings and act as the
     * context for both share helpers.
     */
    private Activity activity;

    /**
     * data is a raw List, but its elements must be DownloadItem because convert receives them as
     * DownloadItem.
     */
    public StatusAdapter(Activity activity, List data) {
        super(data);
        this.activity = activity;

        // Layouts are keyed by the value that DownloadItem.getItemType returns.
        addItemType(1, R.layout.item_video_status);
        addItemType(2, R.layout.item_picture_status);
    }

    // View type 1 is a video status, 2 is a picture status
    @Override
    protected void convert(final BaseViewHolder helper, final DownloadItem item) {
        // Both layouts must contain iv_cover, because it is looked up before the view type is
        // checked.
        ImageView iv = helper.getView(R.id.iv_cover);
        switch (helper.getItemViewType()) {
            case 1: {
                // The play listener below captures this item. When a recycled row is bound again,
                // the listener is replaced with one for the new item.
                ImageLoadUtils.loadVideoThumb(mContext, item.url, iv, 0L);

                helper.setOnClickListener(R.id.iv_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        intent.putExtra("item", item.url);
                        mContext.startActivity(intent);
                    }
                });

                // The duration is read from the file each time the row is bound, not cached on the
                // item.
                helper.setText(R.id.tv_duration, FileUtils.getVideoDuration(item.url));
                break;
            }
            case 2: {
                GlideUtils.loadImage(activity, iv, item.url);
                iv.setOnClickListener(view -> previewPhoto(item, view));
                break;
            }
        }

        helper.setText(R.id.tv_time, DateUtils.formatMinute(item.date));
        helper.getView(R.id.iv_share).setOnClickListener(view -> shareItem(item, view));
        helper.getView(R.id.iv_delete).setOnClickListener(view ->
                onDeleteClicked(helper, item, view));

        helper.setOnClickListener(R.id.iv_whats, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareToWhatsApp(activity, item.url);
            }
        });
    }

    private void previewPhoto(DownloadItem current, View view) {
        PhotoPreviewLauncher.openPreview(activity, current.url);
    }

    private void shareItem(DownloadItem item, View view) {
        // Fully qualified because this is a different class from the imported opener ShareHelper,
        // which has the same simple name and no shareFile method.
        statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.ShareHelper.shareFile(activity, item.url);
    }

    private void onDeleteClicked(final BaseViewHolder helper, final DownloadItem item, View view) {
        // The position is read when delete is tapped, not when the row was bound, so it reflects
        // earlier removals that shifted the list.
        showDeleteDialog(helper.getAdapterPosition(), item);
    }


    private void showDeleteDialog(int position, final DownloadItem item) {
        // The message is the is_delete string followed directly by the item's title, with no
        // separator added.
        new AlertDialog.Builder(mContext)
                .setTitle(activity.getString(R.string.alert))
                .setMessage(activity.getString(R.string.is_delete) + item.title)
                .setNegativeButton(mContext.getString(R.string.cancel_str), new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog's own dismissal.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(mContext.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remove the row, then the file on disk
                        remove(position);
                        FileUtils.deleteFileByPath(item.url);
                    }
                })
                .show();

    }
}
