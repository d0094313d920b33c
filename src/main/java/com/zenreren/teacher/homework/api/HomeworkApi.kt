/*
 * Declares the Retrofit endpoints used to follow and manage homework tasks. They list resources,
 * load trace info, per-student summaries and answers, and change an assignment by adding students,
 * moving its deadline, ending it or sending a quick reminder. Each call POSTs its argument as the
 * request body and returns an RxJava Observable.
 */
package com.zenreren.teacher.homework.api

import com.zenreren.answer.model.bean.Type
import com.zenreren.teacher.entry.TchResultResponce
import com.zenreren.teacher.homework.entry.AddNewStuBody
import com.zenreren.teacher.homework.entry.EndTaskBody
import com.zenreren.teacher.homework.entry.GetStuAnswerInfo
import com.zenreren.teacher.homework.entry.GetStuLearnInfo
import com.zenreren.teacher.homework.entry.GetTaskRes
import com.zenreren.teacher.homework.entry.GetTraceHWStuInfo
import com.zenreren.teacher.homework.entry.ModifyDateBody
import com.zenreren.teacher.homework.entry.QuickRemindBody
import com.zenreren.teacher.homework.entry.StuLearnInfoResponse
import com.zenreren.teacher.homework.entry.TeaHomeworkTaskDetailsInfo
import com.zenreren.teacher.homework.entry.TraceHWStuResponse
import com.zenreren.teacher.homework.entry.base.TeaHomeworkResponseBean

import io.reactivex.Observable

import zenreren.com.learningbaselib.data.model.test.TaskPaper
import zenreren.com.learningbaselib.data.model.test.TaskResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths are relative to the base URL of the Retrofit instance that creates this interface. Most
 * responses wrap their payload in TchResultResponce, and the last four calls carry a Boolean. The
 * resource overview uses TeaHomeworkResponseBean, and the answer call uses TaskResponse, pairing a
 * TaskPaper with a list of Type. Every body parameter is declared nullable.
 */
interface HomeworkApi {

    //任务概览
    @POST("api/TaskInfo/GetComHWResourceList")
    fun getComHWResourceList(@Body getTaskQuestionBody: GetTaskRes?): Observable<TeaHomeworkResponseBean<TeaHomeworkTaskDetailsInfo>>

    //获取追踪详情
    @POST("api/Trace/GetHomeworkTaskComTraceInfo")
    fun getHWTraceStuInfo(@Body getTaskQuestionBody: GetTraceHWStuInfo?): Observable<TchResultResponce<TraceHWStuResponse>>

    //获取学生答案统计
    @POST("api/Trace/GetStuHomeworkTaskSummary")
    fun getStuHomeworkTaskSummary(@Body getTaskQuestionBody: GetStuLearnInfo?): Observable<TchResultResponce<StuLearnInfoResponse>>

    //获取学生答案
    @POST("api/TaskInfo/GetComTaskAnswerInfoV1")
    fun getComTaskAnswerInfoV1(@Body getTaskQuestionBody: GetStuAnswerInfo?): Observable<TaskResponse<TaskPaper, List<Type>>>

    //追加学生
    @POST("api/Trace/AddPublishAssignment")
    fun addPublishAssignment(@Body getTaskQuestionBody: AddNewStuBody?): Observable<TchResultResponce<Boolean>>

    //修改任务截止时间
    @POST("api/AssignmentInfo/ModiftAssignmentDeadline")
    fun modiftAssignmentDeadline(@Body getTaskQuestionBody: ModifyDateBody?): Observable<TchResultResponce<Boolean>>

    //结束任务
    @POST("api/AssignmentInfo/EndAssignment")
    fun endAssignment(@Body getTaskQuestionBody: EndTaskBody?): Observable<TchResultResponce<Boolean>>


    //一键催交
    @POST("api/AssignmentInfo/QuicklyRemind")
    fun quicklyRemind(@Body getTaskQuestionBody: QuickRemindBody?): Observable<TchResultResponce<Boolean>>

}
