/*
 * Retrofit endpoints that fetch student lists for reviewing and tracking work, plus the paper and
 * resource lookups used alongside them. Response envelopes differ by endpoint (TeaApiBaseBean,
 * TeaPreviewApiBaseBean, TchResultResponce or a bare String), so each caller must unwrap the type
 * its own method declares. Requests go either as a serialized POST body bean or as GET query
 * parameters. getStuListInfoByKq pages with PageIndex and PageCount and adds TimeStamp and Key.
 * Its int, long and boolean parameters are primitives and are always sent, while a null String is
 * left out. Only getComHWResourceList adds a fixed systemID header.
 */
package com.zenreren.teacher.api;

import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entity.TeaPreviewApiBaseBean;
import com.zenreren.teacher.entity.bean.StuListKhRequestBean;
import com.zenreren.teacher.entity.bean.StuListKqRequestBean;
import com.zenreren.teacher.entity.data.kaofu.StuListKaofuInfo;
import com.zenreren.teacher.entity.data.preview.PreviewReviewStuListBean;
import com.zenreren.teacher.entity.data.preview.StuListPreviewInfo;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.homework.entry.GetTaskRes;
import com.zenreren.teacher.homework.entry.TeaHomeworkTaskDetailsInfo;
import com.zenreren.teacher.homework.entry.TraceHWStuResponse;
import com.zenreren.teacher.preview.entry.response.PreAssignmentInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 查看批阅
 * 跟踪学生作业列表
 *
 */
public interface ReviewListApi {



    /**
     *   跟踪学生作业列表v1
     */
    @POST("api/Mark/GetTaskMarkStuInfoListV1")
    Observable<TeaApiBaseBean<List<PreviewReviewStuListBean>, Integer>> getTaskMarkStuInfoListV1(@Body StuListKqRequestBean request);

    /**
     *   获取考查批阅学生列表
     */
    @GET("api/Mark/GetTaskMarkStuInfoList_KF")
    Observable<TeaApiBaseBean<StuListKaofuInfo, Integer>> getStuListInfoByKf(@Query("token") String  token,
                                                                             @Query("userID") String  userID,
                                                                             @Query("assignmentID") String  assignmentID,
                                                                             @Query("SchoolID") String  schoolID,
                                                                             @Query("examType") String  examType);

    /**
     * 考核跟踪学生列表
     */
    @POST("api/Trace/GetHomeworkTaskComTraceInfo")
    Observable<TeaApiBaseBean<TraceHWStuResponse, Integer>> getStuListInfoByKh(@Body StuListKhRequestBean request);


    /**
     *   获取考勤批阅学生列表
     */
    @GET("webapi/public/v3/kqyx/trace/teacher")
    Observable<TeaPreviewApiBaseBean<List<StuListPreviewInfo>>> getStuListInfoByKq(@Query("PreviewAssignmentID") String PreviewAssignmentID,
                                                                                    @Query("SearchKeyword") String SearchKeyword,
                                                                                    @Query("PageIndex") int PageIndex,
                                                                                    @Query("PageCount") int PageCount,
                                                                                    @Query("TimeStamp") long TimeStamp,
                                                                                    @Query("Key") String Key,
                                                                                    @Query("Token") String Token,
                                                                                    @Query("TeacherID") String TeacherID,
                                                                                    @Query("DataTarget") int DataTarget,
                                                                                    @Query("ClassID") String classID,
                                                                                    @Query("HomeworkState") int HomeworkState,
                                                                                    @Query("StuStudyState") int StuStudyState,
                                                                                    @Query("IsGetNewStudents") boolean isGetNewStudents);

    /**
     * The body arrives as a plain String instead of a wrapper bean, so no status or data fields
     * are unpacked here and the subscriber must interpret the text itself. Its path starts with
     * websiteapi/, while others use api/ or webapi/. Because none has a leading slash, each path
     * resolves relative to the base URL of the Retrofit instance instead of replacing its path.
     * Query keys keep the case written here. As with the other methods, the request goes out only
     * on subscription, and an HTTP or conversion failure arrives through onError rather than as a
     * value.
     */
    @GET("websiteapi/PreLearnResource")
    Observable<String>  getPreLearnResource(@Query("PreviewAssignmentID") String PreviewAssignmentID,
                                            @Query("UserID") String UserID,
                                            @Query("Token") String token);

    // 考勤预习试卷信息接口,返回试卷基本信息partid等
    @GET("api/AssignmentInfo/GetAssignmentInfos")
    Observable<TchResultResponce<List<PreAssignmentInfo>>>getPaperID(@Query("AssignmentIDs") String PreviewAssignmentID,
                                                                     @Query("UserID") String UserID,
                                                                     @Query("Token") String token,
                                                                     @Query("AssignmentType") int studyType,
                                                                     @Query("ProgramIDs") String programIDs);



    /**
     * 获取自主作业列表,也是本校作业列表
     */
    @POST("api/TaskInfo/GetComHWResourceList")
    @Headers({"systemID:626"})
    Observable<TeaApiBaseBean<TeaHomeworkTaskDetailsInfo, Object>> getComHWResourceList(@Body GetTaskRes req);
}
