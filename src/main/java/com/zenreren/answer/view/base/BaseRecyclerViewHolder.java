/*
 * A ViewHolder that keeps the item root view it was built with and exposes it, so adapters can
 * look up child views under it.
 */
package com.zenreren.answer.view.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 持有一项根视图的 ViewHolder，子视图由 convertView.findViewById 取得
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final View convertView;

    public BaseRecyclerViewHolder(@NonNull View convertView) {
        super(convertView);
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }
}
