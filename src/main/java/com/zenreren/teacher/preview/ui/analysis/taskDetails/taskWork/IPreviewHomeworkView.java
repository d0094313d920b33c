/*
 * View contract for the preview homework screen, which receives the question list as its loaded
 * data.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewHomeworkView extends BaseIView<List<Type>> {
}
