/*
 * View contract through which the homework-details presenter delivers class mark statistics to its
 * screen.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework;

import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewHomeworkDetailsView extends BaseIView<TaskMarkStatisticsClassInfo> {
}
