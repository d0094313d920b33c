package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Score and TypeList are mutable and take part in equals/hashCode, so changing them breaks lookups
 * in hash-based collections.
 */
data class PaperAnalysisInfor(
    val CurrentIndex: Int,
    val AverageScore: String,
    val Duration: Int,
    val FullScore: String,
    val HighestScore: String,
    val ObjectiveFullScore: Double,
    val ObjectiveScore: Double,
    val PaperScoreRate: String,
    val PaperID: String,
    val PaperName: String,
    val SetName: String,
    var Score: String,
    val State: Int,
    val SubjectiveFullScore: Double,
    val SubjectiveScore: Double,
    val TotalAudio: TotalAudio,
    var TypeList: List<com.zenreren.znbkk.base.networkRequest.entity.TypeAnalysis>
){

}
