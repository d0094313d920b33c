/*
 * Shows a centred loading dialog from dialog_loading in MyDialogStyle, with the tip text hidden so
 * no message line appears.
 */
package com.zenreren.znbkk.base.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zenreren.znbkk.base.R

/**
 * A null context throws NullPointerException here.
 */
class LoadingDialogNoMessage(context: Context?) : Dialog(context!!, R.style.MyDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        window!!.setGravity(Gravity.CENTER)
        window!!.setWindowAnimations(android.R.style.Animation_Dialog)
        // Only outside touches are blocked; the back key can still cancel, since setCancelable is
        // left at its default.
        this.setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tipTextView).visibility = View.GONE
    }

}
