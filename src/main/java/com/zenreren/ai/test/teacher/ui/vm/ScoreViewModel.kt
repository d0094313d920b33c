/*
 * Turns score-screen intents into results: callers send ScoreIntent values into scoreIntent, a
 * single coroutine started in init reads them in order, runs the matching request on the IO
 * dispatcher and emits the ScoreResult on scoreUiState. getFilter and publish wrap callback-based
 * request objects with suspendCancellableCoroutine, so the loop waits for each answer before
 * taking the next intent.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo
import com.zenreren.ai.test.teacher.call.GetSocrePublic
import com.zenreren.ai.test.teacher.call.GetTrackExamAndFilterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ScoreViewModel : ViewModel() {

    /**
     * Unlimited capacity means send never suspends the caller; intents queue until the loop below
     * reaches them.
     */
    val scoreIntent = Channel<ScoreIntent>(Channel.UNLIMITED)

    /**
     * With no replay and no buffer, emit waits for the current collectors, and a result emitted
     * while nobody collects is lost.
     */
    private val uiState = MutableSharedFlow<ScoreResult>()
    val scoreUiState = uiState.asSharedFlow()

    init {
        // A single collector handles intents strictly one after another, so a slow request delays
        // every queued intent. consumeAsFlow also cancels the channel when this collection is
        // cancelled with viewModelScope.
        viewModelScope.launch {
            scoreIntent.consumeAsFlow().collect {
                when (it) {
                    is ScoreIntent.GetFilter -> {
                        // 通过 withContext 切换协程的上下文来处理耗时任务
                        val result = withContext(Dispatchers.IO) { getFilter(it.params) }
                        // 处理完毕，将结果发送给界面
                        uiState.emit(result)
                    }
                    is ScoreIntent.PublishScore -> {
                        uiState.emit(
                            withContext(Dispatchers.IO) {
                                publish(it.params)
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Suspends until the request's callback fires; both success and failure resume normally, so
     * failures reach the UI as ScoreResult values rather than exceptions.
     */
    private suspend fun getFilter(params: Array<String>) =
        suspendCancellableCoroutine<ScoreResult> { continuation ->
            val callback = object :
                OnResultCallback<TrackExamAndFilterInfo, String> {
                override fun onSuccess(result: TrackExamAndFilterInfo, extra: Any?) {
                    continuation.resume(ScoreResult.OnGetFilterSuccess(result), null)
                }

                override fun onFailure(f: String) {
                    continuation.resume(ScoreResult.OnGetFilterFailure(f), null)
                }

                // Lets the request object see whether the waiting coroutine was cancelled, for
                // example when viewModelScope is cancelled.
                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            GetTrackExamAndFilterInfo(true).also {
                it.setCallback(callback)
            }.also {
                // Sends the caller's params unchanged to the address held in
                // Constant.sSystemAddress.
                it.request(Constant.sSystemAddress, params)
            }
        }

    private suspend fun publish(params: Array<String>) =
        suspendCancellableCoroutine<ScoreResult> { continuation ->
            val callback = object : OnResultCallback<Boolean, String> {
                override fun onSuccess(result: Boolean, extra: Any?) {
                    // A null extra becomes "--"; any other extra becomes its toString(), so 5
                    // becomes "5".
                    continuation.resume(
                        ScoreResult.OnPublishScoreSuccess(
                            result,
                            extra?.toString() ?: "--"
                        ),
                        null
                    )
                }

                override fun onFailure(f: String) {
                    continuation.resume(ScoreResult.OnPublishScoreFailure(f), null)
                }

                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            // Follows the same pattern as getFilter, but success carries a Boolean result plus the
            // extra text.
            GetSocrePublic(true).also {
                it.setCallback(callback)
            }.also {
                it.request(Constant.sSystemAddress, params)
            }
        }


}
