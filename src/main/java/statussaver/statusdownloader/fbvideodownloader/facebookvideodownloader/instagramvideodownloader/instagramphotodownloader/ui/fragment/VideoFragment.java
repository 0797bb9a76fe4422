/*
 * Follows the same flow as PictureFragment for a list of DownloadBean items given at creation. The
 * list travels through the fragment arguments into a DownloadAdapter, and the download button
 * posts the user's selection as a DownloadList on the EventBus before offering a return to
 * MainActivity. Unlike PictureFragment, it always creates the adapter and shows an empty-state
 * layout in place of the list when there is nothing to show.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galverex.commonlibrary.manager.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.adapter.DownloadAdapter;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.FbInsDownloadEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadList;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.web.MyAgentWebActivity;

public class VideoFragment extends BaseFragment {

    public static final String TAG = VideoFragment.class.getName();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<DownloadBean> items;

    private DownloadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    /**
     * The list is stored as a Serializable argument, so the caller must pass a Serializable List
     * such as ArrayList or the cast throws; the system restores the argument if the fragment is
     * recreated.
     */
    public static VideoFragment newInstance(List<DownloadBean> list) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Unlike PictureFragment, the adapter is created even when the list is null, so
        // DownloadAdapter must accept null here.
        items = (List<DownloadBean>) getArguments().getSerializable("item");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadAdapter(items, getHostActivity());
        recyclerView.setAdapter(adapter);

        // A null list and an empty list are treated alike, with the empty layout shown in place of
        // the list; after this block exactly one of the two views is visible.
        if (items == null || items.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_download)
    public void clickView(View view) {
        if (view.getId() == R.id.tv_download) {
            // adapter is always set by initViews here, so this call needs no null check. The
            // selection is posted first and cleared afterwards; an empty selection only shows a
            // toast asking the user to pick items.
            List<DownloadBean> list = adapter.getSelectedItems();
            if (list != null && !list.isEmpty()) {
                EventBus.getDefault().post(new DownloadList(list));
                adapter.clearSelection();
                showDownloadDialog();
            } else {
                showToast(getString(R.string.select_first));
            }
        }
    }

    /**
     * The negative button closes only the dialog and keeps this screen open with the selection
     * already cleared; the positive button runs returnToMain.
     */
    private void showDownloadDialog() {
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.start_download))
                .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.view), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnToMain();
            }
        }).show();
    }

    // closes the browser screens and opens the main screen on tab 2
    private void returnToMain() {
        // The host is finished and ActivityStack is asked to finish MyAgentWebActivity before
        // MainActivity starts, which keeps these screens out of the back stack. The event is
        // posted last, so only the subscribers registered by then receive it.
        getHostActivity().finish();
        ActivityStack.getInstance().finishActivity(MyAgentWebActivity.class);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("item", 2);
        startActivity(intent);
        EventBus.getDefault().post(new FbInsDownloadEvent());
    }

}
