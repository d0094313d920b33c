/*
 * View contract for this screen: the BaseIView callbacks over a Type list, plus a separate
 * score-summary callback.
 */
package com.zenreren.teacher.homework.ui.details;

import com.zenreren.answer.model.bean.Type;
import com.zenreren.teacher.homework.entry.StuLearnInfoResponse;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHomeworkStudentResultDetailsView extends BaseIView<List<Type>> {

    void getResultSummary(StuLearnInfoResponse stuLearnInfoResponse);
}
