/*
 * Shows answer points as RecyclerView rows, one per PointAnalysisBean, and reports a tapped row by
 * its index. Each holder listens to its own item view and routes the tap back through
 * getBindingAdapter to this adapter's onClick, which hands the position to the optional
 * OnItemClickListener.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.queseAnalysis.PointAnalysisBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * 答题点的适配器
 */
public class AnswerPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's own list, not a copy; getItemCount and onBindViewHolder read it
     * directly.
     */
    private final List<PointAnalysisBean> list;
    /**
     * Stays null until setOnItemClickListener is called; taps before that are dropped in onClick.
     */
    private OnItemClickListener onItemClickListener;

    public AnswerPointAdapter(List<PointAnalysisBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnswerPointAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_layout_analysis_quese_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onClick(int position) {
        if (this.onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public VH(@NonNull View itemView) {
            super(itemView);
            // The holder itself is the click listener, wired once here rather than on every bind.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("DefaultLocale")
        private void initData(PointAnalysisBean mData) {
            TextView indexTv = itemView.findViewById(R.id.indexTv);
            TextView totalScoreTv = itemView.findViewById(R.id.totalScoreTv);
            TextView avgTv = itemView.findViewById(R.id.avgTv);
            // The point index is placed after the label, e.g. index 2 gives 答题点2.
            indexTv.setText(String.format("答题点%s", mData.getPointIndex()));
            totalScoreTv.setText(mData.getTotalScore());
            avgTv.setText(mData.getAvgScore());
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapter is null when the holder is not bound, and instanceof is false for
            // null, so such taps are ignored.
            if (getBindingAdapter() instanceof AnswerPointAdapter) {
                ((AnswerPointAdapter) getBindingAdapter()).onClick(getBindingAdapterPosition());
            }
        }
    }
}
