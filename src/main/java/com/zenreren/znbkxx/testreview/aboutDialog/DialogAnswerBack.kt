/*
 * Shown when leaving live answering, this dialog is centered, scales in and ignores taps outside
 * it. Its two buttons only pass clicks to an optional listener and never dismiss the dialog, so
 * the listener must close it.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity

import com.zenreren.znbkk.base.widget.BamButton
import com.zenreren.znbkxx.testreview.R

/**
 * 实时答题界面点击退出答题弹窗
 */
class DialogAnswerBack(context:Context?) : Dialog(context!!, R.style.EvDialogStyle) {

    //弹窗点击事件
    interface onClickDialogListener {
        fun onClickCancel()
        fun onClickQuit()
    }

    /**
     * The click lambdas read this field on each tap, so it can be set before or after show; while
     * it is null, taps do nothing.
     */
    private var clickDialogListener:onClickDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_dialog_k_answer_back)

        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.MyDialogScale)
        setCanceledOnTouchOutside(false)

        refreshView()
    }

    private fun refreshView() {
        findViewById<BamButton>(R.id.BtnCancel).setOnClickListener {
            clickDialogListener?.onClickCancel()
        }

        findViewById<BamButton>(R.id.BtnQuit).setOnClickListener {
            clickDialogListener?.onClickQuit()
        }
    }

    fun setClickDialogListener(clickDialogListener: onClickDialogListener?) {
        this.clickDialogListener = clickDialogListener
    }
}
