/*
 * Turns intents sent to a channel into network requests and publishes each outcome as an
 * OverviewDataResult on a shared flow. One coroutine started in init reads the channel, so intents
 * are handled one at a time, in the order they were sent. Each request wraps a callback-style
 * action in suspendCancellableCoroutine, runs on the IO dispatcher, and maps success or failure to
 * a result subtype. Screen info loads mark states and then task classes. Overview data loads a
 * summary for the first unfiltered page and then the detail page.
 */
package com.zenreren.ai.mark.overview.vm

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenreren.ai.mark.track.bean.StateTaskClass
import com.zenreren.ai.mark.track.bean.StuMarkPage
import com.zenreren.ai.mark.track.bean.StuMarkState
import com.zenreren.ai.mark.track.bean.StuMarkSummary
import com.zenreren.ai.mark.track.call.GetStuMarkDetail
import com.zenreren.ai.mark.track.call.GetStuMarkState
import com.zenreren.ai.mark.track.call.GetStuMarkSummary
import com.zenreren.ai.mark.track.call.GetTaskClass
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class OverviewDataViewModel : ViewModel() {

    /**
     * Capacity is unlimited, so send never suspends, and intents queue until the collector in init
     * takes them; consumeAsFlow allows this channel to be collected only once.
     */
    val overviewDataIntent = Channel<OverviewDataIntent>(Channel.UNLIMITED)

    /**
     * There is no replay or buffer, so emit suspends until current subscribers take the value,
     * which also holds back the next intent; results emitted while nothing collects are lost.
     */
    private val uiState = MutableSharedFlow<OverviewDataResult>()

    val overviewDataUiState: SharedFlow<OverviewDataResult> = uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            overviewDataIntent.consumeAsFlow().collect {
                when (it) {
                    is OverviewDataIntent.GetScreenInfo -> {
                        val stateResult = withContext(Dispatchers.IO) {
                            getStuMarkState()
                        }
                        uiState.emit(stateResult)
                        // Task classes are requested only after the state request succeeded; both
                        // requests report failure through the same OnScreenInfoFailure type.
                        if (stateResult !is OverviewDataResult.OnScreenInfoFailure) {

                            val result = withContext(Dispatchers.IO) {
                                getTaskClass(it.taskId)
                            }
                            uiState.emit(result)
                        }
                    }
                    is OverviewDataIntent.GetOverviewData -> {
                        val params = it.params
                        // The summary is only loaded for the first, unfiltered page
                        if (params.pageIndex == 1 && TextUtils.isEmpty(params.keyword)) {

                            val summaryResult = withContext(Dispatchers.IO) {
                                getStuMarkSummary(params.taskId)
                            }
                            uiState.emit(summaryResult)
                            if (summaryResult is OverviewDataResult.OnGetStuMarkSummaryFailure) {
                                // Returning from the collect lambda ends only this intent, so no
                                // detail is requested after a failed summary, and the collector
                                // moves on to the next intent.
                                return@collect
                            }
                        }

                        // This is reached when the summary was skipped or succeeded, so the
                        // summary result is always emitted before the detail result.
                        val detailResult = withContext(Dispatchers.IO) {
                            getStuMarkDetail(params)
                        }
                        uiState.emit(detailResult)

                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The continuation resumes exactly once, from whichever callback method fires, and isCancel
     * exposes whether the waiting coroutine has been cancelled.
     */
    private suspend fun getStuMarkState(): OverviewDataResult =
        suspendCancellableCoroutine { continuation ->
            val callback = object : OnResultCallback<ArrayList<StuMarkState>, String> {
                override fun onSuccess(result: ArrayList<StuMarkState>, extra: Any?) {
                    continuation.resume(OverviewDataResult.OnGetStuMarkStateSuccess(result), null)
                }

                override fun onFailure(f: String) {
                    continuation.resume(OverviewDataResult.OnScreenInfoFailure(f), null)
                }

                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            val action = GetStuMarkState()
            // The state request sends no parameter besides the address, unlike the other three
            // requests.
            action.setParameter(Constant.sMarkSystemAddress, null)
            action.setCallback(callback)
            action.request()
        }

    private suspend fun getTaskClass(taskId: String): OverviewDataResult =
        suspendCancellableCoroutine { continuation ->
            val callback = object : OnResultCallback<ArrayList<StateTaskClass>, String> {
                override fun onSuccess(result: ArrayList<StateTaskClass>, extra: Any?) {
                    continuation.resume(OverviewDataResult.OnGetTaskClassSuccess(result), null)
                }

                override fun onFailure(f: String) {
                    continuation.resume(OverviewDataResult.OnScreenInfoFailure(f), null)
                }

                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            GetTaskClass().apply {
                // The task id from the GetScreenInfo intent is the only request parameter.
                setParameter(Constant.sMarkSystemAddress, taskId)
                setCallback(callback)
                request()
            }
        }

    private suspend fun getStuMarkSummary(taskId: String): OverviewDataResult =
        suspendCancellableCoroutine { continuation ->
            val callback = object : OnResultCallback<Array<CharSequence>, String> {
                // The summary is read from extra and not from result, which goes unused; extra
                // must be a StuMarkSummary, or the cast throws.
                override fun onSuccess(result: Array<CharSequence>, extra: Any) {
                    continuation.resume(OverviewDataResult.OnGetStuMarkSummarySuccess(extra as StuMarkSummary), null)
                }

                override fun onFailure(f: String) {
                    // This is the only failure that stops the rest of a GetOverviewData intent.
                    continuation.resume(OverviewDataResult.OnGetStuMarkSummaryFailure(f), null)
                }

                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            GetStuMarkSummary().apply {
                setParameter(Constant.sMarkSystemAddress, taskId)
                setCallback(callback)
                request()
            }
        }

    private suspend fun getStuMarkDetail(params: GetStuMarkDetail.Param): OverviewDataResult =
        suspendCancellableCoroutine { continuation ->
            val callback = object : OnResultCallback<StuMarkPage, String> {
                override fun onSuccess(result: StuMarkPage, extra: Any?) {
                    continuation.resume(OverviewDataResult.OnGetStuMarkDetailSuccess(result), null)
                }

                override fun onFailure(f: String) {
                    continuation.resume(OverviewDataResult.OnGetStuMarkDetailFailure(f), null)
                }

                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            GetStuMarkDetail().apply {
                // The whole Param object is passed on, so page, keyword and task id reach the
                // request unchanged.
                setParameter(Constant.sMarkSystemAddress, params)
                setCallback(callback)
                request()
            }
        }
}
