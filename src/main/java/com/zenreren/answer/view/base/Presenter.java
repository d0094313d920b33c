/*
 * Single-method click callback, so an implementing page handles all its clicks in one onClick.
 */
package com.zenreren.answer.view.base;

import android.view.View;

/**
 * 布局中 presenter 变量的类型：题目页把自身交给布局
 */
public interface Presenter {
    void onClick(View view);
}
