/*
 * View contract typed on a list of CModuleAttrs through BaseIView. It adds a callback that passes
 * a LessonPlanAssignmentDetailsModel to the view.
 */
package com.zenreren.classlessplan.view;

import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.LessonPlanAssignmentDetailsModel;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IMainTextExplainDetailsView extends BaseIView<List<CModuleAttrs>> {

    void updateCurrentCourseWareBean(LessonPlanAssignmentDetailsModel data);
}
