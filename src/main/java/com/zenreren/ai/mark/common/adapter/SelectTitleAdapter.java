/*
 * Holds a breadcrumb path of SelectTitleNode entries whose first entry is a fixed placeholder
 * built from the constructor's name. next appends a level, click cuts the path back to a tapped
 * level, and refresh swaps everything after the placeholder; the last entry is drawn in the normal
 * color and earlier ones in the parent color.
 */
package com.zenreren.ai.mark.common.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.common.bean.SelectTitleNode;

import java.util.ArrayList;

public class SelectTitleAdapter extends RecyclerView.Adapter<SelectTitleAdapter.ViewHolder> {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_PARENT = Color.parseColor("#0099ff");

    private ArrayList<SelectTitleNode> mDataList = new ArrayList<>();

    public SelectTitleAdapter(String placeholderName) {
        mDataList.add(new SelectTitleNode("", placeholderName, 0));
    }

    public void refresh(ArrayList<SelectTitleNode> dataList) {
        // The placeholder at index 0 survives every refresh.
        SelectTitleNode placeholderNode = mDataList.get(0);
        mDataList.clear();
        mDataList.add(placeholderNode);
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Tapping the current (last) level returns null and changes nothing. Otherwise entries after
     * the tapped one are removed and that entry is returned. Example: path [placeholder, A, B, C]
     * with click(1) removes C, then B, and returns A.
     */
    public SelectTitleNode click(int position) {
        if (position == mDataList.size() - 1) {
            return null;
        }

        while (mDataList.size() - 1 > position) {
            mDataList.remove(mDataList.size() - 1);
        }
        notifyDataSetChanged();

        return mDataList.get(mDataList.size() - 1);
    }

    public int next(SelectTitleNode node) {
        mDataList.add(node);
        notifyDataSetChanged();

        // Returns the new entry's index, which is also the new last position.
        return mDataList.size() - 1;
    }

    public SelectTitleNode getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_common_select_title_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectTitleNode node = mDataList.get(position);
        holder.tv.setText(node.getName());

        // The ImageView is hidden only on the placeholder row.
        if (position == 0) {
            holder.iv.setVisibility(View.GONE);
        } else {
            holder.iv.setVisibility(View.VISIBLE);
        }

        if (position == mDataList.size() - 1) {
            holder.tv.setTextColor(COLOR_NORMAL);
        } else {
            holder.tv.setTextColor(COLOR_PARENT);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
