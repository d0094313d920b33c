/*
 * Dictation page for the model at the given position. showEnglish returns false, so only the
 * Chinese line of each unit is shown as the prompt.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.spell;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 听写训练
 */
public class KlgSpellDictationFragment extends KlgTrainBaseFragment {

    public static KlgSpellDictationFragment getInstance(int position) {
        return withPosition(new KlgSpellDictationFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "根据中文默写单词，掌握了吗？";
    }

    @Override
    protected boolean showEnglish() {
        return false;
    }
}
