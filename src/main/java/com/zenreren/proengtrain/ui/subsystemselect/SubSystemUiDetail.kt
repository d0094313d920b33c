/*
 * Immutable value holding one subsystem entry's type, training status, time, scores, difficulty,
 * pass flag and task name and ID.
 */
package com.zenreren.proengtrain.ui.subsystemselect

data class SubSystemUiDetail(
    val codeId:String,
    val subSystemType:String,
    val trainStatus:Int,
    val timeInMin:Int,
    val highestIntegration:Int,
    val difficulty:Float,
    val stuScore:Float,
    val isPass:Boolean,
    val bagTotalScore:Float,
    val taskName:String,
    val taskID:String
)
