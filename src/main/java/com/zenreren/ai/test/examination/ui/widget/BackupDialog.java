/*
 * Shows a fixed-size, non-cancelable progress dialog that steps through six recovery stages, each
 * labelled from STEP. Callers call show() first, because it inflates the content into the dialog
 * window. After that, setCurrentProgress moves the title, step counter and progress bar to a
 * stage, and setFail swaps those views for a failure message and a retry button. Tapping retry
 * forwards to the OnBackupTryAgainCallback. Every view lookup goes through mDialog's window, so
 * the step and failure methods depend on show() having built the dialog.
 */
package com.zenreren.ai.test.examination.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.view.ProgressView;
import com.nineoldandroids.animation.ValueAnimator;

public class BackupDialog implements View.OnClickListener {

    /**
     * Step labels in display order; STEP.length gives the total shown after the slash in the small
     * title, and steps are numbered from 1 there.
     */
    private static String[] STEP = new String[]{"正在获取获取作答配置", "正在获取服务器时间", "正在恢复作答数据", "正在下载作答文件", "正在校验服务器时间和数据", "正在进入卷面"};

    private Activity mActivity;
    private AlertDialog mDialog;
    private OnBackupTryAgainCallback mCallback;

    public BackupDialog(Activity activity) {
        this.mActivity = activity;
    }

    public void setCallback(OnBackupTryAgainCallback callback) {
        this.mCallback = callback;
    }

    public void show() {
        if (mDialog == null) {
            // Built once and kept; later show() calls take the else branch and only re-show this
            // instance.
            mDialog = new AlertDialog.Builder(mActivity, 1)
                    .setCancelable(false)
                    .create();

            View view = LayoutInflater.from(mActivity).inflate(R.layout.ai_exam_dialog_backup, null);

            // Sizes are dp values scaled by Constant.DP; pads get a 340x175 box instead of
            // 290x150.
            int width = (int) (290 * Constant.DP);
            int height = (int) (150 * Constant.DP);
            if (Util.isPad(mActivity.getApplicationContext())) {
                width = (int) (340 * Constant.DP);
                height = (int) (175 * Constant.DP);
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

            if (isFinish(mActivity)) return;
            // The dialog is shown before setContentView so its window exists when the content and
            // click listener are attached in initView.
            mDialog.show();

            mDialog.setContentView(view, layoutParams);

            initView();
        } else {
            // On a re-show, the ProgressView animator is restarted only if it exists and is not
            // already running.
            if (!isFinish(mActivity) && !mDialog.isShowing()) {
                mDialog.show();
                ProgressView pv = mDialog.getWindow().findViewById(R.id.pv);
                ValueAnimator animator = pv.getAnimator();
                if (null != animator && !animator.isRunning()) {
                    animator.start();
                }
            }
        }
    }

    private void initView() {
        Window window = mDialog.getWindow();
        ((ProgressView)window.findViewById(R.id.pv)).setBgColor(Color.parseColor("#e6e6e6"));
        window.findViewById(R.id.layout_try_again).setOnClickListener(this);
    }

    /**
     * Only an Activity context can report finishing; any other context counts as not finished.
     */
    private boolean isFinish(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }


    public void dismiss() {
        // Dismissal is skipped once the activity is destroyed, as well as when the dialog was
        // never built or is hidden.
        if (mDialog != null && mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }

    /**
     * Same as passing item progress 0, so stage 3 would show 0%.
     */
    public void setCurrentProgress(int current) {
        setCurrentProgress(current, 0);
    }

    /**
     * Maps a stage index to title, counter and bar value: stages 0, 1, 2, 4 and 5 use fixed bar
     * values 0, 20, 40, 80 and 100, while stage 3 shows itemProgress instead, e.g. 37.5 gives
     * formatted percent text and a bar value of 37 after the int cast. Indices outside 0–5 change
     * nothing.
     */
    public void setCurrentProgress(int current, double itemProgress) {
        if (isFinish(mActivity)) return;

        MotionLayout layoutMotion = mDialog.getWindow().findViewById(R.id.layout_motion);

        switch (current) {
            case 0:
                // Stages 0 and 1 restore the progress views and make the dialog non-cancelable
                // again, which undoes setFail when a retry starts over.
                setState(false);
                layoutMotion.transitionToStart();
                setTitle("数据恢复中");
                setSmallTitle(1, STEP.length, STEP[0]);
                setProgress(0);
                break;

            case 1:
                setState(false);
                setSmallTitle(2, STEP.length, STEP[1]);
                setProgress(20);
                break;

            case 2:
                setSmallTitle(3, STEP.length, STEP[2]);
                setProgress(40);
                break;

            case 3:
                // Stage 3 moves the MotionLayout to its end state; stage 0 and 4 return it to the
                // start state.
                layoutMotion.transitionToEnd();
                setTitle(STEP[3]);
                // Passing -1 for both counts makes setSmallTitle show only the percentage text,
                // with no "n/total" prefix.
                setSmallTitle(-1, -1,  Util.format1point(itemProgress) + "%");
                setProgress((int) itemProgress);
                break;

            case 4:
                layoutMotion.transitionToStart();
                setTitle("数据恢复中");
                setSmallTitle(5, STEP.length, STEP[4]);
                setProgress(80);
                break;


            case 5:
                setSmallTitle(6, STEP.length, STEP[5]);
                setProgress(100);
                break;
        }
    }

    public void setFail() {
        if (isFinish(mActivity)) return;
        // Failure leaves the current title and bar untouched underneath and only switches which
        // views are visible.
        setState(true);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is disabled for 1500 ms, so taps within that window do not fire repeated
        // retries.
        v.setClickable(false);
        Global.postDelay(() -> v.setClickable(true), 1500);
        if (mCallback != null)
            mCallback.onBackupTryAgain();
    }

    private void setTitle(String title) {
        ((TextView)mDialog.getWindow().findViewById(R.id.tv_title)).setText(title);
    }

    private void setSmallTitle(int current, int amount, String title) {
        TextView tvSmallTitle = mDialog.getWindow().findViewById(R.id.tv_small_title);
        // Example: current 2, amount 6 and a label give "2/6  label", with only the "2" coloured
        // black; a negative count shows the label alone.
        if (current >= 0 && amount >= 0) {
            SpannableString currentText = new SpannableString(String.valueOf(current));
            currentText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, currentText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(currentText).append("/").append(String.valueOf(amount)).append("  ").append(title);
            tvSmallTitle.setText(sb);
        } else {
            tvSmallTitle.setText(title);
        }
    }

    private void setProgress(int progress) {
        ((ProgressView) mDialog.getWindow().findViewById(R.id.pv)).notify(progress);
    }

    private void setState(boolean isFail) {
        Window window = mDialog.getWindow();
        View tvTitle = window.findViewById(R.id.tv_title);
        View tvSmallTitle = window.findViewById(R.id.tv_small_title);
        View pv = window.findViewById(R.id.pv);
        View fail = window.findViewById(R.id.tv_fail);
        View retry = window.findViewById(R.id.layout_try_again);

        // Failure also makes the dialog cancelable, so the user can close it; the progress state
        // makes it non-cancelable again.
        if (isFail) {
            tvTitle.setVisibility(View.INVISIBLE);
            tvSmallTitle.setVisibility(View.INVISIBLE);
            pv.setVisibility(View.INVISIBLE);
            fail.setVisibility(View.VISIBLE);
            retry.setVisibility(View.VISIBLE);
            mDialog.setCancelable(true);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvSmallTitle.setVisibility(View.VISIBLE);
            pv.setVisibility(View.VISIBLE);
            fail.setVisibility(View.INVISIBLE);
            retry.setVisibility(View.INVISIBLE);
            mDialog.setCancelable(false);
        }
    }

    public interface OnBackupTryAgainCallback {
        void onBackupTryAgain();
    }
}
