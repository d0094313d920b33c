/*
 * Receives candidate picks and the delete and reset button taps.
 */
package com.android.inputmethod.pinyin;

/**
 * 候选词栏 {@link ZenrerenCandidateView} 事件监听器
 */
public interface ZenrerenCandidateViewListener {

    void onClickChoice(String choice);

    void onDelete();

    void onReset();
}
