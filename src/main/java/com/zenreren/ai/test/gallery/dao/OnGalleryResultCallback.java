/*
 * Callback with a single method that receives one local image path.
 */
package com.zenreren.ai.test.gallery.dao;

import androidx.annotation.NonNull;

public interface OnGalleryResultCallback {

    /**
     * localPath 为拍照或裁剪后的本地图片路径
     */
    void onGalleryResult(@NonNull String localPath);
}
