/*
 * Retrofit endpoints for teaching plans: a POST that lists a teacher's plans from a request bean,
 * two GET lookups keyed by plan together with class or teacher, and a POST that adds students. All
 * four results come back through ApiResponse, and three of them carry a List payload.
 */
package com.zenreren.teacher.api;

import com.zenreren.teacher.entity.data.lessPlan.AddNewStudentsBean;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListRequestBean;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListResponseInfo;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanResIdInfo;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStatisticInfo;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LessonPlanApi {


    /**
     * The filters travel in the LessonPlanListRequestBean, which the configured converter
     * serializes as the body, rather than as query parameters.
     */
    @POST("api/DecryptTeachingPlan/GetTeachingPlanListByTch")
    Observable<ApiResponse<List<LessonPlanListResponseInfo>>> getLessonPlanList(@Body LessonPlanListRequestBean request);

    /**
     * The lessPlanID argument is sent under the key LessonPlanID, and a null String argument drops
     * its key from the URL.
     */
    @GET("api/DecryptTeachingPlan/GetClassStudyInfo")
    Observable<ApiResponse<List<LessonPlanStudyStatisticInfo>>>getClassStudyInfo(@Query("Token") String token,
                                                                                                       @Query("TeacherID") String teacherID,
                                                                                                       @Query("LessonPlanID") String lessPlanID,
                                                                                                       @Query("ClassID") String classID);

    /**
     * Query keys are sent exactly as spelled, so teacherID stays lowercase here while UserID and
     * Token are capitalized; renaming a key changes the request the server sees.
     */
    @GET("api/DecryptTeachingPlan/GetSubjectTextTreeList")
    Observable<ApiResponse<List<LessonPlanResIdInfo>>>getSubjectTextTreeList(@Query("LessonPlanID") String lessPlanID,
                                                                                                   @Query("teacherID") String teacherID,
                                                                                                   @Query("UserID") String userID,
                                                                                                   @Query("Token") String token);

    /**
     * Unlike the other three paths, this one sits under DecryptPublic, and its payload is a single
     * Integer rather than a list.
     */
    @POST("api/DecryptPublic/AddNewStudents")
    Observable<ApiResponse<Integer>>addNewStudents(@Body AddNewStudentsBean teaAddNewStuReq);
}
