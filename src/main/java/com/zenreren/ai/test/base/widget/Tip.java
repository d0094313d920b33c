/*
 * Shows a modal message dialog with an optional status icon, an optional title, a message and a
 * set of buttons, all configured through Tip.Builder. Builder collects the settings, and its pop
 * creates a Tip holding that builder and shows it under TAG. initView then reads the builder's
 * fields to fill the layout. The button labels stay in the builder's own list, which DataAdapter
 * renders directly. The RecyclerView's click listener dismisses the dialog and reports the tapped
 * index to the builder's OnTipButtonClickListener. Exactly two buttons sit side by side; any other
 * count is stacked vertically.
 */
package com.zenreren.ai.test.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.base.BaseDialog;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.Util;

import java.util.ArrayList;

public class Tip extends BaseDialog {
    private static final String TAG = Tip.class.getName();

    /**
     * Source of every display setting; only the private constructor assigns it, so each method
     * that reads it expects the dialog to have been created through Builder.pop.
     */
    private Builder mBuilder;
    private RecyclerView mRv;
    private DataAdapter mDataAdapter;

    public Tip() {
    }

    private Tip(Builder builder) {
        mBuilder = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_base_dialog_tip;
    }

    @Override
    protected int getTouchViewId() {
        // Hands the content layout id to BaseDialog only when the dialog is cancelable, and 0
        // otherwise.
        return mBuilder.cancelable ? R.id.layout_content : 0;
    }

    @Override
    protected void findView() {
        // initView and setListener both use mRv, so they rely on this lookup having already run.
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        setCancelable(mBuilder.cancelable);

        ImageView ivIcon = findViewById(R.id.iv);
        // NORMAL removes the icon from layout; every other type keeps it visible and swaps in its
        // own vector drawable.
        switch (mBuilder.type) {
            case NORMAL:
                ivIcon.setVisibility(View.GONE);
                break;
            case OK:
                ivIcon.setImageResource(R.drawable.ai_base_vector_dialog_tip_ok);
                break;
            case BAD:
                ivIcon.setImageResource(R.drawable.ai_base_vector_dialog_tip_bad);
                break;
            case ASK:
                ivIcon.setImageResource(R.drawable.ai_base_vector_dialog_tip_ask);
                break;
            case WARN:
                ivIcon.setImageResource(R.drawable.ai_base_vector_dialog_tip_warn);
                break;
            default:
                break;
        }

        TextView tvTitle = findViewById(R.id.tv_title);
        // A null or empty title removes the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(mBuilder.title))
            tvTitle.setVisibility(View.GONE);
        else
            tvTitle.setText(mBuilder.title);

        TextView tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setGravity(mBuilder.msgGravity);
        tvMsg.setText(mBuilder.msg);

        mRv.setNestedScrollingEnabled(false);
        final Context applicationContext = requireContext().getApplicationContext();
        // Exactly two buttons go into a two-column grid so they sit side by side; one, none, or
        // three or more use a vertical list. The divider rules in DataAdapter.onBindViewHolder
        // assume this same split.
        if (mBuilder.dataList.size() == 2) {
            GridLayoutManager glm = new GridLayoutManager(applicationContext, 2);
            mRv.setLayoutManager(glm);
        } else {
            mRv.setLayoutManager(new LinearLayoutManager(applicationContext));
        }

        // The adapter gets the builder's own list object, so the labels shown are whatever
        // setButton left there when initView runs.
        mDataAdapter = new DataAdapter(mBuilder.dataList, mBuilder.buttonStyle);
        mRv.setAdapter(mDataAdapter);

        // On tablets the content width is fixed at 320 times Constant.DP.
        if (Util.isPad(applicationContext)) {
            View layoutContent = findViewById(R.id.layout_content);
            ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
            layoutParams.width = (int) (320 * Constant.DP);
            layoutContent.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void setListener() {
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // The position is read before dismissing and kept in a final local, so the posted
                // Runnable still has it.
                final int position = vh.getLayoutPosition();

                // The dialog is dismissed first, and the listener call is only then handed to
                // Global.runOnUiThread.
                dismissAllowingStateLoss();

                if (mBuilder.listener != null) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBuilder.listener.onButtonClick(position);
                        }
                    });
                }

                return true;
            }
        });
    }

    private void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    public enum TipType {
        NORMAL, OK, BAD, ASK, WARN
    }

    public enum ButtonStyle {
        ALL_BLUE, BLUE_RED
    }

    public interface OnTipButtonClickListener {
        /**
         * @param position 从0开始（从左到右，从上到下）
         */
        void onButtonClick(int position);
    }

    public static class Builder {
        private boolean cancelable;
        private TipType type = TipType.NORMAL;
        private CharSequence title;
        private CharSequence msg = "提示内容";
        private int msgGravity = Gravity.CENTER;
        /**
         * Capacity 2 matches the two default labels added by the instance initializer below.
         */
        private ArrayList<CharSequence> dataList = new ArrayList<>(2);
        private ButtonStyle buttonStyle = ButtonStyle.ALL_BLUE;
        private OnTipButtonClickListener listener;

        {
            // Default buttons are a confirm label and a cancel label; any setButton call clears
            // both before adding its own.
            dataList.add("确定");
            dataList.add("取消");
        }

        public Builder() {
        }

        public Builder setType(TipType type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(CharSequence msg) {
            this.msg = msg;
            return this;
        }

        public Builder setMsgGravity(int msgGravity) {
            this.msgGravity = msgGravity;
            return this;
        }

        public Builder setButton(CharSequence... s) {
            // Replaces the labels in argument order, and each label's index here is the position
            // later passed to onButtonClick. With no arguments the list is left empty and the
            // dialog shows no buttons. trimToSize only drops spare capacity.
            dataList.clear();
            for (CharSequence item : s) {
                dataList.add(item);
            }
            dataList.trimToSize();

            return this;
        }

        public Builder setButtonStyle(ButtonStyle buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(OnTipButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void pop(FragmentManager fm) {
            // Each call creates and shows a new Tip backed by this same builder.
            new Tip(this).pop(fm);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;
        View v_line_bottom, v_line_left;

        public ItemHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
            v_line_bottom = itemView.findViewById(R.id.v_line_bottom);
            v_line_left = itemView.findViewById(R.id.v_line_left);
        }
    }

    private static class DataAdapter extends RecyclerView.Adapter<ItemHolder> {
        /**
         * Blue is used for ordinary buttons, and red for odd positions in BLUE_RED style.
         */
        private static final int COLOR_NORMAL = Color.parseColor("#0099ff");
        private static final int COLOR_WARN = Color.parseColor("#ff3333");

        private ArrayList<CharSequence> dataList;
        private ButtonStyle buttonStyle;

        public DataAdapter(ArrayList<CharSequence> dataList, ButtonStyle buttonStyle) {
            this.dataList = dataList;
            this.buttonStyle = buttonStyle;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_base_dialog_tip_item, parent, false));
        }

        /**
         * In BLUE_RED style every odd position is red. With the two default labels, position 0 is
         * blue and position 1 is red; with three labels only position 1 is red.
         */
        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            //字体颜色
            if (buttonStyle == ButtonStyle.BLUE_RED && (position % 2) == 1)
                holder.tv.setTextColor(COLOR_WARN);
            else
                holder.tv.setTextColor(COLOR_NORMAL);

            //位置
            CharSequence text = dataList.get(position);
            holder.tv.setText(text);

            // A single button needs no dividers.
            if (dataList.size() == 1) {
                holder.v_line_bottom.setVisibility(View.GONE);
                holder.v_line_left.setVisibility(View.GONE);
            } else if (dataList.size() == 2) {
                // Two buttons share a grid row, so only the right-hand one (position 1) draws a
                // left divider between them, and neither draws a bottom line.
                holder.v_line_bottom.setVisibility(View.GONE);
                if (position == 1)
                    holder.v_line_left.setVisibility(View.VISIBLE);
                else
                    holder.v_line_left.setVisibility(View.GONE);
            } else {
                // Three or more buttons are stacked, and every row but the last gets a bottom
                // divider. For example, with 3 labels positions 0 and 1 show it and position 2
                // hides it.
                if (position == dataList.size() - 1)
                    holder.v_line_bottom.setVisibility(View.GONE);
                else
                    holder.v_line_bottom.setVisibility(View.VISIBLE);
                holder.v_line_left.setVisibility(View.GONE);
            }
        }
    }
}
