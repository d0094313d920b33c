package com.zenreren.x5webview.interfaces;

/**
 * 网页长按选中文字后点击菜单项的监听
 */
public interface ActionSelectListener {

    /**
     * @param title        点击的菜单项名称
     * @param selectText   选中的文字
     */
    void onClick(String title, String selectText);
}
