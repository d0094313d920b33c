/*
 * Callback invoked with the crop rectangle each time it is updated.
 */
package com.zenreren.ai.test.gallery.view.ucrop.callback;

import android.graphics.RectF;

/**
 * 裁剪框变化回调
 */
public interface OverlayViewChangeListener {

    void onCropRectUpdated(RectF cropRect);
}
