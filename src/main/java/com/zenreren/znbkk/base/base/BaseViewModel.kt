/*
 * Each launch runs on a main-thread scope and reports failures through errorMsg. SupervisorJob
 * keeps one failed coroutine from cancelling the others. Main.immediate starts the block without a
 * dispatch when the caller is already on the main thread. onCleared cancels every coroutine still
 * running.
 */
package com.zenreren.znbkk.base.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 视图模型基类：协程请求在主线程作用域中执行，视图模型清除时取消；请求异常的提示放入 errorMsg。
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    val errorMsg: MutableLiveData<String> = MutableLiveData()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so that cancellation ends the coroutine instead of being reported as an
            // error.
            throw e
        } catch (e: Exception) {
            // Setting value directly is valid because the scope runs on the main thread. An
            // exception with no message shows the fallback text.
            errorMsg.value = e.message ?: "网络异常"
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
