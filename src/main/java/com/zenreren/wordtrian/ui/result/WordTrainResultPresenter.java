/*
 * Presenter for the result screen, adding nothing to BasePresenter.
 */
package com.zenreren.wordtrian.ui.result;

import zenreren.com.learningbaselib.base.BasePresenter;

public class WordTrainResultPresenter extends BasePresenter {
}
