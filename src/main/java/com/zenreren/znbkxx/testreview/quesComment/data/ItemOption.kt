package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * Rate and StuCount are typed Any; check their runtime type before arithmetic.
 */
data class ItemOption(
    val Option: String,
    val OptionIndex: String,
    val Rate: Any,
    val ShowType: Double,
    val StuCount: Any
)
