/*
 * Receives one drag step as separate x and y offsets.
 */
package com.zenreren.exam.drag.image.core.photoview;

/**
 * 拖拽事件监听者
 * <p>
 * 拖动时调用
 */
public interface OnViewDragListener {

    void onDrag(float dx, float dy);

}
