package com.zenreren.ai.mark.mark.bean

/**
 * 答题卡导航的一项：type 为 1 表示大题标题，其余为小题
 */
open class CardItem {
    var type: Int = 0

    /**
     * 在整张答题卡中的位置
     */
    var itemPosition: Int = 0
}
