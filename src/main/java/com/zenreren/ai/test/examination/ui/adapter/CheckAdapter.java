package com.zenreren.ai.test.examination.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 考前设备检查列表：网络、录音、摄像头三项，每项状态 0 待检查、1 检查中、2 正常、3 异常
 */
public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder> {

    private static final String[] NAMES = {"网络连接", "录音设备", "摄像头"};
    private static final String[] STATES = {"待检查", "检查中…", "正常", "异常"};
    private static final int[] COLORS = {Color.parseColor("#999999"), Color.parseColor("#0099FF"),
            Color.parseColor("#34C759"), Color.parseColor("#FF3B30")};

    private final int[] mStates = new int[NAMES.length];
    private int mHeight;

    /**
     * 列表高度，三项平分
     */
    public void setHeight(int height) {
        mHeight = height;
        notifyDataSetChanged();
    }

    public void notifyState(int index, int state) {
        if (index < 0 || index >= mStates.length || state < 0 || state >= STATES.length) {
            return;
        }
        mStates[index] = state;
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, 0, padding, 0);
        int height = mHeight > 0 ? mHeight / NAMES.length : ViewGroup.LayoutParams.WRAP_CONTENT;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(Color.parseColor("#333333"));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView state = new TextView(parent.getContext());
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(state);
        return new ViewHolder(row, name, state);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(NAMES[position]);
        int state = mStates[position];
        holder.state.setText(STATES[state]);
        holder.state.setTextColor(COLORS[state]);
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;

        ViewHolder(LinearLayout itemView, TextView name, TextView state) {
            super(itemView);
            this.name = name;
            this.state = state;
        }
    }
}
