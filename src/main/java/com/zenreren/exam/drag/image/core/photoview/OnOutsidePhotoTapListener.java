package com.zenreren.exam.drag.image.core.photoview;

import android.widget.ImageView;

/**
 * 在PhotoView坐标系之外进行单击的侦听器。
 */
public interface OnOutsidePhotoTapListener {
    /**
     * 一个在PhotoView坐标系之外的文档处的简单回调图像单击事件。
     */
    void onOutsidePhotoTap(ImageView imageView);
}
