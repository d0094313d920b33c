/*
 * Base fragment whose layout id goes to the Fragment constructor, so the default onCreateView
 * inflates it. It keeps the inflated root in mRootView only while the view exists, and offers an
 * AutoDispose scope that is built lazily.
 */
package com.vellavex.x.mvvm_lib.base.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Fragment 基类：布局由构造参数给出，mRootView 为根布局，scopeProvider 用于 AutoDispose 绑定生命周期
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null before the view is created
     * and after it is destroyed.
     */
    protected var mRootView: View? = null

    protected val scopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = super.onCreateView(inflater, container, savedInstanceState)
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        mRootView = null
    }
}
