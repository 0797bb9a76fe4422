/*
 * Shows one image file named in the intent in a zoomable view, with buttons to share it, share it
 * through the opener package's shareToWhatsApp helper, or delete it. onContentReady reads two
 * extras: "item" is the path that is displayed and shared, and "local" is the path that is deleted
 * from disk and matched in the saved history. If "local" is absent, "item" is used for both.
 * Deleting asks for confirmation, then removes the file, rewrites the history list without its
 * entry, and closes the screen. Tapping the image leaves the screen.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.galverex.commonlibrary.glide.GlideUtils;

import java.util.LinkedList;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.CacheItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.SharedPrefsListStore;

/**
 * 图片预览
 */

public class PhotoPreviewActivity extends BaseActivity {

    /**
     * Filled in by PhotoPreviewActivity_ViewBinding, not by onCreate.
     */
    @BindView(R.id.pv)
    PhotoView pv;

    /**
     * Path used for display and both share actions.
     */
    private String itemPath;
    /**
     * Path deleted from disk and compared with each history entry's "savePath".
     */
    private String localPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
    }

    @Override
    protected void onContentReady() {
        itemPath = getIntent().getStringExtra("item");
        localPath = getIntent().getStringExtra("local");
        // Without a separate "local" extra, deleting and history matching use the shown path.
        if (localPath == null) localPath = itemPath;

        GlideUtils.loadImage(activityContext, pv, itemPath);
        //退出
        pv.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                onBackPressed();
            }
        });
    }


    /**
     * Called through the debouncing listeners that PhotoPreviewActivity_ViewBinding sets on these
     * three views.
     */
    @OnClick({R.id.tv_share, R.id.tv_delete,R.id.tv_whats})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                ShareHelper.shareFile(activityContext,itemPath);
                break;
            case R.id.tv_whats:
                // Fully qualified because the imported ShareHelper is the download.util one used
                // for tv_share.
                statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper.shareToWhatsApp(activityContext,itemPath);
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * 删除提示
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(activityContext)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.is_delete) + com.galverex.commonlibrary.utils.FileUtils.getFileName(itemPath))
                .setNegativeButton(getString(R.string.cancel_str), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file goes first, then its history entry, and only then does the
                        // screen close. Cancelling the dialog does none of this.
                        com.galverex.commonlibrary.utils.FileUtils.deleteFileByPath(localPath);
                        removeFromCache();
                        finish();
                    }
                }).show();
    }




    /**
     * 删除历史记录
     */
    private void removeFromCache() {
        // A null list leaves nothing to rewrite, so nothing is saved.
        LinkedList<CacheItem> cacheItems = loadCacheList();
        if (cacheItems == null) {
            return;
        }

        // Removal is done on a copy so the list being iterated is not changed during the loop.
        LinkedList<CacheItem> newList = new LinkedList<>(cacheItems);
        for (CacheItem item : cacheItems) {
            String path = item.getString("savePath");
            // Matches against localPath, not itemPath. The break means that if two entries share
            // the path, only the first is removed.
            if (path.equals(localPath)) {
                newList.remove(item);
                break;
            }
        }

        // Saved even when no entry matched, which writes back an unchanged copy.
        saveCacheList(newList);
    }

    private void saveCacheList(LinkedList<CacheItem> list) {
        // The same file and key pair is read by loadCacheList and used by PlayVideoActivity, so
        // both screens edit one shared history.
        SharedPrefsListStore.saveList("cache_file", "file_list", list);
    }

    private LinkedList<CacheItem> loadCacheList() {
        return SharedPrefsListStore.loadList("cache_file", "file_list");
    }

    /**
     * Only defers to the superclass. The image tap listener reaches it too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
