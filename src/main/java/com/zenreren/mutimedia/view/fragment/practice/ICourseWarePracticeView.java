/*
 * View contract for the practice tab: on top of BaseIView for CourseWarePager, it reports a submit
 * result (true on success) and a cancelled submission.
 */
package com.zenreren.mutimedia.view.fragment.practice;

import com.zenreren.mutimedia.model.CourseWarePager;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ICourseWarePracticeView extends BaseIView<CourseWarePager> {
    /**
     * 试题提交
     */
    void submitTestSuccess(boolean submitTest);

    /**
     * 取消提交
     */
    void cancelSubmitTest();
}
