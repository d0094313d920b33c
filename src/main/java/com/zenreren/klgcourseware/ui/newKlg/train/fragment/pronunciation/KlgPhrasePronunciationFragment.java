/*
 * Phrase-pronunciation page for the model at the given position; it keeps the base behaviour and
 * shows both English and Chinese text.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.pronunciation;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 词组发音训练
 */
public class KlgPhrasePronunciationFragment extends KlgTrainBaseFragment {

    public static KlgPhrasePronunciationFragment getInstance(int position) {
        return withPosition(new KlgPhrasePronunciationFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "跟读词组，发音准确吗？";
    }
}
