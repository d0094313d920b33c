/*
 * An empty abstract subtype of BaseFragment that adds no members of its own.
 */
package com.zenreren.classlessplan.ui.fragment.base;

import zenreren.com.learningbaselib.base.BaseFragment;

public abstract class HeavyDifficultPointBaseFragment extends BaseFragment {

}
