/*
 * Declares one Retrofit POST that sends a MyClassPostBody and gets a list of class student info
 * inside ApiResponse, as an Observable.
 */
package com.zenreren.homepage.api;

import com.zenreren.homepage.module.MyClassPostBody;
import com.zenreren.homepage.module.MyClassStuInfo;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyClassCourseApi {

    /**
     * 获取班级学生信息
     */
    @POST("api/DecryptBusiness/ClassCognition")
    Observable<ApiResponse<List<MyClassStuInfo>>> getClassCourse(@Body MyClassPostBody classCognitionPostBody);

}
