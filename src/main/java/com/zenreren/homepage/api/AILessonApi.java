/*
 * Declares the Retrofit endpoints the home page module calls, each returning an RxJava Observable
 * that sends its request when subscribed. Paths are relative, so every call goes to the base URL
 * of whichever Retrofit instance builds the interface. The calls cover exam-type and practice
 * settings, per-system address lookup, storage and user info, course classes and terms, update
 * checks, log-off and log-in records, FAQ data and recent tasks. Replies come in several wrappers
 * (ApiResponse, ApiSmallResponse, ZnbkBaseData, BaseResult) or as raw JsonObject and String, so
 * each caller unwraps its own shape.
 */
package com.zenreren.homepage.api;

import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.library.BaseResult;
import com.zenreren.homepage.module.ExamTypeCodeFuncResponce;
import com.zenreren.homepage.module.FAQHotWords;
import com.zenreren.homepage.module.LastTaskBean;
import com.zenreren.homepage.module.LastTaskResponce;
import com.zenreren.homepage.module.TestConfigBean;
import com.zenreren.homepage.module.UserResponceBean;
import com.zenreren.homepage.module.message.UpdateApkMsg;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskRequesBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.bean.FAQInfoBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.FAQRequestBean;
import com.zenreren.homepage.utils.lock.LockStateBean;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.data.ZnbkBaseData;
import zenreren.com.learningbaselib.data.model.CourseClassStruct;
import zenreren.com.learningbaselib.data.znbk.ZnbkObsInfo;
import zenreren.com.learningbaselib.data.znbk.ZnbkUserInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AILessonApi {

    /**
     * 获取考试类型
     *
     * @param globalGrade    年级Code
     * @param isEnglish      是否英语
     * @return 考试类型数据
     */
    @GET("api/DecryptBusiness/GetExamTypeCodes")
    Observable<ApiResponse<List<ExamTypeCodeFuncResponce>>> getExamTypeCodes(@Query("GlobalGrade") String globalGrade,
                                                                             @Query("IsEnglish") int isEnglish);

    /**
     * 获取智能练习配置
     */
    @GET("api/DecryptBusiness/MainExamTypeCode")
    Observable<ApiResponse<ExamTypeCodeFuncResponce>> getExamTypeCodeFunc(
            @Query("SchoolID") String schoolID,
            @Query("UserID") String UserID,
            @Query("Token") String Token,
            @Query("SubjectID") String SubjectID,
            @Query("GlobalGrade") String globalGrade,
            @Query("IsEnglish") int isEnglish,
            @Query("OPTExamTypeCode") String optExamTypeCode);

    /**
     * 获取终端接口配置
     */
    @Headers({
            "Content-Type:application/json",
            "User-Agent:Android"})
    @POST("api/AiStudent/GetSystemConfigByPhone")
    Observable<JsonObject> getSystemConfigByPhone(@Body TestConfigBean testConfigBean);

    /**
     * 获取指定系统的URL
     */
    @GET("api/Common/GetUrl")
    @Headers("AppKey:YOUR_APP_KEY")
    Observable<ZnbkBaseData<String>> getKaofuUrl(@Query("sysId") String sysId,
                                                 @Query("site") int site,
                                                 @Query("Token") String Token,
                                                 @Query("UserID") String UserID);


    /**
     * 获取OBS信息
     */
    @GET("api/Common/GetObsInfo")
    Observable<ZnbkBaseData<ZnbkObsInfo>> getObsInfo(@Query("Token") String Token,
                                                     @Query("UserID") String UserID);

    /**
     * 获取OBS配置信息
     */
    @GET("api/System/GetOBSConfig")
    Observable<ZnbkBaseData<ZnbkObsInfo>> getOBSConfig(@Query("Token") String Token,
                                                       @Query("UserID") String UserID);

    /**
     * 获取当前模块是否被锁
     */
    @GET("api/DecryptPublic/GetModuleStateInfoEx")
    Observable<ApiSmallResponse<List<LockStateBean>>> getModuleStateInfoEx(@Query("schoolID") String schoolID,
                                                                           @Query("moduleID") String moduleID);

    /**
     * 获取用户基础信息
     */
    @GET("api/Common/GetBaseUserInfo")
    Observable<ZnbkBaseData<ZnbkUserInfo>> getBaseUserInfo(@Query("Token") String Token);

    /**
     * 获取用户的课程班级信息
     */
    @GET("UserMgr/TeachInfoMgr/WS/Service_TeachInfo.asmx/WS_UserMgr_G_GetCourseClassByUser")
    Observable<CourseClassStruct> getCourseClassByUser(@Query("Token") String Token, @Query("UserID") String UserID, @Query("CourseNO") String CourseNo);

    /**
     * 获取学期信息
     */
    @GET("SysMgr/SysSetting/WS/Service_SysSetting.asmx/WS_SysMgr_G_GetTermInfo")
    Observable<String> getTermInfo();

    /**
     * 检查更新
     *
     * @param curversionNo  版本code
     * @param suportversion 版本标识
     */
    @GET("api/Public/getMobileUpdateInfo?context=CONTEXT03")
    Observable<ApiSmallResponse<UpdateApkMsg>> getMobileUpdateInfo(@Query("versionCode") int curversionNo,
                                                                   @Query("versionFlag") int suportversion);

    /**
     * 注销
     */
    @GET("BaseApi/ExtApi/GetExtInfo")
    Observable<com.zenreren.cpbase.authentication.library.BaseResult<Object>> logOff(@Query("appid") String appid,
                                                                                   @Query("access_token") String accessToken,
                                                                                   @Query("extMethod") String extMethod,
                                                                                   @Query("extParams") String extParams);


    /**
     * 获取用户信息
     */
    @GET("UserMgr/Login/API/Login.ashx")
    Observable<UserResponceBean> getUSerMessage(@Query("method") String method,
                                                @Query("params") String params,
                                                @Query("datatype") String datatype,
                                                @Query("token") String token);

    /**
     * 添加登录记录
     */
    @GET("api/RZZD/AddLoginRecord")
    Observable<ZnbkBaseData<Boolean>> addLoginRecord(@Query("UserID") String UserID, @Query("SchoolID") String schoolID, @Query("ProvinceID") String provinceID, @Query("CityID") String cityID, @Query("CountyID") String countyID);

    /**
     * Sends the FAQRequestBean as the POST body, written by the Retrofit instance's converter, and
     * gets FAQInfoBean inside ApiResponse.
     */
    @POST("api/DecryptBusiness/GetFAQInfoN")
    Observable<ApiResponse<FAQInfoBean>> getFAQInfo(@Body FAQRequestBean faqRequestBean);

    /**
     * Hot keywords use GET instead, with context, user type and school passed as query parameters.
     */
    @GET("api/DecryptBusiness/GetFAQHotKey")
    Observable<ApiResponse<FAQHotWords>> getFAQHotKey(@Query("Context") String Context, @Query("UserType") int UserType, @Query("SchoolID") String SchoolID);

    /**
     * Recent tasks: the LastTaskBean goes as the POST body and the result comes back as
     * LastTaskResponce.
     */
    @POST("api/DecryptBusiness/MILastTasks")
    Observable<ApiResponse<LastTaskResponce>> getMILastTasks(@Body LastTaskBean lastTaskBean);

    /**
     * Teacher-side counterpart of the call above, with the same POST pattern, its own request bean
     * and a TeachRecommendTaskBean result.
     */
    @POST("api/DecryptBusiness/MILastTasksForTeach")
    Observable<ApiResponse<TeachRecommendTaskBean>> mILastTasksForTeach(@Body TeachRecommendTaskRequesBean teachRecommendTaskRequesBean);


}
