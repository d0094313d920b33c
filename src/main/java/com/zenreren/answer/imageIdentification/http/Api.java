/*
 * Retrofit service interface for the image identification backend. Each method maps to one HTTP
 * endpoint and returns an RxJava Observable that sends the request when subscribed. Images are
 * uploaded through one of two upLoadFile overloads and identified through syncIdentifyImg, which
 * posts an IdentifyImgBean as a JSON body. deleteFile removes an uploaded picture by its object
 * key. The paths are relative, so they resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.zenreren.answer.imageIdentification.http;

import com.zenreren.answer.imageIdentification.entity.BaseDataObs;
import com.zenreren.answer.imageIdentification.entity.requestBean.IdentifyImgBean;
import com.zenreren.answer.imageIdentification.entity.resultBean.ResultResponseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface Api {

    @GET("api/Object/DeleteIdentificationPictures")
    Observable<BaseDataObs<Boolean>> deleteFile(@Header("AppKey") String value, @Query("BucketName") String bucketName, @Query("Timespan") String timespan, @Query("SchoolID") String schoolID, @Query("ObjectKey") String objectKey, @Query("SysID") String sysID);


    //Json格式传参，使用@Body传实体类
    @Headers({"AppKey:YOUR_APP_KEY"})
    @POST("Api/Identification/SyncIdentifyImg")
    Observable<ResultResponseBean> syncIdentifyImg(@Body IdentifyImgBean identifyListBean);


    //  图片识别 上传图片接口
    @POST("api/Object/PutObject")
    Observable<BaseDataObs<String>> upLoadFile(@Header("Content-Type") String contentType,
                                               @Header("AppKey") String value,
                                               @Query("BucketName") String bucketName,
                                               @Query("Timespan") String timespan,
                                               @Query("SchoolID") String schoolID,
                                               @Query("LocalCache") boolean localCache,
                                               @Body okhttp3.MultipartBody multipartBody);

    //  表单上传识别图片接口
    @Multipart
    @POST("api/Object/UploadIdentificationPictures")
    Observable<BaseDataObs<String>> upLoadFile(@Header("AppKey") String value,
                                               @Query("BucketName") String bucketName,
                                               @Query("Timespan") String timespan,
                                               @Query("SchoolID") String schoolID,
                                               @Query("LocalCache") boolean localCache,
                                               @Part MultipartBody.Part file,
                                               @PartMap Map<String, RequestBody> params);
}
