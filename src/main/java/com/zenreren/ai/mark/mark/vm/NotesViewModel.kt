/*
 * Turns note requests into results through a pair of unbounded channels. Callers send requests
 * into userIntent. One coroutine collects them one at a time, does the work on the IO dispatcher,
 * and sends one response per matched request to uiState. Parse requests convert comments into note
 * items and HTML locally. Get and save requests wrap callback-based calls in
 * suspendCancellableCoroutine, so a slow call holds back every request queued behind it. A request
 * of any other subtype is consumed with no response.
 */
package com.zenreren.ai.mark.mark.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenreren.ai.mark.mark.bean.note.NoteItem
import com.zenreren.ai.mark.mark.bean.note.SaveComment
import com.zenreren.ai.mark.mark.call.GetTeaComment
import com.zenreren.ai.mark.mark.call.SetTeaComment
import com.zenreren.ai.mark.mark.widget.NoteUtil
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 备注 viewModel
 */
class NotesViewModel : ViewModel() {
    /**
     * Unlimited capacity means sending never waits for the collector. consumeAsFlow lets the flow
     * be collected only once, by the coroutine started in init.
     */
    val userIntent = Channel<NotesIntent>(Channel.UNLIMITED)
    /**
     * Responses wait in the buffer until a receiver takes them, and each one goes to a single
     * receiver.
     */
    val uiState = Channel<NotesRespond>(Channel.UNLIMITED)

    init {
        // Tied to viewModelScope, so collection stops when the view model is cleared.
        viewModelScope.launch {
            userIntent.consumeAsFlow().collect {
                when (it) {
                    is ParseNotesIntent -> {
                        val respond = withContext(Dispatchers.IO) {
                            // The converted list is built once and used twice: it is returned as
                            // noteItems and passed to createHtml.
                            val transfer = NoteUtil.transfer(it.commentItems, it.showDelete)
                            try {
                                val html = NoteUtil.createHtml(it.answerString, transfer, false)
                                GetNotesRespond(
                                    noteItems = transfer,
                                    html = html,
                                    errorMsg = null
                                )
                            } catch (e: Throwable) {
                                // Any Throwable from building the HTML becomes a response with
                                // null items and HTML and a fixed error text, so the UI still gets
                                // a reply.
                                e.printStackTrace()
                                GetNotesRespond(
                                    noteItems = null,
                                    html = null,
                                    errorMsg = "创建数据失败"
                                )
                            }
                        }
                        // Sent after withContext returns, on the viewModelScope dispatcher rather
                        // than the IO one.
                        uiState.send(respond)
                    }

                    is GetNotesIntent -> {
                        val respond = withContext(Dispatchers.IO) {
                            // Starts the request on an IO thread; the collector waits here until a
                            // callback resumes it.
                            getNotes(it.params, it.answerString, it.showDelete)
                        }
                        uiState.send(respond)
                    }

                    is SaveNotesIntent -> {
                        val respond = withContext(Dispatchers.IO) {
                            saveNotes(it.params)
                        }
                        uiState.send(respond)
                    }
                }
            }
        }

    }

    /**
     * 获取备注详情
     */
    private suspend fun getNotes(
        params: Array<String>,
        answerString: String,
        showDelete: Boolean
    ): GetNotesRespond {
        // Suspends until the listener resumes it. Cancelling the scope cancels this continuation,
        // which the listener reports through isCancel.
        return suspendCancellableCoroutine { continuation ->
            val getNoteListener = object :
                OnResultCallback<ArrayList<NoteItem>, String> {
                override fun onSuccess(result: ArrayList<NoteItem>, extra: Any) {
                    // The extra value becomes the HTML through toString; the null argument means
                    // no cancellation handler.
                    continuation.resume(
                        GetNotesRespond(
                            noteItems = result,
                            html = extra.toString(),
                            errorMsg = null
                        ), null
                    )
                }

                // A failure resumes normally with the message instead of throwing, so the
                // collecting loop keeps running.
                override fun onFailure(f: String) {
                    continuation.resume(
                        GetNotesRespond(
                            noteItems = null,
                            html = null,
                            errorMsg = f
                        ), null
                    )
                }

                // Lets the request check whether the waiting coroutine has been cancelled.
                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            val getTeaComment = GetTeaComment(answerString, showDelete)
            // The listener is attached before the request is issued, so the request has a callback
            // to report to.
            getTeaComment.setCallback(getNoteListener)
            getTeaComment.request(Constant.sMarkSystemAddress, params)
        }
    }

    /**
     * 添加备注
     */
    private suspend fun saveNotes(
        params: SaveComment
    ): SaveNotesRespond {
        return suspendCancellableCoroutine { continuation ->
            val listener = object :
                OnResultCallback<Void, String> {
                // The result value is ignored; success is signalled only by a null error message.
                override fun onSuccess(result: Void?, extra: Any?) {
                    continuation.resume(
                        SaveNotesRespond(errorMsg = null), null
                    )
                }

                override fun onFailure(f: String) {
                    continuation.resume(
                        SaveNotesRespond(errorMsg = f), null
                    )
                }

                // Same cancellation check as in getNotes.
                override fun isCancel(): Boolean {
                    return continuation.isCancelled
                }
            }
            val setTeaComment = SetTeaComment()
            setTeaComment.setCallback(listener)
            setTeaComment.request(Constant.sMarkSystemAddress, params)
        }
    }

}
