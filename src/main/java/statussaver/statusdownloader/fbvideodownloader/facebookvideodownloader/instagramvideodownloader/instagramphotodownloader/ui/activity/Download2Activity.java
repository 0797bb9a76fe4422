/*
 * Hosts a single fragment screen: when the base class content hook runs, it adds one
 * DownloadFbInsFragment into the fl_content container and sets the title text.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.DownloadFbInsFragment;

public class Download2Activity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download2);
    }

    @Override
    protected void onContentReady() {
        addFbInsFragment();
        setTitleText(getString(R.string.look_download));
    }

    private void addFbInsFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // DownloadFbInsFragment.TAG serves twice: as the class name Fragment.instantiate builds
        // from, and as the tag the fragment is added under.
        transaction.add(R.id.fl_content, Fragment.instantiate(this, DownloadFbInsFragment.TAG),DownloadFbInsFragment.TAG);
        // commit() only schedules the add, so the fragment is attached later on the main thread,
        // not before this method returns.
        transaction.commit();
    }
}
