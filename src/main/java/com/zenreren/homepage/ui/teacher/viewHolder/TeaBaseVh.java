/*
 * Shared RecyclerView.ViewHolder supertype for the teacher task cards; it adds no state or
 * behaviour.
 */
package com.zenreren.homepage.ui.teacher.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TeaBaseVh extends RecyclerView.ViewHolder {

    public TeaBaseVh(View itemView) {
        super(itemView);
    }
}
