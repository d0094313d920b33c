/*
 * Switches a page between loading, error, empty and normal content by changing the visibility of a
 * state root view and three layouts, each inflated from a ViewStub the first time its state is
 * shown. Each switch2 method returns early when its state is already on screen. Otherwise it hides
 * the other layouts and, on the first call only, inflates its stub and caches the inflated layout
 * found by id. switch2Loading emits on a subject that callers read through observeLoading to start
 * a load, and a click on the error layout calls switch2Loading when retry is enabled. When a
 * LifecycleOwner is passed, the helper registers itself so that endTransition runs on ON_DESTROY.
 */
package com.vellavex.x.mvvm_lib.helper

import android.os.Build
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebResourceError
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_IO
import android.webkit.WebViewClient.ERROR_TIMEOUT
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * 此类包含一层View：mStateRootView依赖于rootView
 * openTransitionAnimation 开启过渡动画
 * mainContentView 正常内容
 *
 * Description:管理布局状态，使用时可配合MVVM的生命周期
 */
open class BaseViewStateHelper(
        lifecycleOwner: LifecycleOwner? = null,
        private val rootView: View,
        /**
         * 开启过渡动画
         */
        private val openTransitionAnimation: Boolean = false,
        /**
         * 包含的正常的布局View
         */
        private val mainContentView: View? = null,
        private val vsContentId: Int? = null,
        /**
         * 对应的详情页面的ID
         */
        @IdRes
        private val stateRootViewId: Int,
        @IdRes
        private val vsLoadingId: Int,
        @IdRes
        private val loadingLayoutId: Int,
        @IdRes
        private val vsErrorId: Int,
        @IdRes
        private val errorLayoutId: Int,
        @IdRes
        private val errorDescriptionTvId: Int,
        @IdRes
        private val vsEmptyId: Int,
        @IdRes
        private val emptyLayoutId: Int,
        @IdRes
        private val emptyDescriptionTvId: Int,
        /**
         * layout_loading/error/empty 额背景颜色，可以选填
         */
        @ColorRes
        private val backgroundId: Int? = null
) : LifecycleObserver {
    /**
     * 对应详情页面顶层布局ID
     * 用来判断整个页面空白、网络错误、加载错误、正常布局的状态
     */
    private val mStateRootView: View?
        get() {
            // Looked up by id on every access rather than cached, so it is null whenever rootView
            // does not contain stateRootViewId.
            return rootView.findViewById<View>(stateRootViewId)
        }
    /**
     * A BehaviorSubject replays its latest item to new subscribers, so a subscriber added after a
     * switch2Loading call still receives that Unit.
     */
    private val mLoadingBehavior: BehaviorSubject<Unit> = BehaviorSubject.create()
    val errorNetWork = "网络异常，请检测网络"
    /**
     * Returned by getDescriptionByError for any error not matched as a network failure; it can be
     * reassigned before errors are shown.
     */
    var errorOther = "系统出了点小问题，请联系老师"

    /** 是否可以点击error重试机制 */
    var enableRetry = true

    /** error_view 布局*/
    private var mErrorLayout: View? = null

    /** 加载失败显示的错误内容*/
    private val mTvErrorDescription: TextView?
        get() {
            // The safe cast gives null when the view is absent or is not a TextView, and the text
            // assignments in switch2error are then skipped.
            return rootView.findViewById<View>(errorDescriptionTvId) as? TextView
        }
    /**
     * layout_empty
     */
    private var mEmptyLayout: View? = null


    /** layout_loading*/
    private var mLoadingLayout: View? = null

    /** ViewStub*/
    private val viewStubContent: ViewStub?
        get() {
            // Null when no vsContentId was given, which turns initContent into a no-op.
            return vsContentId?.let {
                rootView.findViewById<ViewStub>(vsContentId)
            }
        }

    private val viewStubLoading: ViewStub?
        get() {
            // Inflating a ViewStub removes it from the hierarchy, so this lookup returns null
            // afterwards; the switch methods rely on that null to inflate each stub only once.
            return rootView.findViewById<ViewStub>(vsLoadingId)
        }

    private val viewStubError: ViewStub?
        get() {
            return rootView.findViewById<ViewStub>(vsErrorId)
        }

    private val viewStubEmpty: ViewStub?
        get() {
            return rootView.findViewById<ViewStub>(vsEmptyId)
        }

    /**
     * Built on the first transition and reused after that.
     */
    private var mDefaultTransition: Transition? = null

    init {
        // Without an owner, nothing calls endTransition automatically.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    fun isLoading(): Boolean {
        // Returns false until the loading stub has been inflated, because mLoadingLayout is null
        // before then.
        return mStateRootView?.visibility == View.VISIBLE &&
                mLoadingLayout?.visibility == View.VISIBLE
    }

    fun initContent() {
        // A second call finds no stub and does nothing.
        viewStubContent?.inflate()
    }

    /**
     * 多种状态切换 -----------------------------------------------------------------
     */
    fun switch2error(throwable: Throwable? = null, webResourceError: WebResourceError? = null) {
        // When the error state is already shown, only the description text is refreshed.
        if (mStateRootView?.visibility == View.VISIBLE &&
                mErrorLayout?.visibility == View.VISIBLE) {
            mTvErrorDescription?.text = getDescriptionByError(throwable, webResourceError)
            return
        }
        Logger.e("switch2error")
        // On the first call mErrorLayout is still null, so only the other layouts are hidden here;
        // the error layout comes from the inflation below.
        mStateRootView?.visibility = View.VISIBLE
        mLoadingLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.GONE
        mErrorLayout?.visibility = View.VISIBLE
        mTvErrorDescription?.text = getDescriptionByError(throwable, webResourceError)

        // The stub exists only before its first inflation, so later calls stop here once the
        // visibilities are set.
        if (viewStubError == null) return
        viewStubError?.inflate()
        mErrorLayout = rootView.findViewById(errorLayoutId)
        // The listener is attached only at inflation, so changing enableRetry afterwards has no
        // effect on an already inflated layout.
        mErrorLayout?.let { mErrorLayout ->
            if (enableRetry) {
                mErrorLayout.setOnClickListener {
                    Logger.e("mErrorLayout.OnClick")
                    // Uses the default emit = true, so observers of observeLoading get a signal to
                    // reload.
                    switch2Loading()
                }
            }
        }
        backgroundId?.let { mErrorLayout?.setBackgroundResource(backgroundId) }
        mTvErrorDescription?.text = getDescriptionByError(throwable, webResourceError)
    }

    fun switch2Loading(emit: Boolean = true) {
        if (mStateRootView?.visibility == View.VISIBLE &&
                mLoadingLayout?.visibility == View.VISIBLE) {
            return
        }
        Logger.e("switch2Loading")
        // Passing emit = false shows the loading layout without notifying observers.
        if (emit)mLoadingBehavior.onNext(Unit)

        mStateRootView?.visibility = View.VISIBLE
        mErrorLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.GONE
        mainContentView?.visibility = View.GONE
        mLoadingLayout?.visibility = View.VISIBLE

        if (viewStubLoading == null) return
        viewStubLoading?.inflate()
        // The cached layout is used by the early-return check and by the other switch methods to
        // hide it.
        mLoadingLayout = rootView.findViewById(loadingLayoutId)
        backgroundId?.let { mLoadingLayout?.setBackgroundResource(backgroundId) }
    }

    fun switch2Empty() {
        if (mStateRootView?.visibility == View.VISIBLE &&
                mEmptyLayout?.visibility == View.VISIBLE) {
            return
        }
        Logger.e("switch2Empty")

        mStateRootView?.visibility = View.VISIBLE
        mErrorLayout?.visibility = View.GONE
        mLoadingLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.VISIBLE
        if (viewStubEmpty == null) return
        viewStubEmpty?.inflate()
        mEmptyLayout = rootView.findViewById(emptyLayoutId)
        backgroundId?.let { mEmptyLayout?.setBackgroundResource(backgroundId) }
    }

    fun switch2Success() {
        // A null layout counts as GONE. For example, if no stub has been inflated yet and the
        // state root is GONE, the method returns without touching mainContentView.
        if ((mStateRootView?.visibility ?: View.GONE) == View.GONE &&
                (mErrorLayout?.visibility ?: View.GONE) == View.GONE &&
                (mLoadingLayout?.visibility ?: View.GONE) == View.GONE &&
                (mEmptyLayout?.visibility ?: View.GONE) == View.GONE) {
            return
        }

        // The transition must begin before the visibility changes so the framework captures the
        // starting state.
        checkDelayedTransition()
        mStateRootView?.visibility = View.GONE
        mErrorLayout?.visibility = View.GONE
        mLoadingLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.GONE
        mainContentView?.visibility = View.VISIBLE
    }

    /**
     * 加载页面触发的时候，调用这个方法
     */
    fun observeLoading(): Observable<Unit> {
        // hide() hands out a plain Observable, so callers cannot push items into the subject.
        return mLoadingBehavior.hide()
    }


    private fun checkDelayedTransition() {
        // Runs only when animation is enabled and rootView is a ViewGroup.
        if (openTransitionAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                rootView is ViewGroup) {
            if (mDefaultTransition == null) {
                mDefaultTransition = AutoTransition().apply {
                    // Logs the default duration of the AutoTransition before it is replaced with
                    // DURATION_TRANSITION.
                    Logger.e("默认时长：$duration")
                    duration = DURATION_TRANSITION.toLong()
                }
            }
            TransitionManager.beginDelayedTransition((rootView as ViewGroup), mDefaultTransition)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun endTransition() {
        // TransitionManager.endTransitions needs API 23, so older versions skip it.
        if (openTransitionAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (rootView is ViewGroup) {
                TransitionManager.endTransitions((rootView))
            }
        }
    }

    /** 获取异常信息 ---------------------------------------------------------------------*/
    open fun getDescriptionByError(throwable: Throwable?,
                                   webResourceError: WebResourceError? = null): String {
        // When both arguments are given, the throwable decides the message and webResourceError is
        // ignored.
        if (throwable != null) {
            return when (throwable) {
                is SocketException,
                is SocketTimeoutException -> errorNetWork
                else -> errorOther
            }
        } else if (webResourceError != null) {
            // WebResourceError's accessors need API 23, so older versions always get the network
            // message.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return errorNetWork
            }
            return when (webResourceError.errorCode) {
                // These codes mean host lookup, connection, timeout or I/O failures; any other
                // code maps to errorOther.
                ERROR_HOST_LOOKUP,
                ERROR_CONNECT,
                ERROR_TIMEOUT,
                ERROR_IO -> errorNetWork
                else -> errorOther
            }
        }
        // With neither argument, as in a bare switch2error() call, the network message is shown.
        return errorNetWork
    }

    companion object {
        /**
         * Duration in milliseconds applied to the AutoTransition.
         */
        const val DURATION_TRANSITION = 300
    }
}
