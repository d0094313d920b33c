/*
 * Builds a centered waiting dialog from the export layout that neither the back key nor an outside
 * touch can cancel. The builder can later close the last dialog it made. create does not show the
 * dialog, so the caller must do that.
 */
package com.zenreren.znbkk.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.databinding.BkLayoutExportDialogBinding

/**
 * 导出中的等待框（导出试卷、学习计划等文件时显示，导出结束关闭）
 */
class ExportDialog private constructor(context: Context) : Dialog(context, R.style.MyDialogStyle) {

    class Builder(private val context: Context) {
        private var dialog: ExportDialog? = null

        fun create(): ExportDialog {
            val exportDialog = ExportDialog(context)
            exportDialog.setContentView(BkLayoutExportDialogBinding.inflate(exportDialog.layoutInflater).root)
            exportDialog.window?.setGravity(Gravity.CENTER)
            exportDialog.setCancelable(false)
            exportDialog.setCanceledOnTouchOutside(false)
            // Only the newest dialog is kept, so calling create again leaves any earlier dialog
            // out of dissmissDialog's reach.
            dialog = exportDialog
            return exportDialog
        }

        /**
         * 关闭由 create 创建的等待框
         */
        fun dissmissDialog() {
            // Before any create, or once the dialog is closed, this does nothing.
            dialog?.let { if (it.isShowing) it.dismiss() }
        }
    }
}
