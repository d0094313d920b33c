/*
 * Static helpers that load images into an ImageView through Glide.
 */
package com.zenreren.useraccount.library;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class LoaderImageUtil {

    /**
     * 加载本地图片，不做占位和动画
     */
    public static void loadImageNoEffect(Context context, int resId, ImageView imageView) {
        // dontAnimate skips Glide's transition, so the resource appears at once.
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, String path, int placeholder, int error, ImageView imageView) {
        // The placeholder shows while loading; the error image shows when loading fails and, as
        // the fallback, when the path is null.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(error).fallback(error))
                .into(imageView);
    }
}
