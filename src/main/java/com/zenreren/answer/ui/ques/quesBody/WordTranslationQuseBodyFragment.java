/*
 * Question-body fragment that reuses NormalQuseBodyFragment for the word list and keeps the last
 * child it was positioned to. Callers move it through onClickItemIndex.
 */
package com.zenreren.answer.ui.ques.quesBody;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 单词翻译题的题干，作答区切换子题时定位到对应单词
 */
public class WordTranslationQuseBodyFragment extends NormalQuseBodyFragment {

    private int currentChildIndex;

    /**
     * childIndex is stored under both childIndex and loadChildIndex, and no itemIndex is put in
     * the bundle.
     */
    public static Fragment loadQueseFragment(int typeIndex, int quesIndex, int childIndex) {
        WordTranslationQuseBodyFragment fragment = new WordTranslationQuseBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("loadChildIndex", childIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadItemIndex(int childIndex, int resetItemSortIndex) {
        currentChildIndex = childIndex;
        super.loadItemIndex(childIndex, resetItemSortIndex);
    }

    /**
     * 作答区切到某个子题/小空时，题干定位到该子题
     */
    public void onClickItemIndex(int childIndex, int itemIndex) {
        // itemIndex is handed to the base class as its reset sort index.
        loadItemIndex(childIndex, itemIndex);
    }
}
