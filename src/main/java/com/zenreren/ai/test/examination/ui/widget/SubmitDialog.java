/*
 * Shows a non-cancelable summary dialog before an exam paper is handed in. It has a greeting with
 * the user's name, a list of progress, time and cheating rows built from an ExamState, and cancel
 * and submit buttons that report to an OnSubmitCallback. The dialog is built on the first show
 * call and then reused, so later calls only rebind the list and restart the countdown. When
 * ExamState marks the exam as over, a java.util.Timer ticks on its own thread and posts each tick
 * to the UI thread. When the count reaches zero, the dialog closes and onSubmit is called one
 * second later; dismiss stops that timer.
 */
package com.zenreren.ai.test.examination.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.examination.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *     desc: 提交试卷弹窗
 * </pre>
 */
public class SubmitDialog implements View.OnClickListener {

    private Activity mActivity;
    private AlertDialog mDialog;
    private RecyclerView mRv;
    private DataAdapter mAdapter;
    private TextView mCountdownTv;

    private OnSubmitCallback mCallback;

    /**
     * Seconds left before the automatic submit. It starts at 5, drops by one per timer tick, and
     * is kept across repeated show calls until it runs out.
     */
    private int mCountdown = 5;
    /**
     * The timer currently driving the countdown. Tick callbacks compare their own timer against
     * this field, so a timer that was replaced or stopped has its queued ticks ignored.
     */
    private Timer mTimer;

    /**
     * Receives the user's choice. onSubmit also fires when the countdown ends on its own.
     */
    public interface OnSubmitCallback {
        void onSubmit();

        void onCancel();
    }

    public void setOnSubmitCallback(OnSubmitCallback callback) {
        mCallback = callback;
    }

    public SubmitDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * The dialog is built on the first call only. isNoMonitor takes effect only then, because the
     * adapter that uses it is created once in initView.
     */
    public void show(ExamState data, boolean isNoMonitor) {
        if (mDialog == null) {
            // Not cancelable, so the back key and outside touches do not close it. It closes only
            // through the buttons, the countdown or dismiss.
            mDialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_TRADITIONAL).setCancelable(false).create();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.ai_exam_dialog_submit, null);

            // Width is 300 times Constant.DP, or 350 times on a pad; height wraps the content.
            int width = (int) (Constant.DP * 300);
            if (Util.isPad(mActivity.getApplicationContext())) {
                width = (int) (Constant.DP * 350);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isFinish(mActivity)) {
                return;
            }
            // Shown before setContentView, so the custom layout replaces the content that
            // AlertDialog installs when it is first shown.
            mDialog.show();
            mDialog.setContentView(view, params);

            initView(data, isNoMonitor);
        } else {
            if (isFinish(mActivity)) {
                return;
            }
            // For a reused dialog, the new state goes into the adapter and every row is rebound.
            mAdapter.examState = data;
            mAdapter.notifyDataSetChanged();
            showCountdown(data);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    private void initView(ExamState data, boolean isNoMonitor) {
        Window window = mDialog.getWindow();

        TextView tvName = window.findViewById(R.id.tv_name);
        String name = Constant.sUserName;
        // Long names are cut for the greeting. For example, a 12-character name keeps its first 10
        // characters plus "...".
        if (name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        SpannableString nameStr = new SpannableString(name);
        nameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, nameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, nameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder nameSb = new SpannableStringBuilder();
        nameSb.append(nameStr).append("同学" + "  " + "本次测试完成情况如下:");
        tvName.setText(nameSb);

        mRv = window.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter is created once, so the row count chosen from isNoMonitor stays fixed for
        // this dialog.
        mAdapter = new DataAdapter(data, isNoMonitor);
        mRv.setAdapter(mAdapter);

        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_submit).setOnClickListener(this);

        showCountdown(data);
    }

    private void showCountdown(ExamState data) {
        // A state that is not over leaves the layouts as they are. Nothing here switches back to
        // layout_common once the countdown layout is visible.
        if (data.isOver) {
            // The count is reset to 5 only after a finished run. A show call during a running
            // countdown continues from the current value: at 3 it shows "3秒后自动交卷..." and the next
            // tick shows 2.
            if (mCountdown <= 0) {
                mCountdown = 5;
            }
            Window window = mDialog.getWindow();
            window.findViewById(R.id.layout_common).setVisibility(View.GONE);
            window.findViewById(R.id.layout_countdown).setVisibility(View.VISIBLE);
            mCountdownTv = window.findViewById(R.id.tv_countdown);
            mCountdownTv.setText(mCountdown + "秒后自动交卷...");
            startTimer();
        }
    }

    private void startTimer() {
        // Any earlier timer is cancelled, so only one timer decrements mCountdown at a time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Kept in a local so the UI callback can tell whether its timer is still the current one.
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. The decremented value is captured so the UI callback
                // shows the value from this tick.
                final int count = --mCountdown;
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks queued before a restart or dismiss arrive here with a stale timer
                        // and are dropped.
                        if (mTimer != timer) {
                            return;
                        }
                        mCountdownTv.setText(count + "秒后自动交卷...");
                        // Traced from 5: ticks at 1 to 5 seconds show 4, 3, 2, 1 and 0. At 0 the
                        // timer stops and submit is posted 1000 ms later, about 6 seconds after
                        // start.
                        if (count == 0) {
                            mTimer.cancel();
                            mTimer = null;
                            // 延迟1s后关闭弹窗并提交
                            Global.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // If a button or dismiss already hid the dialog, this
                                        // returns, so onSubmit is not called a second time.
                                        if (!mDialog.isShowing() || isFinish(mActivity)) {
                                            return;
                                        }
                                        mDialog.dismiss();
                                        if (mCallback != null) {
                                            mCallback.onSubmit();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Returns false for any context that is not an Activity.
     */
    private boolean isFinish(Context context) {
        return (context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * Always stops the countdown. The dialog is not closed if it was never built, is already
     * hidden, or the activity is finishing.
     */
    public void dismiss() {
        // Setting mTimer to null also makes pending tick callbacks return at their timer check.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mDialog != null && mDialog.isShowing() && !isFinish(mActivity)) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click other than tv_submit is treated as cancel. Neither path stops the timer; a
        // running countdown later finds the dialog hidden and skips onSubmit.
        int id = v.getId();
        if (id == R.id.tv_submit) {
            mDialog.dismiss();
            if (mCallback != null) {
                mCallback.onSubmit();
            }
        } else {
            mDialog.dismiss();
            if (mCallback != null) {
                mCallback.onCancel();
            }
        }
    }


    /**
     * Caches the icon, label and statement views of one summary row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type;
        TextView tv_type;
        TextView tv_statement;

        ViewHolder(View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_statement = itemView.findViewById(R.id.tv_statement);
        }
    }

    /**
     * Row 0 is progress, row 1 is time and row 2 is cheating; ICO and TYPE are indexed by row
     * position.
     */
    static class DataAdapter extends RecyclerView.Adapter<ViewHolder> {

        private static final int[] ICO = {R.mipmap.ai_exam_submit_progress, R.mipmap.ai_exam_submit_time, R.mipmap.ai_exam_submit_bad};

        private static final String[] TYPE = {"作答进度:", "作答耗时:", "舞弊情况:"};

        private static final int[] COLORS = {Color.parseColor("#0099ff"), Color.parseColor("#009900"), Color.parseColor("#333333")};

        private ExamState examState;


        private final boolean isNoMonitor;

        public DataAdapter(ExamState data, boolean isNoMonitor) {
            examState = data;
            this.isNoMonitor = isNoMonitor;
        }

        @Override
        public int getItemCount() {
            // With isNoMonitor the count is 2, so the last row (cheating) is never bound.
            return TYPE.length - (isNoMonitor ? 1 : 0);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ai_exam_dialog_submit_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.iv_type.setImageResource(ICO[position]);
            holder.tv_type.setText(TYPE[position]);

            if (position == 0) {
                int total = examState.totalNumber;
                int answered = examState.answeredNumber;
                // The percentage uses double division. For example, 7 of 20 gives 35.0 passed to
                // Util.format1point. A total of 0 gives NaN or Infinity instead of throwing.
                SpannableString[] namesStr = format(new String[]{String.valueOf(total),
                        String.valueOf(answered), Util.format1point(answered * 100.0 / total) + "%"});
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("共 ").append(namesStr[0]).append(" 小题，已完成 ").append(namesStr[1]).append(" 道，作答进度为 ").append(namesStr[2]).append("。");
                holder.tv_statement.setText(sb);
            }
            if (position == 1) {
                int total = examState.totalTime;
                int used = examState.usedTime;
                int left = total - used;
                // Overtime is shown as zero left. For example, 30 total and 35 used gives -5,
                // shown as 0.
                if (left < 0) {
                    left = 0;
                }
                SpannableString[] namesStr = format(new String[]{String.valueOf(total),
                        String.valueOf(used), String.valueOf(left)});
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("共 ").append(namesStr[0]).append(" 分钟，已用 ").append(namesStr[1]).append(" 分钟，还剩 ").append(namesStr[2]).append(" 分钟。");
                holder.tv_statement.setText(sb);
            }
            if (position == 2) {
                // The red text color is set only when isBad is true.
                if (examState.isBad) {
                    holder.tv_statement.setText("作答过程中存在舞弊嫌疑，别担心，教师会公正判定！");
                    holder.tv_statement.setTextColor(Color.parseColor("#ff3300"));
                } else {
                    holder.tv_statement.setText("认真守纪，没有舞弊行为，请继续发扬。");
                }
            }
        }

        /**
         * Wraps each string in a span colored by its index in the array: blue, green, then dark
         * grey from COLORS. That limits callers to three strings.
         */
        private SpannableString[] format(String[] names) {
            int length = names.length;
            SpannableString[] namesStr = new SpannableString[length];
            for (int i = 0; i < length; i++) {
                namesStr[i] = new SpannableString(names[i]);
                namesStr[i].setSpan(new ForegroundColorSpan(COLORS[i]), 0, namesStr[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return namesStr;
        }
    }


    /**
     * Plain holder filled through setters. The dialog and adapter read its private fields
     * directly, which Java allows inside the enclosing class. The adapter's row text presents the
     * times as minutes.
     */
    public static class ExamState {
        private int totalNumber; /// 总题数
        private int answeredNumber; /// 已答题数
        private int totalTime; /// 限时
        private int usedTime; /// 已用时间
        private boolean isBad; /// 是否异常
        private boolean isOver; /// 是否已结束

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public void setAnsweredNumber(int answeredNumber) {
            this.answeredNumber = answeredNumber;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setUsedTime(int usedTime) {
            this.usedTime = usedTime;
        }

        public void setBad(boolean bad) {
            isBad = bad;
        }

        public void setOver(boolean over) {
            isOver = over;
        }

        @Override
        public String toString() {
            return "ExamState{" +
                    "totalNumber=" + totalNumber +
                    ", answeredNumber=" + answeredNumber +
                    ", totalTime=" + totalTime +
                    ", usedTime=" + usedTime +
                    ", isBad=" + isBad +
                    ", isOver=" + isOver +
                    '}';
        }
    }

}
