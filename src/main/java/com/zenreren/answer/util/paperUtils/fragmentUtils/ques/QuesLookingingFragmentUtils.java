/*
 * Builds the Android Fragment that displays one question, chosen from the question's type code
 * and, when that code is not one of the handled letters, from its genre ID; the choice decides
 * which parameters reach the fragment.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.ques;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.ui.ques.NoSpliteLayoutFragment;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.view.fragment.correctmistake.AnalysisCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.correctmistake.LookingCorrectMistakesFragment;
import com.zenreren.answer.view.fragment.option.OptionLookingFragment;
import com.zenreren.answer.view.fragment.webquesBody.WebQuesBodyLookingFragment;

public class QuesLookingingFragmentUtils {
    /**
     * getTypeNo() and, on the fallback path, getGenreID() must not be null, because a switch on a
     * null String throws NullPointerException; questions_show_type and type reach only the option
     * and split-layout fragments, while viewType goes to the others.
     */
    public static Fragment loadQuesLookingFragment(Ques ques, int currentPosition, int size, int questions_show_type, int type, int viewType) {
        switch (ques.getTypeNo()) {
            case "m":   //选择题
                return OptionLookingFragment.Companion.loadFragment(currentPosition, size, questions_show_type, type);
            case "U":   //试题原型：U  网页填报、新媒体题
                // For a digital-panel question, a task train scene of 1 or 2 picks the looking
                // correct-mistakes fragment and any other scene picks the analysis one. Otherwise
                // the web body fragment gets a fixed 0 as its third argument.
                return ques.getIsDigitalPanel() ? (ConstantBean.getTaskControlBean().getTrainSence() == 1 || ConstantBean.getTaskControlBean().getTrainSence() == 2) ? LookingCorrectMistakesFragment.Companion.loadFragment(currentPosition, size, viewType)
                        : AnalysisCorrectMistakesFragment.Companion.loadFragment(currentPosition, size, viewType)
                        : WebQuesBodyLookingFragment.Companion.loadFragment(currentPosition, size, 0, viewType);
            case "A":   //试题原型：A  话题类题型
            // "V" falls through to "A" and shares its no-split layout.
            case "V":
                return NoSpliteLayoutFragment.loadFragment(currentPosition, size, viewType);
            case "S":   //试题原型：S  图片批注类、学科主观题类    学科客观题类
                return SpliteLayoutFragment.loadFragment(currentPosition, size, questions_show_type, type);
            default:
                // Matching is exact and case-sensitive; for example, genre "21" gets the no-split
                // layout, and any unlisted genre gets the split layout.
                switch (ques.getGenreID()) {
                    case "22":   //填空题(作答补充说明)
                    case "21":   //填空题
                    case "38":   //综合题
                    case "40":   //翻译题
                    case "VD":   //阅读填空题
                    case "26":   //文言文阅读
                    case "25":   //文言文阅读Ⅱ
                    case "98":     //module
                    case "99":     //module
                        return NoSpliteLayoutFragment.loadFragment(currentPosition, size, viewType);
                    default:
                        return SpliteLayoutFragment.loadFragment(currentPosition, size, questions_show_type, type);
                }

        }
    }
}
