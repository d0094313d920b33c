/*
 * Lets the host supply the spoken-answer view for a child question. Subclasses must implement the
 * five-argument onCreateView. They may override onHide, which does nothing by default. The
 * four-argument overload reads the blank index from the child itself and then calls the
 * five-argument form, so the two always build views the same way.
 */
package com.zenreren.answer.model.entity;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.model.bean.Child;

/**
 * 口语子题的作答视图由宿主提供：作答界面调用 onCreateView 把宿主的口语作答视图放进题目页。
 */
public abstract class SpokenChildState {

    /**
     * @param spokenMode   1 显示题目，0 不显示
     * @param itemPosition 子题中小空的下标
     */
    public abstract View onCreateView(LifecycleOwner lifecycleOwner, ViewGroup rootView, int spokenMode, Child child, int itemPosition);

    /**
     * 加载子题当前所在的小空
     */
    public View onCreateView(LifecycleOwner lifecycleOwner, ViewGroup rootView, int spokenMode, Child child) {
        // child must not be null, because its current blank index is read before the call.
        return onCreateView(lifecycleOwner, rootView, spokenMode, child, child.getCurrentLoadItemIndex());
    }

    /**
     * 小空的作答视图被隐藏时调用，宿主据此停止录音等
     */
    public void onHide(int itemPosition) {
    }
}
