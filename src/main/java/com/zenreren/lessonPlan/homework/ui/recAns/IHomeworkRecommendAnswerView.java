/*
 * Callback contract for the recommended-answer screen, typed to the answer list the presenter
 * delivers.
 */
package com.zenreren.lessonPlan.homework.ui.recAns;

import com.zenreren.lessonPlan.homework.entity.greatAns.GreateAns;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHomeworkRecommendAnswerView extends BaseIView<List<GreateAns>> {
}
