/*
 * View contract typed by BaseIView to the list of LessonPlanListResponseInfo that loadingSuccess
 * receives.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan;

import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListResponseInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaLessonPlanIView extends BaseIView<List<LessonPlanListResponseInfo>> {
}
