/*
 * Base for question fragments that only store the TContent given through getTContent for
 * subclasses to read.
 */
package com.zenreren.englishtrain.view.fragment.base;

import com.zenreren.englishtrain.model.TContent;

import zenreren.com.learningbaselib.base.BaseFragment;

public abstract class ListenChoiceQuesBaseFragment extends BaseFragment {

    protected TContent tContent;

    public void getTContent(TContent tContent) {
        this.tContent = tContent;
    }

}
