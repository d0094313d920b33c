/*
 * Holds one training record's display fields, as built by toTrainRecordUiModel.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

data class TrainRecordUiModel(
    val subSystemTypeStr: String,
    val subSystemId: String,
    val subSystemType: String,
    val isPass: Boolean,
    val trainScore: Float,
    val trainAddScore: Float,
    val comment: String
)
