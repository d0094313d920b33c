package com.zenreren.proengtrain.entity

/**
 * @Classname WordKeyDetail
 */
data class WordKeyDetail(
    // 是否可用
    var enable: Boolean = false,
    // 英文字母
    var keyStr: String = "",
    // 是否被选中
    var selected: Boolean = false,
    // 是否第二个单词的首字母
    var isNextSpace: Boolean = false
)
