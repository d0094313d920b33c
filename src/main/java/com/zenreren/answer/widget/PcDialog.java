/*
 * Dialog for entering a peer-review score between zero and a full mark, reporting the accepted
 * value through OnPcEnsureListener. The caller sets the listener, then calls show(score, total),
 * which stores the full mark in totalScore before the dialog appears. ensure() later checks the
 * typed text against that stored value. Empty, unparsable or out-of-range input only shows a toast
 * and leaves the dialog open, while a valid value goes to the listener and then the dialog closes.
 */
package com.zenreren.answer.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import com.zenreren.answer.databinding.EvDialogPcBinding;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

/**
 * 互评打分框：输入 0 到满分之间的分数，确定后回调
 */
public class PcDialog extends Dialog {

    public interface OnPcEnsureListener {
        /**
         * Receives the parsed score, which ensure() has already checked to lie between 0 and the
         * full mark inclusive.
         */
        void onPcEnsure(float mPcScore);
    }

    private final EvDialogPcBinding binding;
    private OnPcEnsureListener onPcEnsureListener;
    /**
     * Upper bound used by ensure(); it holds the total from the last show(float, float) call, or 0
     * before any such call.
     */
    private float totalScore;

    public PcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = EvDialogPcBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only the layout's own drawing shows around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.cancelBtn.setOnClickListener(v -> dismiss());
        binding.ensureBtn.setOnClickListener(v -> ensure());
    }

    public void setOnPcEnsureListener(OnPcEnsureListener listener) {
        this.onPcEnsureListener = listener;
    }

    /**
     * @param score 当前分数，未评分(小于 0)时输入框为空
     * @param total 满分
     */
    public void show(float score, float total) {
        totalScore = total;
        binding.totalScoreTv.setText("满分" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(total) + "分");
        // A negative score leaves the field blank, e.g. show(-1, 10) opens with an empty input.
        binding.et.setText(score >= 0 ? DecimalFormatUtils.RoundToTheNearestDecimalPlace1(score) : "");
        show();
    }

    private void ensure() {
        String text = binding.et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), "请输入分数", Toast.LENGTH_SHORT).show();
            return;
        }
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "请输入正确的分数", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both ends are inclusive: with a full mark of 10, both 0 and 10 pass, while 10.5 shows
        // the range toast.
        if (value < 0 || value > totalScore) {
            Toast.makeText(getContext(), "分数应在0到" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalScore) + "之间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a listener the value is dropped, but the dialog still closes.
        if (onPcEnsureListener != null) {
            onPcEnsureListener.onPcEnsure(value);
        }
        dismiss();
    }
}
