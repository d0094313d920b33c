/*
 * Fills a navigation list that mixes title rows and item rows: entries of type 1 are shown as
 * BigItem titles with their kind index and name, and all others as SmallItem cells whose look
 * follows their mark state. One row is current. setCurrent flags the old and new rows with a
 * payload, so the payload bind updates only the current-row styling, while a full bind sets text,
 * state, arrow image and arrow visibility. setDataList replaces the list, resets the current row
 * to 1 and redraws everything.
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
import com.zenreren.ai.mark.mark.bean.BigItem;
import com.zenreren.ai.mark.mark.bean.CardItem;
import com.zenreren.ai.mark.mark.bean.SmallItem;
import com.zenreren.ai.mark.view.NavigationStateTextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationContentPaperAdapter extends RecyclerView.Adapter {

    private static final int COLOR_TEXT_NORMAL = Color.parseColor("#333333");

    /**
     * Index into mDataList of the highlighted row; it starts at 1 and setDataList resets it to 1.
     */
    private int mCurrentIndex = 1;
    private ArrayList<CardItem> mDataList;

    public void setDataList(ArrayList<CardItem> dataList) {
        mDataList = dataList;
        mCurrentIndex = 1;
        notifyDataSetChanged();
    }

    /**
     * Only the previous and the new row are redrawn, and payload 0 routes both into the partial
     * bind; passing the row that is already current notifies that row twice.
     */
    public void setCurrent(int position) {
        int temp = mCurrentIndex;
        mCurrentIndex = position;
        notifyItemChanged(temp, 0);
        notifyItemChanged(position, 0);
    }

    /**
     * Throws if setDataList was never called or the position is out of range.
     */
    public CardItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * View type 0 means a title row and 1 an item row; onCreateViewHolder and both binds rely on
     * this mapping when they cast holders and entries.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType() == 1 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_activity_mark_navigation_content_item_paper_0, parent, false);
            return new TitleHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_activity_mark_navigation_content_item_paper_1, parent, false);
            return new ItemHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            if (getItemViewType(position) == 0) return;  // 是标题直接返回
            ItemHolder itemHolder = (ItemHolder) holder;
            SmallItem smallItem = (SmallItem) mDataList.get(position);
            // 设置状态与箭头
            int state = smallItem.getState();
            if (state == 2) {
                if (mCurrentIndex == position) {
                    itemHolder.tv.setTextColor(Color.WHITE);
                    itemHolder.tv.setState(NavigationStateTextView.State.MARKED_CURRENT, 0);
                } else {
                    itemHolder.tv.setTextColor(COLOR_TEXT_NORMAL);
                    itemHolder.tv.setState(NavigationStateTextView.State.MARKED, 0);
                }
            }

            if (mCurrentIndex == position) {
                itemHolder.iv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iv.setVisibility(View.INVISIBLE);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // 是标题
            TitleHolder titleHolder = (TitleHolder) holder;
            BigItem bigItem = (BigItem) mDataList.get(position);
            titleHolder.tv.setText(bigItem.getKindIndexAndName());
        } else {
            // 是项目
            ItemHolder itemHolder = (ItemHolder) holder;
            SmallItem smallItem = (SmallItem) mDataList.get(position);
            itemHolder.tv.setText(smallItem.getSmallIndexString());
            // The colour is reset first because holders are recycled: a holder last bound as the
            // current marked row would otherwise keep white text, and the plain marked branch
            // below relies on this reset.
            itemHolder.tv.setTextColor(COLOR_TEXT_NORMAL);  // 设置文字颜色

            // 设置状态与箭头
            int state = smallItem.getState();
            // State 1 shows marking progress, state 2 shows marked, and any other value shows
            // unmarked; each state also gets its own arrow image, which is shown only on the
            // current row.
            if (state == 1) {
                float progress = smallItem.getProgress();
                itemHolder.tv.setState(NavigationStateTextView.State.MARKING, progress);
                itemHolder.iv.setImageResource(R.drawable.ai_mark_app_vector_mark_navigation_arrow_top_green);
            } else if (state == 2) {
                if (mCurrentIndex == position) {
                    itemHolder.tv.setTextColor(Color.WHITE);
                    itemHolder.tv.setState(NavigationStateTextView.State.MARKED_CURRENT, 0);
                } else {
                    itemHolder.tv.setState(NavigationStateTextView.State.MARKED, 0);
                }
                itemHolder.iv.setImageResource(R.drawable.ai_mark_app_vector_mark_navigation_arrow_top_blue);
            } else {
                itemHolder.tv.setState(NavigationStateTextView.State.MARK, 0);
                itemHolder.iv.setImageResource(R.drawable.ai_mark_app_vector_mark_navigation_arrow_top_orange);
            }

            if (mCurrentIndex == position) {
                itemHolder.iv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * ItemHolder
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the item label and draws its mark state.
         */
        NavigationStateTextView tv;
        /**
         * Arrow image, made visible only on the current row.
         */
        ImageView iv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    /**
     * TitleHolder
     */
    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
