package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common), whose served jar fails on the JVM
 * (VerifyError) and whose analytics server is not here: page resume and pause are not recorded.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
