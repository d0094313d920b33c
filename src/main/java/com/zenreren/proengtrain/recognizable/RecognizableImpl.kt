/*
 * Turns the speech recognition manager's listener callbacks into an Rx stream. startRecognize
 * hands one shared listener to the manager, and each finished or failed recognition is pushed into
 * a single PublishSubject that callers read through observeRecognitionState. The subject does not
 * replay, so subscribe before starting or earlier results are lost.
 */
package com.zenreren.proengtrain.recognizable

import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.ralrato.ZenrerenSpeechRecognitionManager
import com.ralrato.listener.OnZenrerenSpeechRecognitionListener

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RecognizableImpl : IRecognizable {

    /**
     * Created on first use and shared by every subscriber; it is never completed here, so
     * subscriptions stay open.
     */
    private val mRecognitionSubject: PublishSubject<Result<String>> by lazy {
        PublishSubject.create<Result<String>>()
    }

    private val mRecognitionListener = object : OnZenrerenSpeechRecognitionListener {
        override fun onSpeechRecognitionStart() {

        }

        override fun onSpeechRecogniting(vad_status: Int, sound_intensity: Int) {

        }

        override fun onSpeechRecognitionEnd(recognitionSentence: String?, url: String?) {
            // A null sentence becomes an empty success, not an error.
            mRecognitionSubject.onNext(Result.success(recognitionSentence ?: ""))
        }

        override fun onSpeechRecognitionError(error: String?) {
            // Null error text becomes a ResponseError with an empty message.
            mRecognitionSubject.onNext(Result.failure(Errors.ResponseError(error ?: "")))
        }
    }

    /**
     * 语音识别管理器
     */
    private val recognitionManager by lazy {
        val context = ProEngInfoManager.context
        // Resolved on the first start or stop; if ProEngInfoManager.context is still null then,
        // null is passed on.
        ZenrerenSpeechRecognitionManager.getInstance(context?.applicationContext)
    }

    override fun observeRecognitionState(): Observable<Result<String>> {
        // hide() stops callers from casting back to the subject and emitting into it.
        return mRecognitionSubject.hide()
    }

    override fun startRecognize() {
        recognitionManager.startSpeechRecognition("a", mRecognitionListener)
    }

    override fun stopRecognize(isShowSpeechResult: Boolean) {
        recognitionManager.stopSpeechRecognition(isShowSpeechResult)
    }


}
