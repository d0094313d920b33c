/*
 * Converts a training record detail into the display model, copying its id, type, pass flag and
 * scores. JvmName fixes the class name that Java callers use for this top-level function.
 */
@file:JvmName("TrainRecordViewStateKt")

package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import com.zenreren.proengtrain.entity.TrainRecordDetail
import com.zenreren.proengtrain.utils.getSubSystemStrAndImgRes

/**
 * The bag name is shown in place of the sub-system type text.
 */
fun TrainRecordDetail.toTrainRecordUiModel(): TrainRecordUiModel {

    val (subSystemStr, _) = getSubSystemStrAndImgRes(subSystemType)
    return TrainRecordUiModel(
        subSystemTypeStr = bagName,
        subSystemId = subSystemId,
        subSystemType = subSystemType,
        isPass = isPass,
        trainScore = score,
        trainAddScore = addScore,
        comment = "TODO Comment"
    )

}
