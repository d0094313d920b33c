/*
 * Fixes BaseIView's data type to a list of PersonFootTrace rows, which the presenter delivers
 * through loadingSuccess and loadingFailure.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.footTrace;

import com.zenreren.homepage.module.PersonFootTrace;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IFootTraceView extends BaseIView<List<PersonFootTrace>> {
}
