/*
 * Retrofit GET endpoints under api/QueryTask for class answer-rate details, per-student answer
 * statistics and a list of AI homework assignments, each wrapped in TeaApiBaseBean with Integer as
 * its second type argument. Parameters travel only as query strings, and no call here sends a body
 * or extra header. getMoudleInfo spells its keys term and subjectID in lowercase, while the other
 * two send Term and SubjectID. Since keys are sent exactly as written, aligning them would change
 * what the server receives.
 */
package com.zenreren.teacher.api;

import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entity.data.HistroyGradeScoreInfo;
import com.zenreren.teacher.entity.data.StuAnsStatisticInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * In getStuAnswerStatistic, Flag and ColumnNum are primitive ints, so they can never be omitted;
 * even a zero is sent, as Flag=0.
 */
public interface TeacherApi {



    /**
     * 学材明细
     */
    @GET("api/QueryTask/GetClassCorrectAnsRateInfoApp")
    Observable<TeaApiBaseBean<HistroyGradeScoreInfo, Integer>> getMoudleInfo(@Query("Token") String token,
                                                                                    @Query("TeacherID") String teacherID,
                                                                                    @Query("SchoolID") String schoolID,
                                                                                    @Query("ClassID") String classID,
                                                                                    @Query("term") String term,
                                                                                    @Query("subjectID") String subjectID);


    /**
     * 班级学材明细
     */
    @GET("api/QueryTask/GetStuAnswerStatisticApp")
    Observable<TeaApiBaseBean<List<StuAnsStatisticInfo>, Integer>> getStuAnswerStatistic(@Query("Token") String token,
                                                                                   @Query("TeacherID") String TeacherID,
                                                                                   @Query("SchoolID") String SchoolID,
                                                                                   @Query("ClassID") String ClassID,
                                                                                   @Query("Term") String Term,
                                                                                   @Query("SubjectID") String SubjectID,
                                                                                   @Query("Flag") int Flag,
                                                                                   @Query("ColumnNum") int columnNum);


    /**
     * Paging passes PageIndex and PageSize straight through; for example, PageIndex=1 and
     * PageSize=20 appear as exactly those values, and no offset is computed here. State and
     * AssignmentType are ints and always sent, while a null KeyWord drops that key. The method
     * name starts with a capital letter, unlike its siblings, but Retrofit ignores the Java name,
     * so only the path, keys and types define the request.
     */
    @GET("api/QueryTask/GetAIHomeworkAssignments")
    Observable<TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer>> GetAIHomeworkAssignments(@Query("Token") String token,
                                                                                           @Query("TeacherID") String TeacherID,
                                                                                           @Query("SchoolID") String SchoolID,
                                                                                           @Query("ClassID") String ClassID,
                                                                                           @Query("Term") String Term,
                                                                                           @Query("SubjectID") String SubjectID,
                                                                                           @Query("State") int state,
                                                                                           @Query("AssignmentType") int AssignmentType,
                                                                                           @Query("PageIndex") int PageIndex,
                                                                                           @Query("PageSize") int PageSize,
                                                                                           @Query("KeyWord") String KeyWord);

}
