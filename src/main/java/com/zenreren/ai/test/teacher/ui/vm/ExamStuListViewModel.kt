/*
 * Turns each intent sent into examInfoIntent into one request for track exam info and publishes
 * its outcome on examInfoState. One collector, launched in init, takes intents in order. It runs
 * the callback-based request on the IO dispatcher as a suspending call and emits the result before
 * it takes the next intent.
 */
package com.zenreren.ai.test.teacher.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.teacher.bean.TrackExamInfoFromRoom
import com.zenreren.ai.test.teacher.call.GetTrackExamInfoFromRoomUpgrade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow

class ExamStuListViewModel : ViewModel() {
    /**
     * Unlimited capacity, so sending never waits; queued intents wait for the single collector.
     */
    val examInfoIntent = Channel<ExamStuListIntent>(Channel.UNLIMITED)

    /**
     * No replay: a result emitted while nothing is collecting is dropped.
     */
    private val uiState = MutableSharedFlow<ExamStuListResult>()
    val examInfoState = uiState.asSharedFlow()

    init {
        viewModelScope.launch {
            examInfoIntent.consumeAsFlow().collect {
                val result = withContext(Dispatchers.IO) {
                    getGetExamInfo(it.param)
                }
                uiState.emit(result)
            }
        }
    }

    /**
     * Resumes once, with GetExamInfoSuccess or GetExamInfoFailure depending on which callback
     * fires; isCancel lets the request see that the waiting coroutine was cancelled.
     */
    private suspend fun getGetExamInfo(params: Array<String>) =
        suspendCancellableCoroutine<ExamStuListResult> { cot ->
            val callback =
                object : OnResultCallback<ArrayList<TrackExamInfoFromRoom>, String> {
                    override fun onSuccess(
                        result: ArrayList<TrackExamInfoFromRoom>,
                        extra: Any
                    ) {
                        cot.resume(
                            ExamStuListResult.GetExamInfoSuccess(result, extra as Int), null
                        )
                    }

                    override fun onFailure(f: String) {
                        cot.resume(ExamStuListResult.GetExamInfoFailure(f), null)
                    }

                    override fun isCancel(): Boolean {
                        return cot.isCancelled
                    }
                }
            GetTrackExamInfoFromRoomUpgrade(true).apply {
                setCallback(callback)
            }.request(Constant.sSystemAddress, params)
        }

}
