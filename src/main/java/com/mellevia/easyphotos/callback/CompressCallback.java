/*
 * Contract a CompressEngine uses to report when compression starts and whether it succeeded or
 * failed, returning the photo list.
 */
package com.mellevia.easyphotos.callback;

import com.mellevia.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 压缩回调，结果的 compressPath 为压缩后的文件
 */
public interface CompressCallback {
    void onStart();

    void onSuccess(ArrayList<Photo> photos);

    void onFailed(ArrayList<Photo> photos, String message);
}
