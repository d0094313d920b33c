/*
 * Callbacks for touch gestures: drag offsets, a fling's start point and velocity, and scaling
 * about a focus point, optionally with a pan offset.
 */
package com.zenreren.exam.drag.image.core.photoview;

/**
 * 触摸事件回调
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
