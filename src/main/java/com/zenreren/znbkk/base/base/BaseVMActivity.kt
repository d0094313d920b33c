/*
 * Base activity that, on creation, lets the window draw behind a transparent status bar and
 * inflates the subclass layout through data binding into mBinding. It then calls the hooks
 * initView, initData and startObserve in that order, applies EyeHealthUtil, and pads an optional
 * top bar by the status bar height. Subclasses supply the layout through setLayoutID. They can use
 * shared helpers for starting activities, dimming the window, hiding the keyboard, toasts and a
 * lazily built loading dialog.
 */
package com.zenreren.znbkk.base.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.android.tu.loadingdialog.LoadingDialog
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.EyeHealthUtil
import com.zenreren.znbkk.base.utils.ToastUtils

abstract class BaseVMActivity<DB: ViewDataBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate before any hook runs, so initView, initData and startObserve can use
     * it; reading it earlier throws.
     */
    lateinit var mBinding: DB

    /**
     * Read by the loadingDialog builder on its first access; showDialog overwrites it.
     */
    private var strMessage = "加载中..."
    /**
     * Starts activityClass with a single Boolean extra stored under the key name.
     */
    protected fun startActivity(activityClass: Class<*>, name: String, value: Boolean) {
        startActivity(Intent(this, activityClass).putExtra(name, value))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the window flags are already set when the layout is
        // attached; dark = false leaves the status bar icons in their default color.
        fullScreen(false)
        mBinding = DataBindingUtil.setContentView(this, setLayoutID())
        initView()
        initData()
        startObserve()
        EyeHealthUtil.handleEye(this)
        // Layouts without a view of id RlTopbar yield null here and the padding step is skipped;
        // because fullScreen lets content extend under the status bar, the top bar is pushed down
        // by the bar's height.
        val topbar = findViewById<RelativeLayout>(R.id.RlTopbar)
        topbar?.let {
            topbar.setPadding(0, getStatusBarHeight(this), 0, 0)
        }
    }
    protected fun startActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }

    /**
     * Looks up the platform dimen named status_bar_height by name at run time; when the lookup
     * returns 0 (not found) the method returns 0 and no padding is added.
     */
    open fun getStatusBarHeight(context: Context): Int {
        //获取status_bar_height资源的ID
        var result = 0
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
    /**
     * 提供布局文件
     * @return 返回的是布局文件的ID
     */
    abstract fun setLayoutID() : Int

    abstract fun initView()

    open fun initData() {

    }

    open fun startObserve() {

    }

    fun fullScreen(dark: Boolean) {
        // From API 21 the status bar is made transparent with content laid out beneath it; older
        // versions only get the translucent status flag, which also lets content extend under the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            if (dark) {
                //状态栏图标和文字为深色
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.statusBarColor = Color.TRANSPARENT;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus
            window.attributes = attributes
        }
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds;
     * edges count as outside because the tests are strict. Example: an EditText at (100, 200)
     * sized 300×50 spans x 100..400 and y 200..250, so a touch at (150, 220) gives false and one
     * at (50, 220) gives true.
     */
    open fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && (v is EditText)) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left: Int = l[0]
            val top: Int = l[1]
            val bottom: Int = top + v.getHeight()
            val right: Int = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    // 隐藏键盘
    open fun hideKeyboard(token: IBinder?) {
        // A null token, as for a view not attached to a window, is ignored; HIDE_NOT_ALWAYS leaves
        // a keyboard the user opened explicitly on screen.
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Makes this window 80% opaque and dims what lies behind it; reassigning window.attributes
     * applies the changed alpha. dismissAnimation undoes both.
     */
    fun showAnimation() {
        val attributes = window.attributes
        attributes.alpha = 0.8f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = attributes
    }

    fun dismissAnimation() {
        val attributes = window.attributes
        attributes.alpha = 1f
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = attributes
    }

    fun toast(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * Built once, on first access, with the activity as context; the user can cancel it with back
     * or an outside touch, so isShowing may turn false without dismissDialog.
     */
    val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setMessage(strMessage)
            .setCancelable(true)
            .setCancelOutside(true)
            .create()
    }

    fun showDialog(message: String = "加载中...") {
        strMessage = message
        loadingDialog?.let {
            // The isShowing check keeps repeated calls from showing the same dialog again.
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        }
    }

    fun dismissDialog() {
        loadingDialog?.let {
            // Dismisses only a visible dialog, so calling this when nothing is shown does nothing.
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }
}
