/*
 * Listen-and-repeat page for the model at the given position; it keeps the base behaviour and
 * shows both English and Chinese.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.listenRepeat;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 听读训练
 */
public class KlgListenRepeatFragment extends KlgTrainBaseFragment {

    public static KlgListenRepeatFragment getInstance(int position) {
        return withPosition(new KlgListenRepeatFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "听句子并跟读，读准了吗？";
    }
}
