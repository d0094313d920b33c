/*
 * Thin static wrappers over Glide that start a request scoped to the given Context and send the
 * image at a URL either, decoded as a Bitmap, to a caller's Target, or, with caller-supplied
 * request options, straight into an ImageView.
 */
package com.zenreren.answer.util.imageLoadUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载工具类
 */
public class ImageLoadUtils {

    //加载图片
    public static void loadImageBitmapTarget(Context context, String url, Target<Bitmap> target) {
        // asBitmap makes Glide decode to a Bitmap, so the result matches the Target<Bitmap> type.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    //加载图片
    public static void loadImageBitmap(Context context, String url, BaseRequestOptions<?> requestOptions, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);

    }
}
