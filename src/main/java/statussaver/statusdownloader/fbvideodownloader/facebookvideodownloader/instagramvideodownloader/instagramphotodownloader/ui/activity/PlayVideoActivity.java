/*
 * Plays a video file named by the intent's "item" extra in a custom video view with a system
 * MediaController. A thumbnail cover is shown until playback starts. Taps on the cover go to
 * togglePlayback, which flips the playing flag and starts or pauses the view. The completion
 * listener resets that flag and shows the play icon again. Share, second share and delete work as
 * in PhotoPreviewActivity, except that one path is used for display, deletion and history
 * matching.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.OnClick;

import com.galverex.commonlibrary.utils.ImageLoadUtils;

import java.util.LinkedList;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.CacheItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.SharedPrefsListStore;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.view.MyVideoView;

/**
 * 播放视频页面
 */

public class PlayVideoActivity extends BaseActivity {
    @BindView(R.id.video)
    MyVideoView video;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    private String itemPath;
    /**
     * Starts false. Only togglePlayback and the completion listener change it, and it decides
     * which branch the next toggle takes.
     */
    private boolean playing;

    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
    }

    @Override
    protected void onContentReady() {
        itemPath = getIntent().getStringExtra("item");

        // Dimensions are read from the file itself and passed to the custom view before the path
        // is set.
        int videoWidth = com.galverex.commonlibrary.utils.FileUtils.getVideoWidth(itemPath);
        int videoHeight = com.galverex.commonlibrary.utils.FileUtils.getVideoHeight(itemPath);
        video.setVideoSize(videoWidth,videoHeight);
        video.setVideoPath(itemPath);
        // The controller drives the video view, and the view then attaches the controller to
        // itself.
        mediaController=new MediaController(this);
        mediaController.setMediaPlayer(video);
        video.setMediaController(mediaController);

        // Fills the cover image with a thumbnail taken from the same file, so something is visible
        // before playback.
        ImageLoadUtils.loadVideoThumb(activityContext, itemPath, ivCover, 0L);

        // Clearing the flag makes a later togglePlayback call take the start branch. The cover is
        // not shown again here.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivPlay.setVisibility(View.VISIBLE);
                playing = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * iv_cover is in this list as well, so the cover image doubles as the play/pause control.
     */
    @OnClick({R.id.tv_delete,R.id.tv_whats,R.id.tv_share, R.id.iv_cover})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_whats:
                statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper.shareToWhatsApp(activityContext,itemPath);
                break;
            case R.id.tv_share:
                ShareHelper.shareFile(activityContext,itemPath);
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_cover:
                togglePlayback();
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
                        // itemPath is both the played file and the deleted file; this screen reads
                        // no "local" extra.
                        com.galverex.commonlibrary.utils.FileUtils.deleteFileByPath(itemPath);
                        removeFromCache();
                        finish();
                    }
                }).show();
    }

    /**
     * Same history rewrite as in PhotoPreviewActivity, but entries are matched on itemPath. Only
     * the first match is removed, and the list is saved even when nothing matched.
     */
    private void removeFromCache() {
        LinkedList<CacheItem> cacheItems = loadCacheList();
        if (cacheItems == null) {
            return;
        }

        // Iterating the original and removing from the copy avoids changing the list during the
        // loop.
        LinkedList<CacheItem> newList = new LinkedList<>(cacheItems);
        for (CacheItem item : cacheItems) {
            String path = item.getString("savePath");
            if (path.equals(itemPath)) {
                newList.remove(item);
                break;
            }
        }

        saveCacheList(newList);
    }

    private void saveCacheList(LinkedList<CacheItem> list) {
        // Same shared-preferences file and key as PhotoPreviewActivity, so a deletion on either
        // screen updates one history.
        SharedPrefsListStore.saveList("cache_file", "file_list", list);
    }

    private LinkedList<CacheItem> loadCacheList() {
        return SharedPrefsListStore.loadList("cache_file", "file_list");
    }

    /**
     * 开始、暂停播放
     */
    private void togglePlayback() {
        // Pausing shows the cover again but leaves the play icon hidden. Starting hides both the
        // cover and the play icon.
        if (playing) {
            playing = false;
            video.pause();
            ivCover.setVisibility(View.VISIBLE);
        } else {
            playing = true;
            video.start();
            ivCover.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }
    }
}
