/*
 * Adds nothing to the answer module's FlowAdapter; the constructor only hands the list to it.
 */
package com.zenreren.znbkk.base.widget;

import java.util.List;

/**
 * 流式布局的适配器：每项数据一个子视图（与答题模块的流式布局共用）
 */
public abstract class FlowAdapter<T> extends com.zenreren.answer.view.adapter.FlowAdapter<T> {

    public FlowAdapter(List<T> list) {
        super(list);
    }
}
