/*
 * Loads one video frame into an ImageView with Glide, choosing the frame at a given time in
 * microseconds.
 */
package com.galverex.commonlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * @desc 图片加载
 */
public class ImageLoadUtils {

    /**
     * 加载图片（指定视频帧）
     * @param context
     * @param url
     * @param imageView
     * @param frameTime 视频帧时间（微秒）
     */
    public static void loadVideoThumb(final Context context,
                                      String url,
                                      ImageView imageView,
                                      long frameTime) {
        RequestOptions options = RequestOptions.frameOf(frameTime);
        // OPTION_CLOSEST asks for the frame nearest to frameTime rather than a nearby sync frame.
        options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);

        // The transformation returns the decoded bitmap unchanged. It only adds the app's package
        // name followed by "RotateTransform" to the request's cache key.
        options.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                return source;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // 以包名区分缓存Key
                    String id = context.getPackageName() + "RotateTransform";
                    // getBytes with a charset name declares UnsupportedEncodingException. If it is
                    // thrown, the catch prints it and the digest gets nothing from this step.
                    messageDigest.update(id.getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Glide.with(context) binds the request to that context's lifecycle, and into(imageView)
        // replaces any load already aimed at the view.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
