/*
 * Centered dialog that shows only a message: setMessage stores the text, and each show() writes it
 * into the view and hides the view when the text is blank. Its style comes from the
 * com.zenreren.answer R class, not this module's.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.zenreren.answer.R
import com.zenreren.znbkxx.testreview.databinding.EvViewDialogCustomBinding

/**弹窗提示信息弹窗（仅中间显示文字）*/
class DialogCustomView(context: Context?) : Dialog(context!!, R.style.CustomDialog) {

    private lateinit var binding: EvViewDialogCustomBinding

    //提示信息
    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EvViewDialogCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window!!.setGravity(Gravity.CENTER)
        window!!.setWindowAnimations(R.style.MyDialogScale)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // super.show() runs onCreate on the first display, and onCreate is what assigns binding,
        // so binding must not be touched before this call.
        super.show()
        binding.TvDialogMessage.text = message

        if (message.trim().isEmpty()) {
            //为空的时候不显示文本框
            binding.TvDialogMessage.visibility = View.GONE
        }else{
            binding.TvDialogMessage.visibility = View.VISIBLE
        }
    }

    fun setMessage(message: String) {
        this.message = message
    }
}
