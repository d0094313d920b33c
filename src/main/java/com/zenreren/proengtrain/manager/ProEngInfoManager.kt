/*
 * Holds the process-wide training state in one singleton: context, endpoint settings, user info,
 * current train info and the last result. isTrainComplete and getTrainEnable are both derived from
 * subSystemData. clear resets the context, the flags and the default mode, along with
 * PassTrainManager's pass-train fields.
 */
package com.zenreren.proengtrain.manager

import android.content.Context

import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.entity.TrainResult
import com.zenreren.proengtrain.entity.UserInfo
import com.zenreren.proengtrain.old.manager.PassTrainManager

/**
 *描述：app相关信息
 */
internal object ProEngInfoManager {
    val isTest=false
    var context: Context? = null

    var subjectId = "S1-English"
    var secCode = ""
    var baseUrl = ""

    var isEnglish = 0

    /**默认训练类型*/
    var defaultTrainModel = "listen"
    var subSystemData: SubSystemData? = null

    //用户信息
    var uerInfo: UserInfo = UserInfo()

    var checkTrainStore=false
    var isEnterInResult=false
    var isEnterInRecord=false

     val currentTrainInfo: TrainInfo = TrainInfo()
    var checkTrainPause:Boolean=true

    var trainResult: TrainResult? = null

    val isTrainComplete: Boolean
        get() {
            return subSystemData?.isTrainComplete ?: false
        }

    /**返回true时按钮可点击：训练未全部完成且已有训练耗时*/
    fun getTrainEnable(): Boolean {
        // For example, an incomplete training with 120 seconds used gives true. A null
        // subSystemData falls back to -1, which gives false.
        return !isTrainComplete && (subSystemData?.trainUsedTimeInSec
                ?: -1) > 0//subSystemData为null时取-1
    }

    /**
     * Leaves uerInfo, baseUrl, secCode, subjectId, trainResult, currentTrainInfo and
     * checkTrainPause unchanged.
     */
    internal fun clear() {
        this.context = null
        subSystemData = null
        checkTrainStore=false
        isEnterInRecord=false
        isEnterInResult=false
        defaultTrainModel = "listen"
        PassTrainManager.passTrainBackBean=null
        PassTrainManager.passTrainType=null
        PassTrainManager.oldTrainStage=""

    }
}
