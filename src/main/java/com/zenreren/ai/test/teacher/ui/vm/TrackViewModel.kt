/*
 * Turns queued intents into network requests and publishes their outcomes. Callers send
 * TrackIntent values into trackIntent. One coroutine started in init reads them in order, runs the
 * matching request on the IO dispatcher and emits the TrackResult to subscribers of
 * getTrackUiState. Each request wraps a callback call in a suspending function, so the loop waits
 * for one result before the next intent.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo
import com.zenreren.ai.test.teacher.call.EndExamMarkTask
import com.zenreren.ai.test.teacher.call.GetTrackExamAndFilterInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class TrackViewModel : ViewModel() {

    /**
     * Capacity Int.MAX_VALUE leaves the buffer unbounded, so send never suspends. consumeAsFlow
     * allows a single collector, which the init loop already is, so other code may only send.
     */
    val trackIntent = Channel<TrackIntent>(Int.MAX_VALUE)

    /**
     * With no replay and no buffer, emit waits for every current subscriber to take the value, and
     * a result emitted while nobody subscribes is lost.
     */
    private val uiState = MutableSharedFlow<TrackResult>()

    private val trackUiState: SharedFlow<TrackResult> = uiState.asSharedFlow()

    fun getTrackUiState(): SharedFlow<TrackResult> {
        return trackUiState
    }

    init {
        viewModelScope.launch {
            // A second intent waits until the previous request has resumed and its result has been
            // emitted; the loop ends when viewModelScope is cancelled.
            trackIntent.consumeAsFlow().collect {
                when (it) {
                    is TrackIntent.GetFilter -> {
                        val result = withContext(Dispatchers.IO) {
                            getFilter(it.taskId)
                        }
                        uiState.emit(result)
                    }
                    is TrackIntent.FinishMark -> {
                        val result = withContext(Dispatchers.IO) {
                            finishMark(it.taskId)
                        }
                        uiState.emit(result)
                    }
                }
            }
        }
    }

    /**
     * Suspends until one of the callbacks fires, turning its success or failure into a
     * TrackResult.
     */
    private suspend fun getFilter(taskId: String) = suspendCancellableCoroutine<TrackResult> {
        val callback = object : OnResultCallback<TrackExamAndFilterInfo, String> {
            override fun onSuccess(result: TrackExamAndFilterInfo, extra: Any?) {
                it.resume(TrackResult.OnGetFilterSuccess(result), null)
            }

            override fun onFailure(f: String) {
                it.resume(TrackResult.OnGetFilterFailure(f), null)
            }

            // Gives the request object the cancelled state of the waiting coroutine.
            override fun isCancel(): Boolean = it.isCancelled
        }
        GetTrackExamAndFilterInfo(true).apply {
            this.callback = callback
        }.request(Constant.sSystemAddress, arrayOf(taskId, Constant.sToken))
    }

    private suspend fun finishMark(taskId:String) = suspendCancellableCoroutine<TrackResult> {
        val callback = object : OnResultCallback<Boolean, String> {
            // Any success maps to OnFinishMarkSuccess; the Boolean value, including null, is never
            // read.
            override fun onSuccess(result: Boolean?, extra: Any?) {
                it.resume(TrackResult.OnFinishMarkSuccess, null)
            }

            override fun onFailure(f: String) {
                it.resume(TrackResult.OnFinishMarkFailure(f), null)
            }

            override fun isCancel(): Boolean = it.isCancelled
        }
        EndExamMarkTask(true).apply {
            this.callback = callback
        }.request(Constant.sSystemAddress,arrayOf(taskId,Constant.sToken))
    }
}
