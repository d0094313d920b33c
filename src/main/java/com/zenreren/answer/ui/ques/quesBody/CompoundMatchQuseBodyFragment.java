/*
 * Question-body fragment that reuses NormalQuseBodyFragment and only remembers the last child it
 * was positioned to, so callers can ask which child the body shows. Moving it to a child and an
 * item goes through loadItemIndex.
 */
package com.zenreren.answer.ui.ques.quesBody;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 复合匹配题(作答态)的题干，作答区切换子题时定位到对应的空
 */
public class CompoundMatchQuseBodyFragment extends NormalQuseBodyFragment {

    private int currentChildIndex;

    /**
     * Unlike the other indices, the start child position is a separate argument, stored under
     * loadChildIndex.
     */
    public static Fragment loadQueseFragment(int typeIndex, int quesIndex, int itemIndex, int childIndex, int loadChildPosition) {
        CompoundMatchQuseBodyFragment fragment = new CompoundMatchQuseBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        bundle.putInt("loadChildIndex", loadChildPosition);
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
        // itemIndex is passed to the base class as its reset sort index.
        loadItemIndex(childIndex, itemIndex);
    }

    /**
     * 题干中当前定位的子题
     */
    public int getRealIndex() {
        return currentChildIndex;
    }
}
