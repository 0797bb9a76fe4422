/*
 * On creation the application stores itself in a static field and passes itself to
 * AppContextHolder, so static code anywhere can reach the application context.
 */
package com.galverex.commonlibrary.base;

import android.app.Application;
import android.content.Context;

import com.galverex.commonlibrary.app.AppContextHolder;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Both context getters return the same application context and rely on onCreate having run.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
