/*
 * Base adapter that gives ChildFlowLayout one view per list item; when the adapter is set,
 * ChildFlowLayout calls getCount and then getView for each position.
 */
package com.zenreren.answer.view.adapter;

import android.view.View;

import java.util.List;

/**
 * ChildFlowLayout 的适配器：每项数据一个子视图
 */
public abstract class FlowAdapter<T> {

    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public abstract View getView(int position);
}
