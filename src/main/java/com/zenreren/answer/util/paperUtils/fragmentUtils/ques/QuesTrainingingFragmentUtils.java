/*
 * Picks the Fragment for one question during paper training. A type code of "U" or "V" decides
 * first, and the genre ID decides every other case, including dedicated cloze, paragraph-sorting,
 * reading-match and option Fragments. Unlike the browsing variant, the parameter order is
 * trueSpliteHeight followed by the two group indexes, and "U" ignores the digital-pen flag. Type
 * codes "A", "S" and "m" get no special case here.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.ques;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.ui.ques.NoSpliteLayoutFragment;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.view.fragment.cloze.ClozeFragment;
import com.zenreren.answer.view.fragment.correctmistake.PracticeCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.option.OptionFragment;
import com.zenreren.answer.view.fragment.paragraphSort.ParagraphSortingFragment;
import com.zenreren.answer.view.fragment.readMatch.ReadMatchFragment;

/**
 * @description：[试卷训练] 加载题目类型的Fragment
 */
public class QuesTrainingingFragmentUtils {

    /**
     * 根据题目类型加载Fragment
     */
    public static Fragment loadQuesTrainingFragment(
            Ques ques,
            int currentIndex,
            final int totalQuesNum,
            int trueSpliteHeight,
            int currentGroupIndex,
            int trueGroupIndex) {
        // typeNo must be non-null, since equals is called on it directly, and genreID must be
        // non-null for the String switch.
        String genreID = ques.getGenreID();
        String typeNo = ques.getTypeNo();
        //先按题型编号区分
        if (typeNo.equals("U")) {
            return PracticeCorrectMistakesFragment.Companion.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
        }
        if (typeNo.equals("V")) {
            return NoSpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
        }
        //再按题目类型区分
        switch (genreID) {
            case "13":
            case "14":
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "26":
            case "32":
            case "33":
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
            // A non-empty body (null counts as empty) gives the split layout, and otherwise the
            // unsplit one.
            case "20":
                if (!TextUtils.isEmpty(ques.getQuesBody())) {
                    return SpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
                } else {
                    return NoSpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
                }
            case "61":
            case "62":
            case "79":
                return ClozeFragment.Companion.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
            // Unlike the browsing mapping, where "45" falls to the split layout, genre "45" here
            // opens paragraph sorting.
            case "43":
            case "45":
                return ParagraphSortingFragment.Companion.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
            case "42":
                return ReadMatchFragment.Companion.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
            // A feature code of exactly "2" gives the split layout; TextUtils.equals also handles
            // a null code without throwing.
            case "82":
                if (TextUtils.equals(ques.getSpecialFeatureCodes(), "2")) {//简答题（照片上传式）
                    return SpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
                } else {
                    return NoSpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, trueSpliteHeight);
                }
            // Only the option Fragment among the dedicated ones takes the group indexes instead of
            // the split height.
            case "16":
            case "17":
            case "15":
            case "87":
            case "91":
                return OptionFragment.Companion.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
            // Any genre not listed, including an unknown code, gets the split layout.
            default:
                return SpliteLayoutFragment.loadFragment(currentIndex, totalQuesNum, currentGroupIndex, trueGroupIndex);
        }
    }
}
