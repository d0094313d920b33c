/*
 * Fills a navigation list of SmallItem rows, each showing its label and a state text of not
 * reviewed, reviewing or done, each in its own colour. The current row gets a visible arrow and a
 * highlighted name. setCurrent redraws only the old and new current rows through a payload bind
 * that touches just those two views, while a full bind also sets the label and the state text.
 * setSmallItems replaces the list and resets the current row to 0.
 */
package com.zenreren.ai.mark.mark.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.mark.bean.SmallItem;

import java.util.ArrayList;
import java.util.List;

public class NavigationContentQuesAdapter extends RecyclerView.Adapter<NavigationContentQuesAdapter.ViewHolder> {

    /**
     * Text colours for the name (normal and current) and for the three review states.
     */
    private static final int COLOR_TEXT_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_TEXT_CURRENT = Color.parseColor("#0099ff");
    private static final int COLOR_STATE_MARKING = Color.parseColor("#14cc33");
    private static final int COLOR_STATE_MARK = Color.parseColor("#ff9900");
    private static final int COLOR_STATE_MARKED = Color.parseColor("#0099ff");

    private int mCurrentIndex;
    private ArrayList<SmallItem> mSmallItems;

    public void setSmallItems(ArrayList<SmallItem> smallItems) {
        mSmallItems = smallItems;
        mCurrentIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * Payload 0 sends both rows to the partial bind instead of a full rebind.
     */
    public void setCurrent(int position) {
        int temp = mCurrentIndex;
        mCurrentIndex = position;
        notifyItemChanged(temp, 0);
        notifyItemChanged(position, 0);
    }

    /**
     * Throws if setSmallItems was never called or the position is out of range.
     */
    public SmallItem getItem(int position) {
        return mSmallItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mSmallItems != null ? mSmallItems.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_mark_app_activity_mark_navigation_content_item_ques, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the arrow and the name colour depend on the current row, so a payload bind updates
        // nothing else.
        if (payloads != null && !payloads.isEmpty()) {
            if (mCurrentIndex == position) {
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(COLOR_TEXT_CURRENT);
            } else {
                holder.iv_arrow.setVisibility(View.INVISIBLE);
                holder.tv_name.setTextColor(COLOR_TEXT_NORMAL);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mCurrentIndex == position) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(COLOR_TEXT_CURRENT);
        } else {
            holder.iv_arrow.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(COLOR_TEXT_NORMAL);
        }
        SmallItem smallItem = mSmallItems.get(position);
        holder.tv_name.setText(smallItem.getSmallIndexString());
        int state = smallItem.getState();
        if (state == 1) {  // 评阅中
            // The percentage is shown only for items with more than one point; a progress of 0.456
            // gives (int) 45.6 = 45, so the text ends in "45%".
            if (smallItem.getPointIndexArray().length > 1) {
                String pro = ((int) (smallItem.getProgress() * 100)) + "%";
                holder.tv_state.setText("评阅中 " + pro);
            } else {
                holder.tv_state.setText("评阅中");
            }
            holder.tv_state.setTextColor(COLOR_STATE_MARKING);
        } else if (state == 2) {  // 评阅完成
            holder.tv_state.setText("已完成");
            holder.tv_state.setTextColor(COLOR_STATE_MARKED);
        } else {  // 未评阅
            holder.tv_state.setText("未评阅");
            holder.tv_state.setTextColor(COLOR_STATE_MARK);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_state;
        ImageView iv_arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
