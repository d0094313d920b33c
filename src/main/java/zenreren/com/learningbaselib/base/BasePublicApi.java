/*
 * Declares the HTTP calls this library makes to its server as a Retrofit service, and each call
 * returns an RxJava Observable that emits the converted response. Most calls wrap their result in
 * ApiResponse, the three task-result POST calls use PublicTaskApiResponse, and getTermInfo emits
 * the raw body as a String. Depending on the annotation, an argument travels as a query parameter,
 * a request body or multipart parts. Paths are relative, so they resolve against the base URL of
 * whichever Retrofit instance builds the implementation. With Retrofit's RxJava adapter, the
 * request goes out when the Observable is subscribed, not when the method is called.
 */
package zenreren.com.learningbaselib.base;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.PublicTaskApiResponse;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.data.model.SubjectModel;
import zenreren.com.learningbaselib.data.model.publicTask.UpLoadResponceBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.CognitionRequestBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.CognitionResponseInfo;
import zenreren.com.learningbaselib.ui.taskResult.bean.ResInfoBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.ResInfoRequestBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreInfo;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreRequestBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface BasePublicApi {

    /**
     * 获取服务器时间
     * api/Public/GetServerTime
     */
    @GET("api/Public/GetServerTime")
    Observable<ApiResponse<String>> getServerTime();

    /**
     * 获取term
     */
    @GET("SysMgr/SysSetting/WS/Service_SysSetting.asmx/WS_SysMgr_G_GetTermInfo")
    Observable<String> getTermInfo();

    /**
     * 获取科目
     *  api/DecryptPublic/GetSubject
     */
    @GET("api/DecryptPublic/GetSubject")
    Observable<ApiResponse<List<SubjectModel>>> getSubject(@Query("Token") String token, @Query("SchoolID") String schoolID);

    /**
     * 获取当前SaaS管理员的锁号
     */
    @GET("api/DecryptPublic/GetBaseLockerInfo")
    Observable<ApiResponse<Integer>> getBaseLockerInfo();

    /**
     * 注销用户数据
     * api/DecryptPublic/AddLogoutSysInfo
     */
    @POST("api/DecryptPublic/AddLogoutSysInfo")
    Observable<ApiResponse<Integer>> pushLogout(@Body Loginout zenrerenUser);

    /**
     * 上传错误文件
     * @return "api/UploadMobileInfos" 服务器端接口地址
     *
     */
    @POST("api/UploadMobileInfos")
    @Multipart
    Observable<ApiResponse<Boolean>> uploadErrorFile(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> parts
    );

    /**
     * 通用的上传文件
     * @return "api/Self_UpLoadFiles" 服务器端接口地址
     *
     */
    @POST("api/Self_UpLoadFiles")
    @Multipart
    Observable<ApiResponse<UpLoadResponceBean>> uploadImgsFile(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> parts
    );

    /**
     * Self_Learn
     * api/TaskInfo/GetComHWResourceList
     */
    @POST("api/TaskInfo/GetComHWResourceList")
    Observable<PublicTaskApiResponse<ResInfoBean>> getResInfo(@Body ResInfoRequestBean bean);

    /**
     * 获取任务批改信息
     * api/TaskScore/GetComTaskScoreAnalysis
     */
    @POST("api/TaskScore/GetComTaskScoreAnalysis")
    Observable<PublicTaskApiResponse<List<ScoreInfo>>> getScoreData(@Body ScoreRequestBean bean);

    /**
     * 获取认知得分
     * api/TaskScore/GetStuEvaluationResult
     */
    @POST("api/TaskScore/GetStuEvaluationResult")
    Observable<PublicTaskApiResponse<CognitionResponseInfo>> getStuEvaluationResult(@Body CognitionRequestBean bean);
}
