package com.zenreren.znbkk.base.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 视图模型基类：协程请求在 viewModelScope 中执行，页面销毁时取消；请求异常的提示放入 errorMsg。
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    val errorMsg: MutableLiveData<String> = MutableLiveData()

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorMsg.value = e.message ?: "网络异常"
        }
    }
}
