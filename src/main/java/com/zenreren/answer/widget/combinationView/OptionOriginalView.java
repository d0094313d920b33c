/*
 * Lists a choice question's options and highlights only the row matching the standard answer,
 * without reading the student's answer, score or any task settings. setChild installs a new
 * Adapter over the child's option list and its first item. adjustFontSize rebinds every row, and
 * each bind reapplies font sizes before writing the row's text, padding and colors.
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
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ChildOption;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;

import java.util.List;

/**
 * 选择题查看题目的选项，只高亮标准答案
 */
public class OptionOriginalView extends RelativeLayout {
    /**
     * Set once in init, with a vertical LinearLayoutManager.
     */
    private RecyclerView recyclerView;

    public OptionOriginalView(Context context) {
        super(context);
        init(context);
    }

    public OptionOriginalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptionOriginalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_option_looking, this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setChild(Child childBean, String genreID) {
        // A null child or item list leaves the current adapter in place. Otherwise at least one
        // item is needed, since only the first item's standard answer is used.
        if (childBean != null && childBean.getItemList() != null) {
            Item item = childBean.getItemList().get(0);
            Adapter adapter = new Adapter(childBean.getChildOptionList(), item, genreID);
            recyclerView.setAdapter(adapter);
        }
    }

    public void adjustFontSize() {
        // Does nothing until setChild has installed an adapter; after that it rebinds all rows, so
        // the new font sizes are applied.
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
         * Font sizes are applied first, then the data. The last position gets no bottom padding.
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
                adjustFontSize();
            }

            private void initData(ChildOption childOption, boolean isLast) {
                // Every bind rewrites the index, content, padding, background and text color, so
                // recycled holders carry nothing over.
                TextView tv_index = itemView.findViewById(R.id.tv_index);
                TextView tv_content = itemView.findViewById(R.id.tv_content);
                tv_index.setText(childOption.getOptionIndex());
                tv_content.setText(RichTextUtils.getQueseAnalysisCharSequence(tv_content,Html.fromHtml(childOption.getOption())));
                View parent = itemView.findViewById(R.id.rl_parent);
                int px14 = DpUtils.dip2px(itemView.getContext(), 14);
                // Rows are spaced 14 dp apart, and the last row has no bottom gap.
                parent.setPadding(0, 0, 0, isLast ? 0 : px14);
                View option = itemView.findViewById(R.id.rl_option);
                View imageView = itemView.findViewById(R.id.img_state);
                // The check mark is hidden here and nothing in this class shows it, so rows only
                // differ in background and index color.
                tv_index.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);

                // 标准答案的首字符与选项序号相同时高亮
                String itemAnswer = item.getItemAnswer();
                // Only the answer's first character is compared. An answer "AC" highlights only
                // row A, and a null or empty answer leaves every row white.
                if (itemAnswer != null && itemAnswer.length() > 0 && TextUtils.equals(itemAnswer.charAt(0)+"", childOption.getOptionIndex())) {
                    option.setBackgroundResource(R.mipmap.ev_icon_choice_green);
                    tv_index.setTextColor(0xffffffff);
                }else {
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
