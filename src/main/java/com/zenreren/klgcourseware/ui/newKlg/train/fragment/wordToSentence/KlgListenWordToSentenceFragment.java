/*
 * Listen-and-order page for the model at the given position. showEnglish returns false, so the
 * English sentence stays hidden and only its Chinese translation is shown.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.wordToSentence;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 连词成句训练
 */
public class KlgListenWordToSentenceFragment extends KlgTrainBaseFragment {

    public static KlgListenWordToSentenceFragment getInstance(int position) {
        return withPosition(new KlgListenWordToSentenceFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "听句子，连词成句，掌握了吗？";
    }

    @Override
    protected boolean showEnglish() {
        return false;
    }
}
