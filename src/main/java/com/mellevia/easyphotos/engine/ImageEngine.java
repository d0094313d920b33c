package com.mellevia.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载引擎
 */
public interface ImageEngine {
    /**
     * @param path 本地路径或网络地址
     */
    void loadPhoto(Context context, String path, ImageView imageView);
}
