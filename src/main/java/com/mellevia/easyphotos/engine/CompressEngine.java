/*
 * Pluggable compression hook; EasyResultFragment calls it with the application context and
 * continues from the CompressCallback result.
 */
package com.mellevia.easyphotos.engine;

import android.content.Context;

import com.mellevia.easyphotos.callback.CompressCallback;
import com.mellevia.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 图片压缩引擎
 */
public interface CompressEngine {
    void compress(Context context, ArrayList<Photo> photos, CompressCallback callback);
}
