package com.zenreren.x5webview.interfaces;

/**
 * 网页滚动与触摸阶段的监听
 */
public interface OnWebViewScrollChangeListener {

    /**
     * 手指按下
     */
    void onDown();

    /**
     * 手指抬起
     */
    void onUp();

    /**
     * 网页内容滚动
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);

    /**
     * 开始触摸（移动中）
     */
    void startOnTouch();

    /**
     * 触摸结束
     */
    void endOnTouch();
}
