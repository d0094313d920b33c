/*
 * Shows to-do notification messages in a RecyclerView, one row per message. Each row shows an icon
 * chosen from the message's source ID, the source name, the content and a deadline line, with card
 * margins sized for pad or phone. The adapter reads the list it is given by reference, so the
 * owner changes that list and then notifies the adapter. Row clicks go from the holder to the
 * OnItemClickListener as the bound adapter position.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.todo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.MessageBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ToDoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; the owner clears and refills it and must call a notify method
     * after each change.
     */
    private final List<MessageBean> messageBeanList;
    /**
     * Each holder copies this listener when it is created, so set it before rows are created;
     * holders made earlier keep the old value, possibly null.
     */
    private OnItemClickListener onItemClickListener;

    public ToDoAdapter(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_item_notification_todo_list, parent, false);
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).initData(messageBeanList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener onItemClickListener;

        public VH(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.onItemClickListener = onItemClickListener;
            view.setOnClickListener(this);

        }

        /**
         * 数据绑定
         *
         * @param messageBean
         */
        private void initData(MessageBean messageBean, int position) {
            ImageView imageView = itemView.findViewById(R.id.img_system);
            imageView.setImageResource(getResourceImgID(messageBean.getInfoSourceID()));
            TextView tvMsgSystem = itemView.findViewById(R.id.tv_msg_system);
            tvMsgSystem.setText(messageBean.getInfoSourceName());
            TextView tvMsgContent = itemView.findViewById(R.id.tv_msg_content);
            tvMsgContent.setText(messageBean.getInfoContent());
            TextView tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
            tvMsgTime.setText(String.format("%s 截止", messageBean.getExpireTime()));

            View vCardView = itemView.findViewById(R.id.card_view);
            Context context = itemView.getContext();
            // The margin is 18dp on a pad and 12dp otherwise, converted to pixels by
            // ToolsUtils.dip2px.
            float dp = ToolsUtils.isPad(context) ? 18.0F : 12.0F;
            int space = ToolsUtils.dip2px(context, dp);

            // This cast holds only when card_view's layout params are RecyclerView.LayoutParams,
            // as they are for a row's root view; otherwise it throws ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vCardView.getLayoutParams();
            layoutParams.leftMargin = space;
            layoutParams.rightMargin = space;
            layoutParams.topMargin = space;
            // Every row gets a top margin, but only the first row gets a bottom one. For example,
            // with a 12dp space the gap between rows 0 and 1 is 24dp, and between later rows it is
            // 12dp.
            layoutParams.bottomMargin = position == 0 ? space : 0;
            vCardView.setLayoutParams(layoutParams);
        }

        private int getResourceImgID(String infoSourceID) {
            // Unknown source IDs fall back to the system icon; a null ID throws
            // NullPointerException, as any switch on a null String does.
            switch (infoSourceID) {
                case "AfterPractice"://课后练习
                    return R.drawable.fun_ic_notification_homework;
                case "StudyPlan":
                    return R.drawable.fun_ic_notification_learn_plan;
                case "ExamTransact":
                    return R.drawable.fun_ic_notification_exam;
                case "PublicInfo":
                    return R.drawable.fun_ic_notification_school_info;
                case "PreStudy":
                    return R.drawable.fun_ic_notification_preview;
                default:
                    return R.drawable.fun_ic_notification_system;
            }
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is not tied
                // to a position, such as during removal, so such clicks are dropped.
                if (getBindingAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            }
        }
    }

}
