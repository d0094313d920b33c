/*
 * View contract for classroom assignment lists, plus a callback invoked after the filter popup is
 * confirmed.
 */
package com.zenreren.lessonPlan.classroom.ui.main;

import com.zenreren.lessonPlan.classroom.entity.ClassroomAssignmentInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IClassroomMainView extends BaseIView<List<ClassroomAssignmentInfo>> {
    void autoUpdateList();
}
