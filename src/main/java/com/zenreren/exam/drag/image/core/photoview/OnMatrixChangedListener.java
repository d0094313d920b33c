package com.zenreren.exam.drag.image.core.photoview;

import android.graphics.RectF;

/**
 * 图像的矩阵发生改变的监听者
 */
public interface OnMatrixChangedListener {
    /**
     * 当PhotoView图片缩放
     *
     * @param rect - Rectangle displaying the updated bounds
     *             Rectangle显示更新边界
     */
    void onMatrixChanged(RectF rect);
}
