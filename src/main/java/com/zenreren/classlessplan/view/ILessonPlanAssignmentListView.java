/*
 * View contract that receives a list of LessonPlanAssignmentModel through BaseIView and has a
 * separate callback for a failure message.
 */
package com.zenreren.classlessplan.view;

import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ILessonPlanAssignmentListView extends BaseIView<List<LessonPlanAssignmentModel>> {

    void loadingFailure(String msg);
}
