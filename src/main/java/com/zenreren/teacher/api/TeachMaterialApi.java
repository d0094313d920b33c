/*
 * Retrofit endpoints for a teaching-material service covering book catalogs, per-class study
 * traces and statistics, wrong-question views and printing. Every method except printPaperByClass
 * fixes the systemID header to 930 through @Headers, while printPaperByClass takes the header
 * value as an argument. Several endpoints come in pairs split by path family, courseanswerdata
 * against answerdata, with matching parameters and result types. Most results arrive in
 * TeachMaterialWebApiResponce, while the two study-info calls use ApiResponse.
 */
package com.zenreren.teacher.api;

import com.zenreren.teacher.entity.data.teachMaterial.TeaLookStuStatisticsInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaListlInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaStudyInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationResultInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeachClassBean;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Query keys are sent exactly as written, and this interface mixes spellings such as materialId
 * beside materialID and classId beside classIDs. Each method's keys must therefore be kept as they
 * are, not normalized.
 */
public interface TeachMaterialApi {

    /**
     * The classID argument goes out under the plural key classIDs, and teachMaterialID carries the
     * argument named materialBookID. The systemID header comes from the caller, and a null value
     * omits that header entirely. The payload is a single String.
     */
    @GET("api/AnswerData/printPaperByClass")
    Observable<TeachMaterialWebApiResponce<String>> printPaperByClass(@Query("userId") String userId,
                                                                         @Query("token") String token,
                                                                         @Query("teachMaterialID") String materialBookID,
                                                                         @Query("materialID") String materialID,
                                                                       @Query("classIDs") String classID,
                                                                       @Header("systemID") String systemID);

    /**
     * Only teachBookId and token are sent, and the catalog comes back as one TeaMateriaListlInfo
     * object rather than a list.
     */
    @GET("api/teachmateriallibrary/getAiBookCatalog")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<TeaMateriaListlInfo>> getAiBookCatalog(@Query("teachBookId") String teachBookId,
                                                                                 @Query("token") String token);

    // 试卷,习题 个方法通用,只是材料id或科目id不同
    @GET("api/courseanswerdata/getNewConsolidationExerciseStudyInfo")
    @Headers({"systemID:930"})
    Observable<ApiResponse<TeaMaterialConsolidationResultInfo>> getNewConsolidationExerciseStudyInfo(@Query("token") String token,
                                                                                                                 @Query("teachMaterialID") String teachMaterialID,
                                                                                                                 @Query("materialId") String materialId,
                                                                                                                 @Query("classId") String classId);


    //  试卷 课后作业 接口通用
    @GET("api/answerdata/getStudyInfo")
    @Headers({"systemID:930"})
    Observable<ApiResponse<TeaMaterialConsolidationResultInfo>> getStudyInfo(@Query("token") String token,
                                                                                  @Query("teachMaterialID") String teachMaterialID,
                                                                                  @Query("materialId") String materialId,
                                                                                  @Query("classId") String classId);


    /**
     * Keyed only by token and classId, with no material filter. The 2App variant below takes the
     * same two keys plus teachMaterialId and returns the same List payload type.
     */
    @GET("api/teachmateriallibrary/getBookStudyTrace")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<List<TeaTeachMaterialTaskInfo>>> getBookStudyTrace(@Query("token") String token,
                                                                                                      @Query("classId") String classID);

    /**
     * Because the result type matches getBookStudyTrace, a caller can switch between the two
     * without changing how the list is read.
     */
    @GET("api/teachmateriallibrary/getBookStudyTrace2App")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<List<TeaTeachMaterialTaskInfo>>> getBookStudyTrace2App(@Query("token") String token,
                                                                                                 @Query("classId") String classId,
                                                                                                 @Query("teachMaterialId") String teachMaterialId);

    /**
     * The argument named materialBookID is sent here under bookId, whereas printPaperByClass sends
     * a same-named argument as teachMaterialID, so each key must stay matched to its own endpoint.
     */
    @GET("api/teachmateriallibrary/getClassMaterialStudyInfo")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<TeaMateriaStudyInfo>> getClassMaterialStudyInfo(@Query("token") String token,
                                                                                           @Query("bookId") String materialBookID,
                                                                                           @Query("materialId") String materialID,
                                                                                           @Query("classId") String classID);


    // 查看错题
    @GET("api/courseanswerdata/QueryPaperForApp")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>> queryPaperForApp(@Query("teachMaterialID") String teachMaterialID,
                                                                                                 @Query("materialID") String materialID,
                                                                                                 @Query("stuID") String stuID,
                                                                                                 @Query("userID") String userID);

    // 课后作业 查看错题
    @GET("api/answerdata/QueryPaperForApp")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>> queryPaperForAppForPractice(@Query("teachMaterialID") String teachMaterialID,
                                                                                          @Query("materialID") String materialID,
                                                                                          @Query("stuID") String stuID,
                                                                                          @Query("userID") String userID);


    // 查看班级统计错题 拓展,课堂及预习
    @GET("api/courseanswerdata/QueryTopicForApp")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<String>> queryTopicForConsolidation(@Query("teachMaterialID") String teachMaterialID,
                                                                         @Query("materialID") String materialID,
                                                                         @Query("topicID") String topicID);

    // 查看班级统计错题 试卷,课后作业 通用接口
    @GET("api/answerdata/QueryTopicForApp")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<String>> queryTopicForPractice(@Query("teachMaterialID") String teachMaterialID,
                                                                          @Query("materialID") String materialID,
                                                                          @Query("topicID") String topicID);


    /**
     * All three keys are Strings, and a null argument is dropped from the URL. A missing token
     * therefore produces a request without that key rather than an error raised here.
     */
    @GET("api/answerdata/getTeachClassInfo")
    @Headers({"systemID:930"})
    Observable<TeachMaterialWebApiResponce<TeachClassBean>> getTeachClassInfo(@Query("userID") String userID,
                                                                                       @Query("token") String token,
                                                                              @Query("teachMaterialID") String teachMaterialID);
}
