package com.zenreren.answer.model.bean

class ItemRecordAnswer {
    var recordRemote: String? = null
    var recordLocal: String? = null
    /**
     * An Int here, while Item.AudioDuration is a Long, so copying between them needs a conversion.
     */
    var recordDuration: Int = 0
}
