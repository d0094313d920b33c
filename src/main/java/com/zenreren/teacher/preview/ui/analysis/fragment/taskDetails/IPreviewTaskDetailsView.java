/*
 * Callback contract for the task details screen, with TraceStuInfoResponse as its loaded data
 * type.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails;

import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewTaskDetailsView extends BaseIView<TraceStuInfoResponse> {
}
