/*
 * Wraps a list for the 3D wheel and tolerates a null list, in which case it reports zero items,
 * null for every item and -1 from indexOf.
 */
package com.zenreren.ai.test.base.view.wheel3d.adapter;

import java.util.List;

/**
 * 以列表为数据源的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int i) {
        // An out-of-range index returns null rather than throwing.
        if (mItems == null || i < 0 || i >= mItems.size()) {
            return null;
        }
        return mItems.get(i);
    }

    /**
     * 数据源本身（不是副本）
     */
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int indexOf(T t) {
        return mItems == null ? -1 : mItems.indexOf(t);
    }
}
