/*
 * Declares the Retrofit endpoints of the homework service; each returns an RxJava Observable that
 * emits the parsed reply once subscribed. The GET endpoints take plain string query parameters.
 * The POST endpoints send a request bean as the body. Five of the six replies come wrapped in
 * HomeworkResponseBean, which pairs a code string with a typed data payload.
 */
package com.zenreren.lessonPlan.homework.api;

import com.zenreren.lessonPlan.homework.entity.HomeworkResponseBean;
import com.zenreren.lessonPlan.homework.entity.bigData.FootPrintStudyBean;
import com.zenreren.lessonPlan.homework.entity.message.HomeworkMessageInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkResRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskDetailsInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskListRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskRecAnswerBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskResponseData;
import com.zenreren.lessonPlan.homework.entity.task.NewGreateAnsResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeworkApi {

    /**
     * 获取作业消息列表
     */
    @GET("api/Remind/GetList")
    Observable<HomeworkResponseBean<List<HomeworkMessageInfo>>> getHomeworkMessageList(@Query("xh") String stuId,
                                                                                       @Query("assignmentID") String assignmentID);

    /**
     * 消息已读
     */
    @GET("api/Remind/SetIsView")
    Observable<HomeworkResponseBean<Boolean>> readMessage(@Query("newsID") String msgId);


    /**
     * 获取我的作业列表
     */
    @POST("api/TaskInfo/GetComStuAssignmentList")
    Observable<HomeworkResponseBean<HomeworkTaskResponseData>> getHomeworkTaskList(@Body HomeworkTaskListRequestBean body);

    /**
     * The fixed systemID header value 510 is the same value HomeworkResRequestBean puts in its
     * body by default.
     */
    @Headers({"systemID:510"})
    @POST("api/TaskInfo/GetComHWResourceList")
    Observable<HomeworkResponseBean<HomeworkTaskDetailsInfo>> getHomeworkResInfo(@Body HomeworkResRequestBean body);


    /**
     * The payload type is the nested NewGreateAnsResponse.Data, so the wrapper's data is the list
     * of recommended student answers.
     */
    @Headers({"systemID:510"})
    @POST("api/RECAns/ViewExcellentAnsV1")
    Observable<HomeworkResponseBean<NewGreateAnsResponse.Data>> getRecommendAnswer(@Body HomeworkTaskRecAnswerBean body);


    /**
     * No reply shape is declared, so the result is passed on untyped as Object.
     */
    @Headers({"systemID:510"})
    @POST("api/TaskInfo/UploadComTaskBrowseTime")
    Observable<Object> pushFootPrintStudyData(@Body FootPrintStudyBean body);
}
