/*
 * Shows system-message records as RecyclerView rows, each with an icon picked from the record's
 * source ID plus its source name, content and time. It also turns taps, long presses and touches
 * on a row into listener callbacks. The adapter keeps a reference to the list it was given and
 * never changes it, so the owner edits that list and then calls the notify methods. The three
 * setters only store listeners. onCreateViewHolder copies the current listeners into each new VH,
 * so they must be set before rows are created; holders built earlier keep the listeners set at
 * that time.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.system;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.MessageBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.listener.OnItemLongClickListener;
import zenreren.com.learningbaselib.listener.OnItemTouchListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind and on every item count, so it must stay in step with the notify calls
     * the owner makes after editing it.
     */
    private final List<MessageBean> messageBeanList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemTouchListener onItemTouchListener;

    public SystemMessageAdapter(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }

    //设置Item点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    //设置Item长按监听
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    //设置Item触摸监听
    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_item_notification_system_msg, parent, false);
        // Listeners are read here, when the holder is created, not at bind time.
        return new VH(view, onItemClickListener, onItemLongClickListener, onItemTouchListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder as a VH, so this check only guards the cast.
        if (holder instanceof VH) {
            ((VH) holder).initData(messageBeanList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    /**
     * Registers itself as the click, long-click and touch listener on the whole row view and
     * reports events by the row's current adapter position.
     */
    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        private final OnItemClickListener onItemClickListener;
        private final OnItemLongClickListener onItemLongClickListener;
        private final OnItemTouchListener onItemTouchListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener, OnItemTouchListener onItemTouchListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            this.onItemLongClickListener = onItemLongClickListener;
            this.onItemTouchListener = onItemTouchListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
        }

        /**
         * Looks views up again on each bind instead of keeping them. The time goes through
         * String.format with %s, so any value type prints as text, and null prints as "null".
         */
        private void initData(MessageBean messageBean) {
            ImageView imgSystem = itemView.findViewById(R.id.img_system);
            imgSystem.setImageResource(getResourceImgID(messageBean.getInfoSourceID()));
            ((TextView) itemView.findViewById(R.id.tv_msg_system)).setText(messageBean.getInfoSourceName());
            ((TextView) itemView.findViewById(R.id.tv_msg_content)).setText(messageBean.getInfoContent());
            ((TextView) itemView.findViewById(R.id.tv_msg_time)).setText(String.format("%s", messageBean.getRemindTime()));

            View cardView = itemView.findViewById(R.id.card_view);
            // Rows get 18 dp side and bottom margins on tablets and 12 dp on other devices,
            // converted to pixels.
            int padding = ToolsUtils.dip2px(itemView.getContext(), ToolsUtils.isPad(itemView.getContext()) ? 18 : 12);
            // The cast only works while the card view is the row's root, laid out directly by the
            // RecyclerView. The top margin is zero because the list's own top padding gives the
            // first row its gap, and each row's bottom margin separates it from the next.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = padding;
            cardView.setLayoutParams(layoutParams);

        }

        /**
         * Maps a source ID to a drawable, and any unmatched ID gets the generic system icon. For
         * example, "ExamTransact" gives the exam icon and "Other" gives the default icon.
         */
        private int getResourceImgID(String sourceID) {

            switch (sourceID) {
                case "PreStudy":
                    return R.drawable.fun_ic_notification_preview;
                case "StudyPlan":
                    return R.drawable.fun_ic_notification_learn_plan;
                case "AfterPractice":
                    return R.drawable.fun_ic_notification_homework;
                case "ExamTransact":
                    return R.drawable.fun_ic_notification_exam;
                case "PublicInfo":
                    return R.drawable.fun_ic_notification_school_info;
                default:
                    return R.drawable.fun_ic_notification_system;

            }

        }

        @Override
        public void onClick(View v) {
            if (null != onItemClickListener) {
                // getBindingAdapterPosition returns NO_POSITION (-1) while the row is being
                // removed or is not bound, so taps in that window are dropped.
                if (getBindingAdapterPosition() >= 0)
                    onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != onItemLongClickListener) {
                onItemLongClickListener.onLongClick(v, getBindingAdapterPosition());
            }
            // Consumed when a long-click listener is set, so releasing the finger after a long
            // press does not go on to deliver onClick.
            return null != onItemLongClickListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (null != onItemTouchListener) {
                onItemTouchListener.onItemTouch(v, event);
            }
            // Returns false so the event still reaches the view's own click and long-press
            // detection; the listener only observes it.
            return false;
        }
    }
}
