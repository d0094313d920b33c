package com.zenreren.answer.model.bean

/**
 * Adds three counters to ChildOption's fields; each starts at 0 until set.
 */
class EvOptionBean : ChildOption() {

    var SelectState = 0 //选择状态
    var ChildIndex = 0 //小题的索引
    var ItemIndex = 0 //小题里面选项的索引

}
