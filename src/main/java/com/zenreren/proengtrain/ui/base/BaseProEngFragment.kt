/*
 * Base fragment that runs setUpView once its view exists. setUpView pads the toolbar in mRootView
 * by the status bar height, sends its navigation click to the host activity's back handling and
 * shows toolbarTitle. When the view is destroyed, it asks RxDialogUtils to release the old dialog
 * context before the superclass runs.
 */
package com.zenreren.proengtrain.ui.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vellavex.x.mvvm_lib.base.view.fragment.BaseFragment
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.utils.RxDialogUtils

import zenreren.com.learningbaselib.utils.ToolsUtils

/**
 * 项目的Fragment基类
 */
abstract class BaseProEngFragment(contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    //是否已初始化
    protected var isInitialled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
    }

    /***初始化布局views***/
    private fun setUpView() {
        // The lookups use safe calls, so a layout without these views is skipped.
        val mToolbar = mRootView?.findViewById<Toolbar>(R.id.mToolbar)
        if (mToolbar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                mToolbar.setPadding(
                    mToolbar.paddingLeft,
                    mToolbar.paddingTop + ToolsUtils.getStatusHeight(activity),
                    mToolbar.paddingRight,
                    mToolbar.paddingBottom
                )

            // If the activity is null, the click does nothing.
            mToolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        }

        val mToolbarTitle = mRootView?.findViewById<TextView>(R.id.mToolbarTitle)
        if (mToolbarTitle != null) mToolbarTitle.text = toolbarTitle
    }

    //Toolbar的title
    protected open val toolbarTitle: String? = ""

    override fun onDestroyView() {
        // Runs before super.onDestroyView each time the view is destroyed.
        RxDialogUtils.releaseOldDialogContext() //销毁View的时候，释放旧的Dialog上下文
        super.onDestroyView()
    }
}
