/*
 * Retrofit endpoint declarations for the user's account. They read basic and security info, add,
 * edit and delete security questions, change the password or basic info, and upload an avatar.
 * Each method returns an RxJava Observable of a LoginBaseResponse whose data type matches the
 * endpoint. The caller passes the Authorization header value on every call.
 */
package com.zenreren.useraccount.api;

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.useraccount.securitysetting.bean.AddQuestionBean;
import com.zenreren.useraccount.securitysetting.bean.DeleteQuestionBean;
import com.zenreren.useraccount.securitysetting.bean.EditQuestionBean;
import com.zenreren.useraccount.securitysetting.bean.QueInfoData;
import com.zenreren.useraccount.securitysetting.bean.UpdatePwdBean;
import com.zenreren.useraccount.securitysetting.bean.UpdateUserInfoBean;
import com.zenreren.useraccount.userinfosetting.bean.Person;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Describe:用户信息相关的api
 */
public interface UserMsgApi {
    /**
     * UserType and UserID are sent as query parameters, and the response data is parsed into a
     * Person.
     */
    @GET("UserMgr/PersonalMgr/GetBasicInfo")
    Observable<LoginBaseResponse<Person>> getBasicInfo(@Query("UserType") int UserType, @Query("UserID") String UserID, @Header("Authorization") String Authorization);

    @GET("UserMgr/PersonalMgr/GetSecurityInfo")
    Observable<LoginBaseResponse<QueInfoData>> getSecurityInfo(@Query("UserID") String UserID, @Header("Authorization") String Authorization);

    @POST("UserMgr/PersonalMgr/DeleteSecQA")
    Observable<LoginBaseResponse<Object>> deleteSecQA(@Body DeleteQuestionBean data, @Header("Authorization") String Authorization);

    /**
     * The body bean is serialized by the converter that Retrofit is configured with, and the
     * response data is an Integer.
     */
    @POST("UserMgr/PersonalMgr/AddSecQA")
    Observable<LoginBaseResponse<Integer>> addSecQA(@Body AddQuestionBean data, @Header("Authorization") String Authorization);

    /**
     * This overload sends to the same path by GET, so the question, answer and password travel as
     * query parameters in the URL.
     */
    @GET("UserMgr/PersonalMgr/AddSecQA")
    Observable<LoginBaseResponse<Integer>> addSecQA(@Query("UserID") String UserID, @Query("Question") String Question, @Query("Answer") String Answer, @Query("Pwd") String Pwd, @Header("Authorization") String Authorization);

    @POST("UserMgr/PersonalMgr/EditSecQA")
    Observable<LoginBaseResponse<Integer>> editSecQA(@Body EditQuestionBean data, @Header("Authorization") String Authorization);

    /**
     * The response data is a list of question strings.
     */
    @GET("UserMgr/PersonalMgr/GetSystemSecQA")
    Observable<LoginBaseResponse<List<String>>> getSystemSecQa(@Query("UserID") String UserID, @Header("Authorization") String Authorization);

    /**
     * Unlike most update calls here, which return an Integer, this one returns a String as its
     * data.
     */
    @POST("UserMgr/PersonalMgr/UpdatePwd")
    Observable<LoginBaseResponse<String>> updatePwd(@Body UpdatePwdBean data, @Header("Authorization") String Authorization);

    @POST("UserMgr/PersonalMgr/UpdateBasicInfo")
    Observable<LoginBaseResponse<Integer>> updateBasicInfo(@Body UpdateUserInfoBean data, @Header("Authorization") String Authorization);

    /**
     * The request is multipart with the image in a single part. userId and isDefault go in the
     * query string, and the returned String is the response data.
     */
    @Multipart
    @POST("UserMgr/UserAccount/uploadAvatar")
    Observable<LoginBaseResponse<String>> uploadAvatar(@Query("userId") String userId, @Query("isDefault") boolean isDefault, @Part MultipartBody.Part stream, @Header("Authorization") String token);
}
