/*
 * A fragment dialog showing a system maintenance notice that the user cannot cancel. If
 * mIsShowInChild is true and setHeight gave a positive height before showing, the window is pinned
 * to the top at that height, with no dim and a translucent root. Otherwise BaseDialog's defaults
 * apply. pop(manager, msg) stores the message before show, and initView then fills tv_msg_2 or
 * hides group2 when the message is null or empty.
 */
package com.zenreren.ai.test.org

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.zenreren.ai.test.R
import com.zenreren.ai.test.base.base.BaseDialog

class RepairDialog(private var mIsShowInChild: Boolean = true) : BaseDialog() {
    private var mHeight = 0
    private var mMsg: CharSequence? = null

    companion object {
        private val TAG = RepairDialog::class.java.name
    }

    /**
     * Must be called before the dialog is shown, since onCreateDialog and initView read mHeight.
     */
    fun setHeight(height: Int) {
        mHeight = height
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (mIsShowInChild && mHeight > 0) {
            val window = dialog.window!!
            val lp = window.attributes
            lp.height = mHeight
            lp.dimAmount = 0.0f
            lp.gravity = Gravity.TOP
            // This assignment replaces every other flag, and it lets touches outside the top
            // window reach the views beneath it.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            window.attributes = lp
        }
        return dialog
    }

    override fun getLayoutId() = R.layout.ai_app_dialog_repair_system

    override fun initView() {
        if (mIsShowInChild && mHeight > 0) {
            mRootView.setBackgroundColor(Color.parseColor("#70000000"))
        }
        // Back presses and outside taps cannot dismiss it; only hide or another dismiss call can.
        isCancelable = false
        if (mMsg != null)
            findViewById<TextView>(R.id.tv_msg_2).text = mMsg
        if (TextUtils.isEmpty(mMsg))
            findViewById<View>(R.id.group2).visibility = View.GONE
    }

    /**
     * Keeps whatever mMsg an earlier pop set; without one, group2 is hidden.
     */
    fun pop(manager: FragmentManager) {
        show(manager, TAG)
    }

    fun pop(manager: FragmentManager, msg: CharSequence?) {
        this.mMsg = msg
        show(manager, TAG)
    }

    fun hide() {
        // Works even after the host's state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }
}
