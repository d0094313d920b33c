/*
 * Base activity for the project's screens. In onCreate it checks the shared manager's context,
 * plays a slide-in transition, then makes the status bar transparent, locks portrait, registers
 * the activity with the collector and wires the toolbar. Subclasses override toolbarTitle and
 * isTransparentStatusBar, and setUpView reads them during onCreate. Finishing plays the reverse
 * slide, and the activity leaves the collector in onPause once it is finishing.
 */
package com.zenreren.proengtrain.ui.base

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vellavex.x.mvvm_lib.base.view.activity.BaseActivity
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager

import zenreren.com.learningbaselib.utils.ActivityCollectorUtils
import zenreren.com.learningbaselib.utils.ToolsUtils

/**
 * 项目的BaseActivity
 */
abstract class BaseProEngActivity(contentLayoutId: Int) : BaseActivity(contentLayoutId) {

    //Toolbar的title
    protected open val toolbarTitle: String = ""

    //状态栏是否透明
    protected open var isTransparentStatusBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no context in the manager, the activity finishes at once and skips both the
        // transition and the view setup.
        if (ProEngInfoManager.context == null) {
            finish()
            return
        }

        overridePendingTransition(R.anim.translation_right_in, R.anim.translation_left_out)
        setUpView()
    }

    override fun onPause() {
        super.onPause()
        // Removes the activity only when it is finishing, so a paused screen that stays alive
        // stays registered.
        if (isFinishing) {
            ActivityCollectorUtils.removeActivity(this)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this exit slide replaces the default one.
        overridePendingTransition(R.anim.translation_left_in, R.anim.translation_right_out)
    }

    /*** 初始化布局views ***/
    private fun setUpView() {
        if (isTransparentStatusBar) //设置状态栏透明
            setStatusBarColor(this)

        //Activity只能竖屏
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        //活动管理器
        ActivityCollectorUtils.addActivity(this)

        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        if (mToolbar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                // Adds the status bar height to the existing top padding, e.g. 8px plus a 24px bar
                // gives 32px, so the toolbar content sits below the bar.
                mToolbar.setPadding(
                    mToolbar.paddingLeft,
                    mToolbar.paddingTop + ToolsUtils.getStatusHeight(this),
                    mToolbar.paddingRight,
                    mToolbar.paddingBottom
                )
            mToolbar.setNavigationOnClickListener { finish() }
        }

        // The title view is optional; when present it shows toolbarTitle.
        val mToolbarTitle = findViewById<TextView>(R.id.mToolbarTitle)
        if (mToolbarTitle != null) mToolbarTitle.text = toolbarTitle
    }

    /**
     * 设置状态栏透明
     * */
    private fun setStatusBarColor(activity: Activity) {
        val window = activity.window
        // From Lollipop on, the layout extends under the status bar, and the bar itself is painted
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView as ViewGroup
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }
}
