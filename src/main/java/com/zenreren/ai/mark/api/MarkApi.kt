package com.zenreren.ai.mark.api

import android.app.Activity
import android.content.Context
import com.zenreren.ai.mark.mark.MarkActivity
import com.zenreren.ai.test.base.lib.Constant

class MarkApi private constructor() {
    companion object {
        /**
         * 初始化基本信息
         * @param context Context
         * @param markSystemBaseUrl 阅卷baseUrl
         * @param token token
         * @param userId 用户userId
         */
        @JvmStatic
        fun initBaseInfo(context: Context, markSystemBaseUrl: String, token: String, userId: String) {
            // These values are kept in static fields of Constant, so each call overwrites them for
            // the whole process.
            Constant.sContext = context
            Constant.sMarkSystemAddress = markSystemBaseUrl
            Constant.sToken = token
            Constant.sUserID = userId
        }

        /**
         * 直接跳转到指定任务的阅卷界面
         * @param activity Activity
         * @param taskId 任务id
         * @param packId 包id
         */
        @JvmStatic
        fun startMark(activity: Activity, taskId: String, packId: Int) {
            // Only taskId and packId come from the caller; every other argument is fixed for each
            // call.
            MarkActivity.start(activity, null, taskId, null, "",
                    packId, 2, 0,
                    false
            )
        }
    }
}
