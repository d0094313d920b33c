/*
 * Spell-reading page for the model at the given position; it keeps the base behaviour, with both
 * English and Chinese shown.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.spell;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 拼读训练
 */
public class KlgSpellReadFragment extends KlgTrainBaseFragment {

    public static KlgSpellReadFragment getInstance(int position) {
        return withPosition(new KlgSpellReadFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "读一读单词的拼写，掌握了吗？";
    }
}
