/*
 * Single-method callback; the int index is the only data passed back.
 */
package com.zenreren.answer.widget.span.view;

/**
 * 点击题干中的作答空，回调作答空的下标
 */
public interface MatchFillCallBack {
    void onClick(int index);
}
