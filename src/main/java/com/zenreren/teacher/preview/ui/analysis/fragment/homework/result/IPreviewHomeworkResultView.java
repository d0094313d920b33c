/*
 * View contract for the homework result screen, carrying String data.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework.result;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewHomeworkResultView extends BaseIView<String> {
}
