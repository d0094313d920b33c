/*
 * Binds the weak-point statistics view's BaseIView callbacks to a list of WeakZsdInfoResponse
 * items.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.weakPoint;

import com.zenreren.teacher.preview.entry.response.WeakZsdInfoResponse;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewWeakPointStatisticsView extends BaseIView<List<WeakZsdInfoResponse>> {
}
