/*
 * A VideoView that, once given the video's pixel size, measures itself to the largest box of that
 * aspect ratio inside the space its parent allows. Until setVideoSize gets two positive values, it
 * measures like a plain view.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    private int videoHeight;
    private int videoWidth;

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context) {
        super(context);
    }

    /**
     * This only stores the size; the new size takes effect on the next measure pass.
     */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    // Shrinks one side so the view keeps the video's aspect ratio.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            // Cross-multiplying compares the two ratios without division. For a 1920x1080 video in
            // a 1000x1000 space, 1920000 > 1080000, so height becomes 1080*1000/1920 = 562.
            if (this.videoWidth * height > this.videoHeight * width) {
                height = (this.videoHeight * width) / this.videoWidth;
            } else if (this.videoWidth * height < this.videoHeight * width) {
                width = (this.videoWidth * height) / this.videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
