package com.zenreren.ai.test.teacher.view.poly;

/**
 * Called after a tap toggles one block's selection; blocks is the live array and already holds the
 * new state.
 */
public interface OnTestPolylineChangeListener {

    /**
     * 事件回调
     *
     * @param blocks 所有数据事件快
     * @param number 被点击块的数量
     */
    void onTestPolylineChange(TestPolylineView.Block[] blocks, int number);

}
