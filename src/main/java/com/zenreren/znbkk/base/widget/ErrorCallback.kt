/*
 * Supplies the LoadSir error state from base_error_view and holds its message TextView after the
 * view is created, so callers can change the message shown.
 */
package com.zenreren.znbkk.base.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.kingja.loadsir.callback.Callback
import com.zenreren.znbkk.base.R

class ErrorCallback: Callback(){
    private var mTextView: TextView? = null

    override fun onCreateView(): Int {
        return R.layout.base_error_view
    }

    override fun onViewCreate(context: Context?, view: View?) {
        super.onViewCreate(context, view)
        // Throws if LoadSir passes a null view.
        mTextView = view!!.findViewById(R.id.tv_error_msg)
    }

    override fun onReloadEvent(context: Context?, view: View?): Boolean {
        return super.onReloadEvent(context, view)
    }

    /**
     * Does nothing before onViewCreate has run, because mTextView is still null.
     */
    fun setText(message: String) {
        mTextView?.text = message
    }
}
