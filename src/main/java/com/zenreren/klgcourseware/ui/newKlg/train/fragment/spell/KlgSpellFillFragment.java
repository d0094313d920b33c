/*
 * Spelling-fill page for the model at the given position; it keeps the base behaviour, with both
 * English and Chinese shown.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.spell;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 拼写填空训练
 */
public class KlgSpellFillFragment extends KlgTrainBaseFragment {

    public static KlgSpellFillFragment getInstance(int position) {
        return withPosition(new KlgSpellFillFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "补全单词的拼写，掌握了吗？";
    }
}
