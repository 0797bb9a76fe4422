/*
 * Shows status photos and videos from two status folders on external storage as a two-column grid.
 * A spinner switches between all items, videos only and pictures only. loadMedia rebuilds three
 * lists on every resume and every pull-to-refresh, marking each item whose file name already
 * exists in the app's saved folder. updateList then hands the list for the current spinner
 * position to the shared MediaAdapter and toggles the empty-state view. selectedPosition links the
 * two: the spinner writes it and each reload reads it, so the chosen filter survives a refresh.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galverex.commonlibrary.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.adapter.MediaAdapter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadItem;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.HeadChangeEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.ShareHelper;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;

public class HomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    public static final String CLASS_NAME = HomeFragment.class.getName();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * loadMedia rebuilds these three lists from scratch, and they are null until it first runs;
     * allList holds the same DownloadItem objects as the other two lists, in a separate list.
     */
    private List<DownloadItem> videoList;
    private List<DownloadItem> pictureList;
    private List<DownloadItem> allList;

    private MediaAdapter adapter;

    /**
     * Index of the active filter, which starts at 0; it follows the order of spinnerItems, so 0 is
     * all, 1 is videos and 2 is pictures.
     */
    private int selectedPosition;

    private ArrayAdapter<String> spinnerAdapter;
    private String[] spinnerItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initViews() {

        spinnerItems = new String[]{getAppContext().getString(R.string.all_track),
                getAppContext().getString(R.string.video),
                getAppContext().getString(R.string.picture)};

        // Only pull-to-refresh is used; with load-more turned off, onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        // allList is still null here unless loadMedia has already run; each reload replaces the
        // adapter's data through updateList, so this first list is not kept.
        adapter = new MediaAdapter(getHostActivity(), allList);
        recyclerView.setAdapter(adapter);

        spinnerAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item,
                spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // A selection redraws at once through updateList and stores the index, so later reloads
        // apply the same filter.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateList(position);
                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Swaps the adapter's data for the list that matches position; a position outside 0 to 2
     * leaves the current data in place. The no-data layout is then shown or hidden from whatever
     * data the adapter ends up holding.
     */
    private void updateList(int position) {
        switch (position) {
            case 0:
                adapter.setData(allList);
                break;

            case 1:
                adapter.setData(videoList);
                break;

            case 2:
                adapter.setData(pictureList);
                break;
        }

        if (adapter.getData().isEmpty()) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the calling thread, from onResume and onRefresh. A listing that comes back null
     * becomes an empty list, so a missing folder gives no items instead of breaking the loops
     * below.
     */
    private void loadMedia() {
        String baseDir = Environment.getExternalStorageDirectory() + File.separator;

        List<File> statusFiles = FileUtils.listFilesByPath(baseDir + "WhatsApp/Media/.Statuses");
        List<File> businessFiles = FileUtils.listFilesByPath(baseDir + "WhatsApp Business/Media/.Statuses");

        // files already saved by the app, used to mark statuses as saved
        List<File> saveList = FileUtils.listFilesByPath(baseDir + "lgh");

        if (statusFiles == null) {
            statusFiles = new ArrayList<>();
        }

        if (businessFiles == null) {
            businessFiles = new ArrayList<>();
        }

        if (saveList == null) {
            saveList = new ArrayList<>();
        }

        // Both folders are handled in one pass; a file name found in both folders yields two
        // items.
        statusFiles.addAll(businessFiles);

        videoList = new ArrayList<>();
        pictureList = new ArrayList<>();

        // Only files that FileUtils judges to be mp4 or jpg become items, with type 1 for videos
        // and 2 for pictures; every other file is skipped.
        for (File file : statusFiles) {
            if (FileUtils.isMp4(file)) {

                // The last argument is the saved flag. For example, a status named abc.mp4 is
                // flagged as saved whenever the saved folder holds any file named abc.mp4,
                // whatever that file contains.
                DownloadItem item = new DownloadItem(1,
                        file.getName(),
                        file.getAbsolutePath(),
                        file.lastModified(),
                        containsFileName(file, saveList));

                videoList.add(item);
            } else if (FileUtils.isJpg(file)) {

                DownloadItem item = new DownloadItem(2,
                        file.getName(),
                        file.getAbsolutePath(),
                        file.lastModified(),
                        containsFileName(file, saveList));

                pictureList.add(item);
            }
        }

        // allList starts as the videos followed by the pictures, then each of the three lists is
        // sorted on its own, so the sort sets its final order rather than this concatenation.
        allList = new ArrayList<>(videoList);
        allList.addAll(pictureList);

        ShareHelper.sortByDateDesc(allList);
        ShareHelper.sortByDateDesc(pictureList);
        ShareHelper.sortByDateDesc(videoList);

        // Reapplies the current filter so the adapter points at the fresh lists; without this call
        // it would keep showing the lists from the previous load.
        updateList(selectedPosition);
    }

    /**
     * Scans the whole list and compares exact, case-sensitive names, so each call costs one
     * comparison per saved file; an empty list gives false.
     */
    private boolean containsFileName(File file, List<File> list) {
        for (File temp : list) {
            if (temp.getName().equals(file.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up statuses that appeared or were saved while the
        // fragment was off screen.
        loadMedia();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMedia();
        // The load finishes before this call, so the refresh indicator stops only after the grid
        // has been updated.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Only these three views are bound, so the else branch handles iv_whats alone.
     */
    @OnClick({R.id.iv_main, R.id.iv_help, R.id.iv_whats})
    public void clickView(View view) {
        if (view.getId() == R.id.iv_main) {
            EventBus.getDefault().post(new HeadChangeEvent());
        } else if (view.getId() == R.id.iv_help) {
            MainActivity.openYoutube(getContext());
        } else {
            ShareHelper.openApp(context, "com.whatsapp");
        }
    }

}
