/*
 * Holds one image's nullable remote and local paths plus two zero-defaulted integer positions.
 */
package com.zenreren.answer.model.bean

class ItemImageAnswer {
    var index: Int = 0
    var paragraphIndex: Int = 0
    var imageRemote: String? = null
    var imageLocal: String? = null
}
