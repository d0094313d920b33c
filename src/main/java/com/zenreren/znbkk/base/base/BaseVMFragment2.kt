/*
 * Base fragment that inflates a data-binding layout and can obtain a ViewModel scoped to itself or
 * to its activity, registering it as a lifecycle observer. onCreateView builds the ViewModel and
 * binding, then onViewCreated runs the subclass's initView and startObserve. Helpers add or remove
 * a tinted full-screen overlay on the activity's decor view and dim the window.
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
import androidx.lifecycle.ViewModelProvider
import com.zenreren.znbkk.base.utils.ToastUtils

abstract class BaseVMFragment2<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var binding: DB
    lateinit var viewModel: VM
    /**
     * Set by openAleterWindow; null until then, and getData dereferences it with !!.
     */
    private var frameLayout: FrameLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // providerContext returns null by default, so no ViewModel is made unless a subclass
        // overrides it; viewModel then stays uninitialized and reading it throws.
        providerContext()?.let { initVM(it) }
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, setLayoutID(), container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs before startObserve, so views are prepared before observers are
        // registered.
        initView()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 获取布局ID
     *
     * @return 布局resId
     */
    abstract fun setLayoutID(): Int

    abstract fun initView()


    open fun providerContext(): Any? {
        return null
    }

    open fun providerVMClass(): Class<VM>? {
        return null
    }

    open fun startObserve() {}

    private fun initVM(className: Any) {
        // A Fragment value scopes the ViewModel to this fragment; any other non-null value scopes
        // it to the host activity, where its other fragments can share it.
        if (className is Fragment) {
            providerVMClass()?.let {
                viewModel = ViewModelProvider(this).get(it)
                lifecycle.addObserver(viewModel)
            }
        } else {
            providerVMClass()?.let {
                viewModel =  ViewModelProvider(requireActivity()).get(it)
                lifecycle.addObserver(viewModel)
            }
        }

    }

    override fun onDestroy() {
        // viewModel is set only when both provider methods return non-null, so this check avoids
        // an uninitialized-property error.
        if (this::viewModel.isInitialized) {
            lifecycle.removeObserver(viewModel)
        }
        super.onDestroy()
    }

    open fun openAleterWindow() {
        frameLayout = FrameLayout(requireContext())
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        (requireActivity().window.decorView as ViewGroup).addView(frameLayout, lp)
        // getData must run after frameLayout is assigned, since it uses it with !!.
        getData()
    }

    open fun closeHealthEye() {
        (requireActivity().window.decorView as ViewGroup).removeView(frameLayout)
    }

    open fun getData() {
        // rate is 0.25, so the colour works out to argb(45, 152, 137, 45) after truncation, a
        // translucent tint.
        val rate = 20 / 80f;
        frameLayout!!.setBackgroundColor(
            Color.argb(
                (180 * rate).toInt(),
                (200 - 190 * rate).toInt(),
                (180 - 170 * rate).toInt(),
                (60f - 60f * rate).toInt()
            )
        );
    }

    fun showAnimation() {
        //改变其自身的透明度
        val lp: WindowManager.LayoutParams = requireActivity().window.attributes
        lp.alpha = 0.8f
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        //设置整个窗口的透明度
        requireActivity().window.attributes = lp
    }

    /**
     * Undoes showAnimation by restoring full opacity and clearing the dim flag.
     */
    fun dismissAnimation() {
        val lp: WindowManager.LayoutParams = requireActivity().window.attributes
        lp.alpha = 1f
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        requireActivity().window.attributes = lp
    }

    fun toast(message: String) {
        ToastUtils.showShort(message)
    }

}
