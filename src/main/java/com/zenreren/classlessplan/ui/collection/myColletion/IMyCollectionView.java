/*
 * Binds the BaseIView contract to a list of LessonPlanCollectionBean, the type loadingSuccess
 * receives.
 */
package com.zenreren.classlessplan.ui.collection.myColletion;

import com.zenreren.classlessplan.ui.collection.myColletion.Bean.LessonPlanCollectionBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IMyCollectionView extends BaseIView<List<LessonPlanCollectionBean>> {

}
