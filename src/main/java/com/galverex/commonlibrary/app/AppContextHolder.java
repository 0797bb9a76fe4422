/*
 * Holds the Application in a static field set by init, so library helpers without their own
 * Context can reach one.
 */
package com.galverex.commonlibrary.app;

import android.app.Application;
import android.content.Context;

/**
 * @desc 持有Application，供库内工具类使用（BaseApplication启动时传入）
 */
public class AppContextHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        // init must have run first; before that application is null and this call throws.
        return application.getApplicationContext();
    }
}
