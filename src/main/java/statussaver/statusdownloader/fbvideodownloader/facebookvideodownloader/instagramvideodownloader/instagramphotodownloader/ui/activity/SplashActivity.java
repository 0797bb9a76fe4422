package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.PermissionNames;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;

/**
 * Desc:启动页
 *
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onContentReady() {
        requestPermissions();
    }

    private void requestPermissions(){
        // Leads to the main screen only when all requested permissions are granted; a denial asks
        // again, unless a permission is denied for good.
        AndPermission.with(getApplicationContext()).runtime().permission(PermissionNames.PERMISSIONS).onGranted(granted -> openMain(granted)).onDenied(denied -> retryRequest(denied)).start();
    }

    private void openMain(List<String> granted){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void retryRequest(List<String> denied){
        // A permission denied for good would be denied again at once, without a dialog, so it is
        // not asked for again.
        if (!AndPermission.hasAlwaysDeniedPermission(this, denied)) {
            requestPermissions();
        }
    }
}
