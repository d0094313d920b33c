/*
 * Runs the timing side of the exam answering screen for its activity. After setParameter and init,
 * TimerManager's timer sends tick events through the app EventBus. Each tick counts down the
 * remaining time and auto-submits when six seconds or less remain. It also refreshes progress and
 * the local backup every five seconds, sends a heartbeat every thirty, moves timed answer steps
 * along and passes the elapsed time to the audio player. The class also tracks leaving the page,
 * takes face photos, builds the submitter on first use, and on logout or account loss disconnects
 * and tears down shared state.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellevia.easyphotos.constant.EasyFinishEvent;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.examination.bean.exam.OutSideTest;
import com.zenreren.ai.test.examination.call.Disconnect;
import com.zenreren.ai.test.examination.call.Heartbeat;
import com.zenreren.ai.test.examination.call.ILoginException;
import com.zenreren.ai.test.examination.dao.file.FileTransfer;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.ui.XAnswerActivity;
import com.zenreren.ai.test.examination.ui.widget.WaitRect;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;
import com.zenreren.ai.test.examination.util.XAnswerUtil;
import com.zenreren.ai.test.examination.view.CatalogView;
import com.zenreren.ai.test.examination.view.MonitorLayout;
import com.zenreren.ai.test.examination.view.RoundCamera;
import com.zenreren.ai.test.question.bank.api.IUploader;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.entity.AudioItem;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;

import java.io.File;
import java.util.ArrayList;

/**
 * 考试作答代理：倒计时、作答进度、分步作答、心跳、抓拍人脸、交卷与断开连接
 */
public class XAnswerProxy implements EventBus.OnEventHandleCallback, ILoginException {

    private static final String TAG = "com.zenreren.ai.test.examination.dao.XAnswerProxy";

    /**
     * 页面被系统回收后重建时置为 true，作答页面和练习页面收到计时事件后直接关闭
     */
    public static boolean sIsKillBySystem;

    /**
     * 作答进度刷新间隔
     */
    private static final int RATE_5 = 5000;
    /**
     * 心跳间隔
     */
    private static final int RATE_HEARTBEAT = 30 * 1000;

    public interface OnCustomizeStepChangeListenerX {

        /**
         * 当前步骤的听力已播完，可以在步骤范围内滑动
         */
        void onCustomizeStepChanged(boolean isProxyCreate);

        /**
         * 进入下一步骤，nextStep 为下一步骤起始大题下标
         */
        void onCustomizeStepNext(int nextStep);
    }

    private Activity mActivity;
    private String mUserId;
    private String mTaskId;
    private XPaper mPaper;
    private PaperInfoX mPaperInfo;
    private int mExaminationDuration;
    /**
     * Current position as big-question, question and child index, set by setIndex. Only the first
     * index goes into the backup.
     */
    private int[] mIndex = new int[3];

    private AnswerUploader mUploader;
    private XSubmitPaperData mSubmitPaper;
    private FaceMonitor mFaceMonitor;
    private LoadDialog mLoadDialog;

    private TextView mCountdownTv;
    private CatalogView mCatalogView;
    private MonitorLayout mMonitorLayout;
    private WaitRect mWaitRect;

    /**
     * Remaining milliseconds. updateTime counts this down, and it stops changing once it reaches
     * 0.
     */
    private long mHasTime;
    /**
     * Elapsed exam milliseconds. It starts from the resumed test and grows by each tick's interval
     * until time runs out. Steps, backups, submission and imported-paper audio all read it.
     */
    private long mUsedTime;
    /**
     * Wall-clock time of the last countdown update. The gap from it to now is the interval taken
     * off mHasTime.
     */
    private long mLastLocalTime;
    /**
     * Times of the last progress/backup run and the last heartbeat, compared on each tick against
     * RATE_5 and RATE_HEARTBEAT.
     */
    private long mLast_5;
    private long mLastHeartbeat;
    /**
     * Set once the ten-minute warning has shown, or from the start when less than ten minutes
     * remain, so the warning appears at most once.
     */
    private boolean mIsShowTipOnLastTenMinute;
    /**
     * Set when time runs out. After that updateTime does not trigger submission again, and the
     * submitter reads the flag through its listener.
     */
    private boolean mIsOver;
    private boolean mIsDestroy;
    private boolean mIsDisconnect;
    private boolean mIsLoginExit;
    private boolean mIsResume;
    /**
     * True while a camera or image-picker page is open, so pausing for that page is not counted as
     * leaving the exam.
     */
    private boolean mIsOpenMediaUi;
    private boolean mHasFocus = true;
    // 当前步骤的等待总时长，-1 表示尚未计算
    private long mTotalSurplusTime = -1;
    private OnCustomizeStepChangeListenerX mCustomizeStepChangeListener;

    private long mServerTime;
    private long mLocalTime;

    public XAnswerProxy(Activity activity) {
        mActivity = activity;
        // This dialog cannot be cancelled; disconnect uses it to show its progress message.
        mLoadDialog = new LoadDialog.Builder(activity).setCancelable(false).build();
        findView();
    }

    private void findView() {
        mCountdownTv = mActivity.findViewById(R.id.tv_countdown);
        mCatalogView = mActivity.findViewById(R.id.catalogView);
        mMonitorLayout = mActivity.findViewById(R.id.monitorLayout);
    }

    /**
     * Call this before init and before any tick arrives: ticks read mPaperInfo, and saveLocal uses
     * mUserId. It also starts the answer upload server, which destroy stops.
     */
    public void setParameter(String userId, String taskId, XPaper paper, PaperInfoX paperInfo, int examinationDuration) {
        mUserId = userId;
        mTaskId = taskId;
        mPaper = paper;
        mPaperInfo = paperInfo;
        mExaminationDuration = examinationDuration;

        mUploader = new AnswerUploader(mActivity, taskId, userId);
        mUploader.startServer();
    }

    public void setIndex(int kindIndex, int quesIndex, int childIndex) {
        mIndex[0] = kindIndex;
        mIndex[1] = quesIndex;
        mIndex[2] = childIndex;
    }

    public IUploader getUploader() {
        return mUploader;
    }

    public ILoginException getLoginException() {
        return this;
    }

    public void setCustomizeStepChangeListener(OnCustomizeStepChangeListenerX customizeStepChangeListener) {
        mCustomizeStepChangeListener = customizeStepChangeListener;
    }

    public void init() {
        // 断点续考时从已用时间继续计时，单位秒
        mUsedTime = DataCache.sOutSideTest == null ? 0 : DataCache.sOutSideTest.getnPassTime() * 1000L;
        // Example: a 5400 s exam resumed after 1200 s leaves 5400000 - 1200000 = 4200000 ms. A
        // negative result is clamped to 0, which also leaves updateTime doing nothing.
        mHasTime = (long) mExaminationDuration * 1000 - mUsedTime;
        if (mHasTime < 0) {
            mHasTime = 0;
        }
        // With under ten minutes left at start, the warning counts as already shown.
        mIsShowTipOnLastTenMinute = mHasTime < 10 * 60 * 1000;
        // All three clocks start now, so the first tick measures from init. The first backup and
        // the first heartbeat come a full interval later.
        mLastLocalTime = System.currentTimeMillis();
        mLast_5 = System.currentTimeMillis();
        mLastHeartbeat = System.currentTimeMillis();

        if (DataCache.sIsAllowCheat && mMonitorLayout != null) {
            mMonitorLayout.inflate();
        }
        // Draws the countdown right away instead of waiting for the first tick.
        updateTime();
        updateAnswerProgress();
        TimerManager.startTimer(mActivity);
        // Ticks arrive through this target, and destroy unregisters it.
        EventBus.register("TARGET_Examination_TimerManager", this);
    }

    public void setServerTime(long serverTime, long localTime) {
        mServerTime = serverTime;
        mLocalTime = localTime;
    }

    public void setResume(boolean isResume) {
        mIsResume = isResume;
        if (mMonitorLayout != null && DataCache.sIsAllowCheat) {
            if (isResume) {
                mMonitorLayout.onResume();
            } else {
                mMonitorLayout.onPause();
            }
        }
        if (isResume) {
            // 拍照、选图等媒体页面返回
            mIsOpenMediaUi = false;
        } else if (!mIsOpenMediaUi && !isSubmit() && !mIsDestroy && !mActivity.isFinishing()) {
            // Any other pause during an unsubmitted, live exam marks the app as in the background.
            // onWindowFocusChanged later warns the student and clears the flag.
            DataCache.sIsBackground = true;
            Log.e(TAG, "离开了考试页面");
        }
    }

    /**
     * 即将打开拍照等媒体页面，离开作答页面不视为切屏
     */
    public void setOpenMediaUiState() {
        mIsOpenMediaUi = true;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        mHasFocus = hasFocus;
        // The warning appears only when a real leave was recorded and focus has come back, and
        // never once the paper is submitted.
        if (hasFocus && DataCache.sIsBackground) {
            DataCache.sIsBackground = false;
            if (!isSubmit()) {
                ToastUtil.info("考试期间请勿离开作答页面");
            }
        }
    }

    /**
     * 计时服务被系统结束时重新启动
     */
    public void checkTimerDestroy() {
        // After destroy or submission the timer is left stopped.
        if (mIsDestroy || isSubmit()) {
            return;
        }
        if (!TimerManager.isWorking(mActivity)) {
            TimerManager.startTimer(mActivity);
        }
    }

    /**
     * False until submit has created the submitter and that submitter reports the paper as
     * submitted.
     */
    private boolean isSubmit() {
        return mSubmitPaper != null && mSubmitPaper.isSubmit();
    }

    /**
     * Marks the proxy destroyed first so ticks still queued skip timing work, then stops ticks and
     * the upload server. release calls this before clearing shared data.
     */
    public void destroy() {
        mIsDestroy = true;
        EventBus.unregister("TARGET_Examination_TimerManager", this);
        TimerManager.stopTimer(mActivity);
        if (mUploader != null) {
            mUploader.stopServer();
        }
        mLoadDialog.dismiss();
    }

    @Override
    public boolean isEventAlive() {
        // The bus keeps delivering ticks only while the activity is not finishing.
        return !mActivity.isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle currentEvent) {
        // Once set, every tick only closes the activity, so no timing or submission runs on a
        // rebuilt page.
        if (sIsKillBySystem) {
            ((XAnswerActivity) mActivity).destroy();
            return null;
        }

        // The submission state is read once, so the whole tick acts on a single value.
        boolean isSubmit = isSubmit();
        if (!isSubmit && !mIsDestroy) {
            updateTime();
        }
        long now = System.currentTimeMillis();
        // Progress refreshes on every run of this block, but the backup stops once the paper is
        // submitted.
        if (now - mLast_5 >= RATE_5) {
            mLast_5 = now;
            updateAnswerProgress();
            if (!isSubmit) {
                saveLocal();
            }
        }
        // Heartbeats stop once a disconnect or logout has started, so no requests follow a
        // teardown.
        if (now - mLastHeartbeat >= RATE_HEARTBEAT && !mIsDisconnect && !mIsLoginExit) {
            mLastHeartbeat = now;
            new Heartbeat().request();
        }

        // Step control runs only for step-answer papers that are still being answered.
        if (mPaperInfo.isStepAnswer() && !isSubmit && !mIsDestroy) {
            listenCustomizeStep();
        }

        // Runs on every tick, even after submission, and passes only the elapsed time; the player
        // decides what to play.
        playImportPaperListen();
        return null;
    }

    private void updateTime() {
        // Does nothing once the remaining time is 0, so the display and mUsedTime freeze there.
        if (mLastLocalTime != 0 && mHasTime != 0) {
            long now = System.currentTimeMillis();
            long intervalTime = now - mLastLocalTime;
            // A clock moved backwards gives a negative interval. It is treated as 0, so the
            // remaining time never goes up.
            if (intervalTime < 0) {
                intervalTime = 0;
            }
            mLastLocalTime = now;
            long surplusTime = mHasTime - intervalTime;
            if (surplusTime < 0) {
                surplusTime = 0;
            }
            mHasTime = surplusTime;
            // Example: 4261500 ms is 4261.5 s. That gives 1 h with 661.5 s left, then 11 min with
            // 1.5 s left, then 1 s, shown as 01:11:01.
            double res = surplusTime * 1.0 / 1000;
            int h = (int) (res / 3600);
            res -= h * 3600;
            int m = (int) (res / 60);
            res -= m * 60;
            int s = (int) res;

            // Each part is zero-padded to two digits. Hours above 99 simply print more digits.
            String hourString = h < 10 ? "0" + h : String.valueOf(h);
            String minuteString = m < 10 ? "0" + m : String.valueOf(m);
            String secondString = s < 10 ? "0" + s : String.valueOf(s);
            mCountdownTv.setText(hourString + ":" + minuteString + ":" + secondString);

            // Once the end has been reached only the display updates; mUsedTime stops growing and
            // submit is not triggered again.
            if (mIsOver) {
                return;
            }
            // 剩余 6 秒内即视为时间到，自动交卷
            if (surplusTime <= 6 * 1000) {
                // The six-second margin ends the exam a little early. For example, 5999 ms
                // remaining already counts as time up.
                mIsOver = true;
            }
            // mUsedTime grows by the same interval that was taken off the remaining time.
            mUsedTime += intervalTime;
            // At the end, audio and recording stop and open windows close before the automatic
            // submit.
            if (mIsOver) {
                ((XAnswerActivity) mActivity).stopAudioPlayer();
                ((XAnswerActivity) mActivity).stopRecord(true);
                closeWindow();
                submit();
            }
            // Still checked on the final tick, and the flag keeps it to a single toast.
            if (surplusTime <= 10 * 60 * 1000 && !mIsShowTipOnLastTenMinute) {
                mIsShowTipOnLastTenMinute = true;
                ToastUtil.info("离交卷还有10分钟，请继续作答");
            }
        }
    }

    /**
     * Closes the answer card and posts EasyFinishEvent on the library's default event bus, which
     * is separate from the app's own EventBus.
     */
    private void closeWindow() {
        ((XAnswerActivity) mActivity).closeCard();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EasyFinishEvent());
    }

    private void updateAnswerProgress() {
        Global.submit(new Runnable() {
            @Override
            public void run() {
                // Progress is derived from the paper info on the runnable handed to Global.submit,
                // then pushed to the catalog view.
                float progress = XAnswerUtil.INSTANCE.getAnswerProgress(mPaperInfo);
                mCatalogView.setProgress(progress);
            }
        });
    }

    /**
     * 把已用时间写入考试对象并备份到本地，断点续考时 ReadyProxy 取已用时间较长的一份
     */
    private void saveLocal() {
        final OutSideTest outSideTest = DataCache.sOutSideTest;
        // With no loaded test object there is nothing to back up.
        if (outSideTest == null) {
            return;
        }
        // Stored in whole seconds, truncated: 65432 ms is saved as 65.
        outSideTest.setnPassTime((int) (mUsedTime / 1000));
        outSideTest.setnItemIndex(mIndex[0]);
        Global.submit(new Runnable() {
            @Override
            public void run() {
                // The file is keyed by paper, user and attempt count, so every backup of the same
                // attempt overwrites one file.
                LocalSave localSave = new LocalSave(outSideTest.getsPaperID(), mUserId,
                        String.valueOf(outSideTest.getExamInfo().getStuTestTimes()));
                // The object is serialized inside the runnable, so the backup holds whatever
                // values the object has at that moment.
                localSave.save(JsonUtil.toJson(outSideTest));
            }
        });
    }

    public void submit() {
        // The submitter is built once and reused, so later submit calls go to the same object and
        // its state.
        if (mSubmitPaper == null) {
            mSubmitPaper = new XSubmitPaperData(mActivity, new XSubmitPaperData.OnStateChangeListener() {
                // These callbacks give the submitter live values: whether time ran out, the
                // current elapsed time, and a hook to save the last item's time.
                @Override
                public boolean isOver() {
                    return mIsOver;
                }

                @Override
                public long getUsedTime() {
                    return mUsedTime;
                }

                @Override
                public void onSaveLastItemTime() {
                    ((XAnswerActivity) mActivity).saveLastItemTime();
                }
            });
            mSubmitPaper.setParameter(mTaskId, mPaper, mPaperInfo, mExaminationDuration);
            // Submission failures go to the same handlers as connection failures.
            mSubmitPaper.setOnSubmitException(new XSubmitPaperData.OnSubmitException() {
                @Override
                public void onLoginExit() {
                    XAnswerProxy.this.onLoginExit();
                }

                @Override
                public void onAccountLoss() {
                    XAnswerProxy.this.onAccountLoss();
                }

                @Override
                public void onOtherSituation(String err) {
                    XAnswerProxy.this.onOtherSituation(err);
                }
            });
            // A logout recorded before the submitter existed is passed on here. Later logouts
            // reach it through setLoginExit.
            if (mIsLoginExit) {
                mSubmitPaper.setLoginExit();
            }
        }
        mSubmitPaper.submit(true);
    }

    // ---------- 人脸抓拍 ----------

    /**
     * 用作答页面的监控摄像头拍一张照片，交给 FaceMonitor 比对并上传
     */
    public void saveFace() {
        // Skipped when the layout has no monitor view or the page is destroyed.
        if (mMonitorLayout == null || mIsDestroy) {
            return;
        }
        // The face monitor is created on first use and reused after that.
        if (mFaceMonitor == null) {
            mFaceMonitor = new FaceMonitor(mActivity);
            mFaceMonitor.setParameter(mUserId, mTaskId, this);
        }
        File tmpDir = FileManager.getDir(FileManager.getRootDir(), "tmp");
        final String path = new File(tmpDir, mUserId + "_face_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // The listener is set before the picture is taken, so the saved file goes to the face
        // monitor's seeFace.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMonitorLayout.setTakePictureListener(new RoundCamera.OnTakePictureListener() {
                    @Override
                    public void onOpenCameraFail() {
                        Log.e(TAG, "打开摄像头失败");
                    }

                    @Override
                    public void onSaveEnded(String filePath, int flag) {
                        mFaceMonitor.seeFace(filePath);
                    }

                    @Override
                    public void onSaveFail() {
                        Log.e(TAG, "保存人脸照片失败");
                    }
                });
                mMonitorLayout.takePicture(path);
            }
        });
    }

    // ---------- 断开与登录异常 ----------

    public void setLoginExit() {
        // Stops further heartbeats and tells an existing submitter. A submitter created later
        // picks this up in submit.
        mIsLoginExit = true;
        if (mSubmitPaper != null) {
            mSubmitPaper.setLoginExit();
        }
    }

    public synchronized void disconnect() {
        // The method is synchronized and guarded by this flag, so only the first caller sends the
        // request and later calls return at once.
        if (mIsDisconnect) {
            return;
        }
        mIsDisconnect = true;
        mLoadDialog.setMsg("正在断开...");
        mLoadDialog.show();
        String json = JsonUtil.toJson(DataCache.sCConnectUser);
        // Request arguments are the command name, the session secret, the user, the task, and the
        // connect-user JSON DES-encrypted with the shared key.
        String[] parameter = {
                "TS_DisCon", DataCache.sSecret, mUserId, mTaskId,
                DataSecretUtil.desEncrypt(json, DataCache.sDES_secret)
        };
        Disconnect disconnect = new Disconnect();
        disconnect.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data1, Object data2) {
                // Success and failure both call release, so the page closes even when the request
                // fails.
                release();
            }

            @Override
            public void onFailure(String s) {
                Log.e(TAG, "断开连接失败:" + s);
                release();
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        disconnect.request(DataCache.sZmqAddress, parameter);
    }

    /**
     * Order of teardown: dismiss the dialog, stop ticks and upload, clear cached data, release the
     * WsCall instance, cancel file transfer, then finish the activity unless it is already
     * finishing.
     */
    private void release() {
        mLoadDialog.dismiss();
        destroy();
        DataCache.recycle();
        if (WsCall.getInstance() != null) {
            WsCall.getInstance().release();
        }
        if (FileTransfer.getInstance() != null) {
            FileTransfer.getInstance().cancel();
        }
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public void onLoginExit() {
        // Outside an exam, the appointment screens are notified; during an exam only this page
        // reacts.
        if (!DataCache.sIsTesting) {
            EventBus.post("TARGET_Student_AppointmentFragment");
            EventBus.post("TARGET_Student_AppointmentSearchActivity");
        }
        ToastUtil.info(LOGIN_EXIT);
        // Logout is marked before disconnect, so heartbeats stop and the submitter knows about it.
        setLoginExit();
        disconnect();
    }

    @Override
    public void onAccountLoss() {
        if (!DataCache.sIsTesting) {
            EventBus.post("TARGET_Student_AppointmentFragment");
            EventBus.post("TARGET_Student_AppointmentSearchActivity");
        }
        ToastUtil.info(ACCOUNT_LOSS);
        setLoginExit();
        disconnect();
    }

    @Override
    public void onOtherSituation(String err) {
        ToastUtil.info(err);
    }

    // ---------- 分步作答 ----------

    /**
     * 自定义步骤作答：根据已用时间和听力播放进度决定是否进入下一步骤或显示等待进度
     */
    private void listenCustomizeStep() {
        // The current step's configuration. Its times are in seconds and are converted to
        // milliseconds to compare with mUsedTime.
        AnswerStepConfigure answerStepConfigure = DataCache.sAnswerStepConfigures.get(DataCache.sCustomizeStep);
        int[] scrollRange = answerStepConfigure.getScrollRange();
        long endTime = answerStepConfigure.getEndTime() * 1000;
        long startTime = answerStepConfigure.getStartTime() * 1000;
        int listenerIdx = answerStepConfigure.getPlayedAudioIndex();
        // A step with no listening audio moves on by time alone. Example: start 60 s, end 180 s
        // and 120 s used give wait progress (120000 - 60000) / 120000 = 0.5; at 180 s it goes to
        // the next step.
        if (listenerIdx <= 0) {
            if (mUsedTime >= endTime) {
                goNextStep(scrollRange[1]);
            } else {
                // The step length is computed once per step; goNextStep resets it to -1.
                if (mTotalSurplusTime == -1) {
                    mTotalSurplusTime = endTime - startTime;
                }
                showWait(mUsedTime - startTime, mTotalSurplusTime);
            }
            return;
        }
        XAudioPlayer xAudioPlayer = XAudioPlayer.getInstance();
        int playedAudioIdx = 0;
        // Without a player the played count stays 0, so a step that needs audio waits until its
        // end time.
        if (xAudioPlayer != null) {
            playedAudioIdx = xAudioPlayer.getPlayedAudioSize();
            // 音频播放中不显示等待进度
            if (xAudioPlayer.isPlaying()) {
                if (mWaitRect != null) {
                    mWaitRect.setVisible(false);
                }
                return;
            }
        }
        // The step's required audio has played, so scrolling within the step is enabled. The
        // listener is told only on the change from disabled, with allPlayed true when there is no
        // audio list or every item has played.
        if (listenerIdx <= playedAudioIdx) {
            boolean old = DataCache.sCanScrollOnCustomizeInRange;
            DataCache.sCanScrollOnCustomizeInRange = true;
            if (mUsedTime >= endTime) {
                goNextStep(scrollRange[1]);
            } else {
                if (!old && mCustomizeStepChangeListener != null) {
                    ArrayList<AudioItem> audioItems = mPaperInfo.getAudioItems();
                    boolean allPlayed = audioItems == null || playedAudioIdx >= audioItems.size();
                    mCustomizeStepChangeListener.onCustomizeStepChanged(allPlayed);
                }
                if (mTotalSurplusTime == -1) {
                    mTotalSurplusTime = endTime - startTime;
                }
                showWait(mUsedTime - startTime, mTotalSurplusTime);
            }
        } else {
            // Audio is still pending, so scrolling stays locked. Reaching the end time still
            // forces the next step and unlocks scrolling first.
            DataCache.sCanScrollOnCustomizeInRange = false;
            if (mUsedTime >= endTime) {
                DataCache.sCanScrollOnCustomizeInRange = true;
                goNextStep(scrollRange[1]);
            } else {
                if (mTotalSurplusTime == -1) {
                    mTotalSurplusTime = endTime - startTime;
                }
                showWait(mUsedTime - startTime, mTotalSurplusTime);
            }
        }
    }

    private void goNextStep(int nextStepStart) {
        if (mWaitRect != null) {
            mWaitRect.setVisible(false);
        }
        // When the next start index is past the last big question there is no further step, and
        // the wait view is just hidden.
        if (nextStepStart >= mPaperInfo.getKindList().size()) {
            return;
        }
        mTotalSurplusTime = -1;
        // Advances the shared step index, so the next tick reads the new step's configuration.
        DataCache.sCustomizeStep++;
        AnswerStepConfigure answerStepConfigure = DataCache.sAnswerStepConfigures.get(DataCache.sCustomizeStep);
        int[] scrollRange = answerStepConfigure.getScrollRange();
        int listenerIdx = answerStepConfigure.getPlayedAudioIndex();
        ArrayList<Integer> listenerIndex = answerStepConfigure.getListenerIndex();
        // When the new step starts at its first listening big question, scrolling stays locked
        // until that audio plays. This relies on the listener list being non-empty whenever the
        // played-audio index is positive.
        if (listenerIdx > 0 && scrollRange[0] == listenerIndex.get(0)) {
            DataCache.sCanScrollOnCustomizeInRange = false;
        }
        // Open windows and any recording are closed before the page jumps to the next step.
        closeWindow();
        ((XAnswerActivity) mActivity).stopRecord(true);

        if (mCustomizeStepChangeListener != null) {
            mCustomizeStepChangeListener.onCustomizeStepNext(nextStepStart);
        }
    }

    private void showWait(long surplusTime, long totalSurplusTime) {
        // The wait view is created the first time on the main layout; after that it is only made
        // visible again.
        if (mWaitRect == null) {
            FrameLayout mainLayout = mActivity.findViewById(R.id.main_layout);
            mWaitRect = new WaitRect(mActivity, mainLayout);
        } else {
            mWaitRect.setVisible(true);
        }
        // Progress is elapsed step time over step length. For example, 30000 / 120000 gives 0.25.
        mWaitRect.setProgress(surplusTime * 1.0 / totalSurplusTime);
    }

    private void playImportPaperListen() {
        XAudioPlayer xAudioPlayer = XAudioPlayer.getInstance();
        if (xAudioPlayer != null) {
            // Passes the elapsed exam time; what plays at that point is decided by the player.
            xAudioPlayer.playAudioOfImportPaper(mUsedTime);
        }
    }
}
