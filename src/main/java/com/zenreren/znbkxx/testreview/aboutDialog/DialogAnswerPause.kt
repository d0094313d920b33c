/*
 * This pause dialog is centered, scales in and ignores taps outside it. Its single continue button
 * passes clicks to an optional listener, and the dialog stays open unless that listener dismisses
 * it.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton

import com.zenreren.znbkxx.testreview.R

/**
 * 暂停答题弹窗
 */
class DialogAnswerPause(context: Context?) : Dialog(context!!, R.style.EvDialogStyle) {

    //弹窗点击事件
    interface OnClickDialogListener {
        fun onClickContinue()
    }

    /**
     * Null until setClickDialogListener is called; the click lambda reads it on every tap, so a
     * listener set later still works.
     */
    private var clickDialogListener: OnClickDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_dialog_k_answer_pause)

        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.MyDialogScale)
        setCanceledOnTouchOutside(false)

        initClickView()
    }

    private fun initClickView() {
        //继续答题
        findViewById<AppCompatButton>(R.id.BtnContinue).setOnClickListener {
            clickDialogListener?.onClickContinue()
        }
    }

    fun setClickDialogListener(clickDialogListener: OnClickDialogListener?) {
        this.clickDialogListener = clickDialogListener
    }
}
