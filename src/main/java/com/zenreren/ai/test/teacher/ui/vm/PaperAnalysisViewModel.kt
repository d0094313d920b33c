/*
 * Turns queued paper-analysis requests into result events for screens to observe. One coroutine
 * started in init takes intents from the channel in order and runs each request on the IO
 * dispatcher. It then emits the outcome to a shared flow. The callback-based network call is
 * wrapped in a suspending function that resumes once, with either a success or a failure result.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.PaperAnalysisInfo
import com.zenreren.ai.test.teacher.call.GetSocreExamPaperAnalysis
import com.zenreren.ai.test.teacher.ui.adapter.IPaper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PaperAnalysisViewModel : ViewModel() {

    /**
     * Unlimited capacity lets senders queue intents without suspending. The channel is drained
     * only by the collector started in init, since consumeAsFlow can be collected once.
     */
    val paperAnalysisIntent = Channel<PaperAnalysisIntent>(Channel.UNLIMITED)

    private val uiState = MutableSharedFlow<PaperAnalysisResult>()
    val paperAnalysisState: SharedFlow<PaperAnalysisResult> = uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            // 处理用户的意图
            paperAnalysisIntent.consumeAsFlow().collect {
                // The flow has no replay, so a result emitted while nothing collects
                // paperAnalysisState is not kept for later collectors.
                uiState.emit(
                    withContext(Dispatchers.IO) {
                        getPaperAnalysis(it.param)
                    }
                )
            }
        }
    }

    private suspend fun getPaperAnalysis(params: Array<String>): PaperAnalysisResult {
        // Suspends until a callback method resumes the continuation. Both outcomes resume
        // normally, so a failure arrives as a result value rather than as an exception.
        return suspendCancellableCoroutine { cont ->
            val callback: OnResultCallback<PaperAnalysisInfo, String> =
                object : OnResultCallback<PaperAnalysisInfo, String> {
                    override fun onSuccess(result: PaperAnalysisInfo, extra: Any) {
                        cont.resume(
                            PaperAnalysisResult.GetPaperAnalysisSuccess(
                                result,
                                extra as ArrayList<IPaper>
                            ),
                            null
                        )
                    }

                    override fun onFailure(f: String) {
                        cont.resume(PaperAnalysisResult.GetPaperAnalysisFailure(f), null)
                    }

                    // Reports whether the waiting coroutine has been cancelled.
                    override fun isCancel(): Boolean {
                        return cont.isCancelled
                    }
                }

            val analysis = GetSocreExamPaperAnalysis(true)
            analysis.setCallback(callback)
            analysis.request(Constant.sSystemAddress, params)
        }
    }
}
