package zenreren.com.learningbaselib.base;

import com.zenreren.answer.model.bean.Type;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.model.test.AnswerInfoBean;
import zenreren.com.learningbaselib.data.model.test.CommonTaskRequstBean;
import zenreren.com.learningbaselib.data.model.test.TaskPaper;
import zenreren.com.learningbaselib.data.model.test.TaskResponse;
import zenreren.com.learningbaselib.data.model.test.TaskUploadRequestBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreInfo;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreRequestBean;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Task endpoints whose responses are TaskResponse with two type arguments. Only the two V1 calls
 * send the fixed header systemID:626; the other calls do not. For uploadImg and uploadVideo the
 * IDs (and the video's duration) go in the query string, while each file travels as an unnamed
 * MultipartBody.Part that must already carry its form name.
 */
public interface TaskCommonApi {

    /**
     * 获取任务试题
     * api/TaskInfo/GetComTaskAnswerInfoV1
     */
    @Headers("systemID:626")
    @POST("api/TaskInfo/GetComTaskAnswerInfoV1")
    Observable<TaskResponse<TaskPaper, List<Type>>> getComTaskAnswerInfoV1(@Body CommonTaskRequstBean bean);

    /**
     * 上传任务答案信息
     * api/TaskInfo/UploadComTaskAnswerResultV1
     */
    @Headers("systemID:626")
    @POST("api/TaskInfo/UploadComTaskAnswerResultV1")
    Observable<TaskResponse<Integer, Object>> uploadComTaskAnswerResultV1(@Body TaskUploadRequestBean bean);



    /**
     * 上传图片
     * api/Common/UploadImg
     */
    @POST("api/Common/UploadImg")
    @Multipart
    Observable<TaskResponse<List<String>, Object>> uploadImg(@Part List<MultipartBody.Part> parts,
                                                                    @Query("userID") String userID,
                                                                    @Query("assignmentID") String assignmentID,
                                                                    @Query("resID") String resID,
                                                                    @Query("sysID") String sysID);


    /**
     * 上传视频
     * api/Common/UploadVideo
     */

    @POST("api/Common/UploadVideo")
    @Multipart
    Observable<TaskResponse<List<AnswerInfoBean>, Object>> uploadVideo(@Part MultipartBody.Part part,
                                                                       @Query("userID") String userID,
                                                                       @Query("assignmentID") String assignmentID,
                                                                       @Query("resID") String resID,
                                                                       @Query("sysID") String sysID,
                                                                       @Query("duration") long duration);


    /**
     * 获取任务批改信息
     * api/TaskScore/GetComTaskScoreAnalysis
     */

    @POST("api/TaskScore/GetComTaskScoreAnalysis")
    Observable<TaskResponse<List<ScoreInfo>, Object>> getComTaskScoreAnalysis(@Body ScoreRequestBean bean);

}
