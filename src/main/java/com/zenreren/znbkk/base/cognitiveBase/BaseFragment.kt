/*
 * Gives fragments a ViewBinding-backed view and an optional LoadSir empty page. onCreateView
 * inflates the generic VB into _binding. onViewCreated then hands control to the subclass's
 * initView, so binding can be used there. A subclass calls initLoadService when it wants the empty
 * page wired to one of its views.
 */
package com.zenreren.znbkk.base.cognitiveBase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.utils.setHappyTtf

/**
 * @description ：Fragment基类, 继承ViewBing
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null //ViewBinding 对象
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!

    /**
     * Stays unset until initLoadService runs, and reading it earlier throws.
     */
    lateinit var loadService: LoadService<*>

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // VB is resolved from this class's generic argument. The root is not attached to
        // container, because the fragment manager adds the returned view itself.
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * @Description
     *  初始化均一平台统一加载页面
     *
     * @param  mView 注册加载页面的View
     */
    fun initLoadService(
        mView: View,
        @DrawableRes emptyResId: Int = R.mipmap.tt_icon_normal_empty,
        emptyMessage: String = "暂无数据噢~"
    ) {
        // The reload lambda is empty, so the registered view gets no retry action. The
        // EmptyCallback view takes its icon and message from the arguments, which default to
        // tt_icon_normal_empty and 暂无数据噢~.
        loadService = LoadSir.getDefault().register(mView) {

        }.setCallBack(EmptyCallback::class.java) { _, view ->

            view.findViewById<ImageView>(R.id.IvEmptyIcon).setImageResource(emptyResId)

            val tvEmptyMessage = view.findViewById<TextView>(R.id.TvEmptyMessage)
            tvEmptyMessage.text = emptyMessage
            tvEmptyMessage.setHappyTtf()
        }
    }


}
