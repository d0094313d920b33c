/*
 * Entry point of the spoken English training module. Each call that has an activity first copies
 * the platform address, the application context and a UserInfo read from CurrentUser into the
 * shared ProEngInfoManager, and then opens a page. launch also stores the subject, security code
 * and default training type before it starts ProEngMainActivity. gotoQuestionnaire instead reuses
 * the address that ProEngInfoManager already holds and opens DataDetailActivity in questionnaire
 * mode.
 */
package com.zenreren.proengtrain

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.entity.UserInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity
import com.zenreren.proengtrain.ui.proengmain.datadetail.DATA_TYPE_QUESTIONNAIRE
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity

/**
 *描述：AI口语模块入口，进入前写好服务地址与当前用户信息
 */
object ProEngTrainModule {

    /**
     * @param baseUrl           口语训练服务地址
     * @param subjectId         学科ID
     * @param secCode           训练包安全码
     * @param defaultTrainModel 首页默认显示的训练类型：listen、read，其余为第三类
     */
    fun launch(
        activity: FragmentActivity,
        baseUrl: String,
        subjectId: String,
        secCode: String,
        defaultTrainModel: String
    ) {
        // The shared state is written before the activity starts, so the new page reads this
        // launch's address, user and settings rather than those of an earlier launch.
        init(activity, baseUrl)
        ProEngInfoManager.subjectId = subjectId
        ProEngInfoManager.secCode = secCode
        ProEngInfoManager.defaultTrainModel = defaultTrainModel
        ProEngMainActivity.launch(activity)
    }

    /**
     * 打开问卷调查页
     */
    fun gotoQuestionnaire(activity: Activity?, url: String?) {
        // Without an activity there is no context to store and no page to start, so the call does
        // nothing.
        if (activity == null) return
        // Passes back the address already stored, so only the context and the user snapshot are
        // refreshed; subjectId, secCode and defaultTrainModel keep whatever values they already
        // had.
        init(activity, ProEngInfoManager.baseUrl)
        DataDetailActivity.launch(activity, DATA_TYPE_QUESTIONNAIRE, url = url ?: "")
    }

    private fun init(activity: Activity, baseUrl: String) {
        // Only the application context is kept, so the shared object does not hold on to the
        // activity after it closes.
        ProEngInfoManager.context = activity.applicationContext
        ProEngInfoManager.baseUrl = baseUrl
        // The user fields are read from CurrentUser at this moment, so a later change there is not
        // seen in this UserInfo until init runs again.
        ProEngInfoManager.uerInfo = UserInfo(
            userId = CurrentUser.UserID,
            studyLevel = CurrentUser.StudyLevel,
            userName = CurrentUser.UserName,
            userType = CurrentUser.UserType,
            userToken = CurrentUser.Token
        )
    }
}
