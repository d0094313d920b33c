/*
 * Shows homework messages in a RecyclerView, one card per entry of the list given to the
 * constructor, each with a time, its content and an unread marker. The adapter hands its click
 * listener to each holder as it is created. setOnItemClickListener must therefore be called before
 * rows are created, or earlier rows keep the old listener. Tapping a card hides its marker at once
 * and reports the row's adapter position to the listener.
 */
package com.zenreren.lessonPlan.homework.ui.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.entity.message.HomeworkMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class HomeworkMessageAdapter extends RecyclerView.Adapter<HomeworkMessageAdapter.VH> {
    /**
     * Held by reference, not copied, and read directly by getItemCount and onBindViewHolder, so
     * later changes to the caller's list appear only after a notify call.
     */
    private final List<HomeworkMessageInfo> listInfo;
    private OnItemClickListener onItemClickListener;

    public HomeworkMessageAdapter(List<HomeworkMessageInfo> listInfo) {
        this.listInfo = listInfo;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preivew_item_message, parent, false);

        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.initData(listInfo.get(position));
    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener onItemClickListener;

        public VH(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // Only the card_view child takes clicks, not the whole item view.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
        }

        private void initData(HomeworkMessageInfo info) {

            TextView timeTv = itemView.findViewById(R.id.timeTv);
            timeTv.setText(info.getCreateTime());

            //用来判断读没读
            View unread = itemView.findViewById(R.id.unReadIv);
            // A null or empty read time shows the marker; any other value, whatever its content,
            // hides it.
            if (info.getReadTime() == null || TextUtils.isEmpty(info.getReadTime())) {
                unread.setVisibility(View.VISIBLE);
            } else {
                unread.setVisibility(View.GONE);
            }
            TextView message = itemView.findViewById(R.id.contentTv);
            message.setText(info.getMsgContent());
        }

        @Override
        public void onClick(View v) {
            // With no listener a tap does nothing, not even hide the marker. The marker is hidden
            // on the view only, so a rebind redraws it from the data. getBindingAdapterPosition
            // returns NO_POSITION (-1) while the holder is not bound.
            if (onItemClickListener != null) {
                itemView.findViewById(R.id.unReadIv).setVisibility(View.GONE);
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
