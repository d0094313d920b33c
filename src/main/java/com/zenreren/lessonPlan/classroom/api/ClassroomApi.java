package com.zenreren.lessonPlan.classroom.api;

import com.zenreren.lessonPlan.classroom.entity.ClassroomAssignmentInfo;
import com.zenreren.lessonPlan.classroom.entity.bean.ClassroomMainRequestBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import zenreren.com.learningbaselib.data.ApiResponse;

/**
 * 课堂（课堂教案）相关接口
 */
public interface ClassroomApi {

    /**
     * 课堂教案分配列表（分页，按班级、学习状态与关键字筛选）
     *
     * @param bean 请求参数
     * @return 课堂教案集合
     */
    @POST("api/DecryptTeachingPlan/PostTeachingPlanList")
    Observable<ApiResponse<List<ClassroomAssignmentInfo>>> getClassroomAssignmentList(@Body ClassroomMainRequestBean bean);
}
