/*
 * Dialogue-fill page for the model at the given position; it keeps the base behaviour and shows
 * both English and Chinese.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment.fillDialogue;

import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainBaseFragment;

/**
 * 对话填空训练
 */
public class KlgReadDialogueFillFragment extends KlgTrainBaseFragment {

    public static KlgReadDialogueFillFragment getInstance(int position) {
        return withPosition(new KlgReadDialogueFillFragment(), position);
    }

    @Override
    protected String getTrainTip() {
        return "读对话并补全空缺，掌握了吗？";
    }
}
