/*
 * Shows the three fixed device-check rows, with each row's state held in an array indexed by
 * position. The caller sends state changes through notifyState, which rebinds only that row.
 * Binding turns the state into a "checking" label, a result icon and the row animation. setHeight
 * must be called before rows are created if they are to share that height evenly.
 */
package com.zenreren.ai.test.examination.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.databinding.AiExamActivityReadyItemBinding;

/**
 * 设备检测列表：0 网络，1 录音，2 摄像头。
 * 状态 0 未开始，1 检测中，2 正常，3 异常
 */
public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.Holder> {

    private static final String[] NAMES = {"网络检测", "录音检测", "摄像头检测"};

    /**
     * One state per row, all starting at 0 (not started); sizing it from NAMES keeps rows and
     * states aligned.
     */
    private final int[] mStates = new int[NAMES.length];
    private int mHeight;

    public void setHeight(int height) {
        mHeight = height;
    }

    public void notifyState(int position, int state) {
        // position must be 0–2; any other index throws ArrayIndexOutOfBoundsException.
        mStates[position] = state;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AiExamActivityReadyItemBinding binding = AiExamActivityReadyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // A height of 0 keeps the layout's own row height; otherwise each row gets an equal third,
        // e.g. 900 px gives 300 px rows, and integer division drops any remainder.
        if (mHeight > 0) {
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            params.height = mHeight / NAMES.length;
            binding.getRoot().setLayoutParams(params);
        }
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AiExamActivityReadyItemBinding binding = holder.binding;
        binding.tvCheck.setText(NAMES[position]);
        int state = mStates[position];
        binding.tvDoing.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        // State 1 shows only the label; states 2 and 3 show only the icon, checked for normal and
        // unchecked for abnormal; state 0 shows neither.
        binding.ivResult.setVisibility(state >= 2 ? View.VISIBLE : View.GONE);
        binding.ivResult.setImageResource(state == 2 ? R.drawable.ai_exam_vector_practice_ready_radio_checked
                : R.drawable.ai_exam_vector_practice_ready_radio_unchecked);
        // The animation is cleared for every other state, so a finished or recycled row does not
        // keep animating.
        if (state == 1) {
            binding.check.startAnimation();
        } else {
            binding.check.clearAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    static class Holder extends RecyclerView.ViewHolder {

        final AiExamActivityReadyItemBinding binding;

        Holder(AiExamActivityReadyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
