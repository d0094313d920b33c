/*
 * Turns contrast-analysis intents sent on a channel into results published on a shared flow. The
 * init block collects intents in order on viewModelScope, runs each request on the IO dispatcher
 * and emits the outcome. getScoreCount wraps the callback-based ContrastAnalysis request in a
 * suspending call that resumes with a success or failure result.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.ClassVsAnalysis
import com.zenreren.ai.test.teacher.call.ContrastAnalysis
import com.zenreren.ai.test.teacher.view.ClassVsView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ScoreVsViewModel : ViewModel() {

    /**
     * Unlimited capacity means sends never suspend, and intents are handled one at a time in send
     * order, so a slow request delays the ones after it.
     */
    val scoreVsIntent = Channel<ContrastAnalysisIntent>(Channel.UNLIMITED)

    /**
     * With no replay or buffer, a result emitted while nothing collects scoreVsState is not
     * delivered to later collectors.
     */
    private val uiState = MutableSharedFlow<ContrastAnalysisResult>()
    val scoreVsState: SharedFlow<ContrastAnalysisResult> = uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            scoreVsIntent.consumeAsFlow().collect {
                val result = withContext(Dispatchers.IO) { getScoreCount(it.param) }
                uiState.emit(result)
            }
        }
    }

    // 考试成绩统计
    private suspend fun getScoreCount(params: Array<String>): ContrastAnalysisResult =
        suspendCancellableCoroutine {
            ContrastAnalysis(true).run {
                setCallback(object : OnResultCallback<ArrayList<ClassVsAnalysis>, String> {
                    // Resumes with a success result that pairs the list with extra, cast to the
                    // per-key class score map.
                    override fun onSuccess(result: ArrayList<ClassVsAnalysis>, extra: Any) {
                        it.resume(
                            ContrastAnalysisResult.GetContrastAnalysisSuccess(
                                result,
                                extra as ArrayMap<ClassVsView.DataKey, ArrayList<ClassVsView.ClassScoreData>>
                            ),
                            null
                        )
                    }

                    override fun onFailure(f: String) {
                        it.resume(ContrastAnalysisResult.GetContrastAnalysisFailure(f), null)
                    }

                    // Lets ContrastAnalysis check whether the awaiting coroutine was cancelled.
                    override fun isCancel(): Boolean {
                        return it.isCancelled
                    }
                })
                request(Constant.sSystemAddress, params)
            }
        }
}
