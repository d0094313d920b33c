/*
 * Turns overview intents into results: intents queued in an unbounded channel are handled one at a
 * time in viewModelScope, and each answer is emitted to a shared flow. A first-page intent without
 * keywords fetches the summary before the task list, and a failed summary ends that intent. Each
 * callback-based request is wrapped in a cancellable suspension and started on the IO dispatcher.
 */
package com.zenreren.ai.mark.overview.vm

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenreren.ai.mark.overview.bean.Summary
import com.zenreren.ai.mark.overview.bean.TaskInfoWrapper
import com.zenreren.ai.mark.overview.call.GetStuMarkInfo
import com.zenreren.ai.mark.overview.call.GetSummary
import com.zenreren.ai.mark.overview.vm.OverviewResult.OnGetOverviewFailure
import com.zenreren.ai.mark.overview.vm.OverviewResult.OnGetOverviewSuccess
import com.zenreren.ai.mark.overview.vm.OverviewResult.OnGetSummaryFailure
import com.zenreren.ai.mark.overview.vm.OverviewResult.OnGetSummarySuccess
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class OverviewViewModel : ViewModel() {
    /**
     * Unlimited capacity, so send never suspends on a full buffer.
     */
    val overviewIntent = Channel<OverviewIntent>(Channel.UNLIMITED)
    /**
     * No replay or buffer: emit waits for current collectors, and a result emitted while none
     * collect is not kept.
     */
    private val _uiState = MutableSharedFlow<OverviewResult>()
    val overviewUiState: SharedFlow<OverviewResult> = _uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            // consumeAsFlow allows a single collection, and the next intent is handled only after
            // both requests of this one finish.
            overviewIntent.consumeAsFlow().collect {
                //首次/刷新并没有关键字时获取概览
                if (it.pageIndex == 1 && TextUtils.isEmpty(it.keywords)) {
                    val getSummaryResult = withContext(Dispatchers.IO) {
                        getSummary(it.sysId)
                    }
                    // Emitted before the list request, whether success or failure.
                    _uiState.emit(getSummaryResult)
                    //获取概览失败时不再请求列表
                    if (getSummaryResult is OnGetSummaryFailure) {
                        return@collect
                    }
                }

                // Reached for every intent not stopped by a failed summary, for example pageIndex
                // 2, or pageIndex 1 with keywords.
                val taskInfoResult = withContext(Dispatchers.IO) {
                    getOverview(
                        GetStuMarkInfo.RequestInfo(
                            it.sysId,
                            it.keywords,
                            it.pageIndex
                        )
                    )
                }
                _uiState.emit(taskInfoResult)

            }
        }
    }

    /**
     * onSuccess or onFailure resumes the coroutine with the matching result, and isCancel lets the
     * request see whether the waiting coroutine was cancelled.
     */
    private suspend fun getSummary(sysId: Array<String>): OverviewResult =
        suspendCancellableCoroutine {
            val callback = object : OnResultCallback<Summary, String> {
                override fun onSuccess(result: Summary, extra: Any?) {
                    it.resume(OnGetSummarySuccess(result), onCancellation = null)
                }

                override fun onFailure(f: String) {
                    it.resume(OnGetSummaryFailure(f), onCancellation = null)
                }

                override fun isCancel(): Boolean {
                    return it.isCancelled
                }
            }
            GetSummary().apply {
                setParameter(Constant.sMarkSystemAddress, sysId)
                setCallback(callback)
                request()
            }
        }

    /**
     * Same bridge as getSummary, for the task list described by sysId, keywords and page index.
     */
    private suspend fun getOverview(args: GetStuMarkInfo.RequestInfo): OverviewResult =
        suspendCancellableCoroutine {
            val callback = object : OnResultCallback<TaskInfoWrapper, String> {
                override fun onSuccess(result: TaskInfoWrapper, extra: Any?) {
                    it.resume(OnGetOverviewSuccess(result), onCancellation = null)
                }

                override fun onFailure(f: String) {
                    it.resume(OnGetOverviewFailure(f), onCancellation = null)
                }

                override fun isCancel(): Boolean {
                    return it.isCancelled
                }
            }
            GetStuMarkInfo().apply {
                setParameter(Constant.sMarkSystemAddress, args)
                setCallback(callback)
                request()
            }
        }

}
