/*
 * View contract typed to receive one SubModuleData through BaseIView.
 */
package com.zenreren.classlessplan.view;

import com.zenreren.classlessplan.model.SubModuleData;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ISubMainTextExplainView extends BaseIView<SubModuleData> {
}
