/*
 * Turns score-analysis intents into results: a loop started in init takes each intent from the
 * channel, runs the analysis request with the intent's string parameters on the IO dispatcher, and
 * emits a success or failure result to the shared flow once the callback answers.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.SocreAnalysis
import com.zenreren.ai.test.teacher.call.GetSocreExamSocreAnalysis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow

class ScoreCountViewModel : ViewModel() {

    /**
     * Unlimited capacity, so sending never suspends; intents queue and are handled one at a time,
     * the next only after the previous result has been emitted.
     */
    val scoreCountIntent = Channel<ScoreCountIntent>(Channel.UNLIMITED)
    /**
     * Has no replay or buffer, so emit waits for current collectors, and a result emitted while
     * nothing collects is lost.
     */
    private val uiState = MutableSharedFlow<ScoreCountResult>()
    val scoreCountState: SharedFlow<ScoreCountResult> = uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            scoreCountIntent.consumeAsFlow().collect {
                val result = withContext(Dispatchers.IO) {
                    getScoreCount(it.param)
                }
                uiState.emit(result)
            }
        }
    }

    /**
     * 获取分析统计
     */
    private suspend fun getScoreCount(param: Array<String>): ScoreCountResult {
        // Bridges the callback-based request into a suspend call that returns once onSuccess or
        // onFailure resumes it.
        return suspendCancellableCoroutine {
            GetSocreExamSocreAnalysis(true).apply {
                setCallback(object : OnResultCallback<SocreAnalysis, String> {
                    override fun onSuccess(result: SocreAnalysis, obj: Any?) {
                        it.resume(ScoreCountResult.GetScoreCountSuccess(result), null)
                    }

                    override fun onFailure(f: String) {
                        it.resume(ScoreCountResult.GetScoreCountFailure(f), null)
                    }

                    // Lets the request check whether the waiting coroutine has been cancelled, for
                    // example after the view model scope is cleared.
                    override fun isCancel(): Boolean {
                        return it.isCancelled
                    }
                })
            }.request(Constant.sSystemAddress, param)
        }
    }

}
