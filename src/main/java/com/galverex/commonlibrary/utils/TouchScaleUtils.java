/*
 * Gives a view a press effect: its touch listener shrinks it to 80% on press. It restores full
 * size on release, on cancel, or when a drag leaves the view's bounds.
 */
package com.galverex.commonlibrary.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * @desc TouchScale效果帮助类
 */
public class TouchScaleUtils {

    /**
     * 按下时缩小，抬起或移出后恢复
     * @param view
     */
    public static void addTouchScaleEffect(View view) {
        // Null is ignored. Any touch listener already on the view is replaced.
        if (view != null){
            view.setOnTouchListener(new View.OnTouchListener() {
                // Set once a move leaves the bounds, where the scale was already reset, and
                // cleared on the following up or cancel.
                boolean movedOutside = false;
                Rect hitRect = new Rect();

                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setScale(v, 0.8F);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (!movedOutside) {
                                setScale(v, 1.0F);
                            } else {
                                movedOutside = false;
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Filled from getDrawingRect on the first move and reused after that.
                            if (hitRect.isEmpty()) {
                                v.getDrawingRect(hitRect);
                            }

                            if (!hitRect.contains((int)event.getX(), (int)event.getY())) {
                                setScale(v, 1f);
                                movedOutside = true;
                            }
                    }

                    // Returning false leaves the event unconsumed, so the view's own handling,
                    // such as clicks, still runs.
                    return false;
                }
            });
        }
    }

    /**
     * 设置缩放比例
     * @param view
     * @param scale
     */
    private static void setScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
