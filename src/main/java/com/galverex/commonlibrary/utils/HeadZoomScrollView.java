/*
 * A NestedScrollView that stretches a header view when the user drags down while scrolled to the
 * top, then animates it back on release. The header is set with setZoomView, or taken in
 * onFinishInflate as the first child of the first child ViewGroup. onTouchEvent measures the
 * header lazily, turns the downward drag into a damped width delta for setZoom and consumes those
 * moves, while resetZoom replays setZoom with a shrinking delta. Scroll offsets are forwarded to
 * an optional ScrollListener.
 */
package com.galverex.commonlibrary.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * ScrollView 头部缩放效果
 */

public class HeadZoomScrollView extends NestedScrollView {

    public interface ScrollListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    private View zoomView; //头部view
    private float touchStartY = 0;  //触摸点y坐标
    private int initialWidth = 0;  //头部初始宽度
    private int initialHeight = 0; //头部初始高度
    private boolean zooming = false;  //是否正在缩放
    /**
     * Damps the drag: a 200 px drag with 0.5 widens the header by 100 px.
     */
    private float scaleRatio = 0.5f;  //缩放倍率 0~1
    private float maxZoom = 2;  //最大缩放倍数
    /**
     * Milliseconds of spring-back per pixel of extra width.
     */
    private float replyRatio = 0.5f;  //回弹帧速比
    private ScrollListener scrollListener;


    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置缩放的子view(头部)
     */
    public void setZoomView(View view) {
        this.zoomView = view;
    }

    /**
     * 设置缩放比例(0~1)
     */
    public void setmScaleRatio(float ratio) {
        this.scaleRatio = ratio;
    }

    /**
     * 设置最大放大倍数
     */
    public void setmScaleTimes(int scaleTimes) {
        this.maxZoom = scaleTimes;
    }

    /**
     * 设置回弹帧速比(0~1)
     */
    public void setmReplyRatio(float ratio) {
        this.replyRatio = ratio;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //去除阴影效果
        setOverScrollMode(OVER_SCROLL_NEVER);
        //取出头部被缩放的子view
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup && zoomView == null) {
            // A header already set through setZoomView is kept; only the first grandchild is
            // picked otherwise.
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            if(viewGroup.getChildCount() > 0) {
                zoomView = viewGroup.getChildAt(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header size is captured on the first touch after it has been measured and stays
        // fixed afterwards, so every zoom is computed from that original size.
        if (zoomView != null && (initialWidth <= 0 || initialHeight <= 0)) {
            initialWidth = zoomView.getMeasuredWidth();
            initialHeight = zoomView.getMeasuredHeight();
        }
        if (zoomView != null && initialWidth > 0 && initialHeight > 0) {
            switch (ev.getAction()) {
                // The reset also runs when no zoom took place; the start width delta is then 0,
                // giving a zero-length animation.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //缩放尚未结束,则需停止
                    zooming = false;
                    //开始还原
                    resetZoom();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Until zooming starts, touchStartY is reset on each move, so the first
                    // counted move yields a delta of 0 and starts the zoom from the current finger
                    // position.
                    if (!zooming) {
                        //非顶部且未曾缩放下,则无需处理，外部scrollView自己处理
                        if (getScrollY() != 0) {
                            break;
                        }
                        //记录起始点坐标
                        touchStartY = ev.getY();
                    }
                    //获得缩放之间的差值 *0.xf = 缩放阻尼效果
                    int deltaY = (int) ((ev.getY() - touchStartY) * scaleRatio);
                    //向上滑动时不处理缩放
                    if (deltaY < 0) {
                        // Upward drags fall through to normal scrolling; the zooming flag stays
                        // set until the finger lifts.
                        break;
                    }
                    zooming = true;
                    //处理缩放
                    setZoom(deltaY);
                    //并且拦截scrollView继续向下传递自己的滚动效果
                    return true;
                default:
                    break;
            }
            //重新启动超类相应
            return super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    //缩放方法
    private void setZoom(float widthDelta) {
        //若缩放倍数大于最大放大倍数,则无需处理
        if ((float) ((initialWidth + widthDelta) * 1.0 / initialWidth) > maxZoom) {
            // With a 400 px header and maxZoom 2, any delta above 400 is ignored and the header
            // keeps the last size applied.
            return;
        }
        ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        //更新view宽、高
        layoutParams.width = (int) (initialWidth + widthDelta);
        // Height scales by the same factor as width, so 400x200 with widthDelta 100 becomes 500x250.
        layoutParams.height = (int) (initialHeight * ((initialWidth + widthDelta) / initialWidth));
        // The header's layout params must be MarginLayoutParams or this cast throws; the negative
        // left margin of half the growth keeps it centred, so 500 px wide from 400 gives -50.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
        marginLayoutParams.setMargins(-(layoutParams.width - initialWidth) / 2, 0, 0, 0);
        zoomView.setLayoutParams(layoutParams);
    }

    //回弹方法
    private void resetZoom() {
        //起始大小=缩放差值
        float start = (float) (zoomView.getMeasuredWidth() - initialWidth);
        // The animation runs from the header's current extra width down to 0, and each frame
        // passes the remaining delta to setZoom.
        ValueAnimator animator = ObjectAnimator.ofFloat(start, 0.0f);
        // For example, 100 px of extra width with a replyRatio of 0.5 springs back in 50 ms.
        animator.setDuration((long) (start * replyRatio));
        //在更新事件中,根据动画进度百分比,处理缩放
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }


    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollListener != null) {
            scrollListener.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
