/*
 * Holds one sub-question entry of an Item's itemAskList as Gson reads it: the prompt, its tip, the
 * reference answer, the student's answer and attached media paths.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
open class ItemAsk {
    @SerializedName("Answer") var answer: String? = ""
    @SerializedName("Ask") var ask: String? = ""
    @SerializedName("AskTip") var askTip: String? = ""
    @SerializedName("StuAnswer") var stuAnswer: String? = ""
    @SerializedName("ImagePath") var imagePath: String? = ""
    @SerializedName("AudioPath") var audioPath: String? = ""
    @SerializedName("AudioHttpPath") var audioHttpPath: String? = ""
    /**
     * -1 is the default and is not set from JSON, since the JSON has no key named fouceIndex.
     */
    var fouceIndex: Int = -1
    var imgRecognitionTxt: String = ""//该题识别图片的识别结果
}
