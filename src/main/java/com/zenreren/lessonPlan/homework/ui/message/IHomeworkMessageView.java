/*
 * View contract of the message screen, typed with the homework message list that loadingSuccess
 * receives.
 */
package com.zenreren.lessonPlan.homework.ui.message;

import com.zenreren.lessonPlan.homework.entity.message.HomeworkMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHomeworkMessageView extends BaseIView<List<HomeworkMessageInfo>> {
}
