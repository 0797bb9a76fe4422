/*
 * Shows short toasts through the application context from AppContextHolder. Loading the class
 * reads the display density to turn 64 dp into pixels (192 at density 3), so AppContextHolder must
 * hold the application before first use.
 */
package com.galverex.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.galverex.commonlibrary.app.AppContextHolder;

public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static int messageColor = -1;

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;

    // 默认的y轴偏移量，64dp
    private static int yOffset = (int) (64 * AppContextHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);

    // 正常的Toast背景色
    private static int bgColor = 0xFEFFFFFF;
    // 正常的Toast文字颜色
    private static int textColor = 0xFFFFFFFF;
    // 通知情况的Toast背景色
    private static int tintColor = 0xFEFFFFFF;

    /**
     * Toast.makeText needs a thread with a Looper, such as the main thread.
     */
    public static void showToast(CharSequence message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
