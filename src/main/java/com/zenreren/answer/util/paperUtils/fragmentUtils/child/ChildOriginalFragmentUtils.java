/*
 * Chooses the fragment that displays a child question on the original paper, from the parent
 * question, the child's index and the paper and question ids. Like the review chooser in
 * ChildLookingFragmentUtils, it tries the genre code, then the type code, then the child's answer
 * type, and returns the first match or a WaitToDockFragment. Several branches also read the
 * task-control flag ConstantBean.Companion.getTaskControlBean().isManu(). That flag switches type
 * codes "X" and "W" and answer types 2 and 4 to ManualAnswerLookingFragment. The flag is read each
 * time one of those branches runs, so the result depends on that global state at call time.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.child;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.ui.child.lookReview.ChildClozeLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildWordListenWriteLookReviewFragment;
import com.zenreren.answer.ui.child.original.ChildFillOriginalFragment;
import com.zenreren.answer.ui.child.original.ChildMatchOriginalFragment;
import com.zenreren.answer.ui.child.original.ChildReadMatchOriginalFragment;
import com.zenreren.answer.ui.child.original.ChildSelectOriginalFragment;
import com.zenreren.answer.ui.child.original.CompositionOriginalFragment;
import com.zenreren.answer.ui.child.original.PassageDictationOriginalFragment;
import com.zenreren.answer.ui.ques.WaitToDockFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenMatchAnswerFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenParagraphAnalysisFragment;
import com.zenreren.answer.view.fragment.manual.ManualAnswerLookingFragment;
import com.zenreren.answer.view.fragment.option.MultiChildFragment;
import com.zenreren.answer.view.fragment.paragraphSort.ParagraphSortingChildLookingFragment;
import com.zenreren.answer.view.fragment.webquesBody.WebQuesBodyOriginalLookingFragment;

public class ChildOriginalFragmentUtils {
    /**
     * 加载子题的原卷展示Fragment
     *
     * @param PaperId    卷ID
     * @param QuesId     题ID
     * @param childIndex  子题ID
     */
    public static Fragment loadChildOriginalFragment(Ques ques, int PaperId, int QuesId, int childIndex, int orderStandard, int format, int position) {

        // Both codes are switched on as Strings and must be non-null, or the switch statement
        // throws NullPointerException.
        String genreID = ques.getGenreID();
        String typeNo = ques.getTypeNo();
        // childIndex indexes the child list directly and must be in range. The child and its
        // answer type are read before any branch is chosen.
        Child child = ques.getChildList().get(childIndex);
        int answerType = child.getChildAnswerType();

        // Every genre case here returns, including "78", so a question whose genre matches never
        // reaches the typeNo switch.
        switch (genreID) {
            // Six genre codes share the dictation original fragment with identical arguments.
            case "25":
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "26":
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "40":
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "38":
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "98":
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "99":
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "78":
                // For genre "78", answer type 4 opens the composition view and every other type,
                // including 3, ends in the dictation view, so this case always returns.
                if (answerType == 3) {
                    //子题没有问题，一个子题是一小题
                    return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                } else if (answerType == 4) {
                    //子题作文
                    return CompositionOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                }
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            // This branch uses the same lookReview word-listen-write class as
            // ChildLookingFragmentUtils, not an original-package fragment.
            case "VD":
                //子题听抄写
                return ChildWordListenWriteLookReviewFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "45":
                //段落排序
                return ParagraphSortingChildLookingFragment.Companion.loadFragment(PaperId, QuesId, childIndex, orderStandard);
            case "42":
                //子题朗读匹配
                return ChildReadMatchOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "43":
                //子题连线答案
                return ChildMatchOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex, orderStandard);
            case "20":
                //web大题填空
                if (ques.getChildList().size() > ques.getChildList().get(0).getItemList().size()) {
                    //子题填空
                    return ChildFillOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                } else {
                    return WebQuesBodyOriginalLookingFragment.Companion.loadFragment(PaperId, QuesId, 0, orderStandard);
                }
        }

        // Reached only when genreID matched no case above. String cases are case-sensitive, so "x"
        // and "X" differ.
        switch (typeNo) {
            case "X":
                // Feature "107" with answer type 3 or 4 returns early. Every other "X" question
                // falls to the manual-flag check below, so "X" always returns.
                if (TextUtils.equals("107", ques.getSpecialFeatureCodes())) {
                    if (answerType == 3) {
                        //子题没有问题，一个子题是一小题
                        return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                    } else if (answerType == 4) {
                        //子题作文
                        return CompositionOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                    }
                }
                // isManu() is evaluated on each call. True shows the manual-answer view of this
                // child, and false shows the dictation view.
                if (ConstantBean.Companion.getTaskControlBean().isManu()) {
                    //加载原卷 人工
                    return ManualAnswerLookingFragment.loadQueseFragment(PaperId, QuesId, childIndex);
                } else {
                    //加载语音作答题卷
                    return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                }

            // "Q" falls into "S". A sort index type other than exactly "0", including null, gives
            // the web-body view with index 0 and position, not childIndex.
            case "Q":
                //听力阅读选择
            case "S":
                //子题编辑题目,连词成行、一词多义
                if (TextUtils.equals(child.getSortIndexType(), "0")) {
                    //选择题目
                    return ChildFillOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                } else {//语句排序
                    return WebQuesBodyOriginalLookingFragment.Companion.loadFragment(PaperId, QuesId, 0, position);
                }
            case "W"://听抄写
                // "W" makes the same manual-flag choice as "X" but without the "107" check. "V"
                // below never consults the flag.
                if (ConstantBean.Companion.getTaskControlBean().isManu()) {
                    //加载原卷 人工
                    return ManualAnswerLookingFragment.loadQueseFragment(PaperId, QuesId, childIndex);
                } else {
                    //加载语音作答题卷
                    return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                }
            case "V"://听后转述
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "N":
                //子题填空
                return ChildFillOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "E"://英语情景选择
                // An empty or null child ask gives the cloze view from the lookReview package.
                // Otherwise the original select view is shown.
                if (TextUtils.isEmpty(child.getChildAsk())) {
                    //如果子题为空，就是完形填空
                    return ChildClozeLookReviewFragment.loadChildFragment(PaperId, QuesId, childIndex);
                } else {
                    //子题选择
                    return ChildSelectOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                }
            case "D":
                //子题选择
                return ChildSelectOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "C":
                //子题完型填空
                return ChildClozeLookReviewFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case "L":// 整体的听力
                //听力匹配
                return ListenMatchAnswerFragment.Companion.loadFragment(PaperId, QuesId, childIndex, orderStandard);
            case "x":// 听力短文
                // Position, not childIndex, is passed to choose what is shown.
                return ListenParagraphAnalysisFragment.Companion.loadFragment(PaperId, QuesId, position);
            case "f": {//语段写作
                //子题作文
                return CompositionOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            }
            // "g" uses the dictation original fragment here, whereas the review chooser uses a
            // translation fragment for the same type code.
            case "g": {
                //翻译
                return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            }
            case "k":
                //多选一
            {
                // Answer type 1 passes orderStandard where the other branches pass the child
                // index. Any value outside 0–3 gets the listen-match answer fragment, so "k"
                // always returns.
                if (answerType == 0) {//选择
                    //子题选择
                    return ChildSelectOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                } else if (answerType == 1) {
                    //多选
                    return MultiChildFragment.Companion.loadFragment(PaperId, QuesId, orderStandard);
                } else if (answerType == 2 || answerType == 3) {//填空//单行
                    //子题单行文本
                    return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                }
                //其他作答类型按听力匹配加载
                return ListenMatchAnswerFragment.Companion.loadFragment(PaperId, QuesId, childIndex, orderStandard);
            }

        }

        // This fallback runs only when neither code matched. Type 1 selects, 2 and 4 both check
        // the manual flag, and any other value reaches the WaitToDockFragment below.
        switch (answerType) {
            case 1:
                //子题选择
                return ChildSelectOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
            case 2:
                //子题单行文本
                if (ConstantBean.Companion.getTaskControlBean().isManu()) {
                    //加载原卷 人工
                    return ManualAnswerLookingFragment.loadQueseFragment(PaperId, QuesId, childIndex);
                } else {
                    //加载语音作答
                    return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                }
            case 4:
                //子题多行文本
                if (ConstantBean.Companion.getTaskControlBean().isManu()) {
                    //加载原卷 人工
                    return ManualAnswerLookingFragment.loadQueseFragment(PaperId, QuesId, childIndex);
                } else {
                    //加载语音作答题卷
                    return PassageDictationOriginalFragment.loadChildFragment(PaperId, QuesId, childIndex);
                }
        }

        // This default keeps the method from ever returning null.
        return new WaitToDockFragment();
    }
}
