package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * @Description  试卷生成进度查询实体类
 */
data class Progress(
    @SerializedName("Count") var count: Int = 1,// 请求的次数
    @SerializedName("SetType") val setType: Int,// 试卷的配置方式
    @SerializedName("State") val state: Int // 当前试卷的生成状态
)
