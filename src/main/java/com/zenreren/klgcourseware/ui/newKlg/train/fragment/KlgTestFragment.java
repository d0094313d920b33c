/*
 * Training page with a generic read-and-self-check tip; getInstance always binds it to model
 * position 0.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment;

/**
 * 未知类型的训练模式：按第一个模式的题目自评
 */
public class KlgTestFragment extends KlgTrainBaseFragment {

    public static KlgTestFragment getInstance() {
        return withPosition(new KlgTestFragment(), 0);
    }

    @Override
    protected String getTrainTip() {
        return "读一读，掌握了吗？";
    }
}
