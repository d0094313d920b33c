/*
 * Renders a one-line hint about a question's sub-questions in tv_total_child, plus an answer
 * countdown label and a tv_alert view. setQues stores the Ques, draws the hint for index 0 through
 * updateChildIndex, and then decides whether tv_alert is visible. updateChildIndex tries a fixed
 * chain of cases in order: type number with feature code, then genre ID 15 with two children, then
 * a static hint, then genre ID 65, then single and multiple children. The first matching case sets
 * the text and returns. Highlighted numbers use the blue 0xFF0099FF, and nothing is drawn until a
 * Ques with a non-null child list has been set.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.util.ExamFontSizeAdjustUtils;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;

import java.util.List;

/**
 * 小题的统计
 */
public class ChildStatisticsView extends RelativeLayout {

    private TextView tv_totalChild;

    /**
     * Set only by setQues; while it is null, updateChildIndex returns without touching the text.
     */
    private Ques ques;

    public ChildStatisticsView(Context context) {
        super(context);
        init(context);
    }

    public ChildStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.ev_layout_child_statistics, this);
        tv_totalChild = findViewById(R.id.tv_total_child);

    }

    public void setQues(Ques ques) {

        this.ques = ques;
        // The hint always starts at the first sub-question; callers move it with updateChildIndex.
        updateChildIndex(0);
        View childView = findViewById(R.id.tv_alert);
        String genreID = ques.getGenreID();
        // tv_alert is shown only in TRAINING state, for genre ID 39 or 41, with special answer
        // method 0, when the first item of the first child has a non-empty ask list; every other
        // case hides it.
        if (ConstantBean.getTaskState() == TaskState.TRAINING
                && genreID != null
                && (TextUtils.equals(genreID, "39")
                || TextUtils.equals(genreID, "41"))) {
            if (ques.getSpecialAnswerMethod() == 0) {
                List<Child> childList = ques.getChildList();
                // These early returns leave tv_alert's visibility as it was before, rather than
                // hiding it.
                if (childList == null)
                    return;
                // This expects at least one child and one item, because only null lists are
                // guarded.
                List<Item> itemList = childList.get(0).getItemList();
                if (itemList == null)
                    return;
                Item item = itemList.get(0);
                if (item.getItemAskList() == null || item.getItemAskList().size() == 0) {
                    childView.setVisibility(GONE);
                } else {
                    childView.setVisibility(VISIBLE);
                }
            } else {
                childView.setVisibility(GONE);
            }
        } else {
            childView.setVisibility(GONE);
        }

    }

    /**
     * -------------------数据刷新
     *
     * @param index
     */
    public void updateChildIndex(int index) {
        if (ques == null) return;

        List<Child> childList = ques.getChildList();

        if (childList == null) return;

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String genreId = ques.getGenreID();
        String specialFeatures = ques.getTypeNo();
        String code = ques.getSpecialFeatureCodes();
        //新的整体性题或者阅读
        if (TextUtils.equals("k", specialFeatures) && TextUtils.equals(code, "14")) {
            if (index == 0) {
                stringBuilder.append("从下面选项中挑选合适的选项完成");
                List<Item> itemList = childList.get(index).getItemList();
                if (itemList == null)
                    return;
                Item item = itemList.get(0);
                // The range spans the first and last items of the list, so items are assumed to be
                // in sort order.
                Item lastItem = itemList.get(itemList.size() - 1);
                SpannableString count = new SpannableString(item.getItemSortIndex() + "-" + lastItem.getItemSortIndex());

                count.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(count);

            } else {
                stringBuilder.append("完成第");
                List<Item> itemList = childList.get(index).getItemList();
                if (itemList == null)
                    return;
                Item item = itemList.get(0);
                SpannableString count = new SpannableString(item.getItemSortIndex());

                count.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(count);
            }
            stringBuilder.append("小题");
            tv_totalChild.setText(stringBuilder);
            return;
        }

        //整体性题，由Item的标号来生成提示
        if (genreId != null && TextUtils.equals(genreId, "15") && childList.size() == 2) {
            stringBuilder.append("从下面选项中挑选合适的选项完成");

            List<Item> itemList = childList.get(index).getItemList();
            if (itemList == null)
                return;
            Item item = itemList.get(0);
            Item lastItem = itemList.get(itemList.size() - 1);
            SpannableString count = new SpannableString(item.getItemSortIndex() + "-" + lastItem.getItemSortIndex());

            count.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(count);
            stringBuilder.append("小题");
            tv_totalChild.setText(stringBuilder);
            return;
        }
        if (genreId != null) {
            // Reached for genre ID 15 without exactly two children, for 17, or for type number
            // "x"; the type number is checked only when a genre ID is present, and no count is
            // shown.
            if (TextUtils.equals(genreId, "15") ||
                    TextUtils.equals(genreId, "17") ||
                    TextUtils.equals(specialFeatures, "x")) {
                stringBuilder.append("从下面选项中挑选合适的选项");
                tv_totalChild.setText(stringBuilder);
                return;
            }
        }

        //按子题数统计小题
        if (genreId != null && TextUtils.equals(genreId, "65")) {
            // Example: three children give "本题含 3 小题", with the 3 in blue.
            int count = childList.size();
            SpannableString spannableString = new SpannableString("" + count);
            spannableString.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append("本题含 ");
            stringBuilder.append(spannableString);
            stringBuilder.append(" 小题");
            tv_totalChild.setText(stringBuilder);
            return;
        }

        int totalCount = 0;
        // With one child, the count is its number of items; a child with no item list counts as 1.
        // For example, a child holding four items shows "本题含 4 小题".
        if (childList.size() == 1)//处理特殊题型
        {
            Child child = childList.get(0);

            if (child.getItemList() != null) {
                // The inner null check cannot match here, so totalCount becomes the item list's
                // size.
                if (child.getItemList() == null) totalCount = 0;
                else totalCount = child.getItemList().size();
            } else totalCount = 1;

            SpannableString spannableString = new SpannableString("" + totalCount);
            spannableString.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append("本题含 ");
            stringBuilder.append(spannableString);
            stringBuilder.append(" 小题");
            tv_totalChild.setText(stringBuilder);
            return;
        }

        totalCount = childList.size();

        // Example: five children at index 1 give "本题含5小题 (2/5)", where only the bracketed part
        // gets the smaller size and colors.
        String content = String.format("本题含%s小题 ", totalCount);

        stringBuilder.append(content);

        //显示当前第几个
        if (childList.size() > 1) {
            SpannableString openParen = new SpannableString("(");
            // The true flag makes the 13 a dip value, so the bracketed progress scales with screen
            // density; the brackets and total are grey 0xFF666666, and the current number is blue.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
            openParen.setSpan(absoluteSizeSpan, 0, openParen.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            openParen.setSpan(new ForegroundColorSpan(0xFF666666), 0, openParen.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(openParen);

            SpannableString count = new SpannableString("" + (index + 1));
            count.setSpan(new AbsoluteSizeSpan(13, true), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            count.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(count);

            SpannableString totalPart = new SpannableString("/" + childList.size() + ")");
            totalPart.setSpan(new AbsoluteSizeSpan(13, true), 0, totalPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalPart.setSpan(new ForegroundColorSpan(0xFF666666), 0, totalPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(totalPart);

        }

        tv_totalChild.setText(stringBuilder);


    }


    /**
     * 更新答题倒计时
     *
     * @param countDown
     * @param forciblyShow 是否显示
     */
    public void updateAnswerCountdown(int countDown, boolean forciblyShow) {
        TextView tv = findViewById(R.id.tv_countdown);
        // INVISIBLE keeps the label's space in the layout when it is not forced to show.
        tv.setVisibility(forciblyShow ? VISIBLE : INVISIBLE);
        // Example: a countdown of 30 is shown as "30'".
        tv.setText(String.format("%s\'", countDown));
    }



    /**
     * 按用户选择的字号调整子题统计文字
     */
    public void adjustFontSize() {
        // Both the hint and the countdown are scaled from the same base size of 14.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_totalChild, 14);
        TextView tvCountdown = findViewById(R.id.tv_countdown);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvCountdown, 14);
    }
}
