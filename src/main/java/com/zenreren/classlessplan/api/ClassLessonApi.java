package com.zenreren.classlessplan.api;

import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.CourseClass;
import com.zenreren.classlessplan.model.LessonPlanAssignmentDetailsModel;
import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;
import com.zenreren.classlessplan.model.LessonPlanKlgCollectionBean;
import com.zenreren.classlessplan.model.PracticeSaveTrainRecord;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.SubModuleData;
import com.zenreren.classlessplan.model.bean.KnowledgeCollectBean;
import com.zenreren.classlessplan.model.bean.LessonPlanAssignmentBean;
import com.zenreren.classlessplan.model.bean.TeachingPlanLearnBean;
import com.zenreren.classlessplan.model.bean.TextParamBean;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.data.model.test.ExamTopicBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 无班级相关接口
 */
public interface ClassLessonApi {

    /**
     * 英语课本张教案集合
     *
     * @param bean
     * @return
     */
    @POST("api/DecryptTeachingPlan/PostTeachingPlanList")
    Observable<ApiResponse<List<LessonPlanAssignmentModel>>> getEnglishLessonPlanList(@Body LessonPlanAssignmentBean bean);

    /**
     * 老师配置教师详情
     *
     * @param token
     * @param teachClassProgramId
     * @return
     */
    @GET("api/DecryptTeachingPlan/GetTeachingPlanInfo")
    Observable<ApiResponse<LessonPlanAssignmentModel>> getTeachingPlanInfo(@Query("Token") String token,
                                                                           @Query("TeachClassProgramID") String teachClassProgramId);

    /**
     * @param lessonPlanID
     * @param teacherID
     * @param userID
     * @param token
     * @return
     */
    @GET("api/DecryptTeachingPlan/GetSubjectTextTreeList")
    Observable<ApiResponse<List<LessonPlanAssignmentDetailsModel>>> getSubjectTextTreeList(@Query("LessonPlanID") String lessonPlanID,
                                                                                           @Query("teacherID") String teacherID,
                                                                                           @Query("UserID") String userID,
                                                                                           @Query("Token") String token);


    /**
     * @param coursewareID
     * @param subCoursewareID
     * @param ResOriginTypeID
     * @param Token
     * @return
     */
    @GET("api/DecryptTeachingPlan/GetCoursewareModuleAttrs")
    Observable<ApiResponse<List<CModuleAttrs>>> getCoursewareModuleAttrs(@Query("coursewareID") String coursewareID,
                                                                         @Query("subCoursewareID") String subCoursewareID,
                                                                         @Query("ResOriginTypeID") String ResOriginTypeID,
                                                                         @Query("Token") String Token);


    /**
     * 获取文本模块资源
     *
     * @param bean
     * @return
     */
    @POST("api/DecryptTeachingPlan/GetSubjectTextContent")
    Observable<ApiResponse<ResModel>> getSubjectTextContent(@Body TextParamBean bean);

    /**
     * 测试卷
     *
     * @param CoursewareID
     * @param SubCoursewareID
     * @param IsReplace
     * @param LessonPlanID
     * @param UserID
     * @return
     */
    @GET("api/DecryptTeachingPlan/GetModuleExamData")
    Observable<ApiResponse<ExamTopicBean>> getModuleExamData(@Query("CoursewareID") String CoursewareID,
                                                             @Query("SubCoursewareID") String SubCoursewareID,
                                                             @Query("IsReplace") boolean IsReplace,
                                                             @Query("LessonPlanID") String LessonPlanID,
                                                             @Query("UserID") String UserID);

    /**
     * 获取成绩数据
     *
     * @param PapaerID
     * @param UserID
     * @param LessonPlanID
     * @param ExamTypeCode
     * @param GlobalGrade
     * @param Token
     * @return
     */
    @GET("api/DecryptPublic/GetScoreInfos")
    Observable<ApiResponse<PracticeSaveTrainRecord>> getScoreInfos(@Query("PapaerID") String PapaerID,
                                                                   @Query("UserID") String UserID,
                                                                   @Query("LessonPlanID") String LessonPlanID,
                                                                   @Query("ExamTypeCode") String ExamTypeCode,
                                                                   @Query("GlobalGrade") String GlobalGrade,
                                                                   @Query("Token") String Token);

    /**
     * 模块数据
     *
     * @param coursewareID
     * @param subCoursewareID
     * @param moduleID
     * @param ResOriginTypeID
     * @param Token
     * @param LessonPlanID
     * @param UserID
     * @param modify
     * @return
     */
    @GET("api/DecryptTeachingPlan/GetModuleData")
    Observable<ApiResponse<SubModuleData>> getCourseWareModuleData(@Query("coursewareID") String coursewareID,
                                                                   @Query("subCoursewareID") String subCoursewareID,
                                                                   @Query("moduleID") int moduleID,
                                                                   @Query("ResOriginTypeID") String ResOriginTypeID,
                                                                   @Query("Token") String Token,
                                                                   @Query("LessonPlanID") String LessonPlanID,
                                                                   @Query("UserID") String UserID,
                                                                   @Query("Modify") int modify);




    /**
     * 最近学习信息
     *
     * @param LessonPlanID
     * @param SubCoursewareID
     * @param ResID
     * @param UserID
     * @return
     */
    @GET("api/DecryptPublic/GetLastStudyInfo")
    Observable<ApiResponse<ExamTopicBean>> getLastStudyInfo(@Query("LessonPlanID") String LessonPlanID,
                                                            @Query("SubCoursewareID") String SubCoursewareID,
                                                            @Query("ResID") boolean ResID,
                                                            @Query("UserID") String UserID);

    /**
     * 知识收藏列表
     *
     * @param LessonPlanID
     * @param UserID
     * @return
     */
    @GET("api/DecryptPublic/GetKnowlegdeCollectList")
    Observable<ApiResponse<List<LessonPlanKlgCollectionBean>>> getKnowlegdeCollectList(@Query("LessonPlanID") String LessonPlanID,
                                                                                       @Query("UserID") String UserID);

    /**
     * 添加收藏知识
     *
     * @param knowledgeCollect
     * @return
     */
    @POST("api/DecryptPublic/AddKnowlegdeCollect")
    Observable<ApiResponse<Integer>> addKnowlegdeCollect(@Body KnowledgeCollectBean knowledgeCollect);

    /**
     * 删除收藏的知识
     *
     * @param LessonPlanID
     * @param UserID
     * @param Code
     * @return
     */
    @GET("api/DecryptPublic/CancelKnowlegdeCollect")
    Observable<ApiResponse<Integer>> cancelKnowlegdeCollect(@Query("LessonPlanID") String LessonPlanID,
                                                            @Query("UserID") String UserID,
                                                            @Query("Code") String Code);

    /**
     * 学习记录
     *
     * @param studyRecords
     * @return
     */
    @POST("api/DecryptPublic/AddTeachingPlanLearn")
    Observable<ApiResponse<Integer>> addTeachingPlanLearn(@Body List<TeachingPlanLearnBean> studyRecords);

    /**
     * 教师所教班级列表
     *
     * @param Token
     * @param UserID
     * @param courseNO
     * @return
     */
    @GET("api/DecryptPublic/GetCourseClass")
    Observable<ApiResponse<List<CourseClass>>> getCourseClass(@Query("Token") String Token,
                                                              @Query("UserID") String UserID,
                                                              @Query("CourseNO") String courseNO);

    /**
     * 记录注销退出
     *
     * @param loginout
     * @return
     */
    @POST("api/DecryptPublic/AddLogoutSysInfo")
    Observable<ApiResponse<Integer>> addLogoutSysInfo(@Body Loginout loginout);
}
