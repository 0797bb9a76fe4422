/*
 * Shows the jpg and mp4 files from a folder under the external storage root in a two-column grid,
 * sorted before display. loadFiles rebuilds the item list and hands it to StatusAdapter; it runs
 * on every onResume and on every pull-to-refresh. A StatusDownloadEvent posted on the EventBus
 * starts that refresh from outside. Load more is switched off, so onResume and onRefresh are the
 * only callers of loadFiles.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.adapter.StatusAdapter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.StatusDownloadEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class DownloadStatusFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    public static final String CLASS_NAME = DownloadStatusFragment.class.getName();
    private StatusAdapter adapter;
    /**
     * Null until loadFiles first runs; each call replaces it with a new list.
     */
    private List<DownloadItem> files;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    public static DownloadStatusFragment newInstance() {
        return new DownloadStatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_download_status, viewGroup, false);
    }

    @Override
    protected void initViews() {

        //注册订阅者
        EventBus.getDefault().register(this);
        // With load more off, only the pull-down gesture reaches the listener, and it arrives in
        // onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // A span count of 2 puts two items in each row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new StatusAdapter(getActivity(), files);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    private void loadFiles() {
        // A fresh list on each call, so items from an earlier scan never mix with the new one.
        files = new ArrayList<>();
        // The separator is added here so that path + "lgh" names a folder directly under the
        // storage root.
        String path = Environment.getExternalStorageDirectory() + File.separator;
        List<File> files_temp = com.galverex.commonlibrary.utils.FileUtils.listFilesByPath(path + "lgh");
        // On a null listing the method stops here: the adapter keeps showing its earlier data,
        // while the files field is left as an empty list.
        if (files_temp == null) return;

        // Files that FileUtils reports as neither jpg nor mp4 are skipped.
        for (File tempFile : files_temp) {
            if (com.galverex.commonlibrary.utils.FileUtils.isJpg(tempFile)) {
                // Type 2 marks an image and 1 a video, as StatusAdapter's rows; images are checked
                // first, so a file matching both counts as an image.
                files.add(new DownloadItem(2, tempFile.getName(), tempFile.getAbsolutePath(), tempFile.lastModified()));
            } else if (com.galverex.commonlibrary.utils.FileUtils.isMp4(tempFile)) {
                files.add(new DownloadItem(1, tempFile.getName(), tempFile.getAbsolutePath(), tempFile.lastModified()));
            }
        }
        // The list is sorted before setData, so the adapter receives it already ordered; each item
        // carries its lastModified time.
        ShareHelper.sortByDateDesc(files);
        adapter.setData(files);
    }

    @Override
    public void onResume() {
        com.orhanobut.logger.Logger.d("onResume");
        super.onResume();
        // Rescanning on every resume picks up files written while another screen was showing.
        loadFiles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void download(StatusDownloadEvent event) {
        com.orhanobut.logger.Logger.d("EventBusLocalMessage");
        // autoRefresh shows the refresh animation and then calls onRefresh, which rescans the
        // folder.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFiles();
        // loadFiles is synchronous, so the new list is already in the adapter when the spinner
        // stops.
        refreshLayout.finishRefresh();
    }
}
