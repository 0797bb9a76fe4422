/*
 * Has Glide load an image into an ImageView, either from a path or URL string or from a resource
 * id; each call starts a new request through Glide.with for the given context.
 */
package com.galverex.commonlibrary.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * @desc Glide图片加载
 */
public class GlideUtils {

    /**
     * 加载网络或本地路径图片
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void loadImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
