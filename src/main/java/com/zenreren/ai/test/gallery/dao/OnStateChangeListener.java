package com.zenreren.ai.test.gallery.dao;

/**
 * 图片选中状态变化：position 为 PublicVariable.sData 中的下标（小于 0 时只更新文字），msg 为完成按钮的文字
 */
public interface OnStateChangeListener {

    void onStateChange(int position, String msg);
}
