package com.zenreren.answer.model.bean

/**
 * Unlike Item, StuAnswer here is a plain nullable property, so readers must handle null.
 */
open class ItemAsk {
    var Answer: String? = ""
    var Ask: String? = ""
    var AskTip: String? = ""
    var StuAnswer: String? = ""
    var ImagePath: String? = ""
    var AudioPath: String? = ""
    var AudioHttpPath: String? = ""
    var fouceIndex: Int = -1
    var imgRecognitionTxt: String = ""//该题识别图片的识别结果
}
