/*
 * Holds one training result for display; promotion and full level are recomputed on every read
 * from the stored stage names and point values.
 */
package com.zenreren.proengtrain.ui.trainresult

data class MyUiModel(
    val isPass:Boolean,
    var score:Float,
    val oldIntegration: Int,//获得积分前积分值
    val addIntegration: Int,//本次获得积分
    val oldTrainStage: String,//获得积分前阶段
    val newTrainStage: String,//获得积分后阶段
    val comment:String,
    val bagTotalScore:Int//耳包模式总分
){
    //是否晋级
    val isUpgrade: Boolean
        get() = newTrainStage != oldTrainStage
    //是否满级
    val isFullLevel: Boolean
        get() = newTrainStage == "高级" && oldIntegration + addIntegration >= 100

}
