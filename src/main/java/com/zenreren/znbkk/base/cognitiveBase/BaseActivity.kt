/*
 * Activity base typed by its binding class. onCreate inflates a VB from the subclass's type
 * argument, makes its root the content view and then calls initView. initLoadService registers a
 * view with the default LoadSir and sets up the empty-state page. Each call replaces loadService
 * with a new registration.
 */
package com.zenreren.znbkk.base.cognitiveBase

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.utils.setHappyTtf

/**
 * 认知诊断页面基类：按泛型参数创建 ViewBinding 并设为内容，再调用 initView
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    /**
     * Reading this before initLoadService has run throws UninitializedPropertyAccessException.
     */
    lateinit var loadService: LoadService<*>

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No parent and no attach, because setContentView below adds the root.
        binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, null, false)
        setContentView(binding.root)
        // Runs after setContentView, so binding views are already in the window.
        initView()
    }

    /**
     * 初始化统一加载页面（同 BaseFragment.initLoadService）
     *
     * @param  mView 注册加载页面的View
     */
    fun initLoadService(
        mView: View,
        @DrawableRes emptyResId: Int = R.mipmap.tt_icon_normal_empty,
        emptyMessage: String = "暂无数据噢~"
    ) {
        // The reload listener is empty, so a reload request does nothing. The EmptyCallback block
        // fills the empty page's icon and message from the arguments.
        loadService = LoadSir.getDefault().register(mView) {

        }.setCallBack(EmptyCallback::class.java) { _, view ->

            view.findViewById<ImageView>(R.id.IvEmptyIcon).setImageResource(emptyResId)

            val tvEmptyMessage = view.findViewById<TextView>(R.id.TvEmptyMessage)
            tvEmptyMessage.text = emptyMessage
            tvEmptyMessage.setHappyTtf()
        }
    }
}
