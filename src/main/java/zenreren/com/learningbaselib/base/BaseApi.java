/*
 * Declares shared Retrofit endpoints; each call returns an RxJava Observable that performs the
 * HTTP request when subscribed. Relative paths resolve against the base URL the Retrofit instance
 * was built with, while the translation endpoint gives an absolute URL and so ignores that base.
 * @Query values go into the URL, @Body objects pass through the instance's converter, @Field
 * values form a URL-encoded form body and @Header values become request headers. Most replies are
 * wrapped in a generic result type whose type argument is the payload.
 */
package zenreren.com.learningbaselib.base;

import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.library.BaseResult;

import io.reactivex.Observable;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.PointContrlResponse;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.data.model.AuthorizationBean;
import zenreren.com.learningbaselib.data.model.AutoLearingCollection;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.data.model.ModuleLimitBean;
import zenreren.com.learningbaselib.data.model.PointContrlResult;
import zenreren.com.learningbaselib.data.model.TranslationResponce;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 公共Api接口
 */
public interface BaseApi {
    /**
     * 得到模块权限状态
     */
    @GET("api/DecryptPublic/GetModuleStateInfoEx")
    Observable<ApiResponse<ModuleLimitBean>> getModuleStateInfo(@Query("ModuleID") String ModuleID, @Query("SchoolID") String SchoolID);


    /**
     * 得到服务器时间戳
     */
    @GET("FreeStudyCloudApi/Public/GetServerTime")
    Observable<ApiResponse<String>> getServerTime();


    /**
     * 提交日志接口
     */
    @POST("FreeStudyCloudApi/Public/PutLogText")
    Observable<ApiResponse<Integer>> putLogText(@Body String json);


    /**
     * 提交登录日志
     */
    @POST("api/DecryptPublic/AddLoginSysInfo")
    Observable<ApiResponse<String>> addOtherModuleLoginSysInfo(@Body AutoLearingCollection params);

    /**
     * 上传S28的接口
     * @param params
     */
    @POST("FreeStudyCloudApi/DecryptPublic/AddLogoutSysInfo")
    Observable<ApiResponse<Integer>> pushBigDataS28(@Body Loginout params);

    /**
     * 百度翻译
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("http://api.fanyi.baidu.com/api/trans/vip/translate")
    @FormUrlEncoded
    Observable<TranslationResponce> getStudentTeachMaterialInfo(@Field("q") String q, @Field("from") String from, @Field("to") String to, @Field("appid") String appid,
                                                                @Field("salt") String salt, @Field("sign") String sign);


    /**
     * Returns the config model directly, with no generic wrapper, for the subsystem named by
     * sysID.
     */
    @GET("Base/WS/Service_Basic.asmx/WS_G_GetSubSystemServerInfoForAllSubject")
    Observable<CloudPlatformConfigModel> getSystemServer(@Query("sysID") String sysID);

    /**
     * The method name, its parameter string and SecCode all travel as query parameters, so
     * Retrofit URL-encodes the params string; the reply comes in its own PointContrlResponse
     * wrapper.
     */
    @GET("LockerMgr/API/Service_LockerMgr.ashx")
    Observable<PointContrlResponse<PointContrlResult>> setNewLockerPoint(@Query("method") String method, @Query("params") String params, @Query("SecCode") String secCode);

    /**
     * 获取AccessToken
     */
    @GET("api/newtexttoken/accesstoken")
    Observable<TeachMaterialWebApiResponce<AuthorizationBean>> getAccesstoken(@Query("loginToken") String loginToken, @Header("sign") String sign,
                                                                              @Header("timestamp") String timestamp, @Header("nonce") String nonce,
                                                                              @Header("appkey") String appkey);


    /**
     * 获取基础产品信息
     *
     * @param appKey      应用appKey
     * @param accessToken toke
     */
    @GET("BaseApi/Global/GetBaseProductsInfo")
    Observable<BaseResult<ProductUserBean>> getBaseProductsInfo(@Query("appid") String appKey,
                                                                @Query("access_token") String accessToken);
}
