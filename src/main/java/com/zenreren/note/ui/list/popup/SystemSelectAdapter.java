/*
 * Shows note systems by name in a picker and highlights the row at currentIndex. A click reports
 * the system ID and position to Callback, then moves the highlight to that row and redraws every
 * item. The list itself is never changed here.
 */
package com.zenreren.note.ui.list.popup;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.zenreren.note.entity.list.SystemConfigBean;

import java.util.List;

public class SystemSelectAdapter extends RecyclerView.Adapter<SystemSelectAdapter.MyViewHolder> {
    private final List<SystemConfigBean> classInfos;
    /**
     * Changes only on a click, after the callback has run.
     */
    private int currentIndex;
    private Callback callback;

    public SystemSelectAdapter(List<SystemConfigBean> classInfos, int currentIndex, Callback callback) {
        this.classInfos = classInfos;
        this.currentIndex = currentIndex;
        this.callback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_subject_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SystemConfigBean item = classInfos.get(position);
        holder.tv_class.setText(item.getSysName());


        // Every bound row sets both its background and its text colour, so recycled views never
        // keep a stale highlight.
        if (currentIndex == position) {
            holder.tv_class.setBackgroundResource(R.drawable.dialog_text_item_subject_selected_bg);
            holder.tv_class.setTextColor(Color.parseColor("#169cff"));
        } else {
            holder.tv_class.setBackgroundResource(R.drawable.dialog_text_subject_item_bg);
            holder.tv_class.setTextColor(Color.parseColor("#282828"));
        }

        // The lambda captures position at bind time, and notifyDataSetChanged rebinds all rows, so
        // captured positions are refreshed after each click; with no callback set, a click changes
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(item.getSysID(), position);
                currentIndex = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of throwing.
        return null == classInfos ? 0 : classInfos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_class;

        public MyViewHolder(View view) {
            super(view);
            tv_class = view.findViewById(R.id.tv_subject);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(String subjectID, int position);
    }
}
