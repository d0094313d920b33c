/*
 * Retrofit service with one GET call that fetches a preview assignment's details by id, passing
 * TimeStamp and Key query values, and emits the wrapped result as an RxJava Observable.
 */
package com.zenreren.lessonPlan.preview.api;

import com.zenreren.lessonPlan.preview.entity.P31ResponseBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskDetailsInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface P31Api {


    /**
     * 获取预习任务详情
     */
    @GET("api/AssignmentInfo/GetPreAssignmentInfo")
    Observable<P31ResponseBean<PreviewTaskDetailsInfo>> getPreviewTaskDetails(@Query("PreClassAssignmentID") String preClassAssignmentID,
                                                                              @Query("TimeStamp") long timeStamp, @Query("Key") String key);
}
