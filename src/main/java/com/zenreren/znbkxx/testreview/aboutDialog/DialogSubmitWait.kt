/*
 * This submit confirmation dialog is centered, scales in and ignores taps outside it. Continue and
 * cancel taps go to an optional listener. Cancel closes the dialog itself after notifying;
 * continue leaves it open for the listener to handle.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import com.zenreren.znbkxx.testreview.R

/**
 * 答题界面点击提交按钮弹窗
 */
class DialogSubmitWait(context: Context?) : Dialog(context!!, R.style.EvDialogStyle) {

    interface OnClickDialogListener {
        fun onClickContinue()
        fun onClickCancel()
    }

    private var clickDialogListener: OnClickDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_dialog_k_submit_wait)

        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.MyDialogScale)
        setCanceledOnTouchOutside(false)

        intiClickView()
    }

    private fun intiClickView() {
        //继续答题
        findViewById<TextView>(R.id.TvContinue).setOnClickListener {
            clickDialogListener?.onClickContinue()
        }

        //取消
        findViewById<TextView>(R.id.TvCancel).setOnClickListener {
            clickDialogListener?.onClickCancel()

            // This runs after the callback, so the listener still sees the dialog showing; the
            // dialog closes even when no listener is set.
            dismiss()
        }
    }

    fun setClickDialogListener(clickDialogListener: OnClickDialogListener?) {
        this.clickDialogListener = clickDialogListener
    }
}
