/*
 * Note-package subclass of the base library's flow adapter, forwarding its list unchanged.
 */
package com.zenreren.note.ui.widget.layout;

import java.util.List;

/**
 * 流式布局 AutoFlowLayout 的适配器
 */
public abstract class FlowAdapter<T> extends zenreren.com.learningbaselib.widget.FlowAdapter<T> {

    public FlowAdapter(List<T> list) {
        super(list);
    }
}
