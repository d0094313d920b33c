/*
 * Lists MsgTaskInfo items as cards. Each VH receives the adapter's click, long-click and touch
 * listeners when it is created. Binding fills an icon chosen by sysID, the system name, the
 * message and a time, which is the deadline or the creation time depending on msgType. A tap
 * notifies the click listener and then passes the item's sysID and mobile link to
 * PushMessageControlUtils.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.message.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.message.MsgTaskInfo;
import com.zenreren.homepage.utils.PushMessageControlUtils;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.listener.OnItemLongClickListener;
import zenreren.com.learningbaselib.listener.OnItemTouchListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * description： 未读消息适配器
 */

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by reference, so changes made by the caller appear only after the adapter is notified.
     */
    private final List<MsgTaskInfo> messageBeanList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemTouchListener onItemTouchListener;
    private final int msgType;

    //0 显示任务截止时间，其他显示创建时间
    public MsgAdapter(List<MsgTaskInfo> messageBeanList, int type) {
        this.messageBeanList = messageBeanList;
        this.msgType = type;
    }

    /**
     * All three listeners reach holders only in onCreateViewHolder, so set them before the rows
     * are created.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        this.onItemTouchListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_item_notification_system_msg, parent, false);
        return new VH(view, onItemClickListener, onItemLongClickListener, onItemTouchListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check makes any other holder type a no-op instead of throwing a
        // ClassCastException.
        if (holder instanceof VH) {
            ((VH) holder).initData(messageBeanList.get(position), msgType);
        }
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        private MsgTaskInfo messageBean;
        private final OnItemClickListener onItemClickListener;
        private final OnItemLongClickListener onItemLongClickListener;
        private final OnItemTouchListener onItemTouchListener;

        public VH(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener, OnItemTouchListener touchListener) {
            super(itemView);
            this.onItemClickListener = listener;
            this.onItemLongClickListener = longClickListener;
            this.onItemTouchListener = touchListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);

        }

        /**
         * Stores the bean so onClick can use it later. The card margins are 18dp on a pad and 12dp
         * otherwise. Only the first row gets a top margin, so at 12dp, card 0 has 12 above and 12
         * below, and card 1 has 0 above, which leaves a single 12dp gap between cards.
         */
        private void initData(MsgTaskInfo messageBean, int type) {
            this.messageBean = messageBean;
            ImageView imageView = itemView.findViewById(R.id.img_system);
            int resourceID = getResourceImgID(messageBean.getSysID());
            imageView.setImageResource(resourceID);
            TextView tvMsgSystem = itemView.findViewById(R.id.tv_msg_system);
            tvMsgSystem.setText(messageBean.getSysName());
            TextView tvMsgContent = itemView.findViewById(R.id.tv_msg_content);
            tvMsgContent.setText(messageBean.getMessage());
            TextView tvTime = itemView.findViewById(R.id.tv_msg_time);
            // Type 0 shows the task end time followed by 截止; any other type shows the creation
            // time alone.
            if (type == 0) {
                tvTime.setText(String.format("%s 截止", messageBean.getTaskEndTime()));
            } else {
                tvTime.setText(String.format("%s", messageBean.getCreateTime()));
            }
            View cardView = itemView.findViewById(R.id.card_view);
            int padding = ToolsUtils.dip2px(itemView.getContext(), ToolsUtils.isPad(itemView.getContext()) ? 18 : 12);
            // The cast requires card_view to be the root of the item layout, because only a direct
            // child of the RecyclerView has RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            layoutParams.topMargin = getBindingAdapterPosition() == 0 ? padding : 0;
            layoutParams.bottomMargin = padding;
            cardView.setLayoutParams(layoutParams);
        }

        /**
         * Maps sysId codes to icons. The three P codes share one icon, and any other code falls
         * back to the system icon. The string switch throws a NullPointerException on null, so
         * sysId must be non-null.
         */
        private int getResourceImgID(String sysId) {
            switch (sysId) {
                case "624":
                    return R.drawable.fun_ic_notification_learn_plan;
                case "753":
                    return R.drawable.fun_ic_notification_exam;
                case "510":
                    return R.drawable.fun_ic_notification_homework;
                case "630":
                    return R.drawable.fun_ic_notification_preview;
                case "P41":
                case "P42":
                case "P46":
                    return R.drawable.fun_ic_notification_school_info;
            }
            return R.drawable.fun_ic_notification_system;
        }

        /**
         * The listener runs only for a valid position. The push handling runs on every tap and
         * casts the view's context to Activity, so rows must be inflated with an Activity context.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null && this.getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(this.getBindingAdapterPosition());
            }
            PushMessageControlUtils.pushNewMessageReceiverControl((Activity) v.getContext(), messageBean.getSysID(), messageBean.getMobileLink());
        }

        /**
         * Returning true consumes the long press so no click follows it. With no listener set, it
         * returns false and normal click handling goes on.
         */
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onLongClick(v, this.getBindingAdapterPosition());
            }
            return onItemLongClickListener != null;
        }

        /**
         * Always returns false, so the touch is only observed and still reaches the click and
         * long-click handling.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (onItemTouchListener != null) {
                onItemTouchListener.onItemTouch(v, event);
            }
            return false;
        }
    }
}
