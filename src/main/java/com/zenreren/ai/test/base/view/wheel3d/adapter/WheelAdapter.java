/*
 * Gives wheel items by index and finds an item's index back.
 */
package com.zenreren.ai.test.base.view.wheel3d.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int i);

    int indexOf(T t);
}
