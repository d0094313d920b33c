/*
 * All requests go through request, which calls the OutSchoolResponse repository in a coroutine
 * started by launch and writes the outcome to the caller's StateLiveData field; a thrown exception
 * becomes a response carrying a ResultException with code "-1".
 */
package com.zenreren.znbkxx.outschool.vm

import android.app.Application
import androidx.databinding.ObservableField
import com.zenreren.znbkk.base.base.BaseResponse
import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkk.base.model.DataStatus
import com.zenreren.znbkk.base.model.ResultException
import com.zenreren.znbkk.base.model.StateLiveData
import com.zenreren.znbkxx.outschool.bean.PackageTypeListBean
import com.zenreren.znbkxx.outschool.bean.PaperBriefBean
import com.zenreren.znbkxx.outschool.bean.PaperListBean
import com.zenreren.znbkxx.outschool.bean.PurchasePackageBean
import com.zenreren.znbkxx.outschool.bean.SelectedProgressBean
import com.zenreren.znbkxx.outschool.bean.SetBriefInfoBean

/**
 * 考辅首页、套卷与答题页共用的视图模型：每个请求先发出加载中状态，再发出成功（Code 为 1）或失败
 */
class OutSchoolVM(application: Application, private val response: OutSchoolResponse) : BaseViewModel(application) {

    val mPackageTypeList = StateLiveData<List<PackageTypeListBean>>()
    val mPaperList = StateLiveData<List<PaperListBean>>()
    val mSetBriefInfoList = StateLiveData<List<SetBriefInfoBean>>()
    val mPaperBrief = StateLiveData<PaperBriefBean>()
    val mPurchasePackage = StateLiveData<PurchasePackageBean>()
    val mSelectedProgressBean = StateLiveData<SelectedProgressBean>()
    val mAiStartSelected = StateLiveData<String>()
    val mSaveSuccess = StateLiveData<Boolean>()
    val mPaperDownUrl = StateLiveData<String>()

    /**
     * 当前是否处于限时免费
     */
    val mIsFreeTimeLimit = ObservableField(false)

    private fun <T> request(liveData: StateLiveData<T>, call: suspend () -> BaseResponse<T>) {
        // Loading is set before launch, on the calling thread, so callers must be on the main
        // thread.
        liveData.value = BaseResponse<T>().apply { dataStatus = DataStatus.STATE_LOADING }
        launch {
            // Any Exception thrown by the call becomes a response instead of escaping the
            // coroutine; a null message falls back to "网络异常".
            val result = try {
                call()
            } catch (e: Exception) {
                BaseResponse<T>().apply { exception = ResultException("-1", e.message ?: "网络异常") }
            }
            // Only a response whose status is still null is classified: code 1 becomes success,
            // any other, e.g. 0 with message "busy", gets ResultException("0", "busy"); a null
            // message becomes an empty string.
            if (result.dataStatus == null) {
                if (result.code == 1) {
                    result.dataStatus = DataStatus.STATE_SUCCESS
                } else {
                    result.exception = ResultException(result.code.toString(), result.message ?: "")
                }
            }
            liveData.value = result
        }
    }

    /**
     * Calling a getter again before the last call finishes starts a second coroutine; both write
     * to the same field, so the one that finishes last wins.
     */
    fun getPackageTypeList() = request(mPackageTypeList) { response.getPackageTypeList() }

    fun getPaperList(packageType: Int, useType: Int, setType: Int) =
        request(mPaperList) { response.getPaperList(packageType, useType, setType) }

    fun getSetBriefInfo(packageType: Int) = request(mSetBriefInfoList) { response.getSetBriefInfo(packageType) }

    fun getPaperBrief(paperId: String) = request(mPaperBrief) { response.getPaperBrief(paperId) }

    fun getPurchasePackage() = request(mPurchasePackage) { response.getPurchasePackage() }

    fun getSelectedProgress(packageType: Int, useType: Int, setType: String) =
        request(mSelectedProgressBean) { response.getSelectedProgress(packageType, useType, setType) }

    fun aIStartSelected(packageType: Int, useType: Int, setType: String) =
        request(mAiStartSelected) { response.aIStartSelected(packageType, useType, setType) }

    /**
     * userType is passed on as the repository's useType.
     */
    fun saveUserPurchaseInfo(packageType: Int, userType: Int) =
        request(mSaveSuccess) { response.saveUserPurchaseInfo(packageType, userType) }

    fun exportPaperPacket(paperId: String) = request(mPaperDownUrl) { response.exportPaperPacket(paperId) }
}
