package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Each property has the same name as its type; both are required and non-null.
 */
data class PaperResultRecognitionInfo(
    val PaperResult: PaperResult,
    val RecognitionInfo: RecognitionInfo
)
