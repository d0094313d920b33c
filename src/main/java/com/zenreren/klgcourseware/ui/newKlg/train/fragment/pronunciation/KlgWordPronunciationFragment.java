/*
 * Word-pronunciation page for the model at the given position; it keeps the base behaviour and
 * shows both English and Chinese.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.pronunciation;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 单词发音训练
 */
public class KlgWordPronunciationFragment extends KlgTrainBaseFragment {

    public static KlgWordPronunciationFragment getInstance(int position) {
        return withPosition(new KlgWordPronunciationFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "跟读单词，发音准确吗？";
    }
}
