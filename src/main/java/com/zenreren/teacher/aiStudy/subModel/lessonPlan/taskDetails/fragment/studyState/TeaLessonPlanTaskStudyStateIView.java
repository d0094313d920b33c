/*
 * Study-state view contract: the base loading callbacks for statistic info, plus the add-students
 * result callback.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.studyState;

import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStatisticInfo;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaLessonPlanTaskStudyStateIView extends BaseIView<LessonPlanStudyStatisticInfo> {

    void addStusToTaskCallBack(boolean isSuccess);
}
