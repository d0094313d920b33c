/*
 * Shows a web page without a toolbar and closes the hosting activity when the page tries to
 * navigate to a go-back address. newInstance puts the URL and an empty title into the fragment
 * arguments for the base fragment to read.
 */
package com.zenreren.proengtrain.ui.weburl

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.zenreren.proengtrain.ui.base.SimpleWebFragment
import com.orhanobut.logger.Logger

class GradeFragment :SimpleWebFragment() {
    companion object {
        fun newInstance(url: String) = GradeFragment().apply {
            arguments = bundleOf("extra_url" to url, "extra_title" to "")
        }
    }

    override val mToolbarVisible: Boolean = false

    /**
     * The getter builds a new client object each time this property is read.
     */
    override val mWebViewClient: WebViewClient
        get() = object : SimpleWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger.i("拦截到url请求:$url")
                //页面返回地址，关闭当前页面
                return if (url == null) {
                    false
                } else if (url.endsWith("Web_CJZP/Supervisor/goback", true)
                    || url.endsWith("Web_CJZP/Parent/goback", true)
                ) {
                    // The match ignores case, and returning true keeps the WebView from loading
                    // the go-back URL itself.
                    activity?.finish()
                    return true
                } else {
                    false
                }
            }
        }
}
