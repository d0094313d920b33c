/*
 * Shows the alternative items of a Child as a row of numbered tabs and reports taps to an
 * OnAlternativeChoiceCallBack. Each bind reads the child's selected index, so the highlighted tab
 * moves only when the owner changes that index and calls a notify method.
 */
package com.zenreren.answer.view.fragment.composition.alternative;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.Child;

public class AlternativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnAlternativeChoiceCallBack callBack;
    private Child child;

    public AlternativeAdapter(Child child) {
        this.child = child;
    }

    public void setOnAlternativeChoiceCallBack(OnAlternativeChoiceCallBack callBack) {
        this.callBack = callBack;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ev_list_alternative_composition_item_layout, parent, false);
        // The callback is captured when each holder is created, so it must be set before the
        // RecyclerView creates holders.
        return new VH(inflate, callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(position, child.getSelectedItemIndex());
    }

    @Override
    public int getItemCount() {
        // There is one tab for each entry in the child's item list.
        return child.getItemList().size();
    }


    public static abstract class OnAlternativeChoiceCallBack {
        public void onChoiceItem(int position) {
        }
    }


    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnAlternativeChoiceCallBack callBack;

        public VH(@NonNull View itemView, OnAlternativeChoiceCallBack callBack) {
            super(itemView);
            this.callBack = callBack;
            itemView.setOnClickListener(this);
        }

        private void initData(int position, int selectedItemIndex) {
            TextView tvOrder = itemView.findViewById(R.id.tv_order);
            // Labels are 1-based: position 0 shows 题目 1.
            tvOrder.setText(String.format("题目 %s", position + 1));
            // The selected tab gets white text and one background, and every other tab gets grey
            // text and the other background. Because both branches set both values, a recycled
            // view never keeps a stale highlight.
            if (position == selectedItemIndex) {
                tvOrder.setTextColor(0xffffffff);
                tvOrder.setBackgroundResource(R.drawable.ev_shape_corner_5_solid_09f);
            } else {
                tvOrder.setTextColor(0xff999999);
                tvOrder.setBackgroundResource(R.drawable.ev_shape_corner_5_solid_ed);
            }
        }

        @Override
        public void onClick(View v) {
            if (callBack != null) {
                // Reports the tab's binding position; the owner decides what selecting it means.
                callBack.onChoiceItem(getBindingAdapterPosition());
            }
        }
    }
}
