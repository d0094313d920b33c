/*
 * Presenter base for the knowledge-card screens that adds nothing to BasePresenter beyond passing
 * on the context and lifecycle owner.
 */
package com.zenreren.klgcourseware.base;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * 知识卡片模块的 Presenter 基类，随页面生命周期结束请求
 */
public class BaseKlgPresenter extends BasePresenter {

    public BaseKlgPresenter(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }
}
