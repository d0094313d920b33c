/*
 * Adds a kind index, label, progress, state and point-index array to `CardItem`.
 */
package com.zenreren.ai.mark.mark.bean

class SmallItem: CardItem() {
    var kindIndex = 0
    var smallIndexString = ""
    var progress = 0f
    var state = 0
    lateinit var pointIndexArray: IntArray
}
