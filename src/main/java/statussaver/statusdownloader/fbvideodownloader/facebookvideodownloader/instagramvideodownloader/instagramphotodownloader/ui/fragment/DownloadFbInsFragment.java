/*
 * Shows a list of queued and finished media downloads and keeps it in shared preferences as
 * CacheItem key-value rows. Download requests arrive as DownloadList events on the main thread.
 * Each request becomes a row with a unique file name, goes to the top of the list, is saved, and
 * is redrawn. initViews starts and binds DownloadService. The adapter is set on the list view only
 * once the binder arrives, because bindView hands each unfinished row to that binder. The adapter,
 * the row listeners, the progress listeners and the save calls all share downloadItems. onResume
 * reloads it, and onDestroy unbinds, saves and unregisters.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.common.log.LogUtils;
import com.galverex.commonlibrary.glide.GlideUtils;
import com.galverex.commonlibrary.utils.ImageLoadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadService;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadListener;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadManager;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.DownloadTask;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.HttpClientManager;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.BaseDownloadAdapter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.CacheItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.FileSizeFormatter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.FileUtils;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.SharedPrefsListStore;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.UiHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadList;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PhotoPreviewLauncher;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PlayVideoActivity;

public class DownloadFbInsFragment extends BaseFragment {
    public static final String TAG=DownloadFbInsFragment.class.getName();
    @BindView(R.id.list_view)
    ListView list_view;

    /**
     * Rows shown by the adapter and written to preferences. New rows go in at index 0, so the
     * newest request is on top.
     */
    private List<CacheItem> downloadItems;
    /**
     * Set in onServiceConnected. bindView uses it to enqueue each unfinished row.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private DownloadListAdapter adapter;
    /**
     * When true, every row shows its checkbox and a tap toggles that row's isChecked flag.
     */
    private Boolean editMode = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_fb_ins,container,false);
    }

    static DownloadFbInsFragment newInstance() {
        return new DownloadFbInsFragment();
    }


    /**
     * EventBus calls this on the main thread, which the adapter update needs. Nothing here skips
     * repeats: the same link posted twice gives two rows, the second with a numbered name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void download(DownloadList downloadLink) {
        LogUtils.log("EventBusDownload");
        List<DownloadBean> downloadBeans =downloadLink.getItems();
        for (DownloadBean item: downloadBeans) {
            addDownloadTask(item);
        }
    }

    /**
     * The order is insert, then save, then redraw, so the stored list already holds the new row
     * when it is drawn. It uses the adapter and list that refreshAdapter built.
     */
    private void addDownloadTask(DownloadBean item){
        createDownloadItem(item);
        saveDownloadList();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        // Registering here lets download events reach this fragment from the time its views are
        // set up until onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(context,DownloadService.class);
        // From Android O on, a service started from the background must be started as a foreground
        // service.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        // BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later,
        // through serviceConnection.
        context.bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);


    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    /**
     * Reloads the stored rows each time the fragment resumes. When nothing is stored, the load
     * gives null and an empty ArrayList is used instead. The first call builds the adapter, and
     * later calls pass the reloaded list through setItems.
     */
    private void refreshAdapter() {
        downloadItems = loadDownloadList();

        if (downloadItems == null){
            downloadItems = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new DownloadListAdapter(context, downloadItems, R.layout.download_list_item);
        }else{
            adapter.setItems(downloadItems);
        }
    }



    /**
     * Binds one CacheItem to a recycled row: thumbnail, source icon, progress or finished panel,
     * and tap handlers to open, pause or resume, share and delete. Row views are looked up by
     * string key in holder.views.
     */
    class DownloadListAdapter extends BaseDownloadAdapter {

        DownloadListAdapter(Context context, List<CacheItem> data, int itemRes) {
            super(context, data, itemRes);
        }

        @Override
        public void bindView(View convertView, CacheItem item, final int position, final BaseDownloadAdapter.ViewHolder holder) {
            final LinearLayout ln_check_item = (LinearLayout)holder.views.get("ln_check_item");

            if (editMode){
                ln_check_item.setVisibility(View.VISIBLE);
                // The listener is set on each bind because convertView is reused across rows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Boolean isSelected = item.getBoolean("isChecked");
                        item.put("isChecked", !isSelected);
                        adapter.notifyDataSetChanged();
                    }
                });
            }else{
                ln_check_item.setVisibility(View.GONE);
            }

            final String url = item.getString("url");
            final String fileName = item.getString("fileName");
            // Key for the download task, its listener and holder.tag. The file name part keeps two
            // downloads of one URL apart: url plus "a.mp4" and url plus "a(1).mp4" are two keys.
            final String URLName = url+fileName;
            ImageView img_check_item = (ImageView)holder.views.get("img_check_item");
            ImageView iv_cover = (ImageView)holder.views.get("iv_cover");
            ImageView iv_play = (ImageView)holder.views.get("iv_play");
            ImageView iv_type = (ImageView)holder.views.get("iv_type");

            if (item.getBoolean("isChecked")){
                img_check_item.setImageDrawable(getResources().getDrawable(R.mipmap.icon_checked));
            }else{
                img_check_item.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchecked));
            }
            Integer type = item.getInteger("sourcesType");
            final Integer fileType = item.getInteger("fileType");
            // A picture shows no play icon and opens the preview; any other value is treated as a
            // video.
            if (fileType==DownloadBean.TYPE_PICTURE){
                GlideUtils.loadImage(getContext(),iv_cover,url);
                iv_play.setVisibility(View.GONE);
            }else{
                ImageLoadUtils.loadVideoThumb(getContext(),url,iv_cover,0L);
                iv_play.setVisibility(View.VISIBLE);
            }
            // Facebook shows its icon; any other value shows the Instagram icon.
            if(type==DownloadBean.TYPE_FACEBOOK){
                GlideUtils.loadImage(getContext(),iv_type,R.drawable.ic_icon_facebook);
            }else{
                GlideUtils.loadImage(getContext(),iv_type,R.drawable.ic_instagram);
            }
            final ImageView img_download = (ImageView)holder.views.get("img_download");
            final LinearLayout ln_down_pg = (LinearLayout)holder.views.get("ln_down_pg");
            final LinearLayout ln_complate = (LinearLayout)holder.views.get("ln_complate");
            final FrameLayout ln_file = (FrameLayout) holder.views.get("ln_file");
            final LinearLayout ln_down = (LinearLayout)holder.views.get("ln_down");
            final TextView tv_precent = (TextView)holder.views.get("tv_precent");

            final String savePath = item.getString("savePath");

            // Both branches open the local file at savePath. The picture preview also gets the
            // source URL.
            ln_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileType==DownloadBean.TYPE_PICTURE){
                        PhotoPreviewLauncher.openPreviewWithLocal(getActivity(), url, savePath);
                    }else{
                        Intent intent = new Intent(context, PlayVideoActivity.class);
                        intent.putExtra("item",savePath);
                        startActivity(intent);
                    }

                }
            });

            final DownloadManager downloadManager = DownloadManager.getInstance();
            // Removes any listener already attached to this key before a new one tied to this
            // holder is enqueued below.
            downloadManager.detachListener(URLName);
            // Concatenating with "" turns a null tag into the text "null" rather than
            // throwing.
            String oldUrl = ""+holder.tag;
            // holder.tag holds the key this recycled row last showed. That old key's listener is
            // detached when FileUtils.exists accepts it and it differs from the new key, so the
            // row stops showing another item's progress.
            if(FileUtils.exists(oldUrl)) {
                if (!URLName.equals(oldUrl)) {
                    downloadManager.detachListener(oldUrl);
                }
            }

            // A finished row shows the done icon and the size panel and enqueues nothing. An
            // unfinished row is enqueued on every bind with a fresh listener for this holder, and
            // tag records its key.
            if (item.getBoolean("isComplate")){
                img_download.setBackground(getResources().getDrawable(R.drawable.ic_done_1));
                ln_down_pg.setVisibility(View.GONE);
                ln_complate.setVisibility(View.VISIBLE);
            }else{
                downloadBinder.enqueue(URLName, url,fileName, new DownloadProgressListener(item, holder));
                holder.tag = URLName;
                img_download.setBackground(getResources().getDrawable(R.drawable.ic_play));
                ln_down_pg.setVisibility(View.VISIBLE);
                ln_complate.setVisibility(View.GONE);
                // autoDown is true for new rows and after a resume tap, so the download starts as
                // soon as the row binds. When it is false the row stays paused with the play icon.
                if(item.getBoolean("autoDown")){
                    img_download.setBackground(getResources().getDrawable(R.drawable.ic_stop));
                    downloadManager.start(URLName);
                }
                ln_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles between start and pause. The choice is written to autoDown
                        // and saved, so a reload or rebind keeps it.
                        if(!downloadManager.isDownloading(URLName)){
                            img_download.setBackground(getResources().getDrawable(R.drawable.ic_stop));
                            downloadManager.start(URLName);
                            tv_precent.setText(getString(R.string.loading));
                            item.put("autoDown",true);
                        }else{
                            img_download.setBackground(getResources().getDrawable(R.drawable.ic_play));
                            downloadManager.pause(URLName);
                            item.put("autoDown",false);
                        }
                        saveDownloadList();
                    }
                });
            }
            ImageView img_share = (ImageView)holder.views.get("img_share");
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share action checks that the download is complete and the file exists,
                    // since the name is reserved by an empty file until the download ends.
                    if (item.getBoolean("isComplate") && FileUtils.exists(savePath)) {
                        ShareHelper.shareFile(convertView.getContext(), savePath);
                    } else {
                        UiHelper.showToast(getString(R.string.file_not_fond));
                    }
                }
            });

            ImageView img_delete = (ImageView)holder.views.get("img_delete");
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog asks before anything is removed. Cancel just closes it.
                    new AlertDialog.Builder(context)
                            .setTitle(getString(R.string.alert))
                            .setMessage(getString(R.string.delete_file)+fileName)
                            .setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Files are deleted and any running task is cancelled first.
                                    // Then the row leaves the list, the view is redrawn, and the
                                    // list is saved so the stored copy drops it too.
                                    deleteFiles(item);
                                    downloadItems.remove(item);
                                    adapter.notifyDataSetChanged();
                                    saveDownloadList();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .create().show();
                }
            });



        }
    }

    /**
     * Deletes the saved file, which exists even for unfinished rows because createDownloadItem
     * reserves it. For an unfinished row it also cancels the task in both managers by its
     * url-plus-fileName key and removes the .tmp file and the segment files. A failing cancel is
     * only printed, so the file removal still runs.
     */
    private void deleteFiles(CacheItem item) {
        final String savePath = item.getString("savePath");
        final String fileName = item.getString("fileName");
        final String url = item.getString("url");
        File f = new File(savePath);
        if (f.exists()) {
            f.delete();
        }
        if (!item.getBoolean("isComplate")){
            try {
                HttpClientManager.getInstance().cancel(url+fileName);
                DownloadManager.getInstance().cancel(url+fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            File partFile = new File(savePath+ ".tmp");
            if (partFile.exists()) {
                partFile.delete();
            }

            // Four segments, matching the four bars pb1 to pb4 and the segment indexes 0 to 3 in
            // onSegmentProgress.
            for (int segment = 0; segment < 4; ++segment) {
                partFile = DownloadTask.segmentFile(segment, DownloadManager.getSavePath(),fileName);
                if (partFile.exists()) {
                    partFile.delete();
                }
            }
        }

    }

    /**
     * A listener is made on each bind of an unfinished row. It holds that row's views as they were
     * at creation and updates both those views and the CacheItem.
     */
    class DownloadProgressListener implements DownloadListener{
        CacheItem downloadItem;
        BaseDownloadAdapter.ViewHolder holder;
        /**
         * startTime and lastBytes mark the start of the current speed window: the time and the
         * byte count at the last speed update.
         */
        long startTime = System.currentTimeMillis();
        long lastBytes = 0;
        TextView tv_precent, file_size,cur_filesize,complate_size;
        ProgressBar job_pb1,job_pb2,job_pb3,job_pb4;
        ImageView img_download;
        LinearLayout ln_down_pg,ln_complate;
        String url;

        DownloadProgressListener(CacheItem item, BaseDownloadAdapter.ViewHolder holder){
            downloadItem = item;
            this.holder = holder;
            url = item.getString("url");

            job_pb1 = (ProgressBar) holder.views.get("pb1");
            job_pb2 = (ProgressBar) holder.views.get("pb2");
            job_pb3 = (ProgressBar) holder.views.get("pb3");
            job_pb4 = (ProgressBar) holder.views.get("pb4");
            tv_precent = (TextView)holder.views.get("tv_precent");
            img_download = (ImageView) holder.views.get("img_download");
            file_size = (TextView)holder.views.get("file_size");
            cur_filesize = (TextView)holder.views.get("cur_filesize");
            ln_down_pg = (LinearLayout)holder.views.get("ln_down_pg");
            ln_complate = (LinearLayout)holder.views.get("ln_complate");
            complate_size = (TextView) holder.views.get("complate_size");
        }

        @Override
        public void onSuccess() {
            // Marks the row finished and takes its size from the saved file's length. It saves the
            // list so completion survives a reload, then swaps the progress panel for the finished
            // panel.
            downloadItem.put("isComplate",true);
            final String savePath = downloadItem.getString("savePath");
            File f = new File(savePath);
            downloadItem.put("complate_size",FileSizeFormatter.format(f.length()));
            complate_size.setText(FileSizeFormatter.format(f.length()));
            saveDownloadList();
            img_download.setBackground(getResources().getDrawable(R.drawable.ic_done_1));
            ln_down_pg.setVisibility(View.GONE);
            ln_complate.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStart() {
            tv_precent.setText("0k/s");
        }

        @Override
        public void onProgress(float progress, long current, long total) {
            // The overall progress drives only the first bar, scaled by 100. onSegmentProgress
            // sets all four bars from their own counts.
            job_pb1.setProgress((int) (progress * 100));
            String curSize =FileSizeFormatter.format(current);
            cur_filesize.setText(curSize);
            String fileSize= FileSizeFormatter.format(total);
            file_size.setText(fileSize);
            complate_size.setText(fileSize);
            long now = System.currentTimeMillis();
            // The speed text changes at most once per 100 ms, and the size texts update on every
            // call. If no bytes arrived in the window, the window restarts and zero speed is
            // shown.
            if (now - startTime >= 100) {
                long increase = current - lastBytes;
                if (increase > 0) {
                    long cost = now - startTime;
                    // The multiply runs before the division, so 150 bytes over 200 ms give 750 per
                    // second.
                    long speed = increase * 1000L / cost;
                    lastBytes = current;
                    startTime = now;
                    tv_precent.setText(FileSizeFormatter.format(speed) + "/s");
                }else{
                    lastBytes = current;
                    startTime = now;
                    tv_precent.setText("0k/s");
                }
            }
            // Sizes are kept in the row as formatted text. They reach preferences on the next
            // saveDownloadList, such as a pause tap, a finish, an add, a delete or onDestroy.
            downloadItem.put("cur_filesize",curSize);
            downloadItem.put("file_size",fileSize);
        }

        @Override
        public void onPause() {
            LogUtils.log("============onPause===========");
        }

        @Override
        public void onRestart() {
            // A restart clears the percent text and all four segment bars.
            tv_precent.setText("0%");
            job_pb1.setProgress(0);
            job_pb2.setProgress(0);
            job_pb3.setProgress(0);
            job_pb4.setProgress(0);
        }

        @Override
        public void onError(String e) {
            // Only the views change here. autoDown and isComplate stay as they were, so a tap on
            // the play icon can start the task again.
            UiHelper.showToast(getString(R.string.download_fail));
            tv_precent.setText(getString(R.string.download_fail));
            img_download.setBackground(getResources().getDrawable(R.drawable.ic_play));

        }

        @Override
        public void onSegmentProgress(long[] segmentProgresses, long total) {
            for (int i = 0; i < segmentProgresses.length; i++)
            {
                long value = segmentProgresses[i];
                int v =  (int)(value * 1.0f / total * 100);

                if(i==0){
                    job_pb1.setProgress(v);
                    downloadItem.put("pb1",v);
                }else if(i==1){
                    job_pb2.setProgress(v);
                    downloadItem.put("pb2",v);
                }else if(i==2){
                    job_pb3.setProgress(v);
                    downloadItem.put("pb3",v);
                }else if(i==3){
                    job_pb4.setProgress(v);
                    downloadItem.put("pb4",v);
                }
            }
        }
    }

    /**
     * Builds a row for a request and reserves a free file name in the save folder. For example, if
     * clip.mp4 or clip.mp4.tmp exists, it tries clip(1).mp4, then clip(2).mp4, and so on.
     */
    private void createDownloadItem(DownloadBean item) {
        CacheItem downloadItem = new CacheItem();
        downloadItem.put("url", item.url);

        String originalFileName = DownloadManager.getFileName(item.url);
        String path = DownloadManager.getSavePath() + originalFileName;
        File f = new File(path);
        File tmpFile = new File(path + ".tmp");

        String currentFileName = originalFileName;
        int i = 0;
        // Number the original name until neither the file nor its temp file exists
        while (f.exists() || tmpFile.exists()) {
            i++;
            if (currentFileName.contains("."))
            {
                // Each try builds from originalFileName, so numbers replace each other rather than
                // stack: clip(2).mp4, not clip(1)(2).mp4. lastIndexOf keeps only the last
                // extension, so a.b.mp4 becomes a.b(1).mp4. A name with no dot gets the number at
                // its end.
                currentFileName = originalFileName.substring(0, originalFileName.lastIndexOf(".")) + "("+ i + ")"+ originalFileName.substring(originalFileName.lastIndexOf("."), originalFileName.length());
                path = DownloadManager.getSavePath() + currentFileName;
                f = new File(path);
                tmpFile = new File(path+ ".tmp");
            }
            else
            {
                currentFileName = originalFileName + "("+ i + ")";
                path = DownloadManager.getSavePath() + currentFileName;
                f = new File(path);
                tmpFile = new File(path + ".tmp");
            }
        }

        try {
            // The empty file reserves the name, so a later request for the same URL, even before
            // this download writes anything, picks the next number. A failure here is only
            // printed.
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String savepath = DownloadManager.getSavePath() + currentFileName;
        downloadItem.put("fileName", currentFileName);
        downloadItem.put("savePath",savepath);
        downloadItem.put("suffix",DownloadManager.getFileExtension(currentFileName));
        // autoDown starts true, so the row's first bind starts the download.
        downloadItem.put("autoDown",true);
        downloadItem.put("fileType",item.type);
        downloadItem.put("sourcesType",item.sourcesType);
        downloadItems.add(0,downloadItem);
    }

    /**
     * Save and load must use the same preferences file name and key, or saved rows will not be
     * found.
     */
    private void saveDownloadList() {
        SharedPrefsListStore.saveList("cache_file", "file_list", downloadItems);
    }

    private LinkedList<CacheItem> loadDownloadList() {
        return SharedPrefsListStore.loadList("cache_file", "file_list");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is saved when the fragment is destroyed, so sizes and segment percents stored
        // in rows since the last save are kept.
        context.unbindService(serviceConnection);
        saveDownloadList();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The binder is stored before setAdapter, because setting the adapter binds rows, and each
     * unfinished row calls downloadBinder.enqueue.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) { downloadBinder = (DownloadService.DownloadBinder) iBinder;
            list_view.setAdapter(adapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
}
