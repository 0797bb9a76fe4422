/*
 * One shared instance keeps the activities callers add, and finishActivity finishes and drops each
 * tracked activity of one exact class, the only place entries leave the list.
 */
package com.galverex.commonlibrary.manager;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * @desc Activity栈管理
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 结束并移除指定类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Removal goes through the iterator so the loop stays valid; equals on the class means
        // subclasses of cls are not matched.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }
}
