/*
 * Holds one recording's nullable remote and local paths, paragraph position and integer duration.
 */
package com.zenreren.answer.model.bean

class ItemRecordAnswer {
    var recordRemote: String? = null
    var recordLocal: String? = null
    var paragraphIndex: Int = 0
    var recordDuration: Int = 0
}
