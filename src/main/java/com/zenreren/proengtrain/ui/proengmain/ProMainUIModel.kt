/*
 * Immutable display record for one monthly training summary; rank, pass rate and count default to
 * zero.
 */
package com.zenreren.proengtrain.ui.proengmain

data class ProMainUIModel(
    val trainSystem: String,
    val trainStage: String,
    val integration: Int,
    val trainRank: Int = 0,
    val avgPassRate: Float = 0f,
    val trainTimeMin: Int,
    val totalTrainCount: Int = 0,
    val ruleUrlWithoutBase: String
)
