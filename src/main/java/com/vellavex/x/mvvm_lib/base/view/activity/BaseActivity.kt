/*
 * Base activity that passes its layout id to the AppCompatActivity constructor, so the content
 * view is set without a setContentView call, and gives subclasses an AutoDispose scope.
 */
package com.vellavex.x.mvvm_lib.base.view.activity

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Activity 基类：布局由构造参数给出，scopeProvider 用于 AutoDispose 绑定生命周期
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {

    /**
     * Built on first access and reused afterwards; streams bound to it are disposed at the
     * matching lifecycle event of this activity.
     */
    protected val scopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }
}
