/*
 * Base activity that pairs a data binding with an optional ViewModel. onCreate sets up the
 * transparent status bar, obtains the ViewModel and registers it as a lifecycle observer, inflates
 * the layout into binding, and runs initView. It then gives the binding this activity as lifecycle
 * owner and runs initData and startObserve; onDestroy unregisters the ViewModel observer. Every
 * ACTION_DOWN touch is first screened by ButtonUtils.isFastDoubleClick, then used to hide the soft
 * keyboard when it lands outside the focused EditText. Helpers for starting activities, dimming
 * the window, toasts and a loading dialog are shared with subclasses.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.android.tu.loadingdialog.LoadingDialog
import com.zenreren.znbkk.base.utils.ButtonUtils
import com.zenreren.znbkk.base.utils.EyeHealthUtil
import com.zenreren.znbkk.base.utils.ToastUtils

abstract class BaseVMActivity2<VM: BaseViewModel, DB: ViewDataBinding> : AppCompatActivity() {

    /**
     * Set in onCreate after initVM; subclasses may read it from initView onward.
     */
    lateinit var binding: DB
    /**
     * Stays uninitialized when providerVMClass returns null; reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(false)
        // Called before setContentView so viewModel already exists when initView binds it to the
        // layout.
        initVM()
        binding = DataBindingUtil.setContentView(this, setLayoutID())
        initView()
        // Lets LiveData used in the layout's binding expressions update the views while this
        // activity is active.
        binding.setLifecycleOwner(this)
        initData()
        startObserve()
        EyeHealthUtil.handleEye(this)
    }

    /**
     * ViewModelProvider(this) scopes the instance to this activity's ViewModelStore, so a
     * recreated activity (for example after rotation) gets the same ViewModel back and registers
     * it again on its new lifecycle.
     */
    private fun initVM() {
        val vmClass = providerVMClass()
        vmClass?.let {
            viewModel = ViewModelProvider(this).get(vmClass)
            lifecycle.addObserver(viewModel)
        }
    }

    override fun onDestroy() {
        // The guard is needed because viewModel is never assigned when providerVMClass returns
        // null; removing the observer keeps a retained ViewModel from staying registered on the
        // destroyed activity's lifecycle.
        if (::viewModel.isInitialized)
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    protected fun startActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }

    /**
     * Starts activityClass with a single Boolean extra stored under the key name.
     */
    protected fun startActivity(activityClass: Class<*>, name: String, value: Boolean) {
        startActivity(Intent(this, activityClass).putExtra(name, value))
    }

    /**
     * Subclasses override this to return their ViewModel class; the default null means initVM
     * creates no ViewModel.
     */
    open fun providerVMClass(): Class<VM>? {
        return null
    }

    /**
     * Looks up the platform dimen status_bar_height by name and returns 0 when the lookup finds no
     * such resource.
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
        // From API 21 content is laid out under a transparent status bar; older versions fall back
        // to the translucent status flag.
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
     * On each ACTION_DOWN, when ButtonUtils.isFastDoubleClick() reports true, the method returns
     * true without calling super, so that down event reaches no view. Otherwise a touch outside
     * the focused EditText first hides the keyboard, and the event is then dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (ButtonUtils.isFastDoubleClick()) {
                return true
            }
            val v: View? = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                // v!! holds here because isShouldHideKeyboard returns true only for a non-null
                // EditText.
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Strict comparisons treat a touch on the EditText's edge as outside. Example: a field at (0,
     * 100) sized 200×40 gives false for (50, 120) and true for (50, 150).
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
        // A null token is ignored; HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly.
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Sets window alpha to 0.8 and dims what is behind; reassigning window.attributes applies it,
     * and dismissAnimation reverses both.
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
     * Built on first access with a fixed message; it can be cancelled by back or an outside touch,
     * so it may close without dismissDialog.
     */
    val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setMessage("加载中...")
            .setCancelable(true)
            .setCancelOutside(true)
            .create()
    }

    fun showDialog() {
        // 只读取显示状态，不弹出加载框
        loadingDialog?.let {
            loadingDialog.isShowing
        }
    }

    fun dismissDialog() {
        loadingDialog?.let {
            // Dismisses only a visible dialog, so calls made while it is hidden do nothing.
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }
}
