/*
 * Binds each courseware entry's resource name to a row and reports row taps by adapter position to
 * one listener. Each view holder takes the listener in its constructor, so the listener must be
 * set before rows are created. The adapter keeps a reference to the caller's list, so its item
 * count always follows that list's current size.
 */
package com.zenreren.classlessplan.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.CourseWareInfoBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class CourseWareChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CourseWareInfoBean> list;
    private OnItemClickListener onItemClickListener;

    public CourseWareChoiceAdapter(List<CourseWareInfoBean>list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.clp_list_item_coursewave_choice, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH)holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // The whole row is clickable, not only the name text.
            itemView.setOnClickListener(this);
        }

        private void initData(CourseWareInfoBean item) {
            ((TextView)itemView.findViewById(R.id.tv_resource_name)).setText(item.getResName());
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition returns -1 while the holder is unbound or its item is
            // being removed, and those taps are dropped.
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }

        }
    }


}
