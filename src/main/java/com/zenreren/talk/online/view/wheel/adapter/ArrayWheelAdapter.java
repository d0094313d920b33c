package com.zenreren.talk.online.view.wheel.adapter;

import java.util.List;

/**
 * Wheel items from a list; each row shows the item's toString.
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
