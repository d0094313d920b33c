/*
 * Turns score-list intents into network requests and publishes their results. A single coroutine
 * in viewModelScope reads intents sent to the unbounded channel one at a time. Each request runs
 * on Dispatchers.IO, and its callback result is wrapped in a ScoreListResult and emitted on the
 * shared flow. Because collection is sequential, a later intent waits until the previous request's
 * callback resumes. The flow has no replay or buffer, so results emitted while no collector is
 * subscribed are dropped.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.AdjuctScoreTApi
import com.zenreren.ai.test.teacher.ui.adapter.ITesting
import com.zenreren.ai.test.teacher.call.GetTrackStuTestInfo
import com.zenreren.ai.test.teacher.call.SetScorePass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow

class ScoreListViewModel : ViewModel() {

    /**
     * With unlimited capacity, sending an intent never suspends the sender while the channel is
     * open.
     */
    val scoreListIntent = Channel<ScoreListIntent>(Channel.UNLIMITED)
    private val _uiState = MutableSharedFlow<ScoreListResult>()
    val scoreListUiState = _uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            // consumeAsFlow can be collected only once, and this is that collection; cancelling
            // viewModelScope ends it and cancels the channel.
            scoreListIntent.consumeAsFlow().collect { intent->
                when (intent){
                    is ScoreListIntent.GetScoreList -> {
                        val information = withContext(Dispatchers.IO) {
                            getScoreList(intent.params, intent.index)
                        }
                        _uiState.emit(information)
                    }
                    is ScoreListIntent.AdjustPassState -> {
                        val information = withContext(Dispatchers.IO) {
                            adjustPassState(intent.param)
                        }
                        _uiState.emit(information)
                    }
                    else -> {}
                }
            }
        }
    }

    private suspend fun getScoreList(params: Array<String>, index: Int): ScoreListResult {
        // Suspends the caller until one of the callbacks resumes it, and no cancellation handler
        // is passed with the value.
        return suspendCancellableCoroutine { cancellableContinuation ->
            val callback = object : OnResultCallback<GetTrackStuTestInfo.Result, String> {
                override fun onSuccess(result: GetTrackStuTestInfo.Result, extra: Any) {
                    // extra must be an ArrayList of ITesting rows on success, or this cast throws.
                    cancellableContinuation.resume(ScoreListResult.OnGetScoreListSuccess(result, extra as ArrayList<ITesting>), null)
                }

                override fun onFailure(f: String) {
                    cancellableContinuation.resume(ScoreListResult.OnGetScoreListFailure(f), null)
                }

                // Exposes the waiting coroutine's cancellation to the request object through the
                // callback.
                override fun isCancel(): Boolean {
                    return cancellableContinuation.isCancelled
                }

            }
            // The index is stored on the request before it is sent, and the callback is attached
            // before request starts it.
            val getTrackStuTestInfo = GetTrackStuTestInfo(true)
            getTrackStuTestInfo.setIndex(index)
            getTrackStuTestInfo.setCallback(callback)
            getTrackStuTestInfo.request(Constant.sSystemAddress, params)
        }
    }
    private suspend fun adjustPassState(param: AdjuctScoreTApi): ScoreListResult {
        return suspendCancellableCoroutine { cancellableContinuation ->
            val callback = object : OnResultCallback<Boolean, String> {
                override fun onSuccess(result: Boolean, extra: Any) {
                    // extra is turned into the message text with toString, so any object the
                    // request passes is accepted.
                    cancellableContinuation.resume(ScoreListResult.OnAdjustPassStateSuccess(result, extra.toString()), null)
                }

                override fun onFailure(f: String) {
                    cancellableContinuation.resume(ScoreListResult.OnAdjustPassStateFailure(f), null)
                }

                override fun isCancel(): Boolean {
                    return cancellableContinuation.isCancelled
                }

            }

            val adjuctScore = SetScorePass(true)
            adjuctScore.setCallback(callback)
            // Unlike the score-list request, this call also sends the stored token along with the
            // system address.
            adjuctScore.request(Constant.sSystemAddress, Constant.sToken, param)
        }
    }
}
