/*
 * Retrofit service for the preview feature: course classes, paged student task lists, task and
 * learning details, saving study progress, resource time and browse records, per-student key
 * points, collected knowledge and task reminder messages. Each method only declares an HTTP
 * request. The Retrofit instance that builds it needs an RxJava 2 call adapter so these methods
 * can return Observable, and a request is sent when its Observable is subscribed. Reads pass
 * identifiers as query parameters, while writes send one request bean as the body, serialized by
 * the configured converter.
 */
package com.zenreren.lessonPlan.preview.api;

import com.zenreren.lessonPlan.preview.entity.PreviewResponseBean;
import com.zenreren.lessonPlan.preview.entity.PreviewResponseSmallBean;
import com.zenreren.lessonPlan.preview.entity.classInfo.CourseClassBean;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewAddKlgCollectBean;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewCollectKlgInfo;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewCollectKlgTaskInfo;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewRemoveKlgCollectBean;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.AddDifferPointRequestBean;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;
import com.zenreren.lessonPlan.preview.entity.message.PreviewMessageInfo;
import com.zenreren.lessonPlan.preview.entity.message.PreviewMessageReadBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskLearnInfo;
import com.zenreren.lessonPlan.preview.entity.study.PreviewLastResSaveBean;
import com.zenreren.lessonPlan.preview.entity.study.PreviewLearnResultSaveBean;
import com.zenreren.lessonPlan.preview.entity.study.PreviewTaskExitSaveBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Several paths are told apart only by HTTP method. KeyPoint uses POST to add, DELETE to remove
 * and GET to read, and CollectKnowledge/Student uses POST to add, PUT to remove and GET to read.
 * LearnResult and PreLearnInfo/Student each pair a GET with a PUT, and taskRemind/student pairs a
 * GET list with a POST mark-read. Query names are sent exactly as written and differ in case
 * between calls (key versus Key, StudentId versus StudentID). getClassInfo takes TimeStamp as a
 * String, while the rest use long, and only getClassInfo unwraps into PreviewResponseBean.
 */
public interface PreviewApi {

    /**
     * 获取班级信息
     */
    @GET("api/public/v1/kqyx/userInfo/courses")
    Observable<PreviewResponseBean<List<CourseClassBean>>> getClassInfo(@Query("UserId") String UserId, @Query("Token") String Token,
                                                        @Query("TimeStamp") String TimeStamp, @Query("Key") String Key,
                                                        @Query("SchoolID") String SchoolID);


    /**
     * 获取预习任务List
     */
    @GET("api/public/v1/kqyx/PreLearnInfo/Student")
    Observable<PreviewResponseSmallBean<List<PreviewTaskBean>>>
    getPreLearnInfo(@Query("Status") int Status,
                    @Query("SearchContext") String SearchContext,
                    @Query("CourseNo") String CourseNo,
                    @Query("StudentID") String StudentID,
                    @Query("Token") String Token,
                    @Query("PageIndex") int PageIndex,
                    @Query("PageCount") int PageCount,
                    @Query("Term") String Term,
                    @Query("TimeStamp") long TimeStamp,
                    @Query("key") String key,
                    @Query("SchoolID") String SchoolID
    );


    /**
     * 获取预习任务详情
     */
    @GET("api/public/v1/kqyx/PreLearnInfo/Student/PreviewID")
    Observable<PreviewResponseSmallBean<List<PreviewTaskInfoBean>>>
    getPreviewTaskInfo(@Query("StuID") String StuID,
                   @Query("PreviewID") String PreviewID, @Query("TimeStamp") long TimeStamp,
                   @Query("Key") String Key, @Query("Token") String Token, @Query("SchoolID") String SchoolID);


    /**
     * 获取预习任务学习详情
     */
    @GET("api/public/v1/kqyx/LearnResult")
    Observable<PreviewResponseSmallBean<List<PreviewTaskLearnInfo>>>
    getLearnResult(@Query("PreviewAssignmentID") String PreviewAssignmentID,
                    @Query("StudentID") String StudentID,
                    @Query("Token") String Token,
                    @Query("TimeStamp") long TimeStamp,
                    @Query("Key") String key
    );


    /**
     * 保存学习详情至服务器
     */
    @PUT("api/public/v1/kqyx/LearnResult")
    Observable<PreviewResponseSmallBean<Object>>
    saveStudyProgress(@Body PreviewLearnResultSaveBean body);


    /**
     * 保存课件最新学习状态及时间
     */
    @PUT("api/public/v1/kqyx/PreLearnInfo/Student")
    Observable<PreviewResponseSmallBean<Object>>
    saveResStudyTime(@Body PreviewLastResSaveBean body);


    /**
     * 预习大数据学习浏览记录
     */
    @POST("api/public/v1/kqyx/bigdatacenter/student/browseRecords")
    Observable<PreviewResponseSmallBean<Object>>
    putTaskLearnTime(@Body PreviewTaskExitSaveBean body);


    /**
     * 添加知识点
     * POST
     * api/public/v1/kqyx/KeyPoint
     */
    @POST("api/public/v1/kqyx/KeyPoint")
    Observable<PreviewResponseSmallBean<Integer>> addDifferPoint(
            @Body AddDifferPointRequestBean addDifferPointBean);

    /**
     * 删除知识点
     * DELETE
     * api/public/v1/kqyx/KeyPoint
     */
    @DELETE("api/public/v1/kqyx/KeyPoint")
    Observable<PreviewResponseSmallBean<Integer>> deleteDifferPoint(
            @Query("PreViewAssignmentID") String PreViewAssignmentID, @Query("ResID") String ResID,
            @Query("KeyPointID") String KeyPointID, @Query("StudentID") String StudentID,
            @Query("TimeStamp") long TimeStamp,  @Query("Key") String Key);


    /**
     * 获取知识点
     * GET
     * api/public/v1/kqyx/KeyPoint
     */
    @GET("api/public/v1/kqyx/KeyPoint")
    Observable<PreviewResponseSmallBean<List<PreviewDifferPointInfo>>>
    getDiffPoint(@Query("PreViewAssignmentID") String PreViewAssignmentID,
                   @Query("ResID") String ResID, @Query("KeyPointID") String KeyPointID,
                   @Query("StudentID") String StudentID, @Query("TimeStamp") long TimeStamp,
                   @Query("Key") String Key);

    // 收藏知识点


    /**
     * 添加收藏知识点集合
     * POST
     * api/public/v1/kqyx/CollectKnowledge/Student
     */
    @POST("api/public/v1/kqyx/CollectKnowledge/Student")
    Observable<PreviewResponseSmallBean<Integer>> addPreviewKlgCollect(
            @Body PreviewAddKlgCollectBean body);

    /**
     * 移除收藏知识点集合
     * PUT
     * api/public/v1/kqyx/CollectKnowledge/Student
     */
    @PUT("api/public/v1/kqyx/CollectKnowledge/Student")
    Observable<PreviewResponseSmallBean<Integer>> removePreviewKlgCollect(
            @Body PreviewRemoveKlgCollectBean body);

    /**
     * 获取收藏知识点
     * GET
     * api/public/v1/kqyx/CollectKnowledge/Student
     */
    @GET("api/public/v1/kqyx/CollectKnowledge/Student")
    Observable<PreviewResponseSmallBean<List<PreviewCollectKlgInfo>>>
    getPreviewCollectKnowInfo(@Query("PreViewAssignmentID") String PreViewAssignmentID,
                              @Query("ResID") String ResID,
                              @Query("StudentID") String StudentID,
                              @Query("TimeStamp") long TimeStamp,
                              @Query("Key") String Key);

    /**
     * 获取所有收藏知识点
     * GET
     * api/public/v1/kqyx/CollectKnowledge/Student/AllCollectKnowledge
     */
    @GET("api/public/v1/kqyx/CollectKnowledge/Student/AllCollectKnowledge")
    Observable<PreviewResponseSmallBean<List<PreviewCollectKlgTaskInfo>>>
    getPreviewCollectKnowInfoAll(@Query("StudentID") String StudentID,
                              @Query("TimeStamp") long TimeStamp,
                              @Query("Key") String Key);



    // Message:学生任务提醒

    /**
     * 获取任务消息特定条数
     * GET
     * api/public/v1/kqyx/taskRemind/student
     */
    @GET("api/public/v1/kqyx/taskRemind/student")
    Observable<PreviewResponseSmallBean<List<PreviewMessageInfo>>>
    getTaskMessageInfo( @Query("PreViewAssignmentID") String PreViewAssignmentID,
                          @Query("StudentId") String StudentId,
                          @Query("TimeStamp") long TimeStamp,
                          @Query("Key") String Key);

    /**
     * 获取未读消息数量
     * GET
     * api/public/v1/kqyx/taskRemind/student/unreadcount
     */
    @GET("api/public/v1/kqyx/taskRemind/student/unreadcount")
    Observable<PreviewResponseSmallBean<Object>>
    getTaskUnReadMsgCount( @Query("PreViewAssignmentID") String PreViewAssignmentID,
                         @Query("StudentId") String StudentId,
                         @Query("TimeStamp") long TimeStamp,
                         @Query("Key") String Key);


    /**
     * 已读消息
     * POST
     * api/public/v1/kqyx/taskRemind/student
     */
    @POST("api/public/v1/kqyx/taskRemind/student")
    Observable<PreviewResponseSmallBean<Object>> readMessage(@Body PreviewMessageReadBean body);


}
