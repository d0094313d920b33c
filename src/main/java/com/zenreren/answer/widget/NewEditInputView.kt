/*
 * Bottom-sheet style dialog holding a text field with clear and confirm buttons. The binding is
 * inflated in the constructor and reused as the fragment's view, so callers can read and fill it
 * whether or not the dialog is showing. The type string is stored as the tag of iv3rd. Confirm
 * dismisses the dialog, and every dismissal ends with StateListener.close, where the caller reads
 * the input.
 */
package com.zenreren.answer.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.zenreren.answer.databinding.EvViewEditInputBinding

/**
 * 改错题的输入框(底部弹出)：type 为 "edit" 修改、"front" 在前面插入、"back" 在后面插入，记在 iv3rd 的 tag 上。
 * 关闭时回调 StateListener.close，由调用方读取输入。
 */
class NewEditInputView(private val type: String, context: Context) : DialogFragment() {

    interface StateListener {
        fun close()
    }

    /**
     * Inflated once with the given context rather than in onCreateView, so the same views, and any
     * text typed into them, survive between shows.
     */
    val binding: EvViewEditInputBinding = EvViewEditInputBinding.inflate(LayoutInflater.from(context))
    private var stateListener: StateListener? = null

    init {
        // The type travels with the view as its tag, so code holding only the binding can tell the
        // modes apart.
        binding.iv3rd.tag = type
        binding.ivClear.setOnClickListener { binding.edt.setText("") }
        binding.tvConfirm.setOnClickListener { dismissAllowingStateLoss() }
    }

    fun setStateListener(listener: StateListener) {
        stateListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied in onStart because the dialog's window exists only by then.
        // The transparent background lets the layout draw its own shape, and the width fills the
        // screen at the bottom.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // Asks for the soft keyboard to be shown when the dialog window gets focus.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after any dismissal, whether by confirm, back or an outside tap, so close is the
        // single point for reading the result.
        stateListener?.close()
    }
}
