/*
 * Builds what the answering screens need from the exam held in ConstantBean: the page list, the
 * child-to-page map, answer-sheet groups, answered counts, and conversions between saved progress,
 * page numbers and type, question and child indices. Methods that take no type list read it from
 * ConstantBean on every call. zuobi and rebuildSortIndexListData write into those beans in place.
 * loadPaperData and getRealIndex(int, List) both lay pages out through buildPages, so their page
 * numbers agree while the type list and the leader setting stay the same. A child counts as
 * answered only when it has items and each item is answered, and the counts, the answer sheet and
 * the last-child check all use that rule.
 */
package com.zenreren.answer.util.paperUtils;

import android.text.TextUtils;
import android.util.Pair;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.SortIndex;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.AnswerSheetChildBean;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.entity.TaskOperateBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

/**
 * 试卷数据(ConstantBean.constantExamBean)的整理：分页、答题卡、作答统计与下标换算。
 * <p>
 * 试卷按页展示：每道试题一页；大题领题页打开时(TaskControlBean.isCloseTypeLeader 为 0 且有领题)，
 * 每个大题前多一页领题页(kindType 0)。
 */
public class PaperDataUtils {

    private static List<Type> getTypeList() {
        ExamViewBean examViewBean = ConstantBean.getConstantExamBean();
        // With no exam or no type list this returns an empty list, so callers loop zero times
        // instead of failing.
        if (examViewBean == null || examViewBean.getTypeList() == null) {
            return Collections.emptyList();
        }
        return examViewBean.getTypeList();
    }

    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    private static boolean showTypeLeader(Type type) {
        TaskControlBean controlBean = ConstantBean.getTaskControlBean();
        // Without a TaskControlBean there are no leader pages. With one, a type gets a leader page
        // only when isCloseTypeLeader is 0 and its leader text is non-empty.
        return controlBean != null && controlBean.getIsCloseTypeLeader() == 0
                && !TextUtils.isEmpty(type.getTypeLeader());
    }

    /**
     * 试卷的各页
     */
    private static List<TaskOperateBean> buildPages(List<Type> typeList) {
        List<TaskOperateBean> pages = new ArrayList<>();
        // Each type gives an optional leader page, then one kindType 1 page per question in order.
        // Example: types with 2 and 3 questions, with a leader only for the second, give pages 0-1
        // for type 0, the leader on page 2 and pages 3-5 for type 1.
        for (int typeIndex = 0; typeIndex < typeList.size(); typeIndex++) {
            Type type = typeList.get(typeIndex);
            if (showTypeLeader(type)) {
                TaskOperateBean leader = new TaskOperateBean();
                leader.setTypeIndex(typeIndex);
                leader.setQuesIndex(0);
                leader.setKindType(0);
                // -1 marks the leader page as having no default load position.
                leader.setDefaultLoadIndex(-1);
                leader.setDefaultLoadChildIndex(-1);
                leader.setDefaultLoadItemIndex(-1);
                pages.add(leader);
            }
            List<Ques> quesList = nonNull(type.getQuesList());
            for (int quesIndex = 0; quesIndex < quesList.size(); quesIndex++) {
                TaskOperateBean page = new TaskOperateBean();
                page.setTypeIndex(typeIndex);
                page.setQuesIndex(quesIndex);
                page.setKindType(1);
                // 默认从第一个子题、第一个小空打开
                page.setQuesBean(quesList.get(quesIndex));
                pages.add(page);
            }
        }
        return pages;
    }

    /**
     * 生成试卷的各页，并记下每个子题所在的页：key 为 typeIndex、quesIndex、childIndex 以 "_" 连成的字符串
     * (如 1、2、0 为 "1_2_0")。TaskControlBean 指定了加载位置时，该页带上默认加载的子题和小空。
     */
    public static void loadPaperData(List<TaskOperateBean> taskOperateBeanList, Map<String, Integer> queseIndexMap) {
        // Pages are appended to taskOperateBeanList without clearing it, while map values are
        // positions in the newly built page list. The two agree only when the list is empty on
        // entry, and existing map keys are overwritten.
        List<Type> typeList = getTypeList();
        List<TaskOperateBean> pages = buildPages(typeList);
        TaskControlBean controlBean = ConstantBean.getTaskControlBean();
        for (int i = 0; i < pages.size(); i++) {
            TaskOperateBean page = pages.get(i);
            taskOperateBeanList.add(page);
            // Leader pages get no map entry, so every key points at a question page.
            if (page.getKindType() == 0) {
                continue;
            }
            int typeIndex = page.getTypeIndex();
            int quesIndex = page.getQuesIndex();
            List<Child> childList = nonNull(page.getQuesBean().getChildList());
            // A question without children is still reachable under child 0.
            if (childList.isEmpty()) {
                queseIndexMap.put(typeIndex + "_" + quesIndex + "_" + 0, i);
            }
            for (int childIndex = 0; childIndex < childList.size(); childIndex++) {
                queseIndexMap.put(typeIndex + "_" + quesIndex + "_" + childIndex, i);
            }
            if (controlBean != null && controlBean.getLoadTypIndex() == typeIndex
                    && controlBean.getLoadQuesIndex() == quesIndex) {
                // Negative load positions become 0, and the child index goes into both default
                // load fields. Example: load child -1 and item 2 give child 0 and item 2 on the
                // page with the matching type and question.
                int childIndex = Math.max(controlBean.getLoadChildIndex(), 0);
                int itemIndex = Math.max(controlBean.getLoadItemIndex(), 0);
                page.setDefaultLoadIndex(childIndex);
                page.setDefaultLoadChildIndex(childIndex);
                page.setDefaultLoadItemIndex(itemIndex);
            }
        }
    }

    /**
     * 调试包：开启作弊作答时，把未作答的小空填上标准答案
     */
    public static void zuobi() {
        TaskControlBean controlBean = ConstantBean.getTaskControlBean();
        if (controlBean == null || !controlBean.isOpenZuobiAnswer()) {
            return;
        }
        for (Type type : getTypeList()) {
            for (Ques ques : nonNull(type.getQuesList())) {
                for (Child child : nonNull(ques.getChildList())) {
                    for (Item item : nonNull(child.getItemList())) {
                        // Only items with an empty student answer and a non-empty standard answer
                        // are filled, so existing answers are kept.
                        if (TextUtils.isEmpty(item.getStuAnswer()) && !TextUtils.isEmpty(item.getItemAnswer())) {
                            item.setStuAnswer(item.getItemAnswer());
                            item.setIsAnswer(true);
                        }
                    }
                }
            }
        }
    }

    private static boolean isItemAnswered(Item item) {
        // Either the flag or non-empty answer text is enough.
        return item.getIsAnswer() || !TextUtils.isEmpty(item.getStuAnswer());
    }

    /**
     * 子题的小空全部作答才算已作答
     */
    private static boolean isChildAnswered(Child child) {
        List<Item> itemList = nonNull(child.getItemList());
        // A child with no items is never answered, so it is always counted as unanswered.
        if (itemList.isEmpty()) return false;
        for (Item item : itemList) {
            if (!isItemAnswered(item)) return false;
        }
        return true;
    }

    /**
     * 最后一个子题是否已作答
     */
    public static boolean isAnswerForLastChild() {
        List<Type> typeList = getTypeList();
        // Scans backward to the last question that has children and judges only its last child.
        // Questions without children are skipped. An exam with no children at all gives false.
        for (int t = typeList.size() - 1; t >= 0; t--) {
            List<Ques> quesList = nonNull(typeList.get(t).getQuesList());
            for (int q = quesList.size() - 1; q >= 0; q--) {
                List<Child> childList = nonNull(quesList.get(q).getChildList());
                if (!childList.isEmpty()) {
                    return isChildAnswered(childList.get(childList.size() - 1));
                }
            }
        }
        return false;
    }

    /**
     * 未作答的子题数
     */
    public static int getUnAnswerCount() {
        // Recounts the whole exam on each call.
        return getAnswerCount().second;
    }

    /**
     * first 为子题总数，second 为其中未作答的数量
     */
    public static Pair<Integer, Integer> getAnswerCount() {
        int total = 0;
        int unAnswer = 0;
        for (Type type : getTypeList()) {
            for (Ques ques : nonNull(type.getQuesList())) {
                for (Child child : nonNull(ques.getChildList())) {
                    // Counts children, not questions or items, so a question without children adds
                    // nothing.
                    total++;
                    if (!isChildAnswered(child)) unAnswer++;
                }
            }
        }
        return new Pair<>(total, unAnswer);
    }

    /**
     * 当前位置换算为(试题在整卷中的序号，子题下标)，均从 0 开始；用于保存作答进度。
     */
    public static Pair<Integer, Integer> getSortQuesIndexAndChildIndexFromZero(IndexBean indexBean) {
        List<Type> typeList = getTypeList();
        int sortQuesIndex = 0;
        // Adds the question counts of all earlier types, then the question index. Example: types
        // with 3 and 4 questions, at type 1 question 2, give 3 + 2 = 5. Negative question and
        // child indices become 0, and the child index is not checked against the child count.
        for (int t = 0; t < typeList.size() && t < indexBean.getTypeIndex(); t++) {
            sortQuesIndex += nonNull(typeList.get(t).getQuesList()).size();
        }
        sortQuesIndex += Math.max(indexBean.getQuesIndex(), 0);
        return new Pair<>(sortQuesIndex, Math.max(indexBean.getChildIndex(), 0));
    }

    /**
     * 保存的作答进度(试题在整卷中的序号，子题下标)换算为试卷中的位置；超出范围时取最后一题。
     */
    public static IndexBean getRealIndex(int sortQuesIndex, int childIndex, List<? extends Type> typeList) {
        IndexBean indexBean = new IndexBean();
        if (typeList == null) return indexBean;
        int count = 0;
        // Walks questions in exam order until the count reaches sortQuesIndex and keeps the last
        // visited position. An index past the end, or a negative one, ends on the last question.
        // The child index is clamped per question. Example: types with 3 and 4 questions,
        // sortQuesIndex 5 and childIndex 9 on a question with 2 children give type 1, question 2,
        // child 1.
        for (int t = 0; t < typeList.size(); t++) {
            List<Ques> quesList = nonNull(typeList.get(t).getQuesList());
            for (int q = 0; q < quesList.size(); q++) {
                indexBean.setTypeIndex(t);
                indexBean.setQuesIndex(q);
                int childSize = nonNull(quesList.get(q).getChildList()).size();
                indexBean.setChildIndex(childSize == 0 ? 0 : Math.min(Math.max(childIndex, 0), childSize - 1));
                if (count == sortQuesIndex) {
                    return indexBean;
                }
                count++;
            }
        }
        return indexBean;
    }

    /**
     * 试卷页码换算为试卷中的位置
     */
    public static IndexBean getRealIndex(int pageIndex, List<Type> typeList) {
        IndexBean indexBean = new IndexBean();
        if (typeList == null) return indexBean;
        // Uses the same layout as loadPaperData, so page numbers match when both are built from
        // the same type list and leader setting.
        List<TaskOperateBean> pages = buildPages(typeList);
        if (pages.isEmpty()) return indexBean;
        // Example: with 6 pages, 10 gives page 5 and -3 gives page 0.
        int index = Math.min(Math.max(pageIndex, 0), pages.size() - 1);
        TaskOperateBean page = pages.get(index);
        indexBean.setTypeIndex(page.getTypeIndex());
        indexBean.setQuesIndex(page.getQuesIndex());
        indexBean.setLeadPage(page.getKindType() == 0);
        indexBean.setCurrentPageIndex(index);
        return indexBean;
    }

    /**
     * 切题事件是否指向当前所在的题(过滤掉滑动过程中非当前页发出的事件)
     */
    public static boolean isRightIndex(SwitchQuesEventBean eventBean, IndexBean realIndex) {
        if (eventBean == null || realIndex == null) return false;
        // The event's leader flag 1 must match isLeadPage, so a leader page and the first question
        // of the same type are told apart.
        return eventBean.getTypeIndex() == realIndex.getTypeIndex()
                && eventBean.getQuesIndex() == realIndex.getQuesIndex()
                && (eventBean.getIsLeaderPage() == 1) == realIndex.isLeadPage();
    }

    /**
     * 按试题的子题、小空重新生成各题的作答点列表(SortIndexList)，作答点序号在整卷中从 1 起连续编号
     */
    public static void rebuildSortIndexListData(List<Type> typeList) {
        if (typeList == null) return;
        // The number runs across the whole exam, and each question's old list is replaced.
        // Example: a first question with 2 items gets "1" and "2", and the next question starts at
        // "3". Each entry also keeps the item's own sortIndex.
        int newIndex = 1;
        for (Type type : typeList) {
            for (Ques ques : nonNull(type.getQuesList())) {
                List<SortIndex> sortIndexList = new ArrayList<>();
                for (Child child : nonNull(ques.getChildList())) {
                    for (Item item : nonNull(child.getItemList())) {
                        SortIndex sortIndex = new SortIndex();
                        sortIndex.setSortIndex(item.getSortIndex());
                        sortIndex.setNewSortIndex(String.valueOf(newIndex++));
                        sortIndex.setScoreRate(item.getScoreRate());
                        sortIndex.setState(item.getState());
                        sortIndexList.add(sortIndex);
                    }
                }
                ques.setSortIndexList(sortIndexList);
            }
        }
    }

    /**
     * 由试卷数据生成答题卡：每个大题一组，每个子题一格
     */
    public static List<AnswerSheetBean> loadAnswerSheetData(List<Type> typeList) {
        List<AnswerSheetBean> list = new ArrayList<>();
        // -1 matches no type, question or child, so no cell is selected.
        fillAnswerSheet(list, typeList, -1, -1, -1, -1);
        return list;
    }

    /**
     * 由当前试卷生成答题卡，当前所在的子题标为选中
     *
     * @return (要滚动到的大题位置，未作答子题数，子题总数)
     */
    public static Triple<Integer, Integer, Integer> loadAnswerSheetData(List<AnswerSheetBean> list, int currentTypeIndex,
                                                                        int currentQuesIndex, int currentChildIndex,
                                                                        int currentItemIndex, int kindType) {
        // Groups are appended to list without clearing it.
        int[] counts = fillAnswerSheet(list, getTypeList(), currentTypeIndex, currentQuesIndex, currentChildIndex, currentItemIndex);
        int scrollIndex = 0;
        // The scroll target is the first group with the current type index, or 0 if none matches.
        // With an empty list on entry it equals currentTypeIndex for a valid index.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTypeIndex() == currentTypeIndex) {
                scrollIndex = i;
                break;
            }
        }
        // fillAnswerSheet returns unanswered first and total second, and they keep that order
        // after the scroll position.
        return new Triple<>(scrollIndex, counts[0], counts[1]);
    }

    /**
     * @return {未作答子题数, 子题总数}
     */
    private static int[] fillAnswerSheet(List<AnswerSheetBean> list, List<Type> typeList, int currentTypeIndex,
                                         int currentQuesIndex, int currentChildIndex, int currentItemIndex) {
        int unAnswer = 0;
        int total = 0;
        if (typeList == null) return new int[]{0, 0};
        for (int t = 0; t < typeList.size(); t++) {
            Type type = typeList.get(t);
            AnswerSheetBean sheetBean = new AnswerSheetBean();
            sheetBean.setTypeIndex(t);
            sheetBean.setIndex(t);
            // The label is the Chinese numeral of the position, so type 0 gives "一".
            sheetBean.setKindIndexStr(KindIndexStringUtils.getOrderIndex(t));
            sheetBean.setKindTypeName(type.getTypeName());
            sheetBean.setPartMsg(type.getPartMsg());
            sheetBean.setSectionMsg(type.getSectionMsg());
            sheetBean.setTotalScore(type.getTotalScore());
            sheetBean.setAnswerScore(type.getEvalScore());
            List<AnswerSheetChildBean> childBeans = new ArrayList<>();
            List<Child> children = new ArrayList<>();
            List<Ques> quesList = nonNull(type.getQuesList());
            for (int q = 0; q < quesList.size(); q++) {
                List<Child> childList = nonNull(quesList.get(q).getChildList());
                for (int c = 0; c < childList.size(); c++) {
                    Child child = childList.get(c);
                    children.add(child);
                    total++;
                    boolean answered = isChildAnswered(child);
                    if (!answered) unAnswer++;
                    AnswerSheetChildBean childBean = new AnswerSheetChildBean();
                    childBean.setTypeIndex(t);
                    childBean.setQuesIndex(q);
                    childBean.setChildIndex(c);
                    childBean.setItemIndex(0);
                    List<Item> itemList = nonNull(child.getItemList());
                    // The cell label is the first item's sortIndex. With no items or an empty
                    // sortIndex it falls back to the running child count across the whole exam, so
                    // the third child overall shows "3".
                    String sortIndex = itemList.isEmpty() ? String.valueOf(total) : itemList.get(0).getSortIndex();
                    childBean.setSortIndex(TextUtils.isEmpty(sortIndex) ? String.valueOf(total) : sortIndex);
                    childBean.setShowState(getShowState(child, answered));
                    // Selection compares type, question and child only.
                    boolean current = t == currentTypeIndex && q == currentQuesIndex && c == currentChildIndex;
                    childBean.setIsSelected(current ? 1 : 0);
                    childBeans.add(childBean);
                }
            }
            sheetBean.setAnswerSheetChildBeanList(childBeans);
            sheetBean.setChildren(children);
            list.add(sheetBean);
        }
        return new int[]{unAnswer, total};
    }

    /**
     * 0 未作答，1 已作答未阅，2 错，3 对
     */
    private static int getShowState(Child child, boolean answered) {
        List<Item> itemList = nonNull(child.getItemList());
        // A child is marked only when it has items and each has state 2 or more. One lower state
        // makes it fall back to answered or not.
        boolean marked = !itemList.isEmpty();
        float scoreRate = 0;
        for (Item item : itemList) {
            if (item.getState() < 2) {
                marked = false;
                break;
            }
            scoreRate += item.getScoreRate();
        }
        if (marked) {
            // An average item scoreRate of 0.6 or more shows as right. Example: rates 1.0 and 0.3
            // average 0.65 and give 3, while 0.5 and 0.6 average 0.55 and give 2. A marked child
            // shows 2 or 3 even when not answered.
            return scoreRate / itemList.size() >= 0.6f ? 3 : 2;
        }
        return answered ? 1 : 0;
    }
}
