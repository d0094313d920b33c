/*
 * Lists CourseClassCondition entries as rows showing each course name. The row whose index equals
 * the chosen position is marked by showing its check image and coloring its name. Clicks are
 * reported by position to the OnItemClickListener that each holder captured when it was created.
 */
package com.zenreren.classlessplan.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.R;

import java.util.List;

import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class ConditionChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CourseClassCondition> list;
    /**
     * Set only in the constructor; an index outside 0..size-1 leaves every row unmarked.
     */
    private int choicePosition = 0;
    private OnItemClickListener onItemClickListener;

    public ConditionChoiceAdapter(List<CourseClassCondition> list, int choicePosition) {
        this.list = list;
        this.choicePosition = choicePosition;

    }

    /**
     * Call this before the list shows rows, because holders already created keep the listener they
     * were built with.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clp_list_item_condition_choice, viewGroup, false);
        return new VH(root, onItemClickListener);
    }

    /**
     * With choicePosition 2, only the row with i == 2 gets isChoice true and shows the check
     * image.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((VH)viewHolder).initData(list.get(i), i==choicePosition);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements  View.OnClickListener{
        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView,  OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        private void initData(CourseClassCondition courseClassCondition, boolean isChoice) {
            TextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(courseClassCondition.getCourseName());
            itemView.findViewById(R.id.img_choice).setVisibility(isChoice ? View.VISIBLE : View.GONE);
            // Both branches set visibility and color because a recycled row otherwise keeps
            // whatever its previous bind set.
            tvName.setTextColor(isChoice ? 0xff0099ff : 0xff333333);
        }

        @Override
        public void onClick(View v) {
            // A negative position means the holder is no longer bound to the adapter, so such
            // clicks are dropped.
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0)
                onItemClickListener.onItemClick(getBindingAdapterPosition());
        }
    }
}
