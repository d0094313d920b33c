/*
 * Single-choice RecyclerView adapter over ExamTypeBean entries that shows each name and puts a
 * check image only on the row whose examtype ID equals the current choice. A tap on a row goes
 * through its holder to the listener and reports the row's position. The caller then picks the new
 * choice and passes it back through updateChoiceType, which redraws every row.
 */
package com.zenreren.homepage.ui.main.mainPage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class CourseWareChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ExamTypeBean> examTypeBeanList;
    /**
     * Copied into each holder when it is created, so it must be set before the list first lays
     * out.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Matched against getExamtypeID with TextUtils.equals, so a null choice marks only rows whose
     * ID is also null.
     */
    private String currentChoiceType;

    public CourseWareChoiceAdapter(List<ExamTypeBean> list, String currentChoiceType) {
        this.examTypeBeanList = list;
        this.currentChoiceType = currentChoiceType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateChoiceType(String currentChoiceType) {
        this.currentChoiceType = currentChoiceType;
        // Every row is rebound, because the previously marked row is not tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_popup_list_item_examtype_choice, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).initData(examTypeBeanList.get(position), currentChoiceType);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return examTypeBeanList == null ? 0 : examTypeBeanList.size();
    }


    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
        }

        private void initData(ExamTypeBean examTypeBean, String currentChoiceType) {
            TextView tvExamName = itemView.findViewById(R.id.tv_exam_name);
            itemView.setOnClickListener(this);
            tvExamName.setText(examTypeBean.getExamtypeName());
            View img_strike = itemView.findViewById(R.id.img_strike);
            // INVISIBLE rather than GONE keeps the image's space, so names stay aligned whether or
            // not a row is marked.
            img_strike.setVisibility(TextUtils.equals(currentChoiceType, examTypeBean.getExamtypeID()) ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View view) {
            // The position is -1 while the row is being removed or has not been laid out yet;
            // skipping it keeps get(-1) from being called downstream.
            if (onItemClickListener == null || getBindingAdapterPosition() < 0) {
                return;
            }
            onItemClickListener.onItemClick(getBindingAdapterPosition());
        }
    }
}
