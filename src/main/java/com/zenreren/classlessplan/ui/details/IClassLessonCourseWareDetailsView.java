/*
 * View callbacks for the courseware details screen, receiving a CModuleAttrs list.
 */
package com.zenreren.classlessplan.ui.details;

import com.zenreren.classlessplan.model.CModuleAttrs;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IClassLessonCourseWareDetailsView extends BaseIView<List<CModuleAttrs>> {

}
