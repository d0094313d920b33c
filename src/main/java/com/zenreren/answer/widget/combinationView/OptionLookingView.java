/*
 * Lists a choice question's options for review, coloring each row from the first item's student
 * answer, standard answer and evaluated score, the genre and the task-control settings. setChild
 * installs a new Adapter over the child's option list and that first item. adjustFontSize only
 * rebinds every row, and each bind reapplies font sizes before the row data. The task-control bean
 * is read from ConstantBean on every bind, so changes to it show at the next rebind.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ChildOption;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;

import java.util.List;

/**
 * 选择题查看题目的选项
 */
public class OptionLookingView extends RelativeLayout {
    /**
     * Set once in init with a LinearLayoutManager, which lays rows out vertically by default.
     */
    private RecyclerView recyclerView;

    public OptionLookingView(Context context) {
        super(context);
        init(context);
    }

    public OptionLookingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptionLookingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_option_looking, this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 根据小题设置选项列表
     */
    public void setChild(Child childBean, String genreID) {
        // A null child or item list leaves any earlier adapter in place. Otherwise the item list
        // must hold at least one entry, because only the first is read, and each call replaces the
        // adapter.
        if (childBean != null && childBean.getItemList() != null) {
            Item item = childBean.getItemList().get(0);
            Adapter adapter = new Adapter(childBean.getChildOptionList(), item, genreID);
            recyclerView.setAdapter(adapter);
        }
    }

    public void adjustFontSize() {
        // Before setChild there is no adapter and nothing happens. After it, notifyDataSetChanged
        // rebinds the rows, and binding reapplies the font sizes.
        if (recyclerView == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ChildOption> list;
        private final Item item;
        private final String genreID;

        public Adapter(List<ChildOption> list, Item item, String genreID) {
            this.list = list;
            this.item = item;
            this.genreID = genreID;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_layout_item_option_looking, parent, false);
            return new VH(inflate, genreID);
        }

        /**
         * Font sizes are set before the data. isLast marks the final row so its bottom padding is
         * zero.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VH) holder).adjustFontSize();
            ((VH) holder).initData(list.get(position), position == list.size() - 1);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private class VH extends RecyclerView.ViewHolder {
            private final String genreID;

            public VH(View itemView, String genreID) {
                super(itemView);
                this.genreID = genreID;
                // Font sizes are applied when the holder is created and again on every bind.
                adjustFontSize();
            }
            // 标准答案：绿色实心，作答正确时显示【√】对号；作答错误的选项：红色实心（任务过期时蓝色）
            private void initData(ChildOption childOption, boolean isLast) {
                // Each bind rewrites the index, content, padding, background and text color, so a
                // recycled holder shows nothing from its earlier row.
                TextView tv_index = itemView.findViewById(R.id.tv_index);
                TextView tv_content = itemView.findViewById(R.id.tv_content);
                tv_index.setText(childOption.getOptionIndex());
                tv_content.setText(RichTextUtils.getQueseAnalysisCharSequence(tv_content,Html.fromHtml(childOption.getOption())));
                View parent = itemView.findViewById(R.id.rl_parent);
                int px14 = DpUtils.dip2px(itemView.getContext(), 14);
                // Rows are spaced 14 dp apart by bottom padding, except after the last row.
                parent.setPadding(0, 0, 0, isLast ? 0 : px14);
                View option = itemView.findViewById(R.id.rl_option);
                View imageView = itemView.findViewById(R.id.img_state);
                // Resets the index to visible and the check mark to hidden, since only some
                // branches below set them.
                tv_index.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
                // The branches are checked in order: no student answer, then the standard-answer
                // row, then the row the student chose, then everything else in white. For example,
                // with answer "B" and student "C", row B is green, C is red (blue if expired) and
                // A and D are white. With student "B", row B takes the second branch.
                if (TextUtils.isEmpty(item.getStuAnswer())) {//无答案
                    if (taskControlBean.isHideAnswerAnalysis()) {//隐藏答案解析
                        option.setBackgroundResource(R.mipmap.ev_icon_choice_white);
                        tv_index.setTextColor(0xff666666);
                    } else {//未作答时高亮标准答案
                        // With no student answer and analysis not hidden, only the row whose index
                        // equals the whole standard answer turns green.
                        if (TextUtils.equals(childOption.getOptionIndex(), item.getItemAnswer())) {
                            option.setBackgroundResource(R.mipmap.ev_icon_choice_green);
                            tv_index.setTextColor(0xffffffff);
                        } else {
                            option.setBackgroundResource(R.mipmap.ev_icon_choice_white);
                            tv_index.setTextColor(0xff666666);
                        }
                    }

                } else if (!taskControlBean.isHideAnswerAnalysis() && TextUtils.equals(childOption.getOptionIndex(), item.getItemAnswer())) {
                    option.setBackgroundResource(R.mipmap.ev_icon_choice_green);
                    // An expired task keeps the index letter and never shows the check mark.
                    if (taskControlBean != null && taskControlBean.getExpired()) {
                        // 任务过期时显示序号，不显示对号
                        tv_index.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals(item.getStuAnswer(), item.getItemAnswer())) {
                        // The check mark replaces the index only when the student's whole answer
                        // equals the standard answer.
                        tv_index.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                    tv_index.setTextColor(0xffffffff);
                } else if (TextUtils.equals(item.getStuAnswer(), childOption.getOptionIndex())) {

                    // This row is the student's choice but not a shown standard answer. When
                    // hide-answer-analysis is on, a correct choice also lands here, because the
                    // branch above is skipped.
                    if (taskControlBean != null && taskControlBean.getExpired()) {
                        option.setBackgroundResource(R.mipmap.ev_icon_choice_blue);
                    } else {
                        option.setBackgroundResource(R.mipmap.ev_icon_choice_red);
                    }
                    tv_index.setTextColor(0xffffffff);
                    //题型14且得分大于0时设置高亮对号
                    if (TextUtils.equals(genreID, "14")) {
                        // For genre "14", any positive score, such as 0.5, turns the chosen row
                        // green with a check mark, overriding the red or blue just set.
                        float yourScore = item.getEvalScore();
                        if (yourScore > 0) {
                            option.setBackgroundResource(R.mipmap.ev_icon_choice_green);
                            tv_index.setVisibility(View.INVISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    option.setBackgroundResource(R.mipmap.ev_icon_choice_white);
                    tv_index.setTextColor(0xff666666);
                }
            }

            /**
             * Index base size 15 and content 14. Runs in the constructor and again on every bind.
             */
            public void adjustFontSize() {
                TextView tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
                TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvIndex, 15);
                ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvContent, 14);
            }
        }
    }
}
