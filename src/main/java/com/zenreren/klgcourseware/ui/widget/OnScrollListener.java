/*
 * Callback contract for touch start, touch end and each scroll position change.
 */
package com.zenreren.klgcourseware.ui.widget;

/**
 * 知识点内容滚动的回调：手指按下、抬起与滚动位置变化
 */
public interface OnScrollListener {
    void startOnTouch();

    void endOnTouch();

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
