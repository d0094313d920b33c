/*
 * Notice for a submit with no answers: the dialog is centered, scales in and ignores taps outside
 * it, and its only button just closes it, with no listener.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import com.zenreren.znbkxx.testreview.R

/**
 * 答题界面点击提交按钮，没有作答内容弹窗
 */
class DialogSubmitWaitSure(context: Context?) : Dialog(context!!, R.style.EvDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_dialog_k_submit_wait_sure)

        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.MyDialogScale)
        setCanceledOnTouchOutside(false)

        intiClickView()
    }

    private fun intiClickView() {
        //关闭弹窗
        findViewById<TextView>(R.id.TvContinue).setOnClickListener {
            // Dismissing is the only action, so nothing outside learns this dialog was closed.
            this.dismiss()
        }
    }
}
