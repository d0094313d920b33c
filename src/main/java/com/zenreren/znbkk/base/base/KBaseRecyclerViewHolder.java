/*
 * Keeps the item's root view so that the adapter can look up child views by id when binding.
 */
package com.zenreren.znbkk.base.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 持有条目根视图，子视图由适配器按 id 查找。
 */
public class KBaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final View convertView;

    public KBaseRecyclerViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public View getConvertView() {
        return convertView;
    }
}
