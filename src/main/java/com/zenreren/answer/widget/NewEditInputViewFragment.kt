/*
 * Bottom dialog for entering text, built like NewEditInputView and sharing its StateListener
 * interface. The binding is inflated in the constructor and reused as the fragment view. The type
 * is kept as the tag of iv3rd, and confirm dismisses the dialog. It adds show and dismiss helpers
 * that go through a FragmentManager under one fixed tag. Unlike NewEditInputView, it does not set
 * a soft-input mode on its window.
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
import androidx.fragment.app.FragmentManager
import com.zenreren.answer.databinding.EvViewEditInputBinding

/**
 * 改错题作答时的输入框(底部弹出)，用法同 NewEditInputView，由宿主的 FragmentManager 显示和关闭。
 */
class NewEditInputViewFragment(private val type: String, context: Context) : DialogFragment() {

    /**
     * Created with the constructor's context before the fragment is attached, so callers can
     * preset or read the field at any time.
     */
    val binding: EvViewEditInputBinding = EvViewEditInputBinding.inflate(LayoutInflater.from(context))
    private var stateListener: NewEditInputView.StateListener? = null

    init {
        binding.iv3rd.tag = type
        binding.ivClear.setOnClickListener { binding.edt.setText("") }
        binding.tvConfirm.setOnClickListener { dismissAllowingStateLoss() }
    }

    fun setStateListener(listener: NewEditInputView.StateListener) {
        stateListener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        // showNow commits synchronously, so findFragmentByTag can find the fragment as soon as
        // this returns. Calling it while this instance is already added makes the FragmentManager
        // throw.
        showNow(fragmentManager, TAG)
    }

    fun dismissAllowingStateLoss(fragmentManager: FragmentManager) {
        // Dismisses only when a fragment with this tag exists and this instance is added. A second
        // call, or a call before show, does nothing.
        if (fragmentManager.findFragmentByTag(TAG) != null && isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists. It makes the background transparent, anchors the
        // dialog to the bottom and makes it full width.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached after confirm and after any other dismissal, so listeners should read the input
        // here.
        stateListener?.close()
    }

    companion object {
        private const val TAG = "NewEditInputViewFragment"
    }
}
