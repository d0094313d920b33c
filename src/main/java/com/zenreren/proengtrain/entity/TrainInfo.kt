package com.zenreren.proengtrain.entity

import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * 训练相关信息
 */
data class TrainInfo(
    val userId: String = ProEngInfoManager.uerInfo.userId,
    var trainSystem: String = "listen",//训练子系统
    var trainStage: String = "junior",//训练阶段
    var trainIntegration: Int = 0,//是否综合模考
    var trainStageHighLevel: String =
        "junior"//初级中级模块选择
)
