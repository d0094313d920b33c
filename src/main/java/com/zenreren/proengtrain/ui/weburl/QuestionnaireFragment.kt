/*
 * Hosts a questionnaire web page and turns two marker URLs in its navigation into a "has
 * questionnaire" or "no questionnaire" result. The WebView client decodes each navigation target
 * with processUrl, then either calls onPageLoaded or loads the target itself. onPageLoaded sets
 * the toolbar title from the page title, switches the view state, inflates the menu once, wires
 * the menu clicks and may show a first-run guide overlay. A global layout listener on the window's
 * decor view watches the visible height to spot the soft keyboard closing and then calls a page
 * script.
 */
package com.zenreren.proengtrain.ui.weburl

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.mellevia.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.repository.ProEngRepository
import com.zenreren.proengtrain.ui.base.SimpleWebFragment
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose.autoDisposable
import io.reactivex.Single
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 *
 *   desc   : 问卷调查fragment
 *
 */
class QuestionnaireFragment : SimpleWebFragment() {
    override val mToolbarTransparent: Boolean
        get() = false

    /**
     * Created on first use, which happens inside checkGuide's callable on the io scheduler; if
     * requireContext throws there, onErrorReturn turns the failure into true and the guide is
     * skipped.
     */
    private val mProRepository: ProEngRepository by lazy {
        ProEngRepository.getInstance(requireContext())
    }

    override val mWebViewClient: WebViewClient
        get() {
            return object : SimpleWebViewClient() {
                override val autoSuccess: Boolean
                    get() = false

                /**
                 * A null or empty URL returns false, so the WebView handles it itself. Any other
                 * URL is decoded first, so a marker URL that is wrapped in a redirect link is
                 * still recognised.
                 */
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    Log.e("eeee", "shouldOverrideUrlLoading,url:$url")
                    if (url.isNullOrEmpty()) {
                        return false
                    }

                    url.let {
                        // The decoded target is compared against the two marker URLs, and is
                        // loaded only when it is neither. Returning true for a marker stops the
                        // WebView from navigating to it.
                        val decodeUrl = processUrl(it)

                        // 有问卷
                        if (decodeUrl == "http://xxx.xxx.com/?ND=false") {
                            onPageLoaded(false)
                            return true

                            // 无问卷
                        } else if (decodeUrl == "http://xxx.xxx.com/?ND=true") {
                            onPageLoaded(true)
                            return true
                        }
                        // Any target that is not a marker is loaded by this WebView, and true is
                        // returned so the WebView does not also navigate to the original URL.
                        if (decodeUrl != null) {
                            view!!.loadUrl(decodeUrl)
                            return true
                        }
                    }
                    return false
                }

                /**
                 * Both error overrides only pass the error on to the base client.
                 */
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }
            }
        }

    override val mToolbarVisible = true

    private fun processUrl(url: String): String? {
        return if (url.contains("wifi") && url.contains("url=")) {
            url.substring(url.indexOf("url=") + 4).let {
                val decodeUrl =
                    it.substring(0, (if (it.contains("&")) it.indexOf("&") else it.length))
                try {
                    URLDecoder.decode(decodeUrl, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    // If decoding fails, the value is returned still encoded.
                    e.printStackTrace()
                    decodeUrl
                }
            }
        } else {
            url
        }
    }

    /**
     * The guide overlay while it is attached to the decor view; it is set back to null when
     * dismissed.
     */
    private var mGuideView: View? = null

    private fun onPageLoaded(empty: Boolean) {
        // Fallback title, used when the page has no usable title.
        var title = getString(R.string.pro_train_questionnaire)
        // evaluateJavascript returns a JSON-encoded result, so a string title comes back in double
        // quotes and an absent one as null. The callback runs later, after the rest of this method
        // has finished.
        mWebView?.evaluateJavascript("javascript:document.title") { value ->
            if (context == null) {
                return@evaluateJavascript
            }
            if (TextUtils.isEmpty(value)) {
                return@evaluateJavascript
            }
            Log.e("333", "value:$value")
            // Either a "null" result or the placeholder page title leads to the string resource
            // title. Any other value is shown with its surrounding quotes stripped.
            val equals: Boolean =
                TextUtils.equals(value, "null") or TextUtils.equals(value, "\"#\$#问卷调查#\$#\"")
            if (!equals) {
                mRootView?.let { rootView ->
                    rootView.findViewById<TextView>(R.id.mToolbarTitle)?.text =
                        value.removeSurrounding("\"")
                }
            } else {
                mRootView?.let { rootView ->
                    rootView.findViewById<TextView>(R.id.mToolbarTitle)?.text =
                        title
                }
            }
        }

        // The empty state also replaces its description text; view?.let skips this when the
        // fragment has no view.
        if (empty) {
            mViewStateHelper.switch2Empty()
            view?.let {
                it.findViewById<TextView>(R.id.mTvEmptyDescription).text = "暂无问卷"
            }
        } else {
            mViewStateHelper.switch2Success()
        }
        // onPageLoaded can run once for each marker URL, so the guard inflates the menu only once
        // and avoids adding the items twice.
        if (!isInitialled) {
            isInitialled = true
            viewBinding.includeToolbar.mToolbar.inflateMenu(R.menu.pet_menu_questionnaire)
        }
        // The navigator action is hidden when there is no questionnaire.
        val tip: View? =
            viewBinding.includeToolbar.mToolbar.menu.findItem(R.id.menu_word)
                ?.actionView?.findViewById(R.id.menu_navigator)

        tip?.visibility = if (empty) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Needs the menu inflated above, because initViewAndEvent force-unwraps views found inside
        // it.
        initViewAndEvent()

        checkGuide(empty)
    }

    /**
     * Reads the "guide shown" flag off the main thread and handles the result on the UI thread,
     * tied to the fragment's scope. A read error counts as already shown. The overlay appears only
     * when the flag is false and a questionnaire exists, and the flag is saved as soon as the
     * overlay is added, not when it is dismissed.
     */
    private fun checkGuide(empty: Boolean) {
        Single.fromCallable {
            mProRepository.isQuestionnaireGuideShow
        }.onErrorReturn {
            true
        }.subscribeOn(
            RxSchedulers.io
        ).observeOn(RxSchedulers.ui).`as`(autoDisposable(scopeProvider))
            .subscribe { show ->
                if (show || empty) {
                    return@subscribe
                }
                val activity = requireActivity()
                val decorView = activity.window.decorView as FrameLayout
                mGuideView =
                    LayoutInflater.from(activity).inflate(R.layout.pet_layout_guide, decorView, false)
                // The two -1 values are MATCH_PARENT, so the overlay covers the whole window.
                decorView.addView(mGuideView, FrameLayout.LayoutParams(-1, -1))
                // Tapping the acknowledge view removes the overlay from the decor view.
                mGuideView?.findViewById<View>(R.id.img_guide_i_know)?.clicksThrottleFirst()
                    ?.`as`(autoDisposable(scopeProvider))
                    ?.subscribe {
                        decorView.removeView(mGuideView)
                        mGuideView = null
                    }
                mProRepository.isQuestionnaireGuideShow = true
            }
    }

    private fun initViewAndEvent() {
        // 菜单点击监听
        val tip: View? =
            viewBinding.includeToolbar.mToolbar.menu.findItem(R.id.menu_word)
                ?.actionView?.findViewById(R.id.menu_tip)
        val navigator: View? =
            viewBinding.includeToolbar.mToolbar.menu.findItem(R.id.menu_word)
                ?.actionView?.findViewById(R.id.menu_navigator)
        // Throws if the menu's action view lacks menu_tip. A tap opens an explanation dialog whose
        // buttons only dismiss it.
        tip!!.clicksThrottleFirst().`as`(autoDisposable(scopeProvider))
            .subscribe {
                DialogManager.getInstance()
                    .showEnsureDialog(requireActivity(),
                        "问卷说明",
                        requireContext().getString(R.string.questionnaire),
                        "我知道了",
                        true,
                        object : DialogManager.DialogCallBack {
                            override fun onEnsure(dialog: AlertDialog?) {
                                dialog?.dismiss()
                            }

                            override fun onCancel(dialog: AlertDialog?) {
                                dialog?.dismiss()
                            }

                            override fun onDismiss() {

                            }
                        })
            }
        navigator!!.clicksThrottleFirst()
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                // Calls the page's own ShowTotalArea function in the loaded document.
                mWebView?.loadUrl("javascript:ShowTotalArea()")
            }
    }

    /**
     * 软键盘监听
     */
    private val mGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            // The last visible window height; 0 means no baseline has been taken yet.
            var rootViewVisibleHeight = 0
            // Example: with a baseline of 2000, opening the keyboard gives 1200, a drop of 800 >
            // 200, so the baseline becomes 1200. Closing it gives 2000, a rise of 800, so HIStatus
            // is called. Changes of 200 or less leave the baseline as it is.
            override fun onGlobalLayout() {
                val r = Rect()
                // Returns without doing anything once the fragment has no activity or window.
                activity?.window?.decorView?.apply {
                    getWindowVisibleDisplayFrame(r)
                } ?: return

                val visibleHeight: Int = r.height()

                println("" + visibleHeight)

                // The first layout pass only records the baseline.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight
                    return
                }

                if (rootViewVisibleHeight == visibleHeight) return

                //根据屏幕高度变化差值 判断键盘是否打开
                if (rootViewVisibleHeight - visibleHeight > 200) { // view 高度变小
                    Logger.d("show")
                    rootViewVisibleHeight = visibleHeight
                    return
                }

                //根据屏幕高度变化差值 判断键盘是否隐藏
                if (visibleHeight - rootViewVisibleHeight > 200) { //view 高度变大
                    Logger.d("hide")
                    rootViewVisibleHeight = visibleHeight
                    mWebView?.loadUrl("javascript:HIStatus()")
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the activity's decor view rather than the fragment view, so it must be
        // removed with the same instance in onDestroyView.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    companion object {
        /**
         * Stores the URL and title in the arguments under the keys extra_url and extra_title.
         */
        fun newInstance(title: String, url: String): QuestionnaireFragment {
            val fragment = QuestionnaireFragment()
            fragment.arguments = bundleOf(
                "extra_url" to url,
                "extra_title" to title
            )
            return fragment
        }
    }
}
