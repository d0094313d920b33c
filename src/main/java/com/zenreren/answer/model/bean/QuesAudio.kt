/*
 * Gson-mapped audio clip of a question, with its path, type, duration and playback speed (default
 * 1.0f); childIndex has no key annotation.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
open class QuesAudio(
    /**
     * 路径
     */
    @SerializedName("Path") var path: String? = "",

    /**
     * 类型
     * 0：单音频，1：多音频
     */
    @SerializedName("Type") var type: Int = 0,

    /**
     * 音频时长
     */
    @SerializedName("Duration") var duration: Int = 0,

    /**
     * 小题音频索引
     */
    var childIndex: Int = 0,

    /**
     *播放倍率
     */
    @SerializedName("Speed") var speed: Float = 1.0f
)
