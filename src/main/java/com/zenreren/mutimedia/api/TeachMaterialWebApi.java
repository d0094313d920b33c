/*
 * Declares the Retrofit HTTP endpoints used by the multimedia courseware module: textbook catalog
 * and articles, word lists, pre-class tests under api/answerdata, after-class homework under
 * api/courseanswerdata, study records, image and audio uploads, paper printing and word
 * collection. Every method returns an RxJava Observable of MultimediaWebApiResponce wrapping the
 * payload type. Retrofit builds the implementation at runtime, and each relative path is resolved
 * against the base URL of the Retrofit instance that creates it. @Query values go into the URL
 * query string, and @Body objects are serialized by whatever converter that instance is configured
 * with.
 */
package com.zenreren.mutimedia.api;

import com.zenreren.mutimedia.model.CoureseWareModuleAttrs;
import com.zenreren.mutimedia.model.CourseArticle;
import com.zenreren.mutimedia.model.CourseWareAnswer;
import com.zenreren.mutimedia.model.CourseWarePager;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.model.CourseWareTestSubmitResult;
import com.zenreren.mutimedia.model.MulimediaConfig;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterialBrowseBean;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.model.requestBean.ModuleAttrsBean;
import com.zenreren.mutimedia.model.requestBean.StudyRecordBean;
import com.zenreren.mutimedia.model.requestBean.TaskInfoBean;
import com.zenreren.mutimedia.model.requestBean.UploadSaveTestBean;
import com.zenreren.mutimedia.model.requestBean.UploadSubmitTestBean;
import com.zenreren.mutimedia.model.requestBean.WordCollectSaveBean;
import com.zenreren.mutimedia.model.task.CourseWareTaskSaveBean;
import com.zenreren.mutimedia.model.task.CourseWareTaskSubmitBean;
import com.zenreren.mutimedia.model.task.PracticeResultDetails;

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
 * Each method maps to one request. The request is normally sent only when the returned Observable
 * is subscribed, so callers must subscribe and handle errors on the stream.
 */
public interface TeachMaterialWebApi {

    /**
     * Sends teachBookId and userID as query keys. The key strings must match the server exactly;
     * the Java parameter names do not matter.
     */
    @GET("api/teachmateriallibrary/getAiBookCatalogNoCer")
    Observable<MultimediaWebApiResponce<TeachMaterialBrowseBean>> getAiBookCatalog(@Query("teachBookId") String teachBookId,
                                                                                   @Query("userID") String userId);
    /**
     * Takes the same teachBookId as the catalog call plus a materialID, so a client needs both IDs
     * before it can request the article.
     */
    @GET("api/teachmateriallibrary/getMaterialCourseArticleNoCer")
    Observable<MultimediaWebApiResponce<CourseArticle>> getMaterialCourseArticle(@Query("teachBookId") String teachBookId,
                                                                                   @Query("materialID") String materialID);
    /**
     * Needs both the textbook and material IDs plus the user, so the returned word info can depend
     * on which user asks.
     */
    @GET("api/teachmateriallibrary/getWordsInfoNoCer")
    Observable<MultimediaWebApiResponce<WordInfoBean>> getWordsInfo(@Query("teachBookId") String teachBookId,
                                                                                 @Query("materialID") String materialID,
                                                                                 @Query("userID") String userId);
    /**
     * Although this is a POST, both values are sent as query parameters and no request body is
     * sent. The Integer payload is returned as the server gives it.
     */
    @POST("api/teachmateriallibrary/addViewsNoCer")
    Observable<MultimediaWebApiResponce<Integer>> addViews(@Query("teachBookId") String teachBookId,
                                                           @Query("userID") String userId);
    /**
     * Unlike the teachmateriallibrary calls, this one uses the key teachMaterialID rather than
     * teachBookId for the textbook identifier.
     */
    @GET("api/answerdata/getMaterialExerciseNewNoCer")
    Observable<MultimediaWebApiResponce<CourseWarePager>> getMaterialExerciseNew(
            @Query("teachMaterialID") String teachMaterialID, @Query("materialID") String materialID
    );

    // 打开核心功能
    @GET("api/answerdata/openingFunctionNoCer")
    Observable<MultimediaWebApiResponce<MulimediaConfig>> openingFunction();

    // 课后作业 查看正确答案
    @GET("api/courseanswerdata/getConsolidationExerciseInfoToAppNoCer")
    Observable<MultimediaWebApiResponce<CourseWarePager>> getConsolidationExerciseInfoToApp(@Query("teachMaterialID") String teachMaterialID,
                                                                                            @Query("materialID") String materialID);


    //课后作业 答案 分为听说和纯文本
    @POST("api/courseanswerdata/getAnswerOrZcAnswerNewNoCer")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> getConsolidationZcAnswerNew(@Body ModuleAttrsBean moduleAttrs);


    //课后作业 提交并获取结果
    @POST("api/courseanswerdata/submitAndGetAnswerNewNoCer")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> submitAndGetAnswerNew(@Body CourseWareTaskSubmitBean courseWareTaskSubmitBean);


    //课后作业 learnCxt答案填充
    @POST("api/courseanswerzcdata/CreateAnswerZCDataNoCer")
    Observable<MultimediaWebApiResponce<CourseWareTaskSaveBean>> updateOrInsertCourseAnswerDataZCData(@Body CourseWareTaskSaveBean courseWareTaskSaveBean);

    // 课后作业 结果栏查看
    @GET("api/courseanswerdata/getResultsDetailsNoCer")
    Observable<MultimediaWebApiResponce<PracticeResultDetails>> getCoureseResultsDetails(
            @Query("userID") String userId,
            @Query("classID") String ClassId,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID, @Query("materialID") String materialID,
            @Query("globalGrade") String globalGrade, @Query("sHTestID") String sHTestID);

    // 课前测验 结果栏查看
    @GET("api/answerdata/getResultsDetailsNoCer")
    Observable<MultimediaWebApiResponce<PracticeResultDetails>> getResultsDetails(
            @Query("userID") String userId,
            @Query("classID") String ClassId,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID, @Query("materialID") String materialID,
            @Query("globalGrade") String globalGrade, @Query("sHTestID") String sHTestID);

    /**
     * This is the pre-class test (api/answerdata) counterpart of getConsolidationZcAnswerNew. It
     * posts a TaskInfoBean body instead of a ModuleAttrsBean and returns the same CourseWareAnswer
     * shape.
     */
    @POST("api/answerdata/getAnswerOrZcAnswerNewNoCer")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> getAnswerOrZcAnswerNew(@Body TaskInfoBean taskInfo);

    /** 答案填充数据提交*/
    @POST("api/answerzcdata/CreateAnswerZCDataNoCer")
    Observable<MultimediaWebApiResponce<UploadSaveTestBean>> answerZCData (@Body UploadSaveTestBean answerZCData);
    /** 答案提交*/
    @POST("api/AnswerData/submitAnswerNewNoCer")
    Observable<MultimediaWebApiResponce<CourseWareTestSubmitResult>> submitAnswerNew(@Body UploadSubmitTestBean answerData);

    /**
     * 课件内容中的图文
     * @param teachBookId 教材ID
     * @param materialID 课本ID
     */
    @GET("api/teachmateriallibrary/getMaterialCoursewareModuleAttrsNoCer")
    Observable<MultimediaWebApiResponce<List<CoureseWareModuleAttrs>>> getMaterialCoursewareModuleAttrs(@Query("teachBookId") String teachBookId,
                                                                                                        @Query("materialID") String materialID);

    /**
     * Retrofit writes the int and boolean parameters as text, so allWordsEnable=true is sent as
     * "true". IsReadFileContent is passed through as the caller's string unchanged.
     */
    @GET("api/teachmateriallibrary/getMaterialCoursewareSubModuleDataNoCer")
    Observable<MultimediaWebApiResponce<CourseWareSubModule>> getMaterialCoursewareSubModuleData(@Query("teachBookId") String teachBookId,
                                                                                                 @Query("materialID") String materialID,
                                                                                                 @Query("courseID") int courseID,
                                                                                                 @Query("IsReadFileContent") String IsReadFileContent,
                                                                                                 @Query("allWordsEnable") boolean allWordsEnable,
                                                                                                 @Query("resWordsEnable") boolean resWordsEnable);
    /**
     * 记录用户学习状态
     */
    @POST("api/teachmateriallibrary/insertStuStudyRecordWithBigDataNoCer")
    Observable<MultimediaWebApiResponce<Boolean>> insertStuStudyRecordWithBigData(@Body StudyRecordBean studyRecordBean);

    // 批量上传图片
    @Multipart
    @POST("api/answerdata/uploadImgByStreamNoCer")
    Observable<MultimediaWebApiResponce<List<String>>> uploadImage(@Part List<MultipartBody.Part> files, @Query("userID") String userId);

    // 上传录音
    @Multipart
    @POST("api/answerdata/uploadAudioByStreamNoCer")
    Observable<MultimediaWebApiResponce<List<String>>> uploadAudioFile(@Part MultipartBody.Part file, @Query("userID") String userId);
    // 打印试卷
    @GET("api/answerdata/printPaperByID")
    Observable<MultimediaWebApiResponce<String>> printPaperByID(@Query("studentId") String studentId,
                                                             @Query("stuName") String stuName,
                                                             @Query("teachMaterialID") String teachMaterialID,
                                                             @Query("materialId") String materialId,
                                                             @Query("Type") int type
    );

    /**
     *  收藏 ，删除收藏单词
     */
    @POST("api/usercollectwords/createUserCollectWordNoCer")
    Observable<MultimediaWebApiResponce<WordCollectSaveBean>> userCollectWords(@Body WordCollectSaveBean collectSaveBean);
    /**
     * Uses the same WordCollectSaveBean body as userCollectWords, but under the UserCollectWords
     * path with an Integer payload.
     */
    @POST("api/UserCollectWords/deleteNocer")
    Observable<MultimediaWebApiResponce<Integer>> deleteCollectWords(@Body WordCollectSaveBean collectSaveBean);
}
