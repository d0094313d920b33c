/*
 * Declares one Retrofit POST that sends a StudyRecordBody and receives a list of study records
 * inside ApiResponse, as an RxJava Observable.
 */
package com.zenreren.homepage.api;

import com.zenreren.homepage.module.StudyRecordBody;
import com.zenreren.homepage.module.StudyRecordResponse;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FootPrintApi {
    @POST("api/DecryptBusiness/StudyRecords")
    Observable<ApiResponse<List<StudyRecordResponse>>> getStudyRecords(@Body StudyRecordBody studyRecordBody);

}
