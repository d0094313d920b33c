/*
 * Sentence-fill page for the model at the given position; it keeps the base behaviour and shows
 * both English and Chinese.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.fillSentence;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 句子填空训练
 */
public class KlgReadSentenceFillFragment extends KlgTrainBaseFragment {

    public static KlgReadSentenceFillFragment getInstance(int position) {
        return withPosition(new KlgReadSentenceFillFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "读句子并补全空缺，掌握了吗？";
    }
}
