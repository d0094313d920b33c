/*
 * Picks the fragment that shows a child question's submitted answer for review, from the parent
 * question, the child's index and the paper and question ids. Three switches run in a fixed order:
 * the question's genre code, then its type code, then the child's answer type. The first branch
 * that matches returns, and when none matches a WaitToDockFragment is returned. Each branch passes
 * the paper id, question id and either the child index or position to a static factory on the
 * chosen fragment class, and some also pass orderStandard. ChildOriginalFragmentUtils and
 * ChildTrainingingFragmentUtils make the same kind of choice for the original-paper and answering
 * screens.
 */
package com.zenreren.answer.util.paperUtils.fragmentUtils.child;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.ui.child.lookReview.ChildClozeLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildFillLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildMatchLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildReadMatchLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildSelectLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.ChildWordListenWriteLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.CompositionLookReviewFragment;
import com.zenreren.answer.ui.child.lookReview.PassageDictationLookReviewFragment;
import com.zenreren.answer.ui.ques.WaitToDockFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenMatchAnalysisFragment;
import com.zenreren.answer.view.fragment.listenmatch.ListenParagraphAnalysisFragment;
import com.zenreren.answer.view.fragment.option.MultiChildFragment;
import com.zenreren.answer.view.fragment.paragraphSort.ParagraphSortingChildLookingFragment;
import com.zenreren.answer.view.fragment.translate.TranslateChapterAnswerLookingFragment;
import com.zenreren.answer.view.fragment.webquesBody.WebQuesBodyLookingFragment;

public class ChildLookingFragmentUtils {
    /**
     * 加载子题的查看作答页面
     * @param ques 大题实体类
     * @param PaperId 卷ID
     * @param QuesId 题ID
     * @param childId 子题ID
     * @return 相应的Fragment
     */
    public static Fragment loadChildLookingFragment(Ques ques, int PaperId, int QuesId, int childId, int orderStandard, int format, int position) {
        // genreID and typeNo are switched on as Strings, so both must be non-null or the switch
        // statement throws NullPointerException.
        String genreID = ques.getGenreID();
        String typeNo = ques.getTypeNo();
        // childId is used as an index into the child list, not looked up by value. The child is
        // fetched before any branch is chosen, so the index must be in range on every call, even
        // for branches that never use the child.
        Child child = ques.getChildList().get(childId);
        int answerType = child.getChildAnswerType();

        Log.e("666", "查看作答");
        // Genre codes take priority over type codes. A question whose genre matches here never
        // reaches the typeNo switch, except code "78" with an answer type other than 3 or 4.
        switch (genreID) {
            // Six genre codes share one dictation review fragment and pass the same three
            // arguments.
            case "25":
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "26":
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "40":
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "38":
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "98":
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "99":
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "78":
                // For genre "78" only answer types 3 and 4 return here. Any other value reaches
                // the break and goes on to the typeNo switch, then to the answer-type switch.
                if (answerType == 3) {
                    //子题口语，子题没有问题，一个子题是一小题
                    return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                } else if (answerType == 4) {
                    //子题作文
                    return CompositionLookReviewFragment.loadQueseFragment(PaperId, QuesId, childId);
                }
                break;
            case "VD":
                //子题听抄写
                return ChildWordListenWriteLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "45":
                //段落排序
                return ParagraphSortingChildLookingFragment.Companion.loadFragment(PaperId, QuesId, childId, orderStandard);
            case "42":
                //子题朗读匹配
                return ChildReadMatchLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "43":
                //子题连线答案
                return ChildMatchLookReviewFragment.loadChildFragment(PaperId, QuesId, childId, orderStandard);
            case "20":
                //web大题填空
                if (ques.getChildList().size() > ques.getChildList().get(0).getItemList().size()) {
                    //子题填空
                    return ChildFillLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                } else {
                    return WebQuesBodyLookingFragment.Companion.loadFragment(PaperId, QuesId, 0, orderStandard);
                }
        }
        // Reached only when genreID matched none of the codes above, or was "78" without answer
        // type 3 or 4. String cases are case-sensitive, so "x" and "X" pick different fragments.
        switch (typeNo) {
            case "X":
                // Special feature "107" narrows "X" by answer type. Any other answer type, or any
                // other feature code, falls through to the dictation fragment below, so "X" always
                // returns from this switch.
                if (TextUtils.equals("107", ques.getSpecialFeatureCodes())) {
                    if (answerType == 3) {
                        //子题口语，子题没有问题，一个子题是一小题
                        return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                    } else if (answerType == 4) {
                        //子题作文
                        return CompositionLookReviewFragment.loadQueseFragment(PaperId, QuesId, childId);
                    }
                }
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            // "Q" falls into "S". TextUtils.equals treats a null sort index type as unequal to
            // "0", so a null value takes the web-body branch with childId and position.
            case "Q"://听力阅读选择
            case "S":
                //子题编辑题目,连词成行、一词多义
                if (TextUtils.equals(child.getSortIndexType(), "0")) {
                    //选择题目
                    return ChildFillLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                } else {//语句排序
                    return WebQuesBodyLookingFragment.Companion.loadFragment(PaperId, QuesId, childId, position);
                }
            case "W"://听抄写
            case "V"://听后转述
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "N":
                //子题填空
                return ChildFillLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "E"://英语情景选择
                // TextUtils.isEmpty is true for both null and "", so either one selects the cloze
                // view.
                if (TextUtils.isEmpty(child.getChildAsk())) {
                    //如果子题为空，就是完形填空
                    return ChildClozeLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                } else {
                    //子题选择
                    return ChildSelectLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                }
            case "D":
                //子题选择
                return ChildSelectLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "C":
                //子题完型填空
                return ChildClozeLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case "L": //整体的听力
                //听力匹配
                return ListenMatchAnalysisFragment.Companion.loadFragment(PaperId, QuesId, childId, orderStandard);
            case "f": {//语段写作
                //子题作文
                return CompositionLookReviewFragment.loadQueseFragment(PaperId, QuesId, childId);
            }
            case "g":
                //子题翻译
                return TranslateChapterAnswerLookingFragment.loadQueseFragment(PaperId, QuesId, childId);
            case "x": {//听力短文
                // This branch passes position rather than childId to pick what is shown.
                return ListenParagraphAnalysisFragment.Companion.loadFragment(PaperId, QuesId, position);
            }
            case "k":
                //多选一
            {
                // Answer type 1 loads the multi-choice fragment with orderStandard in place of the
                // child index. Any value outside 0–3 lands on the listen-match fragment, so "k"
                // never falls through.
                if (answerType == 0) {//选择
                    //子题选择
                    return ChildSelectLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                } else if (answerType == 1) {
                    //多选
                    return MultiChildFragment.Companion.loadFragment(PaperId, QuesId, orderStandard);
                } else if (answerType == 2 || answerType == 3) {//填空//单行
                    //子题单行文本
                    return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
                }
                //其他作答类型按听力匹配加载
                return ListenMatchAnalysisFragment.Companion.loadFragment(PaperId, QuesId, childId, orderStandard);
            }
        }
        //题的typeNo没通过就通过类型来加载

        switch (answerType) {
            // This is the last resort when neither code matched. Answer type 1 selects, 2 and 4
            // both use the dictation fragment, and any other value goes on to the
            // WaitToDockFragment below.
            case 1:
                //子题选择
                return ChildSelectLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case 2:
                //子题单行文本
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
            case 4:
                //子题多行文本
                return PassageDictationLookReviewFragment.loadChildFragment(PaperId, QuesId, childId);
        }

        // Returned when no switch produced a fragment, so this method never returns null.
        return new WaitToDockFragment();
    }
}
