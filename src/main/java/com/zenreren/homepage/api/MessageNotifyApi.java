/*
 * Declares Retrofit endpoints for the message centre: changing messages and read times, paging
 * to-do and message lists, unread counts, notices and system messages. The PsnMgr and Notice calls
 * take an Authorization header that each caller supplies, and they return BaseResult. The api/Msg
 * calls send only query parameters and return MsgBaseResponse.
 */
package com.zenreren.homepage.api;

import com.zenreren.homepage.module.message.BaseResult;
import com.zenreren.homepage.module.message.MessageCountBean;
import com.zenreren.homepage.module.message.MsgBaseResponse;
import com.zenreren.homepage.module.message.MsgTaskInfo;
import com.zenreren.homepage.module.message.MsgUnReadCount;
import com.zenreren.homepage.module.message.NotificationRecordPostModel;
import com.zenreren.homepage.module.message.NotificationRequestModel;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ItemDataBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ToDoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageNotifyApi {

    /**
     * Both POSTs send a model body plus the caller's Authorization value and return an Integer
     * inside BaseResult.
     */
    @POST("PsnMgr/InfoCentre/OperateMessage")
    Observable<BaseResult<Integer>> operateMessage(@Body NotificationRequestModel notificationRequestModel, @Header("Authorization") String Authorization);

    @POST("PsnMgr/InfoCentre/RecordLastReadTime")
    Observable<BaseResult<Integer>> postLastReadTime(@Body NotificationRecordPostModel notificationRequestModel, @Header("Authorization") String Authorization);

    @GET("PsnMgr/InfoCentre/GetTodoList")
    Observable<BaseResult<ToDoBean>> getTodoList(@Query("SchoolID")String SchoolID,@Query("UserID")String UserID,@Query("UserType")int UserType,@Query("Token")String Token,@Query("SecretKey")String SecretKey,@Query("BackUpOne")String NoticeContent,@Query("BackUpTwo")String SyncTime,@Query("PageIndex")int PageIndex,@Query("PageSize")int PageSize,@Header("Authorization")String Authorization);
    @GET("PsnMgr/InfoCentre/GetMessageList")
    Observable<BaseResult<ToDoBean>> getMessageList(@Query("SchoolID")String SchoolID,@Query("UserID")String UserID,@Query("UserType")int UserType,@Query("Token")String Token,@Query("SecretKey")String SecretKey,@Query("BackUpOne")String NoticeContent,@Query("BackUpTwo")String SyncTime,@Query("PageIndex")int PageIndex,@Query("PageSize")int PageSize,@Header("Authorization")String Authorization);

    /**
     * Takes the same identity and backup keys but no paging, since it returns counts in a
     * MessageCountBean.
     */
    @GET("PsnMgr/InfoCentre/GetNewRemindCount")
    Observable<BaseResult<MessageCountBean>> getNewRemindCount(@Query("SchoolID")String SchoolID,@Query("UserID")String UserID,@Query("UserType")int UserType,@Query("Token")String Token,@Query("SecretKey")String SecretKey,@Query("BackUpOne")String NoticeContent,@Query("BackUpTwo")String SyncTime,@Header("Authorization")String Authorization);
    /**
     * Requests ReceiveNotice/GetNoticeList, paged by PageIndex and PageSize like the lists above.
     */
    @GET("Notice/ReceiveNotice/GetNoticeList")
    Observable<BaseResult<ItemDataBean>> getSendedNoticeList(@Query("UserID")String UserID,@Query("UserType")int UserType,@Query("SchoolID")String SchoolID,@Query("Token")String Token,@Query("PageIndex")int PageIndex,@Query("PageSize")int PageSize, @Header("Authorization") String Authorization);
    /**
     * Loads the content of one notice chosen by NoticeID for the given user.
     */
    @GET("Notice/ReceiveNotice/GetNoticeContent")
    Observable<BaseResult<ItemDataBean>> getNotice(@Query("UserID")String UserID,@Query("NoticeID")String NoticeID,@Header("Authorization") String Authorization);

    /**
     * MsgType and MobileRead are plain ints passed through unchanged, and the server decides which
     * messages match.
     */
    @GET("api/Msg/GetMsgList")
    Observable<MsgBaseResponse<List<MsgTaskInfo>>> getMsgTaskInfoList(@Query("MsgType")int msgType,@Query("UserID")String userID,@Query("MobileRead")int mobileRead);
    @GET("api/Msg/GetUnReadMsgCount")
    Observable<MsgBaseResponse<MsgUnReadCount>> getUnReadMsgCount(@Query("UserID")String UserID);
    /**
     * Deletion goes through a GET keyed by message and user, and a Boolean comes back in the
     * wrapper.
     */
    @GET("api/Msg/DelMsgByUser")
    Observable<MsgBaseResponse<Boolean>> deleteSystemMsg(@Query("MsgID")String msgID,@Query("UserID")String userID);


}
