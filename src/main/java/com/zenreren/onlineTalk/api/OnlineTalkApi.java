package com.zenreren.onlineTalk.api;

import com.zenreren.onlineTalk.entity.OnlineTalkBaseResponse;
import com.zenreren.onlineTalk.entity.main.OnlineTalkReplyInfo;
import com.zenreren.onlineTalk.entity.main.OnlineTalkReplyRequestBean;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeInfo;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeSaveRequestBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @类 名 ：OnlineTalkApi
 * @描 述 ：网络连接接口
 */
public interface OnlineTalkApi {
    //获取话题列表
    @GET("api/Tutor/GetAllThemeInfo")
    Observable<OnlineTalkBaseResponse<OnlineTalkThemeInfo>> getTalkListData(
            @Query("UserID") String userID,
            @Query("Token") String token,
            @Query("UserType") int userType,
            @Query("AssignmentID") String assignmentID,
            @Query("ResID") String resID,
            @Query("PageIndex") int pageIndex,
            @Query("PageNum") int pageNum);

    //发布话题
    @POST("api/Tutor/SaveThemeContentInfo")
    Observable<OnlineTalkBaseResponse<Boolean>> saveTheme(
            @Body OnlineTalkThemeSaveRequestBean saveBean,
            @Query("Token") String token,
            @Query("UserID") String userID);

    //获取未读数量
    @GET("api/Tutor/GetTutorUnReadNumAsync")
    Observable<OnlineTalkBaseResponse<Integer>> getTalkNuReadCount(
            @Query("Token") String token,
            @Query("UserID") String userID,
            @Query("AssignmentID") String assignmentID,
            @Query("ResID") String resID);

    //发表回复
    @POST("api/Tutor/SaveReplyContentInfo")
    Observable<OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>>> saveReply(
            @Body OnlineTalkReplyRequestBean saveBean,
            @Query("Token") String token,
            @Query("UserID") String userID);

    //删除主题
    @GET("api/Tutor/DeleteThemeInfo")
    Observable<OnlineTalkBaseResponse<Boolean>> deleteTheme(
            @Query("ThemeID") String themeID,
            @Query("UserID") String userID,
            @Query("UserType") int userType,
            @Query("Token") String token);

    //删除回复
    @GET("api/Tutor/DeleteReplyInfo")
    Observable<OnlineTalkBaseResponse<Boolean>> deleteReply(
            @Query("ThemeID") String themeID,
            @Query("UserID") String userID,
            @Query("ReplyID") String replyID,
            @Query("UserType") int userType,
            @Query("Token") String token);

    //话题置顶
    @GET("api/Tutor/ThemeTopInfo")
    Observable<OnlineTalkBaseResponse<Boolean>> setThemeTop(
            @Query("ThemeID") String themeID,
            @Query("UserType") int userType,
            @Query("UserID") String userID,
            @Query("Token") String token,
            @Query("Flag") int flag);

    //回复置顶
    @GET("api/Tutor/ReplyTopInfo")
    Observable<OnlineTalkBaseResponse<List<OnlineTalkReplyInfo>>> setReplyTop(
            @Query("ThemeID") String themeID,
            @Query("ReplyID") String replyID,
            @Query("UserType") int userType,
            @Query("UserID") String userID,
            @Query("Token") String token,
            @Query("Flag") int flag);

    //设置话题为喜欢
    @GET("api/Tutor/IsLikeInfo")
    Observable<OnlineTalkBaseResponse<Boolean>> setThemeLike(
            @Query("ThemeID") String themeID,
            @Query("ReplyID") String replyID,
            @Query("UserID") String userID,
            @Query("Token") String token,
            @Query("Flag") int flag);

    /**
     * 批量上传图片
     */
    @Multipart
    @POST("api/Common/UploadImg")
    Observable<OnlineTalkBaseResponse<List<String>>> uploadImg(@Part() List<MultipartBody.Part> imgPart);
}
