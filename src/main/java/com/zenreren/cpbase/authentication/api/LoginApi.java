/*
 * Declares the Retrofit endpoints for login, logout, user and term lookup, sub-system server
 * configuration, lock points and course classes. Each call returns an Observable of
 * LoginBaseResponse wrapping a typed payload. Every GET except getSalt carries appid and
 * access_token as query parameters.
 */
package com.zenreren.cpbase.authentication.api;

import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginRequestBean;
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse;
import com.zenreren.cpbase.authentication.entity.LoginUserInfoResponse;
import com.zenreren.cpbase.authentication.entity.LogoutRequestBean;
import com.zenreren.cpbase.authentication.entity.SaltBean;
import com.zenreren.cpbase.authentication.entity.TermResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录模块接口
 */
public interface LoginApi {

    @POST("BaseApi/openapi/auth/login")
    Observable<LoginBaseResponse<LoginTokenResponse>> login(@Body LoginRequestBean loginRequestBean);

    @GET("BaseApi/openapi/auth/getSalt")
    Observable<LoginBaseResponse<SaltBean>> getSalt(@Query("userId") String userId);

    /**
     * sysIDs and subjectID are passed exactly as given; this declaration does no joining or
     * checking of them.
     */
    @GET("BaseApi/Global/GetSubSystemsMainServerBySubjectID")
    Observable<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>> getSubSystemsMainServerBySubjectID(
            @Query("appid") String appId,
            @Query("access_token") String token,
            @Query("sysIDs") String sysIds,
            @Query("schoolID") String schoolID,
            @Query("subjectID") String subjectID);

    /**
     * access_token and token are separate values; the third argument goes out as the token query
     * parameter.
     */
    @GET("BaseApi/Login/GetOnlineUserInfo")
    Observable<LoginBaseResponse<LoginUserInfoResponse>> getUserInfo(
            @Query("appid") String appId,
            @Query("access_token") String token,
            @Query("token") String userToken);

    /**
     * Logout also posts a request bean as the body, and its payload is an Integer.
     */
    @POST("BaseApi/Login/Logout")
    Observable<LoginBaseResponse<Integer>> logout(@Body LogoutRequestBean logoutRequestBean);

    @GET("BaseApi/SysMgr/Setting/GetCurrentTermInfo")
    Observable<LoginBaseResponse<TermResponse>> getTerm(
            @Query("appid") String appId,
            @Query("access_token") String token,
            @Query("schoolID") String schoolID);

    /**
     * Refresh and free take identical parameters; the ponitId argument is sent as pointID.
     */
    @GET("BaseApi/LockerMgr/RefreshLockPoint")
    Observable<LoginBaseResponse<Integer>> refreshLockPoint(
            @Query("appid") String appId,
            @Query("access_token") String token,
            @Query("schoolID") String schoolID,
            @Query("pointID") String ponitId,
            @Query("secCode") String secCode);

    @GET("BaseApi/LockerMgr/FreeLockPoint")
    Observable<LoginBaseResponse<Integer>> freeLockPoint(
            @Query("appid") String appId,
            @Query("access_token") String token,
            @Query("schoolID") String schoolID,
            @Query("pointID") String ponitId,
            @Query("secCode") String secCode);

    /**
     * Same path as AuthenticationLoader.getCourseClassByUser, with identical query names and
     * response type.
     */
    @GET("BaseApi/UserMgr/TeachInfoMgr/GetCourseClassInfo")
    Observable<LoginBaseResponse<List<CourseClassBean.CourseClassModel>>> getCourseClassInfo(
            @Query("appid") String appId,
            @Query("access_token") String token,
            @Query("userID") String userID,
            @Query("schoolID") String schoolID);

}
