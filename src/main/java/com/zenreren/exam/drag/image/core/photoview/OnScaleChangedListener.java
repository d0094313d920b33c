/*
 * Receives a scale change as a factor together with focus point coordinates.
 */
package com.zenreren.exam.drag.image.core.photoview;

/**
 * 缩放事件监听者
 * <p>
 * 设置专门用于缩放的比例变换的侦听器
 * (图片矩阵更改事件的包装器)
 */
public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
