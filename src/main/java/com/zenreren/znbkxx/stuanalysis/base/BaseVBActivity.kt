/*
 * Abstract base activity that inflates its screen through the supplied binding function,
 * optionally creates a ViewModel registered as a lifecycle observer, and then hands off to
 * subclass hooks. onCreate fixes the order: build the loading dialog, set the system bar layout,
 * create the ViewModel, set the content view, then call initView, initData and startObserve, and
 * finally start the eye-health helper. Touch dispatch drops rapid repeated presses and hides the
 * soft keyboard when a press lands outside the focused EditText.
 */
package com.zenreren.znbkxx.stuanalysis.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkk.base.utils.ButtonUtils
import com.zenreren.znbkk.base.utils.EyeHealthUtil
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.stuanalysis.dialog.LoadingDialog

/**
 * 基类
 */
abstract class BaseVBActivity<VM : BaseViewModel, VB : ViewBinding>(
    val block: (LayoutInflater) -> VB
) : AppCompatActivity() {

    /**
     * Returning null skips ViewModel creation and leaves viewModel uninitialized, so any read of
     * it throws; onDestroy checks isInitialized for this case.
     */
    open fun providerVMClass(): Class<VM>? = null

    lateinit var viewModel: VM

    lateinit var mEyeHealthUtil: EyeHealthUtil

    var text = "加载中..."

    lateinit var loadingDialog: LoadingDialog

    /**
     * Builds a new dialog that replaces the one made in onCreate; changing text after onCreate
     * does not affect the existing dialog.
     */
    fun setLoadingText(string: String) {
        loadingDialog = LoadingDialog.Builder(this)
            .setMessage(string)
            .setCancelable(true)
            .setCancelOutside(true)
            .create()
    }

    private fun initVM() {
        providerVMClass()?.let {
            viewModel = ViewModelProvider(this).get(it)
            // The cast throws unless the ViewModel implements LifecycleObserver.
            lifecycle.addObserver(viewModel as LifecycleObserver)
        }
    }

    /**
     * The binding is inflated on first access, which onCreate triggers at setContentView.
     */
    val binding by lazy { block(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingDialog = LoadingDialog.Builder(this)
            .setMessage(text)
            .setCancelable(true)
            .setCancelOutside(true)
            .create()

        fullScreen(false)

        // Runs before initView and initData so those hooks can use viewModel.
        initVM()

        setContentView(binding.root)

        initView()

        initData()

        startObserve()
        // Assigned last, so it is not yet set inside initView, initData or startObserve.
        mEyeHealthUtil = EyeHealthUtil.handleEye(this)
    }

    protected fun startActivity(activityClass: Class<*>) {
        val intent = Intent(this, activityClass)
        startActivity(intent)
    }

    protected fun startActivity(activityClass: Class<*>, name: String, value: Boolean) {
        val intent = Intent(this, activityClass)
        intent.putExtra(name, value)
        startActivity(intent)
    }

    /**
     * When b is true, content extends under the status bar with dark icons; when false, the layout
     * stays stable. Below API 21, b is ignored and the status bar becomes translucent.
     */
    fun fullScreen(b: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            if (b) {
                // 内容延伸到状态栏下，状态栏使用深色图标
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            //设置状态栏颜色
            window.statusBarColor = Color.TRANSPARENT

            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = attributes
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Returning true consumes the ACTION_DOWN, so a press that comes too soon after the
            // last one never reaches child views.
            if (ButtonUtils.isFastDoubleClick()) {
                return true
            }
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here because isShouldHideKeyboard returns true only when v is an
                // EditText.
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    open fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            // Compares the touch point with the EditText's bounds in window coordinates, and the
            // edges count as outside. For example, with a field at (100,200) that is 300x50, a
            // touch at (150,220) returns false and the keyboard stays, while a touch at (50,220)
            // returns true.
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // 保留点击EditText的事件
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    open fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 调暗窗口
     */
    fun showAnimation() {
        val params = window.attributes
        // At 0.8 alpha the whole window is drawn 80% opaque, and the flag dims what is behind it.
        // dismissAnimation undoes both.
        params.alpha = 0.8f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params
    }

    /**
     * 恢复窗口透明度
     */
    fun dismissAnimation() {
        val params = window.attributes
        params.alpha = 1f
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params
    }

    fun toast(msg: String) = ToastUtils.showShort(msg)

    /**
     * 检查权限
     */
    fun checkCameraPermission(): Boolean {
        // This value is true when any of the storage, audio or camera permissions is missing on
        // API 23 or later. Below API 23 it is false, so the method returns true.
        val permission =
            Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED)
        return !permission
    }

    abstract fun initView()

    open fun initData() {}

    open fun startObserve() {}

    override fun onDestroy() {
        // The observer is removed only when providerVMClass supplied a class and initVM registered
        // it.
        if (this::viewModel.isInitialized) lifecycle.removeObserver(viewModel as LifecycleObserver)
        super.onDestroy()
    }


}
