/*
 * View contract extending BaseIView over CourseWarePager, adding callbacks for practice save
 * results, cancelled submission, team-member updates and successful test submission.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.CourseWarePager;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ICourseWarePracticeView extends BaseIView<CourseWarePager> {

    void savePracticeCallBack(boolean b);

    void cancelSubmitPractice();

    void updateAnswerTeamMember(String id);

    void submitTestSuccess(String handInPaperId,int state);
}
