/*
 * Runs the submit flow for a practice paper. The first submit builds a SubmitDialog and its
 * callback and reuses them later; each call then fills the dialog with answer counts and times and
 * shows it. Confirming sets the submitted flag and shows a progress dialog that cannot be
 * cancelled. The paper is then marked through XAnswerUtil on a background task, and the progress
 * dialog is dismissed and onMarked is called back on the UI thread. setParameter supplies the
 * paper and duration that both the dialog state and the marking read, so it belongs before submit.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.examination.ui.widget.SubmitDialog;
import com.zenreren.ai.test.examination.util.XAnswerUtil;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;

/**
 * 练习交卷数据
 */
public class PracticeSubmitPaperData {
    private Activity mActivity;
    private OnStateChangeListener mListener;

    /**
     * True from the moment the user confirms in the dialog and false again after a cancel; it
     * stays false until the first confirm.
     */
    private boolean mIsSubmit;
    private PaperInfoX mPaperInfo;
    /**
     * Divided by 60 in createExamState to give the total time shown; for example 5400 gives 90.
     */
    private int mExaminationDuration;

    private SubmitDialog mSubmitDialog;

    private LoadDialog mLoadDialog;

    public PracticeSubmitPaperData(Activity activity, OnStateChangeListener listener) {
        mActivity = activity;
        mListener = listener;

        mLoadDialog = new LoadDialog.Builder(activity)
                .setCancelable(false)
                .setMsg("交卷中，请勿关闭程序")
                .build();
    }

    public void setParameter(PaperInfoX paperInfo, int examinationDuration) {
        mPaperInfo = paperInfo;
        mExaminationDuration = examinationDuration;
    }

    public boolean isSubmit() {
        return mIsSubmit;
    }

    public void submit() {
        submit(false);
    }

    public void submit(boolean action) {
        // The dialog and its callback are built on the first call only, so later calls just
        // rebuild the state and show the same dialog again.
        if (mSubmitDialog == null) {
            mSubmitDialog = new SubmitDialog(mActivity);
            mSubmitDialog.setOnSubmitCallback(new SubmitDialog.OnSubmitCallback() {
                @Override
                public void onSubmit() {
                    mIsSubmit = true;
                    mLoadDialog.show();
                    // Marking runs off the UI thread, and the result is posted back so that the
                    // dismiss and onMarked run on the UI thread.
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            XAnswerUtil.INSTANCE.mark(mPaperInfo);
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadDialog.dismiss();
                                    mListener.onMarked();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onCancel() {
                    mIsSubmit = false;
                }
            });
        }

        // The state is rebuilt on every call, so the counts and times reflect the moment the
        // dialog opens.
        final SubmitDialog.ExamState state = createExamState();
        mSubmitDialog.show(state, true);
    }

    private SubmitDialog.ExamState createExamState() {
        SubmitDialog.ExamState state = new SubmitDialog.ExamState();

        final int[] states = XAnswerUtil.INSTANCE.getAnswerState(mPaperInfo);

        int totalNumber = states[0];
        int answeredNumber = states[1];
        state.setTotalNumber(totalNumber);
        state.setAnsweredNumber(answeredNumber);

        // The listener reports milliseconds, truncated here to whole minutes: 150000 ms gives 2.5,
        // which is cast to 2.
        int usedTime = (int) (mListener.getUsedTime() / 1000.0 / 60.0);
        // The cast truncates, so 100 gives 1 rather than 1.67.
        int totalTime = (int) (mExaminationDuration / 60.0);
        state.setTotalTime(totalTime);
        state.setUsedTime(usedTime);

        state.setOver(mListener.isOver());

        return state;
    }

    public interface OnStateChangeListener {
        long getUsedTime();

        boolean isOver();

        void onMarked();
    }
}
