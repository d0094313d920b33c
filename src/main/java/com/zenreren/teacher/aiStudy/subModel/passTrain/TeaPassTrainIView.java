/*
 * Callback contract the pass-training presenter uses to report SelfStudyInfo results to its
 * screen.
 */
package com.zenreren.teacher.aiStudy.subModel.passTrain;

import com.zenreren.teacher.entity.data.selfStudy.SelfStudyInfo;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaPassTrainIView extends BaseIView<SelfStudyInfo> {

}
