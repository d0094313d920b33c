/*
 * Renders membership levels as a horizontal row of bubble buttons and tracks which one is
 * selected. A click goes from the view holder to the adapter's changeLevel, which stores the new
 * index, rebinds all items so the highlight moves, and then reports the index to the listener.
 * Clicking the already selected level does nothing.
 */
package com.example.memberVip.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.VipLevelPricesBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.widget.bubbleView.BubbleTextView;

public class VipPayForLevelAdapter extends RecyclerView.Adapter<VipPayForLevelAdapter.VH> {

    private final List<VipLevelPricesBean> listData;
    /**
     * Package-visible selection index, compared against each holder's position on bind; it starts
     * from the index given to the constructor.
     */
    int currentChoiceIndex;
    private OnItemClickListener listener;

    public VipPayForLevelAdapter(List<VipLevelPricesBean> listData, int currentIndex) {
        this.listData = listData;
        currentChoiceIndex = currentIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The holder decides its own highlight by comparing the current index with its binding
        // position.
        holder.initData(listData.get(position), currentChoiceIndex);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    private void changeLevel(int currentPosition) {
        // Returning early on an unchanged index avoids a needless full rebind and listener call;
        // notifyDataSetChanged rebinds every item so the old highlight clears.
        if (currentChoiceIndex == currentPosition) return;
        currentChoiceIndex = currentPosition;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(currentPosition);
        }
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        private void initData(VipLevelPricesBean levelPricesBean, int currentIndex) {
            BubbleTextView levelBtn = itemView.findViewById(R.id.tv_level);
            // The click listener goes on the bubble button rather than the item view and is
            // reattached on every bind.
            levelBtn.setOnClickListener(this);
            levelBtn.setText(levelPricesBean.getLevelName());
            if (currentIndex == getBindingAdapterPosition()) {
                levelBtn.setBubbleColor(0xFF0099FF);
                levelBtn.setTextColor(0xFFFFFFFF);
            } else {
                levelBtn.setBubbleColor(Color.TRANSPARENT);
                levelBtn.setTextColor(0xFF333333);
            }
        }

        @Override
        public void onClick(View view) {
            // Ignores clicks on a holder no longer bound to a position, and reaches the adapter
            // through getBindingAdapter because the holder class is static.
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION
                    && getBindingAdapter() instanceof VipPayForLevelAdapter) {
                ((VipPayForLevelAdapter) getBindingAdapter()).changeLevel(getBindingAdapterPosition());
            }
        }
    }

}
