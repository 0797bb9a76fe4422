/*
 * Lists the DownloadBean items passed in at creation and lets the user pick some of them to
 * download. newInstance stores the list in the fragment's arguments, and initViews reads it back
 * and builds a DownloadAdapter over it. The download button posts the selection on the EventBus as
 * a DownloadList. A dialog then either keeps the user on this screen or closes the browser
 * activities and reopens MainActivity.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class PictureFragment extends BaseFragment {

    public static final String TAG = PictureFragment.class.getName();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<DownloadBean> items;

    private DownloadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture, container, false);
    }

    /**
     * The cast needs the caller's List to be Serializable, such as ArrayList; any other list fails
     * here with ClassCastException. Keeping the list in the arguments brings it back when the
     * system recreates the fragment.
     */
    public static PictureFragment newInstance(List<DownloadBean> list) {
        PictureFragment fragment = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {

        // The fragment must be built through newInstance: without arguments, getArguments()
        // returns null and this call throws. The cast is unchecked, so a wrong element type shows
        // up only later, when the items are used.
        items = (List<DownloadBean>) getArguments().getSerializable("item");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With a null list no adapter is attached, and the list stays blank.
        if (items != null) {
            adapter = new DownloadAdapter(items, getHostActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_download)
    public void clickView(View view) {
        if (view.getId() == R.id.tv_download) {
            // The adapter's selection is cleared here, then the list is handed to subscribers; an
            // empty or null selection only shows a toast asking the user to pick items first.
            List<DownloadBean> list = adapter.getSelectedItems();
            if (list != null && !list.isEmpty()) {
                adapter.clearSelection();
                EventBus.getDefault().post(new DownloadList(list));
                showDownloadDialog();
            } else {
                showToast(getString(R.string.select_first));
            }
        }
    }

    /**
     * The negative button only dismisses the dialog and leaves the user here with the selection
     * already cleared; the positive button leaves through returnToMain.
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
        // The host is finished first, and ActivityStack is then asked to finish
        // MyAgentWebActivity, so going back from MainActivity does not reach these screens.
        // FbInsDownloadEvent is posted after startActivity and reaches the subscribers registered
        // at that moment.
        getHostActivity().finish();
        ActivityStack.getInstance().finishActivity(MyAgentWebActivity.class);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("item", 2);
        startActivity(intent);
        EventBus.getDefault().post(new FbInsDownloadEvent());
    }

}
