/*
 * Question-body fragment that reuses NormalQuseBodyFragment for the passage and keeps the last
 * child it was positioned to. Moves go through the inherited loadItemIndex, which this class
 * overrides.
 */
package com.zenreren.answer.ui.ques.quesBody;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 完形填空的题干(短文)，作答区切换子题时定位到对应的空
 */
public class WanXingFillQuseBodyFragment extends NormalQuseBodyFragment {

    private int currentChildIndex;

    /**
     * loadChildIndex copies childIndex here, while itemIndex is stored under its own key.
     */
    public static Fragment loadQueseFragment(int typeIndex, int quesIndex, int itemIndex, int childIndex) {
        WanXingFillQuseBodyFragment fragment = new WanXingFillQuseBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        bundle.putInt("loadChildIndex", childIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadItemIndex(int childIndex, int resetItemSortIndex) {
        // Stores the child before delegating to the base class.
        currentChildIndex = childIndex;
        super.loadItemIndex(childIndex, resetItemSortIndex);
    }

}
