/*
 * View contract typed to receive a single ResModel through BaseIView.
 */
package com.zenreren.classlessplan.view;

import com.zenreren.classlessplan.model.ResModel;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ILocalHighTextView extends BaseIView<ResModel> {
}
