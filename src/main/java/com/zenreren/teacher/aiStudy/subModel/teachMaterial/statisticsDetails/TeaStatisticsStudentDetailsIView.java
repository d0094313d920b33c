/*
 * View contract, typed to the statistics info, through which the details presenter reports
 * loading, success and failure.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.statisticsDetails;

import com.zenreren.teacher.entity.data.teachMaterial.TeaLookStuStatisticsInfo;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaStatisticsStudentDetailsIView extends BaseIView<TeaLookStuStatisticsInfo> {

}
