package com.zenreren.exam.drag.image.core.photoview;

import android.widget.ImageView;

/**
 * 图像的事件监听者 - 当图像被点击且图像本身可用，并且媒体坐标系中的坐标可计算时
 */
public interface OnPhotoTapListener {
    /**
     * 一个简单的回调中的一个文件图像的单击事件
     */
    void onPhotoTap(ImageView view, float x, float y);
}
