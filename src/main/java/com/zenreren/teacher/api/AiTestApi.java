/*
 * Retrofit endpoints for tracking AI-composed paper tasks, each returning an RxJava Observable
 * whose payload is wrapped in TchResultResponce. Only the task-detail lookup is a GET with query
 * parameters. The trace list and the four task actions are POSTs, and their bean is serialized as
 * the request body. Adjusting the deadline, sending a reminder and ending the task all take the
 * same TeaAiPaperAdjustLimitBean and report a Boolean, so a change to that bean's fields affects
 * all three calls.
 */
package com.zenreren.teacher.api;

import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperAddNewStuBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperAdjustLimitBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowListBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowRequestBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperTaskDetailsInfo;
import com.zenreren.teacher.entry.TchResultResponce;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No request is sent until the returned Observable is subscribed, and each new subscription sends
 * it again. In the detail lookup, the argument named taskID is sent under the query key PaperID.
 */
public interface AiTestApi {

    /**
     * 作业详情
     */
    @GET("api/Trace/GetTaskReleasedPaperInfo")
    Observable<TchResultResponce<TeaAiPaperTaskDetailsInfo>>getAiPaperTaskDetailsInfo(@Query("UserID") String userID,
                                                                                               @Query("PaperID") String taskID,
                                                                                               @Query("SchoolID") String schoolID);

    /**
     * ai组卷跟踪列表
     */
    @POST("api/Trace/GetTaskComTraceInfo")
    Observable<TchResultResponce<TeaAiPaperFollowListBean>> getComResourceList(@Body TeaAiPaperFollowRequestBean bean);


    /**
     * ai组卷调整截至日期
     */
    @POST("api/Trace/ModifyPaperTerm")
    Observable<TchResultResponce<Boolean>> adjustLimitDate(@Body TeaAiPaperAdjustLimitBean request);



    /**
     * ai组卷催交
     */
    @POST("api/Remind/AddTaskMsg")
    Observable<TchResultResponce<Boolean>> addTaskMsg(@Body TeaAiPaperAdjustLimitBean request);



    /**
     * ai组卷结束
     */
    @POST("api/Trace/EndPaperTask")
    Observable<TchResultResponce<Boolean>> endPaperTask(@Body TeaAiPaperAdjustLimitBean request);



    /**
     * ai组卷添加缺交学生
     */
    @POST("api/Receive/AddNewStudent")
    Observable<TchResultResponce<Boolean>> addNewStuList(@Body TeaAiPaperAddNewStuBean request);



}
