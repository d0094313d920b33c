/*
 * Loading dialog: onCreate inflates the view-bound layout, centres the window, applies the
 * DialogAlpha window animation and disables dismissal by outside touch. A caller sets the text
 * with setMessage before show(), which copies it into the text view and hides that view when the
 * text is blank.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.databinding.LayoutViewDialogLoadingBinding

/**
 * 描述：加载对话框
 */
class DialogLoading(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {

    /**
     * Assigned in onCreate, which super.show() runs on the first show, so show() reads it only
     * after that call.
     */
    private lateinit var binding: LayoutViewDialogLoadingBinding

    /**
     * 描述：加载时显示的提示语
     */
    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutViewDialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 设置窗口显示的位置：居中
        window!!.setGravity(Gravity.CENTER)
        // 设置显示动画
        window!!.setWindowAnimations(R.style.DialogAlpha)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        binding.TvDialogMessage.text = message
        // Whitespace such as "  " trims to empty, so the view is GONE and takes no layout space.
        if (message.trim().isEmpty()) {
            binding.TvDialogMessage.visibility = View.GONE
        } else {
            binding.TvDialogMessage.visibility = View.VISIBLE
        }
    }

    /**
     * Takes effect on the next show() only.
     */
    fun setMessage(message: String) {
        this.message = message
    }

}
