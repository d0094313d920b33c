/*
 * Speech-translation page for the model at the given position. showEnglish returns false, so each
 * unit shows only its Chinese line while the student answers in English.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.speechTranslate;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 口译训练
 */
public class KlgSpeechTranslationFragment extends KlgTrainBaseFragment {

    public static KlgSpeechTranslationFragment getInstance(int position) {
        return withPosition(new KlgSpeechTranslationFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "根据中文说出英文句子，说对了吗？";
    }

    @Override
    protected boolean showEnglish() {
        return false;
    }
}
