/*
 * Retrofit interface for the test module's network calls; each call returns an RxJava Observable
 * that performs the request when subscribed. GET calls pass the token and IDs as query parameters.
 * POST calls send a request bean as the body, converted by the Retrofit instance's converter.
 * Paths are relative and resolve against the Retrofit base URL. Every call except
 * getCourseClassByUser wraps its result in AiTestResponse.
 */
package com.zenreren.lessonPlan.aiTest.api;

import com.zenreren.lessonPlan.aiTest.entity.AiTestResponse;
import com.zenreren.lessonPlan.aiTest.entity.main.AiTestListInfo;
import com.zenreren.lessonPlan.aiTest.entity.main.AiTestPaperInfo;
import com.zenreren.lessonPlan.aiTest.entity.main.MainListRequestBean;
import com.zenreren.lessonPlan.aiTest.entity.main.SinglePaperRequestBean;
import com.zenreren.lessonPlan.aiTest.entity.msg.AiPaperReadMsgBean;
import com.zenreren.lessonPlan.aiTest.entity.msg.AiPaperRemindInfo;

import io.reactivex.Observable;

import zenreren.com.learningbaselib.data.model.CourseClassStruct;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AiTestApi {


    /* read 班级列表获取 */
    @GET("UserMgr/TeachInfoMgr/WS/Service_TeachInfo.asmx/WS_UserMgr_G_GetCourseClassByUser")
    Observable<CourseClassStruct> getCourseClassByUser(@Query("Token") String token, @Query("UserID") String UserID, @Query("CourseNO") String courseNO);


    /* read 作业列表获取 */
    @POST("api/StuBrowse/GetPaperBySearch")
    Observable<AiTestResponse<AiTestListInfo>> getTaskListInfo(@Body MainListRequestBean requestBean);


    /* read 单个试卷详情获取 */
    @POST("api/StuBrowse/GetPaperInfoByAssignmentID")
    Observable<AiTestResponse<AiTestPaperInfo>> getPaperTaskInfoByID(@Body SinglePaperRequestBean requestBean);


    /* read 作业提醒消息 */
    @GET("api/StuRemind/GetStuRemindInfoList")
    Observable<AiTestResponse<AiPaperRemindInfo>> getMsgListInfo(@Query("Token") String token, @Query("UserID") String UserID, @Query("SchoolID") String SchoolID, @Query("CourseClassIDs") String CourseClassIDs,
                                                                 @Query("PaperID") String PaperID, @Query("RemindType") int RemindType);


    /* read 作业提醒已读 */
    @POST("api/StuRemind/ReadStuRemindInfos")
    Observable<AiTestResponse<Boolean>> readMessage(@Body AiPaperReadMsgBean aiPaperReadMsgBean);


}
