/*
 * Plain mutable record of one audio entry's type, name, duration and index values, all starting at
 * zero, empty or false.
 */
package com.zenreren.ai.test.question.model.entity

class AudioItem {
    var type = 0
    var name = ""
    var duration = 0
    var itemType = 0
    var quesIndex = 0
    var childIndex = 0
    var kindIndex = 0
    var isLastAudioOfQuesInPaper = false
}
