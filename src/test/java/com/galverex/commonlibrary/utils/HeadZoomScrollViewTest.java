/*
 * Feeds touch events straight to a HeadZoomScrollView's onTouchEvent and checks that pulling down
 * enlarges the header set as zoom view, and that both an up and a cancel spring it back to 400 by
 * 200 with no margin.
 */
package com.galverex.commonlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeadZoomScrollViewTest {

    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Both times are now; x stays at 10 since only y matters to the pull.
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    /**
     * Measures and lays out at exactly 400 by 800, as a window would; none is attached here.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
    }

    @Test
    public void pullZoomsHeaderAndReleaseOrCancelSpringsBack() {
        Context context = RuntimeEnvironment.getApplication();
        HeadZoomScrollView scrollView = new HeadZoomScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View header = new View(context);
        content.addView(header, new LinearLayout.LayoutParams(400, 200));
        content.addView(new View(context), new LinearLayout.LayoutParams(400, 1000));
        scrollView.addView(content);
        scrollView.setZoomView(header);
        layout(scrollView);

        scrollView.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        // Down and the first move share y = 100, so the move to 300 is a 200 px pull.
        scrollView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100));
        scrollView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
        // (300 - 100) * 0.5 = 100 px wider, height by the same factor, centred by a -50 margin
        assertEquals(500, params.width);
        // The factor is 500 / 400 = 1.25, and 200 × 1.25 = 250.
        assertEquals(250, params.height);
        assertEquals(-50, params.leftMargin);

        // Laying out again applies the enlarged params to the views before the release.
        layout(scrollView);
        scrollView.onTouchEvent(event(MotionEvent.ACTION_UP, 300));
        // The main looper is paused under Robolectric, so the clock is advanced a second for the
        // spring-back to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(400, params.width);
        assertEquals(200, params.height);
        assertEquals(0, params.leftMargin);

        // a parent that takes the gesture over sends a cancel instead: the header goes back too
        scrollView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100));
        scrollView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300));
        assertEquals(500, params.width);
        layout(scrollView);
        scrollView.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(400, params.width);
    }
}
