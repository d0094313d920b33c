/*
 * Chooses the fragment in which a child question is answered, from the parent question, the
 * child's index and the paper and question ids. Checks run in this order: the question's special
 * answer method, the manual-marking flag for type "f", the type code, the genre code, and finally
 * the child's answer type. A WaitToDockFragment is returned when nothing matches. The two display
 * choosers in this package test the genre code before the type code, so a question matching both
 * can get different fragment classes here and there. Example: genre "25" with type "X" gets the
 * dictation fragment when reviewed but ChildBriefAnswerFragment here. Several factories take a
 * trailing 0 or 1, fixed per code.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.child;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.ui.child.lookReview.ChildClozeLookReviewFragment;
import com.zenreren.answer.ui.child.training.ChildBriefAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildBriefListAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildBriefNoAskAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildSelectAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildSpokenAnswerFragment;
import com.zenreren.answer.ui.child.training.ChildWordListenWriteAnswerFragment;
import com.zenreren.answer.ui.child.training.CompositionAnswerFragment;
import com.zenreren.answer.ui.ques.WaitToDockFragment;
import com.zenreren.answer.view.fragment.composition.alternative.CompositionAlternativeAnswerFragment;
import com.zenreren.answer.view.fragment.composition.continuation.CompositionContinuationAnswerFragment;
import com.zenreren.answer.view.fragment.dictation.PassageDictationAnswerFragment;
import com.zenreren.answer.view.fragment.fill.FillChildFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenMatchAnswerFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenParagraphFragment;
import com.zenreren.answer.view.fragment.manual.ManualAnswerFragment;
import com.zenreren.answer.view.fragment.option.MultiChildFragment;
import com.zenreren.answer.view.fragment.translate.TranslateChapterAnswerFragment;

public class ChildTrainingingFragmentUtils {
    /**
     * 加载子题作答页面Fragment
     */
    public static Fragment loadChildTrainingFragment(Ques ques, int PaperID, int QuesID, int childIndex, int orderStandard, int format, int position) {

        String genreID = ques.getGenreID();
        String typeNo = ques.getTypeNo();
        // childIndex indexes the child list directly and must be in range.
        Child child = ques.getChildList().get(childIndex);
        // The first item is read before any branch runs, so every child reaching this method needs
        // at least one item, even when the chosen branch ignores it.
        Item item = child.getItemList().get(0);
        int answerType = child.getChildAnswerType();
        // Special answer method 1 overrides every code below and opens the spoken-answer fragment.
        if (ques.getSpecialAnswerMethod() == 1) {
            return ChildSpokenAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
        }
        // The manual flag only changes type "f". With the flag on, "f" opens ManualAnswerFragment.
        // With it off, or for any other type, the normal typeNo switch runs.
        if (ConstantBean.Companion.getTaskControlBean().isManu()){//人工批阅
            switch (typeNo) {
                case "f":
                    return ManualAnswerFragment.loadQueseFragment(PaperID, QuesID, childIndex);//拍照上传
            }
        }
        // typeNo is tested before genreID here. String cases are case-sensitive and typeNo must be
        // non-null.
        switch (typeNo) {
            case "C":
                //子题完型填空
                return ChildClozeLookReviewFragment.loadChildFragment(PaperID, QuesID, childIndex);
            case "G":
                return ChildBriefListAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            case "L":// 整体的听力
                //听力匹配
                return ListenMatchAnswerFragment.Companion.loadFragment(PaperID, QuesID, childIndex, orderStandard);
            case "x":// 听力短文子题
                return ListenParagraphFragment.Companion.loadFragment(PaperID, QuesID, position);
            case "V"://听后转述
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            case "W"://听抄写
                return PassageDictationAnswerFragment.loadQueseFragment(PaperID, QuesID, childIndex);
            case "S":
                //子题编辑题目,连词成行、一词多义
                return FillChildFragment.Companion.loadFragment(PaperID, QuesID, childIndex, position);

            case "f": {
                //子题作文
                if (TextUtils.equals("52", genreID)) {//应用文写作
                    return CompositionAlternativeAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
                } else if (TextUtils.equals("34", genreID) && item.getItemAskList() != null && item.getItemAskList().size() > 0) {//续写
                    return CompositionContinuationAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
                } else {
                    return CompositionAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
                }
            }
            case "X":
                // Feature "107" with answer type 4 gives composition. Every other "X" case gives
                // ChildBriefAnswerFragment with 0, so "X" always returns.
                if (TextUtils.equals("107", ques.getSpecialFeatureCodes())) {
                    if (answerType == 3) {
                        //子题没有问题，一个子题是一小题
                        return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
                    } else if (answerType == 4) {
                        //子题作文
                        return CompositionAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
                    }
                }
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            case "k":
                //多选一
            {
                // Answer type 1 passes childIndex as the third argument to the multi-choice
                // factory, where the display choosers pass orderStandard. Every value other than 0
                // and 1 gives ChildBriefListAnswerFragment with 0, so "k" always returns.
                if (answerType == 0) {//选择
                    //子题选择
                    return ChildSelectAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
                } else if (answerType == 1) {
                    //多选
                    return MultiChildFragment.Companion.loadFragment(PaperID, QuesID, childIndex);
                } else if (answerType == 2 || answerType == 3) {//填空//单行
                    //子题单行文本
                    return ChildBriefListAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
                }
                return ChildBriefListAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            }
        }
        // Reached only when typeNo matched no case above, or was "f" without a return, which
        // cannot happen since "f" always returns.
        switch (genreID) {
            case "98"://句子翻译
            case "99"://选词短文
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            case "26"://单词听写
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            // Codes "25" and "38" pass 1, while "98", "99", "26" and "40" pass 0 to the same
            // factory.
            case "25"://单词拼写
            case "38"://朗读短文背诵
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 1);
            case "40"://熟字组词
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            case "39"://课文背诵
                // A non-null, non-empty ask list on the first item selects the translation
                // fragment, and otherwise the no-ask fragment is used. "39" passes 1 and "41"
                // passes 0.
                if (item.getItemAskList() != null && item.getItemAskList().size() != 0) {
                    return TranslateChapterAnswerFragment.loadQueseFragment(PaperID, QuesID, childIndex, 1);
                } else {
                    return ChildBriefNoAskAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 1);
                }
            case "41"://汉字听写
                if (item.getItemAskList() != null && item.getItemAskList().size() != 0) {
                    return TranslateChapterAnswerFragment.loadQueseFragment(PaperID, QuesID, childIndex, 0);
                } else {
                    return ChildBriefNoAskAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
                }
            case "50": //拼字
                return ChildBriefNoAskAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 1);
            case "51": //背诵
                return ChildBriefNoAskAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            case "0": //英语专用写字
                // Answer type 4 gives composition and every other type gives
                // ChildBriefAnswerFragment with 0, so "0" always returns. For "78" below, type 3
                // uses the no-ask variant instead.
                if (answerType == 3) {
                    return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
                } else if (answerType == 4) {
                    //子题作文
                    return CompositionAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
                }
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
            case "20": //英语选词填空
            case "21": //语文听写
            case "22": //写字
                //子题填空题
                return FillChildFragment.Companion.loadFragment(PaperID, QuesID, childIndex, orderStandard);
            case "VD":
                //听抄写子题作答
                return ChildWordListenWriteAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
            case "78":
                if (answerType == 3) {
                    //子题口语，子题没有问题，一个子题是一小题
                    return ChildBriefNoAskAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
                } else if (answerType == 4) {
                    //子题作文
                    return CompositionAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
                }
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
        }

        switch (answerType) {
            // This fallback runs only when no code matched. Type 1 selects, 2 fills with
            // orderStandard, 4 uses the brief fragment, and any other value reaches
            // WaitToDockFragment.
            case 1:
                //子题选择
                return ChildSelectAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex);
            case 2:
                //子题填空
                return FillChildFragment.Companion.loadFragment(PaperID, QuesID, childIndex, orderStandard);
            case 4:
                //子题多行文本
                return ChildBriefAnswerFragment.loadChildFragment(PaperID, QuesID, childIndex, 0);
        }

        // This default keeps the method from ever returning null.
        return new WaitToDockFragment();
    }
}
