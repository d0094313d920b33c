/*
 * Chooses which Fragment to show for a position in a task. loadQueseFragment reads the type,
 * question and default-scroll indexes from a TaskOperateBean and clears the default-scroll
 * indexes. For kind type 0 it returns an introduction fragment; otherwise it dispatches on the
 * global task state in ConstantBean to a per-state question helper. loadChildFragment dispatches
 * on the same state for child fragments. loadQuesBodyFragment picks the question body layout by
 * genreID first, then by typeNo, and some of those choices also depend on the task state and
 * TaskControlBean flags.
 */
package com.zenreren.answer.util.paperUtils;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.entity.TaskOperateBean;
import com.zenreren.answer.ui.ques.IntroductionFragment;
import com.zenreren.answer.ui.ques.WaitToDockFragment;
import com.zenreren.answer.ui.ques.quesBody.CompoundMatchQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.CompoundMatchQuseBodyLookingFragment;
import com.zenreren.answer.ui.ques.quesBody.CompoundWritingQuesBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.EmptyQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.HightLightQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.ListenArticleQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.NormalQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.TranslationQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.WanXingFillQuseBodyFragment;
import com.zenreren.answer.ui.ques.quesBody.WordTranslationQuseBodyFragment;
import com.zenreren.answer.util.paperUtils.fragmentUtils.child.ChildLookingFragmentUtils;
import com.zenreren.answer.util.paperUtils.fragmentUtils.child.ChildMuteValueteFragmentUtils;
import com.zenreren.answer.util.paperUtils.fragmentUtils.child.ChildOriginalFragmentUtils;
import com.zenreren.answer.util.paperUtils.fragmentUtils.child.ChildTrainingingFragmentUtils;
import com.zenreren.answer.util.paperUtils.fragmentUtils.ques.QuesLookingingFragmentUtils;
import com.zenreren.answer.util.paperUtils.fragmentUtils.ques.QuesMuteValueteFragmentUtils;
import com.zenreren.answer.util.paperUtils.fragmentUtils.ques.QuesOriginalFragmentUtils;
import com.zenreren.answer.util.paperUtils.fragmentUtils.ques.QuesTrainingingFragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentLoadUtils {

    private final static String TAG = "FragmentLoadUtils";

    public static Fragment loadQueseFragment(TaskOperateBean taskOperateBean) {
        int typeInedx = taskOperateBean.getTypeIndex();
        int quesIndex = taskOperateBean.getQuesIndex();
        // The default indexes are copied into locals before the resets below. This call still
        // passes the original values on, while any later call on the same bean reads -1 and does
        // not scroll again.
        int defaultLoadIndex = taskOperateBean.getDefaultLoadIndex();
        int defaultChildLoadIndex = taskOperateBean.getDefaultLoadChildIndex();
        int defaultLoadItemIndex = taskOperateBean.getDefaultLoadItemIndex();
        Log.e(TAG, "0726: typeInedx:" + taskOperateBean.getTypeIndex() + ",quesIndex:" + taskOperateBean.getQuesIndex() + "defaultLoadIndex:" + defaultLoadIndex);

        // 重置默认滚动的位置，防止二次进入重复执行滚动操作
        taskOperateBean.setDefaultLoadIndex(-1);
        taskOperateBean.setDefaultLoadChildIndex(-1);
        taskOperateBean.setDefaultLoadItemIndex(-1);
        if (taskOperateBean.getKindType() == 0) {
            // The bean is handed over after its defaults were set to -1, so the introduction
            // fragment reads -1 from the bean rather than the original values.
            return IntroductionFragment.loadTopicFragment(taskOperateBean);
        } else {

            Type type = new Type();
            List<Ques> mQuesList = new ArrayList<>();
            Ques mQues = taskOperateBean.getQuesBean();
            // 重置默认滚动的位置，防止二次进入重复执行滚动操作
            taskOperateBean.setDefaultLoadIndex(-1);
            mQuesList.add(mQues);
            type.setQuesList(mQuesList);

            // The helpers take their arguments in different orders. MUTEVALUATE gets no
            // defaultLoadIndex. TRAINING takes defaultLoadIndex before the child and item indexes,
            // while ORIGINAL and LOOKING take it last. Check each signature before reordering
            // anything.
            switch (ConstantBean.getTaskState()) {

                case ORIGINAL:
                    return QuesOriginalFragmentUtils.loadQuesQriginalFragment(mQues, typeInedx, quesIndex, defaultChildLoadIndex, defaultLoadItemIndex, defaultLoadIndex);
                case MUTEVALUATE:
                    return QuesMuteValueteFragmentUtils.loadQuesMuteValueteFragment(mQues, typeInedx, quesIndex, defaultChildLoadIndex, defaultLoadItemIndex);
                case TRAINING:
                    return QuesTrainingingFragmentUtils.loadQuesTrainingFragment(mQues, typeInedx, quesIndex, defaultLoadIndex, defaultChildLoadIndex, defaultLoadItemIndex);
                case LOOKING:
                    return QuesLookingingFragmentUtils.loadQuesLookingFragment(mQues, typeInedx, quesIndex, defaultChildLoadIndex, defaultLoadItemIndex, defaultLoadIndex);
                default:
                    // Any state without its own case falls back here. A null state from
                    // ConstantBean makes the enum switch throw NullPointerException instead.
                    return new WaitToDockFragment();
            }
        }
    }

    /**
     * 加载child  Fragment
     *
     * @param ques
     * @param typeIndex
     * @param quesIndex
     * @param childIndex
     * @param itemIndex
     * @param defaultLoadIndex  初始加载传入的类型定位
     * @param loadChildPosition 初始加载的child 定位
     * @return
     */
    public static Fragment loadChildFragment(Ques ques, int typeIndex, int quesIndex, int childIndex, int itemIndex,
                                             int defaultLoadIndex, int loadChildPosition) {
        // ques must be non-null, because the log line dereferences it before the dispatch.
        Log.e(TAG, "loadChildFragment: genreID:" + ques.getGenreID() + ",typeNo:" + ques.getTypeNo());
        // MUTEVALUATE drops defaultLoadIndex and loadChildPosition. The other three states pass
        // all seven arguments in the same order.
        switch (ConstantBean.getTaskState()) {
            case ORIGINAL:
                return ChildOriginalFragmentUtils.loadChildOriginalFragment(ques, typeIndex, quesIndex, childIndex, itemIndex, defaultLoadIndex, loadChildPosition);
            case MUTEVALUATE:
                return ChildMuteValueteFragmentUtils.loadChildmuteValueteFragment(ques, typeIndex, quesIndex, childIndex, itemIndex);
            case LOOKING:
                return ChildLookingFragmentUtils.loadChildLookingFragment(ques, typeIndex, quesIndex, childIndex, itemIndex, defaultLoadIndex, loadChildPosition);
            case TRAINING:
                return ChildTrainingingFragmentUtils.loadChildTrainingFragment(ques, typeIndex, quesIndex, childIndex, itemIndex, defaultLoadIndex, loadChildPosition);
            default:
                return new WaitToDockFragment();
        }
    }

    /**
     * 记载 队题目主题内容 Fragment
     */
    public static Fragment loadQuesBodyFragment(Ques ques, int typeIndex, int quesIndex, int itemIndex, int childIndex, int loadChildPosition) {
        String typeNo = ques.getTypeNo();
        // genreID is checked before typeNo, so its matches win regardless of typeNo. For example,
        // genreID "78" gets the compound writing body whatever typeNo is. A null genreID or typeNo
        // makes its string switch throw NullPointerException.
        String genreID = ques.getGenreID();


        // The state and control bean are read once here. The "Q" group below reads them again from
        // ConstantBean.
        TaskState taskState = ConstantBean.getTaskState();
        TaskControlBean controlBean = ConstantBean.getTaskControlBean();

        //根据genreID区分显示翻译的布局
        switch (genreID) {
            case "27":
            case "50":
            case "51":
            case "41":
            case "39":
                // The translation bodies get only the type, question and child indexes; itemIndex
                // is not passed.
                return TranslationQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex, childIndex);
            case "82":
                return WordTranslationQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex, childIndex);
            case "78":
                return CompoundWritingQuesBodyFragment.loadQueseFragment(typeIndex, quesIndex, itemIndex, childIndex);
        }

        //其余根据typeNo区分布局，部分类型再根据作答状态区分
        switch (typeNo) {
            case "E":
            case "F":
            case "S":
            case "x":
            case "W":
            case "G":
            case "L":
                // In LOOKING and ORIGINAL this branch dereferences controlBean, so ConstantBean
                // must hold a TaskControlBean then. In every other state the empty body is
                // returned without touching it.
                if (taskState == TaskState.LOOKING || taskState == TaskState.ORIGINAL) {
                    //查看态、原始态，且不隐藏答案解析的时候显示解析，否则显示 空布局
                    if (!controlBean.isHideAnswerAnalysis()) {
                        return ListenArticleQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex);
                    } else {
                        return EmptyQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex);
                    }
                } else {
                    //不是查看态、原始态，直接显示空布局
                    return EmptyQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex);
                }
            case "C":
                Log.e("完型填空", itemIndex + "," + childIndex + "," + loadChildPosition);
                // loadChildPosition is only logged for "C"; the cloze body receives the item and
                // child indexes.
                return WanXingFillQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex, itemIndex, childIndex);
            case "Q":
            case "N":
            case "H":
            case "P":
            case "X":
            case "D":
            case "f":
            case "g":
                // The highlight body is used only in LOOKING when getIsOpenLighTabToBody is
                // exactly 1. Any other value, and every other state, falls through to the normal
                // body.
                if (ConstantBean.getTaskState() == TaskState.LOOKING) {
                    //查看态
                    if (ConstantBean.getTaskControlBean().getIsOpenLighTabToBody() == 1) {
                        return HightLightQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex, itemIndex, childIndex);
                    } else {
                        return NormalQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex, itemIndex, childIndex);
                    }
                }
                return NormalQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex, itemIndex, childIndex);

            case "k":
                if (taskState == TaskState.LOOKING || taskState == TaskState.ORIGINAL) {
                    // "k" is the only type whose body fragments receive loadChildPosition. LOOKING
                    // and ORIGINAL get the Looking variant, and other states get the plain one.
                    return CompoundMatchQuseBodyLookingFragment.loadQueseFragment(typeIndex, quesIndex, itemIndex, childIndex, loadChildPosition);
                } else {
                    return CompoundMatchQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex, itemIndex, childIndex, loadChildPosition);
                }
            default:
                // Any typeNo not listed, including genreIDs not matched above, ends with the empty
                // body.
                return EmptyQuseBodyFragment.loadQueseFragment(typeIndex, quesIndex);
        }

    }

}
