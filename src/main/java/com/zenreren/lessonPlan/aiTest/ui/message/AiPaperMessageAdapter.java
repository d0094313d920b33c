/*
 * Binds reminder messages to cards that show the remind time and content, plus an unread marker.
 * The marker shows only while the message has no read time. Card clicks go to a listener captured
 * when each holder is created. The click hides the marker on screen right away and reports the
 * adapter position, so the caller can look the message up and mark it read.
 */
package com.zenreren.lessonPlan.aiTest.ui.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.aiTest.entity.msg.AiPaperMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class AiPaperMessageAdapter extends RecyclerView.Adapter<AiPaperMessageAdapter.VH> {

    private final List<AiPaperMessageInfo> listInfo;
    /**
     * Must be set before rows are created, because onCreateViewHolder passes its current value
     * into each holder. Setting it later does not reach holders that already exist.
     */
    private OnItemClickListener onItemClickListener;

    public AiPaperMessageAdapter(List<AiPaperMessageInfo> listInfo) {
        this.listInfo = listInfo;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.preivew_item_message, parent, false);
        return new VH(view, onItemClickListener);
    }
    
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listInfo.get(position));
    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
        }

        private void initData(AiPaperMessageInfo info) {
            TextView timeTv = itemView.findViewById(R.id.timeTv);
            timeTv.setText(info.getRemindTime());
            View unReadIv = itemView.findViewById(R.id.unReadIv);
            // A null or empty read time counts as unread and shows the marker; any non-empty value
            // hides it. Both branches set visibility, so a recycled card does not keep the
            // previous message's marker state.
            if (info.getReadTime() != null && !TextUtils.isEmpty(info.getReadTime())) {
                unReadIv.setVisibility(View.GONE);
            } else {
                unReadIv.setVisibility(View.VISIBLE);
            }
            TextView contentTv = itemView.findViewById(R.id.contentTv);
            contentTv.setText(info.getContent());
        }

        /**
         * With no listener a click does nothing, and the marker stays visible. The marker is
         * hidden only on the view, not in the model. A later rebind shows it again unless the
         * listener also sets a non-empty read time on the message.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                itemView.findViewById(R.id.unReadIv).setVisibility(View.GONE);
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
