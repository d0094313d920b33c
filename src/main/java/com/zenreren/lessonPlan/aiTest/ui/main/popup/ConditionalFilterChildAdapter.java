/*
 * Shows one filter group's options as tappable chips. A tap travels from the holder's click
 * listener back to this adapter. The adapter rewrites the choice flag on every option in the
 * group's list, then redraws all rows. The flags live on the option objects themselves, and the
 * popup later reads them to learn which option is chosen. Layout, ids and drawables come from the
 * dialog library's R, not the app's.
 */
package com.zenreren.lessonPlan.aiTest.ui.main.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.zenreren.lessonPlan.common.entity.ConditionFilerChildInfo;
import com.zenreren.lessonPlan.common.entity.ConditionFilterBean;

import java.util.List;

public class ConditionalFilterChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ConditionFilerChildInfo> list;
    /**
     * Time in milliseconds of the last accepted tap. It starts at 0, so the first tap always
     * passes the 500 ms check.
     */
    private long clickTime;
    private final ConditionFilterBean bean;

    public ConditionalFilterChildAdapter(ConditionFilterBean bean) {
        this.list = bean.getConditionList();
        this.bean = bean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_item_subject_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Taps less than 500 ms after the last accepted one are dropped: with taps at 1000 and 1300,
     * the second is ignored. An accepted tap sets the flag true only at the tapped position and
     * false everywhere else. This makes the group single-choice, and tapping the chosen chip again
     * keeps it chosen. A position of -1, which getBindingAdapterPosition returns for an unbound
     * holder, matches no index and clears every flag.
     */
    private void changeConditionalFilter(int position) {
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChoice(i == position);
        }
        notifyDataSetChanged();
    }


    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public VH(@NonNull View itemView) {
            super(itemView);
            // The listener is attached once when the holder is created, not on each bind. It reads
            // the holder's current position at click time, so it stays correct after recycling.
            itemView.findViewById(R.id.tv_subject).setOnClickListener(this);
        }

        /**
         * Both branches set the background and text colour, so a recycled chip never keeps the
         * chosen look from an earlier option.
         */
        private void initData(ConditionFilerChildInfo bean) {
            TextView tvSubject = itemView.findViewById(R.id.tv_subject);
            tvSubject.setText(bean.getConditionName());
            if (bean.isChoice()) {
                tvSubject.setBackgroundResource(R.drawable.dialog_text_item_subject_selected_bg);
                tvSubject.setTextColor(0xFF169CFF);
            } else {
                tvSubject.setBackgroundResource(R.drawable.dialog_text_subject_item_bg);
                tvSubject.setTextColor(0xFF282828);
            }
        }

        @Override
        public void onClick(View view) {
            // getBindingAdapter returns null for an unbound holder, and instanceof is false for
            // null. So this check also keeps the cast from running on a detached chip.
            if (getBindingAdapter() instanceof ConditionalFilterChildAdapter) {
                ((ConditionalFilterChildAdapter) getBindingAdapter()).changeConditionalFilter(getBindingAdapterPosition());
            }
        }
    }
}
