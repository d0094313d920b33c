/*
 * Grades answers into three states: 2 when any item has a negative eval score, otherwise 1 when
 * the score rate reaches 0.60, else 0.
 */
package com.zenreren.answer.util.paperUtils;

import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;

/**
 * 判断小题对错的utils
 */
public class ChildRightOrWrongJudgeUtils {

    public static int judgeChildAnswerState(Child child) {
        float judgeSorce = 0.0f;
        for (Item item : child.getItemList()) {
            if (item.getEvalScore() < 0) {
                return 2;
            }
            judgeSorce = judgeSorce + item.getScoreRate();
        }
        // The loop returns 2 at the first negative item. Example: rates 0.5 and 0.8 average 0.65,
        // giving 1. An empty list gives 0/0 = NaN, and since NaN < 0.60 is false, the result is 1.
        return (judgeSorce / child.getItemList().size()) < 0.60 ? 0 : 1;
    }

    public static int judateItemAnwerState(Item item) {
        if (item.getEvalScore() < 0) {
            return 2;
        }
        return (item.getScoreRate()) < 0.60 ? 0 : 1;
    }
}
