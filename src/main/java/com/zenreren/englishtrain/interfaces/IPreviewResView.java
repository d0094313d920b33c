/*
 * View contract for previewing a single resource delivered as SingleRecourse.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.sources.SingleRecourse;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewResView extends BaseIView<SingleRecourse> {
}
