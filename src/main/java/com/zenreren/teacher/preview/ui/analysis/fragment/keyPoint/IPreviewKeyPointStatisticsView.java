/*
 * View contract whose loaded data is a list of KeyPointInfo rows, one per key point.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint;

import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewKeyPointStatisticsView extends BaseIView<List<KeyPointInfo>> {

}
