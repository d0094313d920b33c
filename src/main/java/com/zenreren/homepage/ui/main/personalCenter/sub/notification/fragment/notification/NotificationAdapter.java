/*
 * Shows NoticeBean rows in a RecyclerView and reports taps by position. The adapter keeps a
 * reference to the caller's list rather than a copy, so the owner changes that list and then calls
 * a notify method, while getItemCount and binding read it live. Each holder captures the click
 * listener when it is created, so setOnItemClickListener must be called before any rows are
 * inflated.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.NoticeBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<NoticeBean> messageBeanList;
    private OnItemClickListener mOnItemClickListener;

    public NotificationAdapter(List<NoticeBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_item_notification_system_msg, parent, false);
        return new VH(cardViewItem, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).initData(messageBeanList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Fills the row from one notice. Because it runs on every bind, each view is looked up and
         * reset each time instead of being cached.
         */
        private void initData(NoticeBean noticeBean) {
            ImageView imgSystem = itemView.findViewById(R.id.img_system);
            imgSystem.setImageResource(R.mipmap.ai_icon_notification);

            TextView tvSystem = itemView.findViewById(R.id.tv_msg_system);
            tvSystem.setText(noticeBean.getEffectTime());
            TextView tvTitle = itemView.findViewById(R.id.tv_msg_content);
            tvTitle.setText(noticeBean.getNoticeTitle());
            TextView tvSender = itemView.findViewById(R.id.tv_msg_time);
            // String.format turns a null publisher name into the text null.
            tvSender.setText(String.format("%s", noticeBean.getPublisherName()));

            View cardView = itemView.findViewById(R.id.card_view);
            // The card margin is 18 dp on tablets and 12 dp otherwise. The top margin is zero, so
            // the gap between cards comes only from the bottom margin, and the fragment's matching
            // top padding spaces the first card.
            int margin = ToolsUtils.dip2px(itemView.getContext(), ToolsUtils.isPad(itemView.getContext()) ? 18.0F : 12.0F);
            // The cast assumes card_view is the row root, whose parent is the RecyclerView.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cardView.getLayoutParams();
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.topMargin = 0;
            lp.bottomMargin = margin;
            cardView.setLayoutParams(lp);

            // Read notices are shown in grey, unread ones in near-black
            tvTitle.setTextColor(noticeBean.getIsRead() == 1 ? 0xFF989898 : 0xFF252525);
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition is negative while the row is unbound or its position is
            // pending, so those clicks are dropped.
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
