/*
 * Wraps a paper's result together with its recognition info, parsed as one JSON object.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class PaperResultRecognitionInfo(
    @SerializedName("PaperResult") val paperResult: PaperResult,
    @SerializedName("RecognitionInfo") val recognitionInfo: RecognitionInfo
)
