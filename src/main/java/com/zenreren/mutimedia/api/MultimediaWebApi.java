/*
 * Declares the Retrofit HTTP endpoints used by the multimedia module, each returning an RxJava
 * Observable that performs the request when subscribed. Annotations fix the verb and a relative
 * path, and parameters become query values, a path segment, a converted request body or multipart
 * parts. Responses are deserialized into the model types named in the generics. Every endpoint
 * except getWebapiInfo sends the static header systemID:930 and wraps its payload in
 * MultimediaWebApiResponce. Several endpoints come in pairs: a base path plus a New, WithBigData
 * or course-level variant with matching parameters and result type.
 */
package com.zenreren.mutimedia.api;

import com.zenreren.mutimedia.model.CoureseWareModuleAttrs;
import com.zenreren.mutimedia.model.CourseArticle;
import com.zenreren.mutimedia.model.CourseWareAnswer;
import com.zenreren.mutimedia.model.CourseWarePager;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.model.CourseWareTestSubmitResult;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.MaterialTaskPyInfoModule;
import com.zenreren.mutimedia.model.MulimediaConfig;
import com.zenreren.mutimedia.model.MultimediaResponce;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachClassBean;
import com.zenreren.mutimedia.model.TeachClassInfoBean;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.TeachMaterialHeandBean;
import com.zenreren.mutimedia.model.TraTextBean;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.TraditionalMaterialBean;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.model.bigData.ResultBean;
import com.zenreren.mutimedia.model.requestBean.ModuleAttrsBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.model.requestBean.StudyRecordBean;
import com.zenreren.mutimedia.model.requestBean.TaskInfoBean;
import com.zenreren.mutimedia.model.requestBean.UploadSaveTestBean;
import com.zenreren.mutimedia.model.requestBean.UploadSubmitTestBean;
import com.zenreren.mutimedia.model.requestBean.WordCollectSaveBean;
import com.zenreren.mutimedia.model.task.ClassStudentBean;
import com.zenreren.mutimedia.model.task.CourseWareTaskSaveBean;
import com.zenreren.mutimedia.model.task.CourseWareTaskSubmitBean;
import com.zenreren.mutimedia.model.task.PracticeResultDetails;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * None of the paths starts with a slash, so Retrofit resolves each one relative to the base URL
 * given when the interface is built.
 */
public interface MultimediaWebApi {
    /**
     * The only endpoint without the systemID header, and the only one whose payload comes wrapped
     * in MultimediaResponce rather than MultimediaWebApiResponce. It takes no parameters and
     * yields a String.
     */
    @GET("WebService.asmx/GetWebapiInfo")
    Observable<MultimediaResponce<String>> getWebapiInfo();

    /**
     * 档案资源暂存接口
     * 在学习进度表业务表中保存该材料的视频学习数据、图文学习数据、自定义播放器学习数据、答案作答情况数据
     * 【档案资源—暂存】
     *
     * @param studyRecordBean .
     * @return MultimediaWebApiResponce <Boolean>
     */
    @Headers("systemID:930")
    @POST("api/teachmateriallibrary/insertStuStudyRecord")
    Observable<MultimediaWebApiResponce<Boolean>> insertStuStudyRecord(@Body StudyRecordBean studyRecordBean);

    /**
     * Takes the same StudyRecordBean body and returns the same Boolean payload as
     * insertStuStudyRecord, but posts to the WithBigData path. The interface does not link the
     * two; the caller picks one.
     */
    @Headers("systemID:930")
    @POST("api/teachmateriallibrary/insertStuStudyRecordWithBigData")
    Observable<MultimediaWebApiResponce<Boolean>> insertStuStudyRecordWithBigData(@Body StudyRecordBean studyRecordBean);

    @GET("api/teachmateriallibrary/{teachBookId}/selectedmaterialsIOS")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<MaterialCourse>>> selectedmaterials(@Path("teachBookId") String teachBookId);

    @GET("api/teachmateriallibrary/getMaterialCourseArticle")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<CourseArticle>> getMaterialCourseArticle(@Query("teachBookId") String teachBookId,
                                                                                 @Query("materialID") String materialID);

    /**
     * Takes the same teachBookId and materialID pair as getMaterialCourseArticle but parses the
     * payload into a WordInfoBean.
     */
    @GET("api/teachmateriallibrary/getWordsInfo")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<WordInfoBean>> getWordsInfo(@Query("teachBookId") String teachBookId,
                                                                    @Query("materialID") String materialID);

    /**
     * A GET with no parameters whose payload is parsed into MulimediaConfig.
     */
    @GET("api/answerdata/openingFunction")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<MulimediaConfig>> openingFunction();

    /**
     * The file path is sent as a query value on a GET, so Retrofit URL-encodes characters such as
     * slashes and spaces in it. The Boolean payload carries the server's answer.
     */
    @GET("api/answerdata/delResource")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<Boolean>> delResource(@Query("filePath") String filePath);

    /**
     * A GET with no parameters that returns a single String payload from api/answerdata.
     */
    @GET("api/answerdata/getHttpAddressAndPort")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<String>> getHttpAddressAndPort();

    /**
     * Sends userID, token and beiKeMuBiaoCode as query parameters in that order and expects a list
     * of TeachMaterialHeandBean.
     */
    @GET("api/teachmateriallibrary/getLessonTeachMaterialInfoHp")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<TeachMaterialHeandBean>>> getLessonTeachMaterialInfoHp(
            @Query("userID") String userID,
            @Query("token") String token,
            @Query("beiKeMuBiaoCode") String beiKeMuBiaoCode);

    /**
     * Sends token and classID as query values. It returns a TeachMaterial list, the same element
     * type that getUserAiBooksData returns.
     */
    @GET("api/teachmateriallibrary/getHpEndTeachMaterialInfo")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<TeachMaterial>>> getHpEndTeachMaterialInfo(
            @Query("token") String token,
            @Query("classID") String classID);

    /**
     * Returns a single TeachClassBean. By contrast, getTeachClassInfoByStuId and
     * getClassInfoByUserID return lists of TeachClassInfoBean.
     */
    @GET("api/answerdata/getTeachClassInfo")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<TeachClassBean>> getTeachClassInfo(
            @Query("userID") String userID,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID);

    /**
     * Sends stuID where getTeachClassInfo sends userID; the token and teachMaterialID parameters
     * are the same.
     */
    @GET("api/answerdata/getTeachClassInfoByStuID")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<TeachClassInfoBean>>> getTeachClassInfoByStuId(
            @Query("stuID") String stuID,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID);

    /**
     * Sends the same three parameters as getTeachClassInfo plus materialID, and returns a list
     * instead of a single bean.
     */
    @GET("api/answerdata/getClassInfoByUserID")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<TeachClassInfoBean>>> getClassInfoByUserID(
            @Query("userID") String userID,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID,
            @Query("materialID") String materialID);

    /**
     * Query keys go out exactly as written, including the capitalised Type. The int is formatted
     * with its string value, so 2 is sent as Type=2.
     */
    @GET("api/answerdata/printPaperByID")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<String>> printPaperByID(
            @Query("studentId") String studentId,
            @Query("stuName") String stuName,
            @Query("teachMaterialID") String teachMaterialID,
            @Query("materialId") String materialId,
            @Query("Type") int Type);

    /**
     * Seven query parameters in the order shown. getCoureseResultsDetails declares an identical
     * list against api/courseanswerdata, and both parse into PracticeResultDetails.
     */
    @GET("api/answerdata/getResultsDetails")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<PracticeResultDetails>> getResultsDetails(
            @Query("userID") String userID,
            @Query("classID") String classID,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID,
            @Query("materialID") String materialID,
            @Query("globalGrade") String globalGrade,
            @Query("sHTestID") String sHTestID);

    /**
     * The Java name differs from the path: this posts a TaskInfoBean, converted into the request
     * body, to getAnswerOrZcAnswer.
     */
    @Headers("systemID:930")
    @POST("api/answerdata/getAnswerOrZcAnswer")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> getTaskAnswerInfo(@Body TaskInfoBean taskInfoBean);

    /**
     * Same body and response type as getTaskAnswerInfo but sent to the New path.
     * api/courseanswerdata has its own pair of these endpoints, which take a ModuleAttrsBean
     * instead.
     */
    @Headers("systemID:930")
    @POST("api/answerdata/getAnswerOrZcAnswerNew")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> getAnswerOrZcAnswerNew(@Body TaskInfoBean taskInfoBean);


    /**
     * Returns a CourseWarePager for one material. getMaterialExerciseNew declares the same two
     * query parameters on the New path.
     */
    @GET("api/answerdata/getMaterialExercise")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<CourseWarePager>> getMaterialExercise(
            @Query("teachMaterialID") String teachMaterialID,
            @Query("materialID") String materialID);

    /**
     * Same signature as getMaterialExercise; only the path differs.
     */
    @GET("api/answerdata/getMaterialExerciseNew")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<CourseWarePager>> getMaterialExerciseNew(
            @Query("teachMaterialID") String teachMaterialID,
            @Query("materialID") String materialID);

    /**
     * Posts the whole UploadSaveTestBean and receives the same type back as the payload.
     */
    @Headers("systemID:930")
    @POST("api/AnswerZCData")
    Observable<MultimediaWebApiResponce<UploadSaveTestBean>> answerZCData(@Body UploadSaveTestBean data);

    /**
     * A multipart request in which each MultipartBody.Part in the list becomes one part of the
     * body. The payload is a list of Strings.
     */
    @Headers("systemID:930")
    @Multipart
    @POST("api/answerdata/uploadImgByStream")
    Observable<MultimediaWebApiResponce<List<String>>> uploadImage(@Part List<MultipartBody.Part> files);

    /**
     * Posts UploadSubmitTestBean to submitAnswer and parses the payload into
     * CourseWareTestSubmitResult.
     */
    @Headers("systemID:930")
    @POST("api/AnswerData/submitAnswer")
    Observable<MultimediaWebApiResponce<CourseWareTestSubmitResult>> uploadSumbitMaterialExercise(@Body UploadSubmitTestBean data);

    /**
     * Same body and result type as uploadSumbitMaterialExercise, sent to the New path.
     */
    @Headers("systemID:930")
    @POST("api/AnswerData/submitAnswerNew")
    Observable<MultimediaWebApiResponce<CourseWareTestSubmitResult>> submitAnswerNew(@Body UploadSubmitTestBean data);

    /**
     * Posts a PreviewRecordBean and receives only a Boolean. getNewTeachMaterialPreviewRecord
     * reads the same bean type back by teachMaterialId.
     */
    @Headers("systemID:930")
    @POST("api/teachmateriallibrary/previewrecord")
    Observable<MultimediaWebApiResponce<Boolean>> previewrecord(@Body PreviewRecordBean previewRecordBean);

    /**
     * Its single query key is teachMaterialId with a lowercase d; keys are sent exactly as
     * written.
     */
    @GET("api/teachmateriallibrary/getNewTeachMaterialPreviewRecord")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<PreviewRecordBean>> getNewTeachMaterialPreviewRecord(
            @Query("teachMaterialId") String teachMaterialId);

    /**
     * Posts a WordCollectSaveBean to api/UserCollectWords and gets the bean back as the payload.
     */
    @Headers("systemID:930")
    @POST("api/UserCollectWords")
    Observable<MultimediaWebApiResponce<WordCollectSaveBean>> userCollectWords(@Body WordCollectSaveBean data);

    /**
     * Posts the same WordCollectSaveBean type to the delete sub-path, but the payload is an
     * Integer rather than the bean.
     */
    @Headers("systemID:930")
    @POST("api/UserCollectWords/delete")
    Observable<MultimediaWebApiResponce<Integer>> deleteCollectWords(@Body WordCollectSaveBean data);

    /**
     * A POST with no body: teachBookId travels in the query string, and the payload is an Integer.
     */
    @Headers("systemID:930")
    @POST("api/teachmateriallibrary/addViews")
    Observable<MultimediaWebApiResponce<Integer>> addViews(@Query("teachBookId") String teachBookId);

    /**
     * Shares the WebService.asmx prefix with getWebapiInfo, but unlike it sends the systemID
     * header and uses the MultimediaWebApiResponce wrapper.
     */
    @GET("WebService.asmx/GetStudentClassInfo")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<ClassStudentBean>>> getStudentClassInfo(
            @Query("token") String token,
            @Query("classID") String classID);

    /**
     * courseID is sent as an int, and the two flags are written as true or false in the query.
     * IsReadFileContent is a String, so its text is forwarded unchanged.
     */
    @GET("api/teachmateriallibrary/getMaterialCoursewareSubModuleData")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<CourseWareSubModule>> getMaterialCoursewareSubModuleData(
            @Query("teachBookId") String teachBookId,
            @Query("materialID") String materialID,
            @Query("courseID") int courseID,
            @Query("IsReadFileContent") String IsReadFileContent,
            @Query("allWordsEnable") boolean allWordsEnable,
            @Query("resWordsEnable") boolean resWordsEnable);

    /**
     * 获取模板内容详情，及数据信息
     */
    @GET("api/teachmateriallibrary/getMaterialCoursewareModuleAttrs")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<CoureseWareModuleAttrs>>> getMaterialCoursewareModuleAttrs(
            @Query("teachBookId") String teachBookId,
            @Query("materialID") String materialID);

    /**
     * 保存并获取作答情况
     */
    @Headers("systemID:930")
    @POST("api/courseanswerdata/submitAndGetAnswerNew")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> submitAndGetAnswerNew(@Body CourseWareTaskSubmitBean data);

    /**
     * 提交答案
     */
    @Headers("systemID:930")
    @POST("api/courseanswerdata/submitAndGetAnswer")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> submitAndGetAnswer(@Body CourseWareTaskSubmitBean data);

    /**
     * 保存答案
     */
    @Headers("systemID:930")
    @POST("api/CourseAnswerZCData")
    Observable<MultimediaWebApiResponce<CourseWareTaskSaveBean>> updateOrInsertCourseAnswerDataZCData(@Body CourseWareTaskSaveBean data);

    /**
     * 获取巩固练习
     */
    @GET("api/courseanswerdata/getConsolidationExerciseInfoToApp")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<CourseWarePager>> getConsolidationExerciseInfoToApp(
            @Query("teachMaterialID") String teachMaterialID,
            @Query("materialID") String materialID);

    /**
     * 获取巩固练习的作答或暂存答案
     */
    @Headers("systemID:930")
    @POST("api/courseanswerdata/getAnswerOrZcAnswerNew")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> getConsolidationZcAnswerNew(@Body ModuleAttrsBean taskInfoBean);

    /**
     * The same seven query parameters as getResultsDetails, sent to api/courseanswerdata instead
     * of api/answerdata and parsed into the same PracticeResultDetails type.
     */
    @GET("api/courseanswerdata/getResultsDetails")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<PracticeResultDetails>> getCoureseResultsDetails(
            @Query("userID") String userID,
            @Query("classID") String classID,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID,
            @Query("materialID") String materialID,
            @Query("globalGrade") String globalGrade,
            @Query("sHTestID") String sHTestID);

    /**
     * 大数据接口-学生任务列表
     */
    @Headers("systemID:930")
    @POST("api/bigdata/stutask")
    Observable<MultimediaWebApiResponce<ResultBean>> stutask(@Body String requestString);

    /**
     * 大数据接口-热点題目错误题目
     */
    @Headers("systemID:930")
    @POST("api/bigdata/questionlist")
    Observable<MultimediaWebApiResponce<ResultBean>> questionlist(@Body String requestString);

    /**
     * 大数据接口-资源学习统计
     */
    @Headers("systemID:930")
    @POST("api/bigdata/studyresourcelist")
    Observable<MultimediaWebApiResponce<ResultBean>> studyresourcelist(@Body String requestString);

    /**
     * 大数据接口-地域测试情况
     */
    @Headers("systemID:930")
    @POST("api/bigdata/rzresult")
    Observable<MultimediaWebApiResponce<ResultBean>> rzresult(@Body String requestString);

    /**
     * 大数据接口-地域学习任务
     */
    @Headers("systemID:930")
    @POST("api/bigdata/rztestlist")
    Observable<MultimediaWebApiResponce<ResultBean>> rztestlist(@Body String requestString);

    /**
     * 大数据接口-地域课前任务
     */
    @Headers("systemID:930")
    @POST("api/bigdata/rzlearnlist")
    Observable<MultimediaWebApiResponce<ResultBean>> rzlearnlist(@Body String requestString);

    /**
     * 传统教材：电子书目录
     */
    @GET("api/TraditionBook/getBookChapter")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<TraditionalBookBean>> getBookChapter(@Query("bookId") String bookID);


    /**
     * 传统教材：获取文件内容信息
     */
    @GET("api/TraditionBook/getTextInfo")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<TraTextBean>> getTextInfo(@Query("textId") String textId, @Query("needsData") int needsData);


    /**
     * 传统教材：获取用户收藏的单词
     */
    @GET("api/TraditionBook/getTraBookUserCollectWords")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<TraTextBean>> getTraBookUserCollectWords(@Query("bookId") String bookId, @Query("textId") String textId);

    /**
     * 获取用户传统教材列表
     */
    @GET("api/TraditionBook/getUserTraditionalBooksData")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<TraditionalMaterialBean>>> getUserTraditionalBooksData(
            @Query("token") String token,
            @Query("bookName") String bookName);

    /**
     * 获取平台上用户的人教AI电子课本
     */
    @GET("api/teachmateriallibrary/getUserAiBooksData")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<List<TeachMaterial>>> getUserAiBooksData(
            @Query("token") String token,
            @Query("bookName") String bookName,
            @Query("fields") String fields,
            @Query("isNeedCollect") boolean isNeedCollect);

    /**
     * 获取人教AI电子课本目录
     */
    @GET("api/teachmateriallibrary/getAiBookCatalog")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<TeachMaterialDetails>> getAiBookCatalog(
            @Query("teachBookId") String teachBookId,
            @Query("token") String token);
    /**
     * 获取课件作答或暂存答案
     */
    @Headers("systemID:930")
    @POST("api/courseanswerdata/getAnswerOrZcAnswer")
    Observable<MultimediaWebApiResponce<CourseWareAnswer>> getAnswerOrZcAnswer(@Body ModuleAttrsBean data);

    /**
     * 音频上传
     */
    @Headers("systemID:930")
    @Multipart
    @POST("api/answerdata/uploadAudioByStream")
    Observable<MultimediaWebApiResponce<List<String>>> uploadAudioFile(@Part MultipartBody.Part file);


    /**
     * The Java name differs from the path: this calls courseSubmitAnalysis with userId, token and
     * teachMaterialID, and parses the payload into MaterialTaskPyInfoModule.
     */
    @GET("api/courseanswerdata/courseSubmitAnalysis")
    @Headers("systemID:930")
    Observable<MultimediaWebApiResponce<MaterialTaskPyInfoModule>> getTeachMaterialTaskPyInfo(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("teachMaterialID") String teachMaterialID);
}
