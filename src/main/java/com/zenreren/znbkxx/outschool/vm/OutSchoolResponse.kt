/*
 * Turns typed arguments into parameter maps and forwards them to the OutSchoolService calls,
 * returning each BaseResponse unchanged. Each request starts from the common map given by
 * Constants.createKaofuParamas() and adds its own keys; the suspend functions must run inside a
 * coroutine, and errors thrown by the service pass straight through to the caller.
 */
package com.zenreren.znbkxx.outschool.vm

import com.zenreren.znbkk.base.base.BaseResponse
import com.zenreren.znbkk.base.net.Constants
import com.zenreren.znbkxx.outschool.api.OutSchoolService
import com.zenreren.znbkxx.outschool.bean.PackageTypeListBean
import com.zenreren.znbkxx.outschool.bean.PaperBriefBean
import com.zenreren.znbkxx.outschool.bean.PaperListBean
import com.zenreren.znbkxx.outschool.bean.PurchasePackageBean
import com.zenreren.znbkxx.outschool.bean.SelectedProgressBean
import com.zenreren.znbkxx.outschool.bean.SetBriefInfoBean

/**
 * 考辅接口的数据仓库：每个请求在考辅公共参数上加上各自的参数
 */
class OutSchoolResponse(private val service: OutSchoolService) {

    /**
     * Pairs are written in order after the common entries, so a repeated key keeps its last value
     * and a key already in the common map is overwritten; params("PaperID" to "p1") yields the
     * common entries plus PaperID=p1.
     */
    private fun params(vararg pairs: Pair<String, Any>): MutableMap<String, Any> {
        val map = Constants.createKaofuParamas()
        pairs.forEach { map[it.first] = it.second }
        return map
    }

    suspend fun getPackageTypeList(): BaseResponse<List<PackageTypeListBean>> =
        service.getPackageTypeList(params())

    suspend fun getPaperList(packageType: Int, useType: Int, setType: Int): BaseResponse<List<PaperListBean>> =
        service.getPaperList(params("PackageType" to packageType, "UseType" to useType, "SetType" to setType))

    suspend fun saveUserPurchaseInfo(packageType: Int, useType: Int): BaseResponse<Boolean> =
        service.saveUserPurchaseInfo(params("PackageType" to packageType, "UseType" to useType))

    suspend fun getPurchasePackage(): BaseResponse<PurchasePackageBean> =
        service.getPurchasePackage(params())

    /**
     * SetType goes in as a String here but as an Int in getPaperList; the map holds whatever type
     * is passed.
     */
    suspend fun aIStartSelected(packageType: Int, useType: Int, setType: String): BaseResponse<String> =
        service.aIStartSelected(params("PackageType" to packageType, "UseType" to useType, "SetType" to setType))

    suspend fun getSelectedProgress(packageType: Int, useType: Int, setType: String): BaseResponse<SelectedProgressBean> =
        service.getSelectedProgress(params("PackageType" to packageType, "UseType" to useType, "SetType" to setType))

    suspend fun getSetBriefInfo(packageType: Int): BaseResponse<List<SetBriefInfoBean>> =
        service.getSetBriefInfo(params("PackageType" to packageType))

    suspend fun getPaperBrief(paperId: String): BaseResponse<PaperBriefBean> =
        service.getPaperBrief(params("PaperID" to paperId))

    suspend fun exportPaperPacket(paperId: String): BaseResponse<String> =
        service.exportPaperPacket(params("PaperID" to paperId))
}
