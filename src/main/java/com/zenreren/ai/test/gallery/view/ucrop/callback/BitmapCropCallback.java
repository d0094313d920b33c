/*
 * Crop result callback: an output Uri with four integers on success, or a Throwable on failure.
 */
package com.zenreren.ai.test.gallery.view.ucrop.callback;

import android.net.Uri;

/**
 * 裁剪保存结果回调
 */
public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
