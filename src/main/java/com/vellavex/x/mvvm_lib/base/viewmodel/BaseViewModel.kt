/*
 * ViewModel that acts as its own AutoDispose scope, so streams bound to it are disposed when the
 * ViewModel is cleared.
 */
package com.vellavex.x.mvvm_lib.base.viewmodel

import androidx.lifecycle.ViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * ViewModel 基类：作为 AutoDispose 的作用域，onCleared 时结束订阅
 */
open class BaseViewModel : ViewModel(), ScopeProvider {

    private val mClearedSubject = CompletableSubject.create()

    override fun requestScope(): CompletableSource = mClearedSubject

    override fun onCleared() {
        // CompletableSubject keeps its completion, so subscribers that arrive later also see it.
        mClearedSubject.onComplete()
        super.onCleared()
    }
}
