/*
 * Application entry point that sets app-wide defaults before any screen runs. The static block
 * registers the default header and footer builders for every SmartRefreshLayout when the class
 * loads, which happens before onCreate. onCreate then starts Hawk storage, applies a stored
 * language if there is one, and starts Umeng analytics.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.commonsdk.UMConfigure;
import com.galverex.commonlibrary.base.BaseApplication;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener.LocaleHelper;

public class App extends BaseApplication {


    static {

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each refresh layout gets a Material spinner tinted with the app's main color.
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(context, R.color.main));
                return header;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });



    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk must be initialised before Hawk.contains and Hawk.get are called just below.
        Hawk.init(App.this).build();
        if (Hawk.contains("language")) {
            LocaleHelper.setLocale(this, Hawk.get("language"));
        }
        initUmeng();
    }

    private void initUmeng() {
        // Any Throwable from the analytics setup is caught and dropped, so onCreate still
        // completes.
        try {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "google", UMConfigure.DEVICE_TYPE_PHONE, null);
        }catch (Throwable e){

        }
    }

}
