/*
 * Contract for the list screen: it receives the loaded list through BaseIView and learns whether
 * deleting the item at a position succeeded.
 */
package com.zenreren.lessonPlan.preview.ui.differPoint;

import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewDifferPointListView extends BaseIView<List<PreviewDifferPointInfo>> {

    void onDifferPointDeleteCallBack(int position, boolean success);
}
