/*
 * Base fragment that inflates its layout through data binding in onCreateView and builds a loading
 * dialog there. Once the view exists it calls initView, initData and startObserver in that order.
 * It can also lay a full-screen colored FrameLayout over the host activity's decor view with
 * openAleterWindow, colored by getData, and take it off again with closeHealthEye. Helpers dim the
 * host window, show toasts, and show or hide the loading dialog.
 */
package com.zenreren.znbkk.base.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.android.tu.loadingdialog.LoadingDialog
import com.zenreren.znbkk.base.utils.ToastUtils

abstract class BaseVMFragment<T : ViewDataBinding> : Fragment() {

    /**
     * Assigned in onCreateView; the protected setter limits replacement to this class and its
     * subclasses.
     */
    lateinit var mBinding: T
        protected set
    /**
     * Null until onCreateView runs; setLoadMessage replaces it with a new instance.
     */
    private var loadingDialog: LoadingDialog? = null
    private var frameLayout: FrameLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        loadingDialog =  LoadingDialog.Builder(context)
            .setMessage("加载中...")
            .setCancelable(true)
            .setCancelOutside(true)
            .create()
        return mBinding.root
    }

    /**
     * The hooks run only after the view exists, so they can use mBinding and view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        startObserver()
    }

    /**
     * Throws NullPointerException when called before onCreateView has built the dialog.
     */
    fun getLoadingDialog(): LoadingDialog {
        return loadingDialog!!
    }

    /**
     * Builds a fresh dialog with the given text instead of changing the current one; later
     * showDialog and dismissDialog act on the new instance.
     */
    fun setLoadMessage(message: String) {
        loadingDialog =  LoadingDialog.Builder(context)
            .setMessage(message)
            .setCancelable(true)
            .setCancelOutside(true)
            .create()
    }

    open fun startObserver() {}

    open fun initData() {}

    abstract fun initView(view: View)

    abstract fun getLayoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
        if (mBinding != null) {
            mBinding.unbind()
        }
    }

    /**
     * Adds a new match-parent FrameLayout on top of everything in the activity's decor view,
     * covering views outside this fragment too, then colors it via getData. Each call replaces the
     * frameLayout reference, so closeHealthEye removes only the most recent overlay.
     */
    open fun openAleterWindow() {
        frameLayout = FrameLayout(requireContext())
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val decorView = requireActivity().window.decorView as ViewGroup
        decorView.addView(frameLayout, layoutParams)

        getData()
    }

    //关闭遮罩层
    open fun closeHealthEye() {
        val decorView = requireActivity().window.decorView as ViewGroup
        decorView.removeView(frameLayout)
    }

    /**
     * The fixed inputs give a = 20 / 80 = 0.25, so r = 200 - 47.5 → 152, g = 180 - 42.5 → 137, b =
     * 60 - 15 → 45 and alpha = 180 × 0.25 → 45 after toInt truncation. frameLayout must already be
     * set by openAleterWindow.
     */
    open fun getData() {
        val h = 20
        val minH = 180
        val maxH = 80

        //计算透明度
        val a = h / maxH.toFloat()

        //知道透明度后，对r,g,b进行计算
        val r = 200 - 190 * a
        val g = minH - 170 * a
        val b = 60 - a * 60
        frameLayout!!.setBackgroundColor(
            Color.argb(
                (minH * a).toInt(), r.toInt(),
                g.toInt(), b.toInt()
            )
        )
    }

    //降低窗口透明度
    fun showAnimation() {
        // Works on the host activity's window; requireActivity throws when the fragment is not
        // attached.
        val lp = requireActivity().window.attributes
        lp.alpha = 0.8f
        requireActivity().window
            .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        requireActivity().window.attributes = lp
    }

    //恢复窗口透明度
    fun dismissAnimation() {
        val lp = requireActivity().window.attributes
        lp.alpha = 1f
        requireActivity().window
            .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        requireActivity().window.attributes = lp
    }

    fun toast(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * Does nothing while loadingDialog is still null before onCreateView; otherwise it shows the
     * dialog only if it is not already visible.
     */
    fun showDialog() {
        loadingDialog?.let {
            if (!loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }
        }
    }

    /**
     * Dismisses only a visible dialog and does nothing before onCreateView has built one.
     */
    fun dismissDialog() {
        loadingDialog?.let {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }
}
