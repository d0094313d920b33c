/*
 * Returns the fragment for a question in peer-review mode by forwarding all five indices unchanged
 * to QuesLookingingFragmentUtils, with one trailing -1 argument.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.ques;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.bean.Ques;

/**
 * 互评状态下试题的页面：与查看作答相同的页面，互评打分在各作答结果视图中进行
 */
public class QuesMuteValueteFragmentUtils {

    public static Fragment loadQuesMuteValueteFragment(Ques ques, int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        return QuesLookingingFragmentUtils.loadQuesLookingFragment(ques, typeIndex, quesIndex, childIndex, itemIndex, -1);
    }
}
