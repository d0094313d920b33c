/*
 * Lets page JavaScript report an input's position and new value to a single Kotlin listener, which
 * setInputChangeListener replaces or clears.
 */
package com.zenreren.proengtrain.jsinterfaces

import android.webkit.JavascriptInterface

class InputJsInterface {
    private var mListener: ((position: Int, value: String) -> Unit)? = null

    fun setInputChangeListener(listener: ((position: Int, value: String) -> Unit)?) {
        mListener = listener
    }

    @JavascriptInterface
    fun onInputChange(position: Int, value: String) {
        // Does nothing while no listener is set. It is called on the WebView's JavaScript thread,
        // not the main thread.
        mListener?.invoke(position, value)
    }
}
