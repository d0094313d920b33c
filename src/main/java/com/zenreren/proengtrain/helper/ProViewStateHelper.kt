/*
 * Binds the shared view-state helper to this app's layout ids for the content, loading, error and
 * empty stubs. It reports an expired login token with the same wording as a network failure.
 */
package com.zenreren.proengtrain.helper

import android.view.View
import android.webkit.WebResourceError

import androidx.lifecycle.LifecycleOwner

import com.vellavex.x.mvvm_lib.helper.BaseViewStateHelper
import com.zenreren.proengtrain.R

import zenreren.com.net.HttpErrors

class ProViewStateHelper(lifecycleOwner: LifecycleOwner? = null, rootView: View, openTransitionAnimation: Boolean = false, mainContentView: View? = null, backgroundId: Int? = null) : BaseViewStateHelper(lifecycleOwner, rootView, openTransitionAnimation, mainContentView, R.id.view_stub_content, R.id.mViewStateRootView, R.id.view_stub_loading, R.id.do_translate_loadView, R.id.view_stub_error, R.id.network_not_connected, R.id.error_text, R.id.view_stub_empty, R.id.layout_empty, R.id.mTvEmptyDescription, backgroundId) {
    override fun getDescriptionByError(throwable: Throwable?, webResourceError: WebResourceError?): String {
        // A TokenExpiredError gets the inherited errorNetWork text. Any other throwable, or only a
        // web resource error, falls through to the base class description.
        return when (throwable) {
            //@formatter:off
            is HttpErrors.TokenExpiredError-> errorNetWork
            //@formatter:on 
            else -> super.getDescriptionByError(throwable, webResourceError)
        }
    }
}
