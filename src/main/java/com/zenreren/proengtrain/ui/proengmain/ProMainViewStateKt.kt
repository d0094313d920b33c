/*
 * Maps a fetched MonthlyData onto the screen model or a TrainInfo, reading system and rate figures
 * from its detail and stage, points and rank from the first user rank entry.
 */
@file:JvmName("ProMainViewStateKt")

package com.zenreren.proengtrain.ui.proengmain

import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.entity.RankDetail
import com.zenreren.proengtrain.entity.TrainInfo

fun MonthlyData.toProMainUIModel(): ProMainUIModel {
    val trainSystem = detail.trainSystem
    // Throws if the rank list is empty or its first entry is not a RankDetail.
    val integration = (userRankList.detailList[0] as RankDetail).integration
    val trainStage = (userRankList.detailList[0] as RankDetail).trainStage
    val userRank = (userRankList.detailList[0] as RankDetail).userRank
    val avgPassRate = detail.avgPassRate
    // Truncates to whole minutes: 150 seconds gives 2.5, then 2.
    val trainTimeMin = (detail.trainTimeSecond / 60f).toInt()
    val totalTrainCount = detail.totalTrainCount

    // Relative path with the system as query parameter; no base URL is added here.
    val ruleUrlWithoutBase = "FreeStudy/UserHelp/mobile.html?System=${detail.trainSystem}"

    return ProMainUIModel(
        trainSystem = trainSystem,
        trainStage = trainStage,
        integration = integration,
        trainRank = userRank,
        avgPassRate = avgPassRate,
        trainTimeMin = trainTimeMin,
        totalTrainCount = totalTrainCount,
        ruleUrlWithoutBase = ruleUrlWithoutBase
    )
}

fun MonthlyData.toTrainInfo(): TrainInfo {
    val trainSystem = detail.trainSystem
    val integration = (userRankList.detailList[0] as RankDetail).integration
    val trainStage = (userRankList.detailList[0] as RankDetail).trainStage

    return TrainInfo(
        trainSystem = trainSystem,
        trainStage = trainStage,
        trainIntegration = integration
    )
}
