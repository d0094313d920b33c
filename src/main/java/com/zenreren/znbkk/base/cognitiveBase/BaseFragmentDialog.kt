/*
 * Base DialogFragment whose window behaviour comes from constructor arguments. onCreate applies
 * the CustomDialog style. onCreateView sets outside-touch and back-key handling on the dialog,
 * inflates V by reflection, then calls initData. onStart writes size, gravity and dim amount into
 * the dialog window.
 */
package com.zenreren.znbkk.base.cognitiveBase

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.zenreren.znbkk.base.R
import java.lang.reflect.ParameterizedType

abstract class BaseFragmentDialog<V : ViewBinding>(
    /** 是否响应点击非可点击区域隐藏 */
    private val isOnTouchOutSide: Boolean = true,
    private val isOnBackPress: Boolean = true,

    /** 显示位置配置 */
    private val viewSite: Int = Gravity.CENTER,
    private val windowWidth: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    private val windowHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT,

    /** 背景渐变透明度 */
    private val alpha: Float = 0.6f
) :
    DialogFragment() {



    private var _binding: V? = null
    protected val viewBinding get() = _binding!!

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and that happens after onCreate, so the
        // theme takes effect here.
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(isOnTouchOutSide)
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (isOnBackPress) {
                return@OnKeyListener false
            }

            // When back is not allowed, returning true consumes both the down and up events of
            // KEYCODE_BACK, so the dialog stays open. Other keys return false and pass on.
            return@OnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        })
        initBinding(container)
        // initData runs after initBinding, so viewBinding is already set inside it.
        initData()
        return viewBinding.root
    }




    /**
     *
     * 借助 DialogFragment依赖Window 配合WindowManager布局处理
     * */
    override fun onStart() {
        super.onStart()
        // Runs on every start and rewrites the window attributes from the constructor values, for
        // example WRAP_CONTENT width and height, CENTER gravity and 0.6 dim.
        setSite()
    }

    private fun setSite() {
        val window = dialog?.window
        val mWindowParam = window?.attributes
        mWindowParam?.width = windowWidth
        mWindowParam?.height =  windowHeight
        mWindowParam?.gravity = viewSite
        window?.attributes = mWindowParam
        window?.setDimAmount(alpha)
    }

    /** 反射调用泛型参数中ViewBinding类的静态inflate方法 */
    @Suppress("UNCHECKED_CAST")
    private fun initBinding(container: ViewGroup?) {
        // The subclass must extend BaseFragmentDialog directly with a concrete binding class, as
        // in BaseFragmentDialog<FooBinding>; otherwise the casts fail. The code calls that class's
        // static inflate(LayoutInflater, ViewGroup, boolean) with attachToParent false.
        _binding = ((javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>)
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            .invoke(null, layoutInflater, container, false) as V
    }

}
