/*
 * Activity base: onCreate sets the subclass's layout id as the content view and then calls
 * initView, so the views exist by the time initView runs. isNeedToolBar defaults to true.
 */
package com.zenreren.znbkk.base.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity 基类：子类给出布局，setContentView 之后在 initView 中初始化
 */
abstract class BaseActivity : AppCompatActivity() {

    protected abstract fun setLayout(): Int

    protected abstract fun initView()

    /**
     * 页面是否需要标题栏；错题本等自带标题的页面返回 false
     */
    protected open fun isNeedToolBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayout())
        initView()
    }
}
