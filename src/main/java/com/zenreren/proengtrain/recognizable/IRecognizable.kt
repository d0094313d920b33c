/*
 * Speech recognition contract: start, stop, observe string results wrapped in Result; release()
 * does nothing by default.
 */
package com.zenreren.proengtrain.recognizable

import com.zenreren.proengtrain.base.Result

import io.reactivex.Observable

interface IRecognizable {
    /**
     * 语音识别
     */
    fun startRecognize()

    fun stopRecognize(isShowSpeechResult: Boolean)

    fun observeRecognitionState(): Observable<Result<String>>

    fun release(){}
}
