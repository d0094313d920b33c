/*
 * Shows a warning before an export and then signals the caller to start it. showHintDialogA reads
 * the isFirstExportZip preference. While that flag is true it shows the reminder, and either
 * button dismisses it and fires the listener; otherwise the listener fires at once.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.zenreren.znbkk.base.base.BaseDialog
import com.zenreren.znbkk.base.utils.SPUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ViewDialogRemindBinding

object DialogHelp {
    fun showHintDialogA(context: Context) {
        // Defaults to true, so the hint appears until the user picks the second button; the cast
        // expects a Boolean to be stored under this key.
        val isFirstExportZip = SPUtils.get(context, "isFirstExportZip", true) as Boolean
        if (isFirstExportZip) {
            val dialog = BaseDialog(context)
            val binding = ViewDialogRemindBinding.inflate(LayoutInflater.from(context))
            dialog.setContentView(binding.root)
            dialog.animType(BaseDialog.AnimInType.CENTER)
                .gravity(Gravity.CENTER)
                .canceledOnTouchOutside(false)
                .show()
            binding.IvDialogLogo.setImageResource(R.mipmap.icon_dialog_mark_orange)
            binding.TvTitle.text = "温馨提示"
            binding.TvMessage.text = "使用第三方App导出时，可能会由于文件大小的限制导致导出失败!"
            binding.TvEnsure.text = "确认"
            binding.TvEnsure.setOnClickListener {
                // Keeps the flag true, so the hint shows again on the next export.
                SPUtils.put(context, "isFirstExportZip", true)
                dialog.dismiss()
                showExportLoadingListener?.onShowExportLoading()
            }
            binding.TvCancel.text = "不再提示"
            binding.TvCancel.setOnClickListener {
                // Writing false makes every later call skip the dialog and go straight to the
                // listener.
                SPUtils.put(context, "isFirstExportZip", false)
                dialog.dismiss()
                showExportLoadingListener?.onShowExportLoading()
            }
        } else {
            showExportLoadingListener?.onShowExportLoading()
        }
    }

    interface OnShowExportLoadingListener {
        fun onShowExportLoading()
    }

    /**
     * Held by the singleton object, so one listener is shared by all callers and the last one set
     * wins; if none is set, the ?. calls do nothing.
     */
    private var showExportLoadingListener: OnShowExportLoadingListener? = null

    fun setShowExportLoadingListener(mOnShowExportLoadingListener: OnShowExportLoadingListener?) {
        showExportLoadingListener = mOnShowExportLoadingListener
    }

}
