/*
 * Declares the Retrofit endpoints the teacher side calls for preview assignments: assignment and
 * per-student answer details, student tracking, task and question analysis, weak and key knowledge
 * points, collected knowledge, score data and adding new students to a task. Retrofit builds each
 * method from its annotations and returns an RxJava Observable, so no request goes out until it is
 * subscribed. GET methods put their arguments into the URL as query parameters and leave out any
 * passed as null. POST methods send a single bean as the body through the configured converter.
 * Each endpoint's result arrives in one of several envelope types.
 */
package com.zenreren.teacher.preview.api;

import com.zenreren.answer.model.bean.Type;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.originPaper.entity.PreviewRequestBean;
import com.zenreren.teacher.entry.TchPreResultResponce;
import com.zenreren.teacher.entry.TchPreResultUpcaseResponce;
import com.zenreren.teacher.entry.TchPreTaskResultResponce;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.preview.entry.TeaPreviewCollectKlgInfo;
import com.zenreren.teacher.preview.entry.TeaPreviewDifferPointInfo;
import com.zenreren.teacher.preview.entry.param.AddNewStuBody;
import com.zenreren.teacher.preview.entry.param.AddNewStuPreviewBody;
import com.zenreren.teacher.preview.entry.param.GetTaskAnalysis;
import com.zenreren.teacher.preview.entry.param.GetWeakZsdInfo;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;
import com.zenreren.teacher.preview.entry.response.PreAssignmentInfo;
import com.zenreren.teacher.preview.entry.response.PreNewStuInfo;
import com.zenreren.teacher.preview.entry.response.PreStuAssignDetailResponse;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;
import com.zenreren.teacher.preview.entry.response.WeakZsdInfoResponse;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.result.entity.ResultHeadRequestBean;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointClassInfo;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicTaskPaper;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.TaskWorkRequestBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.TaskWorkResponse;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two addNewstudents overloads post to the same path and differ only in body type, so Java
 * picks the call by the argument's static type. getDiffPoint and getStudentKeyPoint also share one
 * path. They spell their query keys with leading capitals and in lowercase respectively, and send
 * the timestamp as a long and as a String; both go into the URL as written. Only
 * getComTaskAnswerInfoV1 adds a fixed systemID header, and getPreLearnResource declares its result
 * as a String rather than a bean. getPreTraceStuInfo pages with PageIndex and PageCount and sends
 * its boolean flag as true or false.
 */
public interface PreviewApi {
    /**
     * 获取任务的各个作业信息
     *
     * @param mAssignmentIds
     * @param mUserId
     * @param mRequestToken
     * @param assignmentType
     * @param programIDs
     */
    @GET("api/AssignmentInfo/GetAssignmentInfos")
    Observable<TchResultResponce<List<PreAssignmentInfo>>> getAssignmentInfos(@Query("AssignmentIDs") String mAssignmentIds,
                                                                           @Query("UserID") String mUserId,
                                                                           @Query("Token") String mRequestToken,
                                                                           @Query("AssignmentType") String assignmentType,
                                                                           @Query("ProgramIDs") String programIDs);



    /**
     * 预习作业 学生作答明细 老师端
     *
     * @param assignmentId  任务id
     * @param mStudentID
     */
    @GET("webapi/public/v3/kqyx/teacher/GetStuPreviewAssignmentDetail")
    Observable<TchPreResultUpcaseResponce<PreStuAssignDetailResponse>> getStuPreviewAssignmentDetail(@Query("PreviewAssignmentID") String assignmentId,
                                                                                                 @Query("StuID") String mStudentID);



    /**
     * 老师端预习任务 预习资源查询
     *
     * @param mAssignmentIds
     * @param mUserId
     * @param mRequestToken
     */
    @GET("websiteapi/PreLearnResource")
    Observable<String> getPreLearnResource(@Query("PreviewAssignmentID") String mAssignmentIds,
                                           @Query("UserID") String mUserId,
                                           @Query("Token") String mRequestToken
    );

    /***
     * 获取预习任务的跟踪学情
     *
     * @param mTeacherId
     * @param mAssignmentId
     * @param classID
     */
    @GET("webapi/public/v3/kqyx/trace/teacher")
    Observable<TchPreResultResponce<List<TraceStuInfoResponse>>> getPreTraceStuInfo(@Query("TeacherID") String mTeacherId,
                                                                                    @Query("PreviewAssignmentID") String mAssignmentId,
                                                                                    @Query ("PageCount") int pageCount,
                                                                                    @Query("PageIndex") int pageIndex,
                                                                                    @Query("TimeStamp") String timeStamp,
                                                                                    @Query("Key") String key,
                                                                                    @Query("Token") String token,
                                                                                    @Query("DataTarget") int dataTarget,
                                                                                    @Query("SearchKeyword") String searchKeyword,
                                                                                    @Query("ClassID") String classID,
                                                                                    @Query("HomeworkState") String homeworkState,
                                                                                    @Query("StuStudyState") String stuStudyState,
                                                                                    @Query("IsGetNewStudents") boolean isGetNewStudents);



    /**
     * 获取任务分析作业信息
     */
    @POST("api/Analysis/GetTaskAnalysisMarkInfoByTch")
    Observable<TchResultResponce<TaskMarkStatisticsClassInfo>> getTaskAnalysisMarkInfoByTch(@Body GetTaskAnalysis getTaskAnalysis);

    /**
     * 讲评卡片数据接口
     * @param getTaskAnalysis
     */
    @POST("api/Analysis/GetTaskAnalysisQuesInfoV1")
    Observable<TchResultResponce<List<TaskAnalysisQueseInfoResponse>>> getTaskAnalysisQuesInfoV1(@Body GetTaskAnalysis getTaskAnalysis);
    /**
     * 薄弱知识点
     * @param getWeakZsdInfo
     */
    @POST("api/Analysis/GetWeakZsdInfo")
    Observable<TchResultResponce<List<WeakZsdInfoResponse>>> getWeakZsdInfo(@Body GetWeakZsdInfo getWeakZsdInfo);


    /**
     * 获取预习任务详情
     *
     * @param taskWorkRequestBean
     */
    @Headers("systemID:626")
    @POST("api/TaskInfo/GetComTaskAnswerInfoV1")
    Observable<TaskWorkResponse<PublicTaskPaper, List<Type>>> getComTaskAnswerInfoV1(@Body TaskWorkRequestBean taskWorkRequestBean);

    /**
     * 题型分数
     */
    @POST("api/TaskScore/GetTestQuestionsPublicData")
    Observable<TchResultResponce<List<Type>>> getTestQuestionsPublicData(@Body PreviewRequestBean previewRequestBean);




    /**
     * 获取预习任务分析各班级总得分情况
     */
    @POST("api/TaskScore/GetComTaskScoreAnalysis")
    Observable<TchResultResponce<List<ScoreInfo>>> getComTaskScoreAnalysis(@Body ResultHeadRequestBean resultHeadRequestBean);



    /**
     * 获取指定作业的关键点集合
     *
     * @param previewAssignmentID 作业ID
     * @param resID
     * @param keyPointID
     * @param studentID
     * @param timeStamp
     * @param key
     */
    @GET("api/public/v1/kqyx/KeyPoint")
    Observable<TchPreResultResponce<List<TeaPreviewDifferPointInfo>>> getDiffPoint(@Query("PreViewAssignmentID") String previewAssignmentID,
                                                                                   @Query("ResID") String resID,
                                                                                   @Query("KeyPointID") String keyPointID,
                                                                                   @Query("StudentID") String studentID,
                                                                                   @Query("TimeStamp") long timeStamp,
                                                                                   @Query("Key") String key);

    /**
     * 获取指定作业的新增学生集合
     *
     * @param previewAssignmentID 作业ID
     * @param classID             班级ID
     * @param token
     */
    @GET("webapi/public/v3/kqyx/teacher/newstulist")
    Observable<TchPreTaskResultResponce<List<PreNewStuInfo>>> getNewstulist(@Query("PreviewAssignmentID") String previewAssignmentID,
                                                                         @Query("ClassID") String classID,
                                                                         @Query("Token") String token);



    /**
     * 获取指定学生的关键点集合
     *
     * @param previewAssignmentID 作业ID
     * @param studentID           学生ID
     * @param token
     * @param resID
     * @param keyPointID
     * @param key
     * @param timeStamp           毫秒值
     */
    @GET("api/public/v1/kqyx/KeyPoint")
    Observable<TchPreResultResponce<List<TeaPreviewDifferPointInfo>>> getStudentKeyPoint(@Query("previewAssignmentID") String previewAssignmentID,
                                                                                         @Query("studentID") String studentID,
                                                                                         @Query("token") String token,
                                                                                         @Query("resID") String resID,
                                                                                         @Query("keyPointID") String keyPointID,
                                                                                         @Query("key") String key,
                                                                                         @Query("timeStamp") String timeStamp

    );


    /**
     * 获取老师端各班级的关键点列表
     *
     * @param previewAssignmentID 作业ID
     * @param userId              用户ID
     * @param token
     * @param resID
     * @param key
     * @param timeStamp           毫秒值
     */
    @GET("api/public/v2/kqyx/KeyPoint/Teacher")
    Observable<TchPreResultResponce<List<KeyPointClassInfo>>> getKeypointList(@Query("previewAssignmentID") String previewAssignmentID,
                                                                              @Query("userID") String userId,
                                                                              @Query("token") String token,
                                                                              @Query("resID") String resID,
                                                                              @Query("key") String key,
                                                                              @Query("timeStamp") String timeStamp

    );



    /**
     * 获取预习作业的收录知识点列表
     */
    @GET("api/public/v1/kqyx/CollectKnowledge/Student")
    Observable<TchPreResultResponce<List<TeaPreviewCollectKlgInfo>>> getPreviewCollectKnowInfo(@Query("PreViewAssignmentID") String previewAssignmentID,
                                                                                             @Query("ResID") String resID,
                                                                                             @Query("StudentID") String studentID,
                                                                                             @Query("TimeStamp") long timeStamp,
                                                                                             @Query("Key") String key);



    /**
     * 预习任务列表 新增学生信息集合查询
     *
     * @param previewAssignmentID 作业ID
     * @param classID             班级ID
     * @param token
     */
    @GET("webapi/public/v3/kqyx/teacher/newstulist")
    Observable<TchPreTaskResultResponce<List<TraceStuInfoResponse.Student>>> getPreviewNewstulist(@Query("PreviewAssignmentID") String previewAssignmentID,
                                                                                                @Query("ClassID") String classID,
                                                                                                @Query("Token") String token
    );




    /**
     * 新增学生到任务
     */
    @POST("webapi/public/v1/kqyx/preLearnInfo/teacher/task/newstudents")
    Observable<TchPreTaskResultResponce<Boolean>> addNewstudents(@Body AddNewStuBody param);

    /**
     * 新增学生到预习任务
     */
    @POST("webapi/public/v1/kqyx/preLearnInfo/teacher/task/newstudents")
    Observable<TchPreTaskResultResponce<Boolean>> addNewstudents(@Body AddNewStuPreviewBody param);


}
