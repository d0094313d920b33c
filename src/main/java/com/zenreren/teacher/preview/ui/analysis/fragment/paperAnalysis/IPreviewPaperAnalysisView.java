/*
 * View contract whose loaded data is the list of per-question analysis entries for the paper.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis;

import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewPaperAnalysisView extends BaseIView<List<TeaMaterialChildAnalysisInfo>> {

}
