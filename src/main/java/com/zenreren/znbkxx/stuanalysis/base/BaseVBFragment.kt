/*
 * Base fragment that inflates its layout through the constructor-supplied ViewBinding inflater,
 * optionally obtains a view model, and then calls initView, initData and startObserve in that
 * order once the view exists.
 */
package com.zenreren.znbkxx.stuanalysis.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkxx.stuanalysis.dialog.LoadingDialog

/**
 * 学情诊断 Fragment 基类：ViewBinding 布局；providerContext 返回 Fragment 时视图模型属于本页，
 * 返回 Activity 时与所在页面共用
 */
abstract class BaseVBFragment<VM : BaseViewModel, VB : ViewBinding>(
    val block: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    lateinit var viewModel: VM
    lateinit var binding: VB
    lateinit var loadingDialog: LoadingDialog

    open fun providerVMClass(): Class<VM>? = null

    open fun providerContext(): Any? = null

    fun setLoadingText(string: String) {
        loadingDialog = LoadingDialog.Builder(requireContext())
            .setMessage(string)
            .setCancelable(true)
            .setCancelOutside(true)
            .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // viewModel is created only when both providerContext and providerVMClass return non-null;
        // otherwise it stays unset and reading it throws.
        providerContext()?.let { owner ->
            providerVMClass()?.let {
                // Any Fragment, not only this one, scopes the model to this fragment; any other
                // non-null owner uses the activity.
                viewModel = if (owner is Fragment) ViewModelProvider(this).get(it)
                else ViewModelProvider(requireActivity()).get(it)
                lifecycle.addObserver(viewModel)
            }
        }
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = block(inflater, container, false)
        setLoadingText("加载中...")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        startObserve()
    }

    abstract fun initView()

    open fun initData() {}

    open fun startObserve() {}

    override fun onDestroy() {
        // The check keeps fragments without a view model from throwing on destroy.
        if (::viewModel.isInitialized) lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }
}
