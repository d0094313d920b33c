/*
 * Shows a web page inside a fragment, with a loading, error and success overlay whose retry action
 * reloads the page. The URL, title and toolbar flags travel in the arguments bundle.
 * onActivityCreated sizes a spacer to the toolbar, builds the state helper, ties its retry stream
 * to a reload, then creates the WebView in code and loads the URL. The inner client switches the
 * overlay to success shortly after a page finishes, or to error on main-frame failures, and routes
 * every link through processUrl. onDestroyView dismantles the WebView, and swallowBackPress lets
 * the host send back presses into page history.
 */
package com.zenreren.proengtrain.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.os.bundleOf

import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.FragmentSimpleWebBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.uber.autodispose.autoDisposable

import io.reactivex.Observable

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/**
 * 功能：承载H5页面的Fragment，封装了H5错误时 点击重试重新加载H5网页功能
 */
open class SimpleWebFragment : BaseProEngFragment(R.layout.fragment_simple_web) {

    companion object{
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_TOOLBAR_VISIBLE = "toolbar_visible"
        const val EXTRA_TOOLBAR_TRANSPARENT = "toolbar_transparent"

        /**
         * Defaults give a visible, opaque toolbar; all four values go into the arguments, which
         * the lazy properties below read back.
         */
        fun newInstance(
            title: String,
            url: String,
            toolbarVisibility: Boolean = true,
            toolbarTransparent: Boolean = false
        ):SimpleWebFragment {
            val fragment = SimpleWebFragment()
            val bundle = bundleOf(
                EXTRA_URL to url,
                EXTRA_TITLE to title,
                EXTRA_TOOLBAR_VISIBLE to toolbarVisibility,
                EXTRA_TOOLBAR_TRANSPARENT to toolbarTransparent
            )
            fragment.arguments = bundle
            return fragment

        }



    }
    protected val viewBinding: FragmentSimpleWebBinding by FragmentBindingDelegate(this, FragmentSimpleWebBinding::class.java)

    override val toolbarTitle: String? by lazy {
        arguments?.getString(EXTRA_TITLE)
    }

    /**
     * Open so subclasses can supply the address another way; a null or blank value means no
     * WebView is ever created.
     */
    protected open val mWebUrl: String? by lazy {
        arguments?.getString(EXTRA_URL)
    }

    protected open val mToolbarVisible: Boolean by lazy {
        // Falls back to true both when arguments are null and when the key is missing.
        arguments?.getBoolean(EXTRA_TOOLBAR_VISIBLE,true)?:true
    }

    protected open val mToolbarTransparent: Boolean by lazy {
        arguments?.getBoolean(EXTRA_TOOLBAR_TRANSPARENT,false)?:false
    }

    protected lateinit var mViewStateHelper: ProViewStateHelper

    /**
     * Stays null until a non-blank URL is loaded; while null, swallowBackPress returns false and
     * retry does nothing.
     */
    protected var mWebView: WebView? = null

    protected open val mWebViewClient: WebViewClient = SimpleWebViewClient()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With the toolbar hidden, the spacer keeps only the toolbar's top padding, which is
        // readable before layout.
        if (!mToolbarVisible){
            viewBinding.mViewPadding.let{
                val layoutParams = it.layoutParams
                layoutParams.height =viewBinding.includeToolbar.mToolbar.paddingTop
                it.layoutParams = layoutParams
            }

        }else{
            // With a transparent toolbar the spacer is left unchanged, so no space is reserved for
            // the toolbar above the content.
            if (!mToolbarTransparent){
                //需要等待viewBinding.includeToolbar.mToolbar高度布局完成的时候才能获取到，所以使用post
                viewBinding.includeToolbar.mToolbar.post {
                    viewBinding.mViewPadding.let{
                        val layoutParams = it.layoutParams
                        layoutParams.height =viewBinding.includeToolbar.mToolbar.height
                        it.layoutParams = layoutParams
                    }
                }
            }
        }

        // Requires the root view to exist by now; the overlay starts in its loading state with
        // retry enabled.
        mViewStateHelper = ProViewStateHelper(rootView = mRootView!!).apply { enableRetry = true }
        mViewStateHelper?.switch2Loading(false)

        // Each emission from the helper's loading stream reloads the current page; the
        // subscription ends with the fragment's scope.
        mViewStateHelper
            ?.observeLoading()
            ?.observeOn(RxSchedulers.ui)
            ?.autoDisposable(scopeProvider)
            ?.subscribe{
                mWebView?.reload()
            }


        mWebUrl?.let {url ->
            if (!url.isBlank()){
                mRootView?.findViewById<FrameLayout>(R.id.mWebLayout)?.let {  webLayout ->
                    val layoutParams = FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    // Built with the application context and added in code, filling mWebLayout.
                    mWebView = WebView(requireActivity().applicationContext).apply {
                        requestFocusFromTouch()
                    }

                    mWebView?.layoutParams = layoutParams
                    webLayout.addView(mWebView)
                    mWebView?.settings?.javaScriptEnabled = true

                    //防止缓存
                    mWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE

                    mWebView?.loadUrl(url)

                    mWebView?.webViewClient = mWebViewClient
                }
            }
        }

    }

    open inner class SimpleWebViewClient(): WebViewClient(){

        /**
         * When false, a finished page leaves the overlay unchanged, so a subclass can decide when
         * the page counts as loaded.
         */
        protected open val autoSuccess:Boolean = true

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.e("eeee","${autoSuccess}onPageFinished:" + url)
            if (autoSuccess){

                // Waits 100 ms and then acts on the UI thread, and only while the helper still
                // reports loading, so a page finishing after an error or a second finish changes
                // nothing.
                Observable.timer(100,TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.ui)
                    .autoDisposable(scopeProvider)
                    .subscribe {

                        if (mViewStateHelper.isLoading()) {
                            mViewStateHelper.switch2Success()
                            viewBinding.includeToolbar.mToolbar.visibility =
                                if (mToolbarVisible) View.VISIBLE else View.GONE

                            // A transparent toolbar also loses its title text, leaving only its
                            // other contents over the page.
                            if (mToolbarTransparent) {
                                viewBinding.includeToolbar.mToolbar.background =
                                    ColorDrawable(Color.TRANSPARENT)

                                   viewBinding.includeToolbar.mToolbarTitle.text =
                                       ""
                            }
                        }

                    }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            Log.e("eeee","onReceivedError")
            // Failures of subresources such as images are ignored; a null request is treated as a
            // main-frame failure.
            if (request?.isForMainFrame == false) {
                return
            }
            // From API 23 the error object is passed on so the helper can use its details.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                mViewStateHelper.switch2error(webResourceError = error)
            }else{
                mViewStateHelper.switch2error()
            }
        }

        /**
         * Returns true for every non-empty URL, so the WebView never navigates on its own; the
         * processed URL is loaded into the same view instead.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.e("eeee","shouldOverrideUrlLoading,url:" + url)
            if (url.isNullOrEmpty()){
                return false
            }else{
                val processUrl = processUrl(url)
                processUrl?.let {
                    view!!.loadUrl(it)
                }

                return true
            }
        }
    }


    /**
     * Returns true only when it stepped back in page history; false tells the caller to handle the
     * back press itself.
     */
    fun swallowBackPress(): Boolean {
        if (mWebView == null) {
            return false
        } else if (mWebView != null && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        mWebView?.let {
            // Before super runs, the page is replaced with a blank document, history is cleared,
            // and the view is removed from its parent before it is destroyed.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            //清空历史记录，销毁之前先把WebView从父控件中removeView
            it.clearHistory()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }

        super.onDestroyView()
    }


    /**
     * @param url: 要处理的 url
     * @return   :处理之后的url
     */
    private fun processUrl(url: String):String? {
        /**
         * 1.当url包含wifi且包含url=这时候才处理
         * 2.截取掉url=前面的字符 和提取url=之后"&"前的字符
         * 3.UTF-8解码
         *
         * */
        var decodeUrl = url
        //1.当url包含wifi且包含url=这时候才处理
        if (url.contains("wifi") && url.contains("url=")) {
            //2.截取掉url=前面的字符
            val firstSubUrl = url.substring(url.indexOf("url=") + "url=".length)
            //提取url=之后"&"前的字符, 提取不到 则firstSubUrl不变
            val secondSubUrl = firstSubUrl.substring(
                0,
                if (firstSubUrl.contains("&")) firstSubUrl.indexOf("&") else firstSubUrl.length
            )

            //3.UTF-8解码
            try {
                decodeUrl = URLDecoder.decode(secondSubUrl, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                // If decoding fails, the extracted value is used without decoding.
                decodeUrl = secondSubUrl
            }

        }
        // A URL lacking either "wifi" or "url=" comes back unchanged, so the result is never null.
        return decodeUrl
    }
}
