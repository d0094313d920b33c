package com.zenreren.mutimedia.interfaces;

/**
 * View contract for the talk features of the course-ware details screen.
 */
public interface ICourseWareDetailsView {
    /**
     * 获取未读对话消息
     *
     * @param size
     */
    void getTalkMessageNumber(int size);

    /**
     * 是否显示立即对话图标
     *
     * @param isEnable
     */
    void showTalkOnlineEnable(boolean isEnable);

}
