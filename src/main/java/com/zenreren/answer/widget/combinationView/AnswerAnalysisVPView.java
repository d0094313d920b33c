/*
 * Pages through answer analyses, one page per Item, each page showing an AnswerAnalysisView inside
 * a ViewPager2 with swiping turned off, so pages change only through setItemList or
 * setViewPager2CurrentIndex. Page selections go to the optional
 * OnAnswerAnalysisPageChangeCallback. The type, question and child indices go through three hops.
 * setPaperIndex stores them here, setItemList pushes them into the adapter, and each bind copies
 * them into the holder, which passes them on together with the page position. Call setPaperIndex
 * before setItemList, or the pages get the old indices.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerAnalysisVPView extends RelativeLayout {
    private static final String TAG = "AnswerAnalysisView";
    private ViewPager2 viewPager2;
    private AnalysisAdapter mAdapter;
    private OnAnswerAnalysisPageChangeCallback onAnswerAnalysisPageChangeCallback;
    /**
     * The adapter holds this same ArrayList instance, so setItemList refills it in place and never
     * swaps it out; a new list here would leave the adapter reading the old one.
     */
    List<Item> itemList;
    private int quesIndex;
    private int typeIndex;
    private int childIndex;


    /**
     * Only stores the values; nothing reaches the pages until the next setItemList call.
     */
    public void setPaperIndex(int type, int ques, int child) {
        this.typeIndex = type;
        this.quesIndex = ques;
        this.childIndex = child;
    }

    public AnswerAnalysisVPView(Context context) {
        super(context);
        init(context);
    }

    public AnswerAnalysisVPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerAnalysisVPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        itemList = new ArrayList<>();
        // Inflating with this view as root must come first so findViewById can locate the pager.
        LayoutInflater.from(context).inflate(R.layout.ev_layout_answer_vp_analysis, this);
        viewPager2 = findViewById(R.id.viewpager2);
        mAdapter = new AnalysisAdapter(itemList);
        viewPager2.setAdapter(mAdapter);
        // With user input off, a page changes only when code calls setCurrentItem.
        viewPager2.setUserInputEnabled(false);
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (getContext() == null) {
                    return;
                }
                // The callback is optional and may be set after init; it is read at selection
                // time, so a later setter call still takes effect.
                if (onAnswerAnalysisPageChangeCallback != null) {
                    onAnswerAnalysisPageChangeCallback.onPageSelect(position);
                }
            }
        };
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
    }


    /**
     * Copies the given entries into the shared list and rebinds every page. A negative position
     * keeps the current page; otherwise the pager jumps there without animation, e.g. position 2
     * shows the third analysis at once.
     */
    public void setItemList(List<Item> itemList, int position) {
        this.itemList.clear();
        this.itemList.addAll(itemList);
        // The indices must reach the adapter before the rebind below, because each view holder
        // copies them when it is bound.
        mAdapter.setPaperIndex(typeIndex, quesIndex, childIndex);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (position >= 0) {
            viewPager2.setCurrentItem(position, false);
        }
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        // Any nonzero trainSence hides the whole pager, although the adapter has already been
        // refilled and rebound above.
        if (taskControlBean != null && taskControlBean.getTrainSence() != 0) {
            viewPager2.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike setItemList, this jump is animated.
     */
    public void setViewPager2CurrentIndex(int index) {
        viewPager2.setCurrentItem(index, true);
    }

    /**
     * Static, so it keeps no reference to the outer view; its data and indices come only through
     * the constructor and setPaperIndex.
     */
    private static class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Item> itemList;
        private int typeIndex;
        private int quesIndex;
        private int childIndex;

        public AnalysisAdapter(List<Item> itemList) {
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_layout_answer_analysis, parent, false);
            // Indices are copied into the holder at creation and again on every bind.
            return new Vh(inflate, typeIndex, quesIndex, childIndex);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever builds Vh holders.
            Vh vh = (Vh) holder;
            vh.typeIndex = typeIndex;
            vh.quesIndex = quesIndex;
            vh.childIndex = childIndex;
            // The holder's indices are assigned just above, so initData sees the current values
            // even for a recycled holder.
            vh.initData(itemList.get(position));
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public void setPaperIndex(int type, int ques, int child) {
            this.typeIndex = type;
            this.quesIndex = ques;
            this.childIndex = child;
        }

        public static class Vh extends RecyclerView.ViewHolder {
            private int childIndex;

            public Vh(@NonNull View itemView, int type, int ques, int child) {
                super(itemView);
                typeIndex = type;
                quesIndex = ques;
                childIndex = child;
            }

            private int typeIndex;
            private int quesIndex;


            private void initData(Item item) {
                AnswerAnalysisView answerAnalysisView = itemView.findViewById(R.id.answer_analysis_view);
                String itemAnalysis = item.getItemAnalysis();
                answerAnalysisView.adjustFontSize();
                // The holder's adapter position becomes the item index that the analysis view
                // later sends in its look event.
                answerAnalysisView.setPaperIndex(typeIndex, quesIndex, childIndex, getBindingAdapterPosition());
                answerAnalysisView.setAnalysis(itemAnalysis);
            }
        }
    }


    public void setOnAnswerAnalysisPageChangeCallback(OnAnswerAnalysisPageChangeCallback onAnswerAnalysisPageChangeCallback) {
        this.onAnswerAnalysisPageChangeCallback = onAnswerAnalysisPageChangeCallback;
    }

    /**
     * An abstract class with an empty default, so a caller overrides only onPageSelect when it
     * needs it.
     */
    public static abstract class OnAnswerAnalysisPageChangeCallback {
        public void onPageSelect(int position) {
        }

    }

    /**
     * Rebinding every page makes initData run again, and initData calls adjustFontSize on each
     * analysis view, so font changes reach pages that are already built.
     */
    public void adjustFontSize() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
