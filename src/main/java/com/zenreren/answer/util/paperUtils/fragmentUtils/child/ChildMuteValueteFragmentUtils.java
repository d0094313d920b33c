/*
 * Returns the fragment for a child question in peer-review mode by forwarding all five indices
 * unchanged to ChildLookingFragmentUtils, with two trailing -1 arguments.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.child;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.bean.Ques;

/**
 * 互评状态下子题的页面：与查看作答相同的页面，互评打分在各作答结果视图中进行
 */
public class ChildMuteValueteFragmentUtils {

    public static Fragment loadChildmuteValueteFragment(Ques ques, int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        return ChildLookingFragmentUtils.loadChildLookingFragment(ques, typeIndex, quesIndex, childIndex, itemIndex, -1, -1);
    }
}
