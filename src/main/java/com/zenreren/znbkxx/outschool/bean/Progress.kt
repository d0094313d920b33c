package com.zenreren.znbkxx.outschool.bean

/**
 * @Description  试卷生成进度查询实体类
 */
data class Progress(
    var Count: Int = 1,// 请求的次数
    val SetType: Int,// 试卷的配置方式
    val State: Int // 当前试卷的生成状态
)
