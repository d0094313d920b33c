/*
 * Declares the Retrofit endpoints for paper packages, purchases and AI paper selection, and
 * Retrofit builds their implementation at runtime. Every call is a suspend GET whose query string
 * comes entirely from the passed map, so callers must supply the keys the server expects, and each
 * reply arrives wrapped in BaseResponse.
 */
package com.zenreren.znbkxx.outschool.api

import com.zenreren.znbkk.base.base.BaseResponse
import com.zenreren.znbkxx.outschool.bean.PackageTypeListBean
import com.zenreren.znbkxx.outschool.bean.PaperBriefBean
import com.zenreren.znbkxx.outschool.bean.PaperListBean
import com.zenreren.znbkxx.outschool.bean.PurchasePackageBean
import com.zenreren.znbkxx.outschool.bean.SelectedProgressBean
import com.zenreren.znbkxx.outschool.bean.SetBriefInfoBean
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

/**
 * Keeps Kotlin from emitting wildcard generics in the Java signatures that Retrofit reads by
 * reflection, so the parameter and return types stay exact.
 */
@JvmSuppressWildcards
interface OutSchoolService {
    /**
     * Every endpoint here repeats this same header, so a newly added endpoint needs it to match
     * the others.
     */
    @Headers("urlName:1v1")
    @GET("Paper/GetPackageTypeList")
    suspend fun getPackageTypeList(@QueryMap params: MutableMap<String, Any>): BaseResponse<List<PackageTypeListBean>>

    @Headers("urlName:1v1")
    @GET("Paper/GetPaperList")
    suspend fun getPaperList(@QueryMap params: MutableMap<String, Any>): BaseResponse<List<PaperListBean>>

    @Headers("urlName:1v1")
    @GET("Paper/SaveUserPurchaseInfo")
    suspend fun saveUserPurchaseInfo(@QueryMap params: MutableMap<String, Any>): BaseResponse<Boolean>

    @Headers("urlName:1v1")
    @GET("Paper/GetPurchasePackage")
    suspend fun getPurchasePackage(@QueryMap params: MutableMap<String, Any>): BaseResponse<PurchasePackageBean>

    @Headers("urlName:1v1")
    @GET("AIMakePaper/AIStartSelected")
    suspend fun aIStartSelected(@QueryMap params: MutableMap<String, Any>): BaseResponse<String>

    @Headers("urlName:1v1")
    @GET("AIMakePaper/GetSelectedProgress")
    suspend fun getSelectedProgress(@QueryMap params: MutableMap<String, Any>): BaseResponse<SelectedProgressBean>

    @Headers("urlName:1v1")
    @GET("Paper/GetSetBriefInfo")
    suspend fun getSetBriefInfo(@QueryMap params: MutableMap<String, Any>): BaseResponse<List<SetBriefInfoBean>>

    @Headers("urlName:1v1")
    @GET("Paper/GetPaperBrief")
    suspend fun getPaperBrief(@QueryMap params: MutableMap<String, Any>): BaseResponse<PaperBriefBean>

    /**
     * Because the return type is the body itself, a non-2xx HTTP reply is thrown as an
     * HttpException rather than returned as a BaseResponse.
     */
    @Headers("urlName:1v1")
    @GET("Paper/ExportPaperPacket")
    suspend fun exportPaperPacket(@QueryMap params: MutableMap<String, Any>): BaseResponse<String>

}
