package com.zenreren.wordtrian.ui.main;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

/**
 * View contract for the word-train plan list; its data is the list of plans.
 */
public interface IWordReviewMainView extends BaseIView<List<PlanListModel>> {
}
