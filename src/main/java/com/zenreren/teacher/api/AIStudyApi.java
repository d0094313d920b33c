package com.zenreren.teacher.api;

import com.zenreren.teacher.aiStudy.bean.AIStudyMainBean;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.bean.WrongBookTopicInfo;
import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entity.data.selfStudy.SelfStudyInfo;

import io.reactivex.Observable;

import zenreren.com.learningbaselib.data.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * AI学坊
 */
public interface AIStudyApi {

    /**
     * AI导学 模块信息
     */
    @GET("api/QueryTask/GetAIBrowsingModulesInfo")
    Observable<TeaApiBaseBean<AIStudyMainBean, Integer>> getMoudleInfo(@Query("Token") String token,
                                                                        @Query("TeacherID") String teacherID,
                                                                        @Query("SchoolID") String schoolID,
                                                                        @Query("ClassID") String classID,
                                                                        @Query("Term") String term,
                                                                       @Query("SubjectID") String subjectID,
                                                                       @Query("ColumnNum") int columnNum);



    /**
     * AI自主学习
     */
    @GET("api/DecryptAIBrowse/QuerySelfStudymModuleInfo")
    Observable<ApiResponse<SelfStudyInfo>> getSelfStudymModuleInfo(@Query("SchoolID") String schoolID,
                                                                 @Query("ClassID") String classID,
                                                                 @Query("SystemID") String systemID,
                                                                 @Query("TermInfo") String termInfo);




    /**
     * AI错题本
     */
    @GET("api/WrongTopic/QueryWrongTopicAnalysisInfo")
    Observable<TeaApiBaseBean<WrongBookTopicInfo, Integer>> getWrongTopicAnalysisInfo(@Query("Token") String token,
                                                                                @Query("TeacherID") String teacherID,
                                                                                @Query("SchoolID") String schoolID,
                                                                                @Query("ClassID") String classID,
                                                                                @Query("Term") String term);


}
