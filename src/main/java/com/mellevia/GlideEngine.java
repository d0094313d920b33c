package com.mellevia;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mellevia.easyphotos.engine.ImageEngine;

/**
 * 用 Glide 加载相册与预览中的图片
 */
public class GlideEngine implements ImageEngine {

    private static volatile GlideEngine instance;

    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadPhoto(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
