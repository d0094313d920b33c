/*
 * Picks the Fragment that shows one question when browsing a paper, first by the question's type
 * code and then by its genre ID. The result depends only on the Ques fields and, for pen
 * questions, on the task's training scene. The index, group and height arguments are passed
 * straight to the chosen Fragment's loadFragment factory. Note the parameter order here: the two
 * group indexes come before trueSpliteHeight.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.ques;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.ui.ques.NoSpliteLayoutFragment;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.view.fragment.correctmistake.FavoriteCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.correctmistake.WrongCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.option.OptionOriginalLookingFragment;
import com.zenreren.answer.view.fragment.webquesBody.WebQuesBodyOriginalLookingFragment;

/**
 * @description：[试卷浏览] 加载题目类型的Fragment
 */
public class QuesOriginalFragmentUtils {

    /**
     * 根据题目类型加载Fragment
     */
    public static Fragment loadQuesQriginalFragment(
            Ques ques,
            int currentIndex,
            final int totalQuesNum,
            int currentGroupIndex,
            int trueGroupIndex,
            int trueSpliteHeight) {
        // Both codes must be non-null, because a switch on a null String throws
        // NullPointerException.
        String genreID = ques.getGenreID();
        String typeNo = ques.getTypeNo();
        //先按题型编号区分
        switch (typeNo) {
            case "A":
            case "V":
                return NoSpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
            case "S":
                return SpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
            case "U":
                // Digital-pen questions pick a correct-mistakes Fragment by training scene: scene
                // 1 or 2 gives the favorite variant, and any other scene gives the wrong-question
                // variant.
                if (ques.getIsDigitalPanel()) {//数字无线笔
                    if (ConstantBean.getTaskControlBean().getTrainSence() == 1
                            || ConstantBean.getTaskControlBean().getTrainSence() == 2) {
                        return FavoriteCorrectMistakesFragment.Companion.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
                    } else {
                        return WrongCorrectMistakesFragment.Companion.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
                    }
                } else {
                    // The third argument is fixed at 0 here, where other callers pass a group
                    // index.
                    return WebQuesBodyOriginalLookingFragment.Companion.loadFragment(currentIndex, totalQuesNum, 0, trueSpliteHeight);
                }
            case "m":
                return OptionOriginalLookingFragment.Companion.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
            default:
                break;
        }
        //再按题目类型区分
        switch (genreID) {
            case "20":
                // android.text.TextUtils.isEmpty treats both null and "" as empty, so a genre-20
                // question with no body gets the unsplit layout.
                if (!TextUtils.isEmpty(ques.getQuesBody())) {
                    return SpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
                } else {
                    return NoSpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
                }
            case "82":
                // TextUtils.equals is null-safe, so a missing feature code just takes the else
                // branch.
                if (TextUtils.equals(ques.getSpecialFeatureCodes(), "2")) {//简答题（照片上传式）
                    return SpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
                } else {
                    return NoSpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
                }
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "26":
            case "38":
            case "40":
            case "80":
            case "81":
            case "86":
            case "88":
            case "89":
            case "95":
            case "96":
            case "97":
            case "98":
            case "99":
            case "VD":
            case "101":
            case "107":
                return NoSpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
            // "45" is listed but lands in default, so it gets the same split layout as any unknown
            // genre. For example, genre "45" with type "X" returns SpliteLayoutFragment.
            case "45":
            default:
                return SpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
        }
    }
}
