package com.zenreren.answer.model.bean

/**
 * All parameters have defaults; Speed 1.0f plays at normal rate.
 */
open class QuesAudio(
    /**
     * 路径
     */
    var Path: String? = "",

    /**
     * 类型
     * 0：单音频，1：多音频
     */
    var Type: Int = 0,

    /**
     * 音频时长
     */
    var Duration: Int = 0,

    /**
     * 小题音频索引
     */
    var childIndex: Int = 0,

    /**
     *播放倍率
     */
    var Speed: Float = 1.0f
)
