/*
 * Shows a waiting dialog that appears centered with the system dialog animation and ignores taps
 * outside it; a null context throws at construction because of the non-null assertion.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.zenreren.znbkxx.testreview.R

/**
 * 等待加载的弹窗
 */
class ExportLoadingDialog(context: Context?) : Dialog(context!!, R.style.MyDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tt_dialog_layout_export_loading)
        window!!.setGravity(Gravity.CENTER)
        window!!.setWindowAnimations(android.R.style.Animation_Dialog)
        // Only outside touches are blocked here, so the back key can still cancel the dialog
        // unless the caller disables it.
        setCanceledOnTouchOutside(false)

    }

}
