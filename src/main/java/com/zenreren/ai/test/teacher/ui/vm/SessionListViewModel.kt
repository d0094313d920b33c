/*
 * Turns session intents sent into a channel into session results that are published on a shared
 * flow. A coroutine started in init reads the channel in order, runs the matching request on the
 * IO dispatcher and emits the outcome. The next intent waits until that emit returns. Each request
 * wraps a callback-based call as a suspend function, and success and failure both come back as
 * result values rather than exceptions.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.TestMonitor
import com.zenreren.ai.test.teacher.call.GetTestMonitor
import com.zenreren.ai.test.teacher.call.GetTrackExamRoomPlanInfo
import com.zenreren.ai.test.teacher.ui.adapter.ISession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionListViewModel : ViewModel() {

    /**
     * Because capacity is unlimited, sending never suspends, and intents queue until the collector
     * reaches them.
     */
    val sessionIntent = Channel<SessionIntent>(Channel.UNLIMITED)

    /**
     * There is no replay or buffer, so a result emitted while nothing collects sessionState is
     * lost, and emit suspends until every current collector has taken it.
     */
    private val uiState = MutableSharedFlow<SessionResult>()
    val sessionState = uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            // The channel is read until viewModelScope is cancelled when the view model is
            // cleared.
            sessionIntent.consumeAsFlow().collect { intent: SessionIntent ->
                val result = when (intent) {
                    is SessionIntent.GetSessionInfo -> withContext(Dispatchers.IO) {
                        getSessionInfo(intent.param, intent.isOutside)
                    }
                    is SessionIntent.GetTestMonitor -> withContext(Dispatchers.IO) {
                        getTestMonitor(intent.param, intent.roomState)
                    }
                    else -> return@collect
                }
                uiState.emit(result)
            }
        }
    }

    /**
     * 获取场次信息
     */
    private suspend fun getSessionInfo(params: Array<String>, isOutside: Boolean): SessionResult =
        suspendCancellableCoroutine { continuation ->
            val callback = object : OnResultCallback<GetTrackExamRoomPlanInfo.Result, String> {
                override fun onSuccess(result: GetTrackExamRoomPlanInfo.Result, extra: Any) {
                    continuation.resume(SessionResult.OnSessionInfoSuccess(result, extra as ArrayList<ISession>), null)
                }

                override fun onFailure(f: String) {
                    continuation.resume(SessionResult.OnSessionInfoFailure(f), null)
                }

                // Lets the request check whether the waiting coroutine was cancelled.
                override fun isCancel(): Boolean = continuation.isCancelled
            }
            GetTrackExamRoomPlanInfo(true, isOutside).apply {
                this.callback = callback
                request(Constant.sSystemAddress, params)
            }
        }

    /**
     * 获取考试状态
     */
    private suspend fun getTestMonitor(params: Array<String>, roomState: Int): SessionResult =
        suspendCancellableCoroutine { continuation ->
            val callback = object : OnResultCallback<TestMonitor, String> {
                override fun onSuccess(result: TestMonitor, extra: Any) {
                    // roomState is not in the response; it is passed through from the intent so
                    // the collector can pair the monitor data with it.
                    continuation.resume(SessionResult.OnGetTestMonitorSuccess(roomState, result, extra as Array<String>), null)
                }

                override fun onFailure(f: String) {
                    continuation.resume(SessionResult.OnGetTestMonitorFailure(f), null)
                }

                override fun isCancel(): Boolean = continuation.isCancelled
            }
            GetTestMonitor(true).apply {
                this.callback = callback
                request(Constant.sSystemAddress, params)
            }
        }
}
