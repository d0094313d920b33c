/*
 * View contract that only fixes BaseIView's type parameter to CourseWareSubModule.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.CourseWareSubModule;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ISubCourseWareView extends BaseIView<CourseWareSubModule> {
}
