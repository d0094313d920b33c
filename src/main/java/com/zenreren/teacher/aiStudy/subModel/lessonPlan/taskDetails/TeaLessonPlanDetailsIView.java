/*
 * View contract for the details screen; successful loads deliver a String.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaLessonPlanDetailsIView extends BaseIView<String> {

}
