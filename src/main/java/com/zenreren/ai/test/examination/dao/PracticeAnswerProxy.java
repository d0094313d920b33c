/*
 * Runs the timed practice answering screen once setParameter and then init have been called. Each
 * timer event arriving through EventBus goes to onEventHandle, which counts down the remaining
 * time on a text view, refreshes catalog progress at most every five seconds, moves custom answer
 * steps forward, and passes elapsed time to the audio player. Time is kept as wall-clock
 * differences between ticks: mHasTime holds the remaining milliseconds and mUsedTime the elapsed
 * milliseconds. When time runs out, audio and recording stop, windows close, and the paper is
 * submitted through a lazily created PracticeSubmitPaperData whose listener reads mUsedTime and
 * mIsOver back. Step state is shared through static DataCache fields, and destroy undoes the
 * registration and timer that init set up.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellevia.easyphotos.constant.EasyFinishEvent;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.examination.ui.PracticeAnswerActivity;
import com.zenreren.ai.test.examination.ui.widget.WaitRect;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.XAnswerUtil;
import com.zenreren.ai.test.examination.view.CatalogView;
import com.zenreren.ai.test.question.model.entity.AudioItem;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;

import java.util.ArrayList;

public class PracticeAnswerProxy implements EventBus.OnEventHandleCallback {

    private static final String TAG = "com.zenreren.ai.test.examination.dao.PracticeAnswerProxy";

    /**
     * Minimum gap in milliseconds between two answer-progress refreshes in onEventHandle.
     */
    private static final int RATE_5 = 5000;

    private Activity mActivity;
    private PaperInfoX mPaperInfo;
    private int mExaminationDuration;
    private boolean mIsShowTipOnLastTenMinute;

    private PracticeSubmitPaperData mSubmitPaper;
    private TextView mCountdownTv;
    private CatalogView mCatalogView;
    /**
     * Remaining exam time in milliseconds, lowered by each tick's wall-clock delta and clamped at
     * zero.
     */
    private long mHasTime;
    /**
     * Time of the last progress refresh, compared against RATE_5 on every tick.
     */
    private long mLast_5;
    /**
     * Wall-clock time of the previous countdown tick; the gap from it to now is the slice that
     * elapsed.
     */
    private long mLastLocalTime;
    /**
     * Once set, updateTime still redraws the countdown but stops adding used time and never
     * submits again.
     */
    private boolean mIsOver;
    /**
     * Elapsed answering time in milliseconds, read by the submit listener, the step logic and the
     * import-paper audio player.
     */
    private long mUsedTime;
    /**
     * Set by destroy so that ticks still arriving no longer update the countdown or the steps.
     */
    private boolean mIsDestroy;

    private WaitRect mWaitRect;
    // 当前步骤的等待总时长，-1 表示尚未计算
    private long mTotalSurplusTime = -1;
    private XAnswerProxy.OnCustomizeStepChangeListenerX mCustomizeStepChangeListener;

    public PracticeAnswerProxy(Activity activity) {
        mActivity = activity;
        findView();
    }

    private void findView() {
        mCountdownTv = mActivity.findViewById(R.id.tv_countdown);
        mCatalogView = mActivity.findViewById(R.id.catalogView);
    }

    public void setParameter(PaperInfoX paperInfo, int examinationDuration) {
        mPaperInfo = paperInfo;
        mExaminationDuration = examinationDuration;
    }

    public void init() {
        mUsedTime = 0;
        // Casting to long before multiplying keeps large durations from overflowing int; for
        // example, 1800 s gives 1,800,000 ms.
        mHasTime = (long) mExaminationDuration * 1000 - mUsedTime;
        // A paper shorter than ten minutes counts the tip as already shown, so no ten-minute toast
        // appears.
        mIsShowTipOnLastTenMinute = mHasTime < 10 * 60 * 1000;
        // Both timestamps start now, so the first tick measures only the time since init.
        mLastLocalTime = System.currentTimeMillis();
        mLast_5 = System.currentTimeMillis();

        // Draws the starting countdown and progress before the first timer event arrives.
        updateTime();
        updateAnswerProgress();
        TimerManager.startTimer(mActivity);
        // Registers under the same target key that destroy later unregisters.
        EventBus.register("TARGET_Examination_TimerManager", this);
    }

    public void destroy() {
        mIsDestroy = true;
        EventBus.unregister("TARGET_Examination_TimerManager", this);
        TimerManager.stopTimer(mActivity);
    }

    @Override
    public boolean isEventAlive() {
        // The bus keeps delivering events only while the activity is not finishing.
        return !mActivity.isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle currentEvent) {

        // When the static kill flag is set, the activity is torn down and nothing else in this
        // tick runs.
        if (XAnswerProxy.sIsKillBySystem) {
            ((PracticeAnswerActivity) mActivity).destroy();
            return null;
        }

        // Until a submit object exists, the paper counts as not submitted.
        boolean isSubmit = false;
        if (mSubmitPaper != null) {
            isSubmit = mSubmitPaper.isSubmit();
        }

        if (!isSubmit && !mIsDestroy) {
            updateTime();
        }
        long now = System.currentTimeMillis();
        // With one-second ticks, progress refreshes on roughly every fifth tick, once 5000 ms have
        // passed since the last refresh.
        if (now - mLast_5 >= RATE_5) {
            mLast_5 = now;
            updateAnswerProgress();
        }

        // Step handling applies only to step-answer papers that are still live.
        if (mPaperInfo.isStepAnswer() && !isSubmit && !mIsDestroy) {
            listenCustomizeStep();
        }

        // Runs on every tick, even after submission, feeding the current elapsed time to the
        // import-paper audio.
        playImportPaperListen();
        return null;
    }

    private void updateTime() {
        // A zero timestamp or zero remaining time makes this a no-op, so the display stops
        // changing once it has reached zero.
        if (mLastLocalTime != 0 && mHasTime != 0) {
            long now = System.currentTimeMillis();
            long intervalTime = now - mLastLocalTime;
            // A clock that moved backwards counts as no elapsed time, so it never adds time back.
            if (intervalTime < 0) {
                intervalTime = 0;
            }
            mLastLocalTime = now;
            long surplusTime = mHasTime -= intervalTime;
            if (surplusTime < 0) {
                surplusTime = 0;
            }
            mHasTime = surplusTime;
            // Example: 3,725,000 ms gives res 3725.0, so h=1, res=125, m=2, res=5, s=5, shown as
            // "01:02:05".
            double res = surplusTime * 1.0 / 1000;
            int h = (int) (res / 3600);
            res -= h * 3600;
            int m = (int) (res / 60);
            res -= m * 60;
            int s = (int) res;

            // Pads each part to two digits; hours of 100 or more show all their digits.
            String hourString = h < 10 ? "0" + h : String.valueOf(h);
            String minuteString = m < 10 ? "0" + m : String.valueOf(m);
            String secondString = s < 10 ? "0" + s : String.valueOf(s);
            String timeString = hourString + ":" + minuteString + ":" + secondString;
            mCountdownTv.setText(timeString);

            if (mIsOver) {
                return;
            }
            // 剩余 6 秒内即视为时间到，自动交卷
            if (surplusTime <= 6 * 1000) {
                mIsOver = true;
            }
            // Used time grows only until the paper is over, and it includes the tick that crossed
            // the threshold.
            mUsedTime += intervalTime;
            // Audio and recording stop and the windows close before submitting, so nothing keeps
            // playing or capturing during submission.
            if (mIsOver) {
                ((PracticeAnswerActivity) mActivity).stopAudioPlayer();
                ((PracticeAnswerActivity) mActivity).stopRecord(true);
                closeWindow();
                submit();
            }
            // Fires once; for example, 599,000 ms left with the tip not yet shown raises the
            // toast.
            if (surplusTime <= 10 * 60 * 1000 && !mIsShowTipOnLastTenMinute) {
                mIsShowTipOnLastTenMinute = true;
                ToastUtil.info("离交卷还有10分钟，请继续作答");
            }
        }
    }

    private void closeWindow() {
        ((PracticeAnswerActivity) mActivity).closeCard();
        // Posts EasyFinishEvent on the greenrobot default bus, separate from the app's own
        // EventBus, so its subscribers can close.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EasyFinishEvent());
    }

    private void updateAnswerProgress() {
        // Computes progress through Global.submit instead of inline, and sets it on the catalog
        // view from that runnable.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                float progress = XAnswerUtil.INSTANCE.getAnswerProgress(mPaperInfo);
                mCatalogView.setProgress(progress);
            }
        });
    }

    /**
     * Creates the submit object on the first call and reuses it afterwards; every call submits
     * again with true.
     */
    public void submit() {
        if (mSubmitPaper == null) {
            mSubmitPaper = new PracticeSubmitPaperData(mActivity, new PracticeSubmitPaperData.OnStateChangeListener() {
                @Override
                public long getUsedTime() {
                    return mUsedTime;
                }

                @Override
                public boolean isOver() {
                    return mIsOver;
                }

                @Override
                public void onMarked() {
                    ((PracticeAnswerActivity) mActivity).lookScore();
                }
            });
            mSubmitPaper.setParameter(mPaperInfo, mExaminationDuration);
        }
        mSubmitPaper.submit(true);
    }

    public void setCustomizeStepChangeListener(XAnswerProxy.OnCustomizeStepChangeListenerX customizeStepChangeListener) {
        mCustomizeStepChangeListener = customizeStepChangeListener;
    }

    /**
     * 自定义步骤作答：根据已用时间和听力播放进度决定是否进入下一步骤或显示等待进度
     */
    private void listenCustomizeStep() {
        // Handles three cases for the current step: no audio gate, the required audio already
        // played, or audio still pending.
        AnswerStepConfigure answerStepConfigure = DataCache.sAnswerStepConfigures.get(DataCache.sCustomizeStep);
        int[] scrollRange = answerStepConfigure.getScrollRange();
        // Start and end times are configured in seconds and converted to milliseconds so they
        // compare with mUsedTime.
        long endTime = answerStepConfigure.getEndTime() * 1000;
        int listenerIdx = answerStepConfigure.getPlayedAudioIndex();
        if (listenerIdx <= 0) {
            if (mUsedTime >= endTime) {
                goNextStep(scrollRange[1]);
            }
            else {
                long startTime = answerStepConfigure.getStartTime() * 1000;
                // The wait span is computed once per step; goNextStep resets it to -1.
                if (mTotalSurplusTime == -1) {
                    mTotalSurplusTime = endTime - startTime;
                }
                // Example: start 60 s, end 180 s and 90,000 ms used give showWait(30,000,
                // 120,000), a progress of 0.25.
                showWait(mUsedTime - startTime, mTotalSurplusTime);
            }
        }
        else {
            XAudioPlayer xAudioPlayer = XAudioPlayer.getInstance();
            int playedAudioIdx = 0;
            if (xAudioPlayer != null) {
                // With no player, the played count stays at 0, so any positive audio index keeps
                // waiting.
                playedAudioIdx = xAudioPlayer.getPlayedAudioSize();
                if (xAudioPlayer.isPlaying()) {
                    // 音频播放中不显示等待进度
                    if (mWaitRect != null) {
                        mWaitRect.setVisible(false);
                    }
                    return;
                }
            }

            if (listenerIdx <= playedAudioIdx) {
                // Keeps the previous flag so the step-change callback fires only on the change
                // from false to true.
                boolean old = DataCache.sCanScrollOnCustomizeInRange;
                DataCache.sCanScrollOnCustomizeInRange = true;
                if (mUsedTime >= endTime) {
                    goNextStep(scrollRange[1]);
                }
                else {
                    if (!old && mCustomizeStepChangeListener != null) {
                        ArrayList<AudioItem> audioItems = mPaperInfo.getAudioItems();
                        // All audio counts as played when there is no audio list or the played
                        // count covers every item.
                        boolean allPlayed = audioItems == null || playedAudioIdx >= audioItems.size();
                        mCustomizeStepChangeListener.onCustomizeStepChanged(allPlayed);
                    }
                    long startTime = answerStepConfigure.getStartTime() * 1000;
                    if (mTotalSurplusTime == -1) {
                        mTotalSurplusTime = endTime - startTime;
                    }
                    showWait(mUsedTime - startTime, mTotalSurplusTime);
                }
            }
            else {
                // Scrolling stays locked until the required audio has played, unless the step's
                // end time has passed, in which case it unlocks and advances.
                DataCache.sCanScrollOnCustomizeInRange = false;
                if (mUsedTime >= endTime) {
                    DataCache.sCanScrollOnCustomizeInRange = true;
                    goNextStep(scrollRange[1]);
                }
                else {
                    long startTime = answerStepConfigure.getStartTime() * 1000;
                    if (mTotalSurplusTime == -1) {
                        mTotalSurplusTime = endTime - startTime;
                    }
                    showWait(mUsedTime - startTime, mTotalSurplusTime);
                }
            }
        }
    }

    /**
     * Hides the wait bar, moves DataCache to the next step, locks scrolling when that step begins
     * on its first listening item, closes windows, stops recording and notifies the listener.
     */
    private void goNextStep(int nextStepStart) {
        if (mWaitRect != null) {
            mWaitRect.setVisible(false);
        }
        // When the next start index is past the last kind, the step index is not advanced and the
        // wait bar stays hidden.
        if (nextStepStart >= mPaperInfo.getKindList().size()) {
            return;
        }
        mTotalSurplusTime = -1;
        DataCache.sCustomizeStep++;
        AnswerStepConfigure answerStepConfigure = DataCache.sAnswerStepConfigures.get(DataCache.sCustomizeStep);
        int[] scrollRange = answerStepConfigure.getScrollRange();
        int listenerIdx = answerStepConfigure.getPlayedAudioIndex();
        ArrayList<Integer> listenerIndex = answerStepConfigure.getListenerIndex();
        if (listenerIdx > 0 && scrollRange[0] == listenerIndex.get(0)) {
            DataCache.sCanScrollOnCustomizeInRange = false;
        }
        closeWindow();
        ((PracticeAnswerActivity) mActivity).stopRecord(true);

        if (mCustomizeStepChangeListener != null) {
            mCustomizeStepChangeListener.onCustomizeStepNext(nextStepStart);
        }
    }

    /**
     * Builds the wait bar on first use inside main_layout, shows it again on later calls, and sets
     * progress to elapsed divided by the total span.
     */
    private void showWait(long surplusTime, long totalSurplusTime) {
        if (mWaitRect == null) {
            FrameLayout mainLayout = mActivity.findViewById(R.id.main_layout);
            mWaitRect = new WaitRect(mActivity, mainLayout);
        }
        else {
            mWaitRect.setVisible(true);
        }
        double waitPercent = surplusTime * 1.0 / totalSurplusTime;
        mWaitRect.setProgress(waitPercent);
    }

    private void playImportPaperListen() {
        // Hands the elapsed time to the shared player, if one exists, for import-paper audio.
        XAudioPlayer xAudioPlayer = XAudioPlayer.getInstance();
        if (xAudioPlayer != null) {
            xAudioPlayer.playAudioOfImportPaper(mUsedTime);
        }
    }

}
