/*
 * Declares a view contract that adds nothing to BaseIView, typed with String.
 */
package com.zenreren.teacher.preview.ui.analysis;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewStatisticsAnalysisView extends BaseIView<String> {

}
