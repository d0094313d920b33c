/*
 * A base screen for this app's activities that runs the shared setup in onCreate: it inflates the
 * subclass layout, calls the subclass init hooks, makes the status bar transparent, pads any top
 * bar, keeps the screen on and locks portrait orientation. Loading dialogs are held in fields and
 * shown or hidden through start/stop pairs, and onDestroy dismisses any that are still showing.
 * Every ACTION_DOWN touch passes through dispatchTouchEvent, which can swallow a fast repeat tap
 * or hide the keyboard when the touch lands outside the focused EditText. A tinted overlay can be
 * attached to and removed from the window's decor view.
 */
package com.zenreren.znbkk.base.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.jaeger.library.StatusBarUtil
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.ButtonUtils
import com.zenreren.znbkk.base.utils.SoftHideKeyBoardUtil
import com.zenreren.znbkk.base.widget.LoadingDialog
import com.zenreren.znbkk.base.widget.LoadingDialogNoMessage

abstract class KBaseActivity : AppCompatActivity() {

    private var frameLayout: FrameLayout? = null

    private var loadingDialogNoMeaasge: LoadingDialogNoMessage? = null
    /**
     * The Lazy object is kept beside the delegate so onDestroy can call isInitialized and avoid
     * building a dialog that was never used.
     */
    private val loadingDialogLazy = lazy { LoadingDialog(this) }
    private val loadingDialog: LoadingDialog by loadingDialogLazy

    //动态权限申请的requestCode
    private val REQUEST_PERMISSION_CODE = 1

    /**
     * Returns the layout resource id that onCreate passes to setContentView.
     */
    protected abstract fun setLayout(): Int
    protected abstract fun initData()
    protected abstract fun initView()

    fun startLoad() {
        loadingDialog.show()
    }

    fun setLoadMessage(message: String) {
        loadingDialog.setMessage(message)
    }

    /**
     * Reading loadingDialog here builds the dialog if it does not exist yet, even when startLoad
     * was never called.
     */
    fun stopLoad() {
        if (!isDestroyed) {
            loadingDialog.dismiss()
        }
    }

    /**
     * The dialog is created on first use and then reused, and the isShowing check stops a second
     * show call on a dialog that is already visible.
     */
    fun startLoadNoMessage() {
        if (loadingDialogNoMeaasge == null) {
            loadingDialogNoMeaasge = LoadingDialogNoMessage(this)
        }
        if (!loadingDialogNoMeaasge!!.isShowing) {
            loadingDialogNoMeaasge!!.show()
        }
    }

    fun stopLoadNoMessage() {
        loadingDialogNoMeaasge?.let {
            if (it.isShowing) {
                it.dismiss()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initData and initView so that both hooks can look up
        // views from the layout.
        setContentView(setLayout())
        initData()
        initView()
        SoftHideKeyBoardUtil.assistActivity(this)
        StatusBarUtil.setTransparentForImageView(this, null)

        //为标题栏留出状态栏的高度
        findViewById<RelativeLayout>(R.id.RlTopbar)?.setPadding(0, getStatusBarHeight(this), 0, 0)
        // findViewById returns null when a layout has no view with this id, and the safe call then
        // skips the padding.
        findViewById<RelativeLayout>(R.id.RlTopbar1)?.setPadding(0, getStatusBarHeight(this), 0, 0)

        //设置屏幕常亮
        this.window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置屏幕竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    fun getHolderActivity(): AppCompatActivity {
        return this
    }

    /**
     * 获取状态栏高度
     */
    open fun getStatusBarHeight(context: Context): Int {
        //获取status_bar_height资源的ID
        var result = 0;
        // If the platform has no such dimen, the lookup returns 0, and the method then returns 0
        // so no padding is added.
        val resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 打印权限申请的结果
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 1 are logged; the loop runs over permissions.size and
        // reads grantResults at the same index.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            var i = 0
            val length = permissions.size
            while (i < length) {
                Log.i(
                    "MainActivity",
                    "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]
                )
                i++
            }
        }
    }


    /**
     * Each call adds a new full-size overlay and overwrites frameLayout, so closeHealthEye removes
     * only the overlay added last.
     */
    open fun openAleterWindow() {
        val decor = window.decorView as ViewGroup
        frameLayout = FrameLayout(applicationContext)
        decor.addView(
            frameLayout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        getData()
    }

    open fun closeHealthEye() {
        val decor: ViewGroup = window.decorView as ViewGroup
        decor.removeView(frameLayout)
    }


    open fun getData() {
        getSharedPreferences("myPreference", Context.MODE_PRIVATE)
        // 设置目标透明度
        val a = 20
        // With a = 20, k = 0.25, which gives A = 45, R = 152 (152.5 truncated), G = 137 (137.5
        // truncated) and B = 45.
        val k = a.toFloat() / 80.0f
        val A = (180.0f * k).toInt()
        val R = (200.0f - 190.0f * k).toInt()
        val G = (180 - 170 * k).toInt()
        val B = (60.0f - 60.0f * k).toInt()
        // 设置目标颜色
        frameLayout!!.setBackgroundColor(Color.argb(A, R, G, B))
    }

    /**
     * 返回全屏、取消全屏
     */
    fun fullScreen(enable: Boolean) {
        // Both branches change the same two flags, FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, so
        // calling with false undoes a call with true.
        if (enable) {
            val lp: WindowManager.LayoutParams = this.window.attributes
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            this.window.attributes = lp
            this.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            val attr = this.window.attributes
            attr.flags =
                attr.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            this.window.attributes = attr
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }


    override open fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //过滤连续点击
            if (ButtonUtils.isFastDoubleClick()) return true
            val v = currentFocus
            // The keyboard is hidden only when the touch falls outside the focused EditText and
            // BooleanUntils.isClickFree is true. v is non-null at this point because
            // isShouldHideKeyboard returns false for null.
            if (isShouldHideKeyboard(v, ev) && BooleanUntils.isClickFree) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The comparisons are strict, so a touch exactly on an edge counts as outside. For example,
     * with an EditText at (100, 200) and size 300x50, a touch at x = 50 returns true.
     */
    open fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * HIDE_NOT_ALWAYS asks the input method to hide the keyboard unless the user opened it
     * explicitly.
     */
    open fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialogs from outliving the activity window.
        loadingDialogNoMeaasge?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // The isInitialized guard stops this line from creating a LoadingDialog just to dismiss
        // it.
        if (loadingDialogLazy.isInitialized()) {
            loadingDialog.dismiss()
        }
    }

}
