/*
 * Runs the exam hand-in flow: a confirmation dialog, then a wait for pending local uploads, then a
 * chain of four encrypted requests to DataCache.sZmqAddress (TS_Submit, TS_ReadData, TS_AnsPoint,
 * TS_DisCon), and finally cleanup that finishes the Activity. The host calls setParameter, then
 * submit, and supplies exam state through OnStateChangeListener. Failures are routed to
 * OnSubmitException and to retry dialogs. mLoadDialog, the retry counters and the stop flags are
 * shared between the dialog callbacks and the Runnables handed to Global.submit. mIsLoginExit and
 * mIsStopUpload are polled to abort the flow at several points.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.EnsureDialog;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.log.LogDataUtil;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.LogicLog;
import com.zenreren.ai.test.base.widget.log.bean.NetLog;
import com.zenreren.ai.test.examination.bean.exam.CStuAnsTimeInfo;
import com.zenreren.ai.test.examination.bean.exam.Mode2;
import com.zenreren.ai.test.examination.bean.exam.OrderMark;
import com.zenreren.ai.test.examination.bean.exam.StuAnswerItem;
import com.zenreren.ai.test.examination.call.Disconnect;
import com.zenreren.ai.test.examination.call.ILoginException;
import com.zenreren.ai.test.examination.call.SendMarkData;
import com.zenreren.ai.test.examination.call.SubmitItemTime;
import com.zenreren.ai.test.examination.call.SubmitPaper;
import com.zenreren.ai.test.examination.dao.file.UploadRecordManager;
import com.zenreren.ai.test.examination.ui.widget.SubmitDialog;
import com.zenreren.ai.test.examination.util.AnswerUtil;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;
import com.zenreren.ai.test.examination.util.XAnswerUtil;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;

import java.io.File;
import java.util.ArrayList;

/**
 * 交卷数据
 */
public class XSubmitPaperData {

    private static final String TAG = XSubmitPaperData.class.getName();

    /**
     * Used for dialogs, network checks and the final finish(); the flow ends by finishing this
     * Activity.
     */
    private Activity mActivity;
    /**
     * Required: createExamState, startSubmit and the submit failure path all call it without a
     * null check.
     */
    private OnStateChangeListener mListener;
    /**
     * Optional; every use is null-checked, so upload progress is simply not reported when it is
     * unset.
     */
    private OnLocalFileUploadCallback mCallback;
    /**
     * Must be set before a submit can fail, because the failure and stop paths call it without a
     * null check; it is also passed to SubmitPaper as its login-exception handler.
     */
    private OnSubmitException mOnSubmitException;
    /**
     * Created lazily on the first submit and reused, so its callback is registered only once.
     */
    private SubmitDialog mSubmitDialog;
    private LoadDialog mLoadDialog;
    /**
     * The three EnsureDialogs are also built lazily and kept, so setLoginExit can dismiss
     * whichever ones exist.
     */
    private EnsureDialog mEnsureWhenOverDialog;
    private EnsureDialog mEnsureWhenFailDialog;
    private EnsureDialog mEnsureWhenUploadFailDialog;
    /**
     * 记录交卷次数
     */
    private int mSubmitTimes;
    /**
     * Volatile because the worker loop increments it while the "continue upload" button resets it
     * to 0.
     */
    private volatile int mUploadCheckTimes;
    /**
     * Copied from submit(boolean) so startSubmit knows whether to ask the listener to store the
     * last item's time first.
     */
    private boolean mIsSaveLastItemTime;
    /**
     * Set once the user picks "yes" in the fail dialog, and never cleared within a round; after
     * that, later failures retry automatically before the dialog is shown again.
     */
    private boolean mIsReSubmit;
    /**
     * Written by the "exit test" button and the no-network branch, and read by the upload wait
     * loop, which breaks on it.
     */
    private volatile boolean mIsStopUpload;
    /**
     * True from the moment the user confirms until they cancel or decline a retry; exposed through
     * isSubmit().
     */
    private boolean mIsSubmit;
    /**
     * Once true, it is never reset; the dialog callback, the wait loop and the submit failure
     * handler all stop early when it is set.
     */
    private volatile boolean mIsLoginExit;
    private String mTaskId;
    /**
     * 试卷对象
     */
    private XPaper mPaper;
    /**
     * 试卷对象信息
     */
    private PaperInfoX mPaperInfo;
    /**
     * 其它相关参数
     */
    private int mExaminationDuration;

    /**
     * Host hooks: isOver picks the timed-out retry policy, and getUsedTime is read in
     * milliseconds, as its division to minutes shows.
     */
    public interface OnStateChangeListener {

        boolean isOver();

        long getUsedTime();

        void onSaveLastItemTime();
    }

    /**
     * onHasLocalFile fires only if upload records exist when startSubmit begins;
     * onLocalFileUploaded fires after the wait, whether or not records existed.
     */
    public interface OnLocalFileUploadCallback {

        void onHasLocalFile();

        void onLocalFileUploaded(boolean isUploadSuccess);
    }

    /**
     * Empty default hooks, so a subclass overrides only the outcomes it handles, alongside the
     * ILoginException methods.
     */
    public static abstract class OnSubmitException implements ILoginException {

        void onStopSubmit() {
        }

        void onSubmitFailWhenOver(String error) {
        }

        void onCancelSubmit() {
        }
    }

    public XSubmitPaperData(Activity mActivity, OnStateChangeListener listener) {
        this.mActivity = mActivity;
        this.mListener = listener;
        // One non-cancelable progress dialog is shared by every stage, shown before each request
        // and dismissed on failure, on login exit or after disconnect.
        mLoadDialog = new LoadDialog.Builder(mActivity).setCancelable(false).setMsg("交卷中，请勿关闭程序").build();
    }

    /**
     * Must be called before submit(); createExamState and the request builders read these fields.
     */
    public void setParameter(String taskId, XPaper paper, PaperInfoX paperInfo, int examinationDuration) {
        this.mTaskId = taskId;
        this.mPaper = paper;
        this.mPaperInfo = paperInfo;
        this.mExaminationDuration = examinationDuration;
    }

    public boolean isSubmit() {
        return mIsSubmit;
    }

    public void setOnLocalFileUploadCallback(OnLocalFileUploadCallback callback) {
        this.mCallback = callback;
    }

    public void setOnSubmitException(OnSubmitException onSubmitException) {
        this.mOnSubmitException = onSubmitException;
    }

    /**
     * Raises the abort flag first, then closes every dialog so the user cannot start a retry;
     * running background work checks the flag and returns.
     */
    public void setLoginExit() {
        this.mIsLoginExit = true;
        mLoadDialog.dismiss();
        if (mSubmitDialog != null) {
            mSubmitDialog.dismiss();
        }
        if (mEnsureWhenFailDialog != null) {
            mEnsureWhenFailDialog.dismiss();
        }
        if (mEnsureWhenOverDialog != null) {
            mEnsureWhenOverDialog.dismiss();
        }
        if (mEnsureWhenUploadFailDialog != null) {
            mEnsureWhenUploadFailDialog.dismiss();
        }
    }

    /**
     * 主动交卷
     */
    public void submit() {
        submit(false);
    }

    /**
     * Resets all retry counters and stop flags, so each user-initiated submit starts a fresh
     * round.
     */
    public void submit(boolean isSaveLastItemTime) {
        mIsSaveLastItemTime = isSaveLastItemTime;
        mSubmitTimes = 0;
        mIsReSubmit = false;
        mUploadCheckTimes = 0;
        mIsStopUpload = false;

        // 作答状态对话框
        if (mSubmitDialog == null) {
            mSubmitDialog = new SubmitDialog(mActivity);
            mSubmitDialog.setOnSubmitCallback(new SubmitDialog.OnSubmitCallback() {
                @Override
                public void onSubmit() {
                    // A submit confirmed after a login exit is ignored, so no request goes out for
                    // a session that has ended.
                    if (mIsLoginExit) {
                        return;
                    }

                    mIsSubmit = true;
                    mLoadDialog.show();
                    // startSubmit may sleep in a loop for a long time, so it is handed to
                    // Global.submit instead of being run in this callback.
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            startSubmit();
                        }
                    });
                }

                @Override
                public void onCancel() {
                    mIsSubmit = false;
                }
            });
        }
        SubmitDialog.ExamState state = createExamState();
        // The second argument is the negation of DataCache.sIsAllowCheat; the state holds answered
        // and total counts, time and flags.
        mSubmitDialog.show(state, !DataCache.sIsAllowCheat);
    }

    private SubmitDialog.ExamState createExamState() {
        SubmitDialog.ExamState examState = new SubmitDialog.ExamState();
        // Index 0 holds the total question count and index 1 the answered count.
        int[] stateNumbers = XAnswerUtil.INSTANCE.getAnswerState(mPaperInfo);
        int totalNumber = stateNumbers[0];
        int answeredNumber = stateNumbers[1];
        examState.setTotalNumber(totalNumber);
        examState.setAnsweredNumber(answeredNumber);

        // Converts milliseconds to whole minutes by truncation, for example 150000 ms gives 2.5,
        // which becomes 2.
        int usedTime = (int) (mListener.getUsedTime() / 1000.0 / 60);
        examState.setTotalTime(mExaminationDuration);
        examState.setUsedTime(usedTime);

        String memo2 = DataCache.sOutSideTest.getsMemo2();
        // An empty memo2 means the paper is not marked bad; otherwise it is parsed as Mode2, and
        // an illegal flag equal to 1 marks it bad.
        if (!TextUtils.isEmpty(memo2)) {
            Mode2 mode2 = JsonUtil.parseJson(memo2, Mode2.class);
            examState.setBad(mode2.getIllegalFlag() == 1);
        } else {
            examState.setBad(false);
        }

        examState.setOver(mListener.isOver());
        return examState;
    }

    /**
     * Blocks its thread until the upload records for DataCache.sUniqueId are gone, the network
     * drops, the user exits or a login exit happens; it then reports the outcome and calls
     * submitPaper only in the first case.
     */
    private void startSubmit() {
        if (mIsSaveLastItemTime) {
            mListener.onSaveLastItemTime();
        }

        // 等待本地文件上传完毕
        UploadRecordManager manager = new UploadRecordManager(mActivity.getApplicationContext());
        if (mCallback != null && manager.hasRecord(DataCache.sUniqueId)) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onHasLocalFile();
                }
            });

        }
        while (manager.hasRecord(DataCache.sUniqueId)) {
            // The flags are checked both before and after the 5-second sleep, so an exit during
            // the sleep is seen without another network check.
            if (mIsLoginExit || mIsStopUpload) {
                break;
            }

            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (mIsLoginExit || mIsStopUpload) {
                break;
            }

            // Without a network, the wait gives up at once and tells the host to stop, instead of
            // waiting for the prompt.
            if (!NetworkState.hasNetwork(mActivity.getApplicationContext())) {
                mIsStopUpload = true;
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.error("目前网络状况不好，正在退出测试，稍后请重新交卷！");
                        mOnSubmitException.onStopSubmit();
                    }
                });
                break;
            }

            mUploadCheckTimes++;
            // Only the 25th check shows the prompt, after 25 sleeps of 5 s each. Choosing
            // "continue" resets the counter, so the prompt comes back after another 25 checks.
            if (mUploadCheckTimes == 25) { // 2分钟
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEnsureExit();
                    }
                });
            }
        }

        if (mCallback != null) {
            // Counts as success only if the records are gone and the loop did not end through
            // either abort flag.
            final boolean hasSuccess = !manager.hasRecord(DataCache.sUniqueId) && !mIsLoginExit && !mIsStopUpload;
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onLocalFileUploaded(hasSuccess);
                }
            });
        }

        if (mIsLoginExit) {
            return;
        }

        if (mIsStopUpload) {
            return;
        }
        submitPaper();
    }

    /**
     * Sends the paper itself. On success it moves on to sendMarkData, and on failure it follows
     * one of three retry policies, chosen by timeout and network state.
     */
    private void submitPaper() {
        DataCache.sOutSideTest.setnState(20);
        // Stores the freshly built answer string in the cached test before that object is
        // serialized below.
        String answer = XAnswerUtil.INSTANCE.createAnswer(mPaperInfo, true);
        DataCache.sOutSideTest.setsStuAns(answer);

        ArrayList<StuAnswerItem> lAns = DataCache.sOutSideTest.getLAns();
        String memo1 = DataCache.sOutSideTest.getsMemo1();
        String memo2 = DataCache.sOutSideTest.getsMemo2();

        // Clears LAns and both memos so the JSON omits them, then restores them. sendMarkData,
        // submitItemTime and a retry all still read them from the cache.
        DataCache.sOutSideTest.setLAns(null);
        DataCache.sOutSideTest.setsMemo1(null);
        DataCache.sOutSideTest.setsMemo2(null);
        String json = JsonUtil.toJson(DataCache.sOutSideTest);
        DataCache.sOutSideTest.setLAns(lAns);
        DataCache.sOutSideTest.setsMemo1(memo1);
        DataCache.sOutSideTest.setsMemo2(memo2);

        // Every request in this chain uses the same array: command name, DataCache.sSecret, user
        // id, task id, and the JSON DES-encrypted with DataCache.sDES_secret.
        String[] data = {"TS_Submit", DataCache.sSecret, Constant.sUserID, mTaskId, DataSecretUtil.desEncrypt(json, DataCache.sDES_secret)};
        final NetLog log = new NetLog().setDescribe("交卷->考试系统").setRequestUrl(DataCache.sZmqAddress).setParameter("任务ID: " + mTaskId);
        SubmitPaper submitPaper = new SubmitPaper();
        submitPaper.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void result, Object requestCode) {
                // 交卷成功
                EventBus.post("TARGET_Student_AppointmentFragment");
                EventBus.post("TARGET_Student_AppointmentSearchActivity");
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the shared counter so the marking step gets its own three
                        // attempts.
                        mSubmitTimes = 0;
                        sendMarkData();
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                Log.e(TAG, "交卷失败:" + error);
                mLoadDialog.dismiss();
                if (mIsLoginExit) {
                    return;
                }

                boolean hasNetwork = NetworkState.hasNetwork(mActivity.getApplicationContext());
                // After time is up, each failure counts. With a network, the first and second
                // failures show the single-button retry dialog, and the third gives up through
                // onSubmitFailWhenOver and saves a network log.
                if (mListener.isOver()) { // 到时间了
                    mSubmitTimes++;
                    if (hasNetwork && mSubmitTimes < 3) {
                        showEnsureWhenOver();
                    } else {
                        mOnSubmitException.onSubmitFailWhenOver("目前网络状况不好，正在退出测试，稍后请重新交卷！");
                        Global.submit(new Runnable() {
                            @Override
                            public void run() {
                                log.setResponse(error).setOtherRecord(JsonUtil.toJson(DataCache.sOutSideTest));
                                new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(log));
                            }
                        });
                    }
                } else {
                    // Before time is up, a missing network stops the test and logs the failure.
                    // With a network, the first failure asks the user. Once the user has said yes,
                    // failures 1 and 2 retry silently, and the third resets the counter and asks
                    // again.
                    if (!hasNetwork) {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.error("目前网络状况不好，正在退出测试，稍后请重新交卷！");
                                mOnSubmitException.onStopSubmit();
                                Global.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        log.setResponse(error).setOtherRecord(JsonUtil.toJson(DataCache.sOutSideTest));
                                        new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(log));
                                    }
                                });
                            }
                        });
                    } else {
                        if (mIsReSubmit) {
                            mSubmitTimes++;
                            if (mSubmitTimes >= 3) {
                                mSubmitTimes = 0;
                                showEnsureWhenFail();
                            } else {
                                mLoadDialog.show();
                                Global.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitPaper();
                                    }
                                });
                            }
                        } else {
                            showEnsureWhenFail();
                        }
                    }
                }
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        submitPaper.setLoginException(mOnSubmitException);
        submitPaper.request(DataCache.sZmqAddress, data);
    }

    /**
     * Sends the marking data. Building it or sending it three times without success does not undo
     * the accepted paper; the flow always moves on to cleanup.
     */
    private void sendMarkData() {
        OrderMark orderMark = null;
        try {
            orderMark = XAnswerUtil.INSTANCE.createOrderMark(mPaper, mPaperInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogicLog log = new LogicLog().setDescribe("交卷->阅卷系统->阅卷数据创建异常")
                    .setCodeSource(XSubmitPaperData.class.getName())
                    .setTouchEvent("sendMarkData").setDataStatement(LogicLog.getExceptionStackTrace(throwable));
            LogRecordManager manager = new LogRecordManager(Constant.sContext);
            manager.saveLog(LogDataUtil.createLogicLog(log));

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.fail("阅卷数据创建异常，但交卷成功，请反馈~");
                }
            });

            // When DataCache.sIsAllowCheat is false, the item-time upload is skipped and the flow
            // goes straight to disconnect.
            if (!DataCache.sIsAllowCheat) {
                disconnect();
            } else {
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        submitItemTime();
                    }
                });
            }
            return;
        }
        String json = JsonUtil.toJson(orderMark);
        String[] data = {"TS_ReadData", DataCache.sSecret, Constant.sUserID, mTaskId, DataSecretUtil.desEncrypt(json, DataCache.sDES_secret)};
        final NetLog log = new NetLog().setDescribe("交卷->阅卷系统").setRequestUrl(DataCache.sZmqAddress).setParameter("任务ID: " + mTaskId);
        SendMarkData sendMarkData = new SendMarkData();
        sendMarkData.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void result, Object requestCode) {
                if (!DataCache.sIsAllowCheat) {
                    disconnect();
                } else {
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            submitItemTime();
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String error) {
                Log.e(TAG, "发送阅卷数据失败:" + error);
                // mSubmitTimes was 0 before the first attempt, so attempts 1 and 2 are retried and
                // the third failure gives up, which makes three attempts in all.
                mSubmitTimes++;
                if (mSubmitTimes < 3) {
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            sendMarkData();
                        }
                    });
                    return;
                }

                if (!DataCache.sIsAllowCheat) {
                    disconnect();
                } else {
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            submitItemTime();
                            // The failure is logged after submitItemTime has been started, using
                            // the marking JSON as the extra record.
                            log.setResponse(error).setOtherRecord(json);
                            new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(log));
                        }
                    });
                }
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        sendMarkData.request(DataCache.sZmqAddress, data);
    }

    /**
     * Sends per-item answer times built from the cached LAns. Its result is not checked: success,
     * failure and a build exception all lead to disconnect.
     */
    private void submitItemTime() {
        ArrayList<StuAnswerItem> lAns = DataCache.sOutSideTest.getLAns();

        CStuAnsTimeInfo info = null;
        try {
            info = AnswerUtil.createStuAnsTimeInfo(lAns);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            disconnect();
            LogicLog log = new LogicLog().setDescribe("小题作答时长数据异常").setCodeSource(XSubmitPaperData.class.getName())
                    .setTouchEvent("交卷第3个接口").setSourceMsg(JsonUtil.toJson(lAns))
                    .setDataStatement(LogicLog.getExceptionStackTrace(throwable));
            LogRecordManager manager = new LogRecordManager(Constant.sContext);
            manager.saveLog(LogDataUtil.createLogicLog(log));
            return;
        }
        String json = JsonUtil.toJson(info);
        String[] data = {"TS_AnsPoint", DataCache.sSecret, Constant.sUserID, mTaskId, DataSecretUtil.desEncrypt(json, DataCache.sDES_secret)};
        SubmitItemTime submitItemTime = new SubmitItemTime();
        submitItemTime.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void result, Object requestCode) {
                disconnect();
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "提交作答时长失败:" + error);
                disconnect();
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        submitItemTime.request(DataCache.sZmqAddress, data);
    }

    /**
     * Sends DataCache.sCConnectUser as TS_DisCon. onFailure routes into onSuccess, so the dialog
     * is dismissed, the Activity finished and local data deleted whether or not the server
     * answered.
     */
    private void disconnect() {
        String json = JsonUtil.toJson(DataCache.sCConnectUser);
        String[] data = {"TS_DisCon", DataCache.sSecret, Constant.sUserID, mTaskId, DataSecretUtil.desEncrypt(json, DataCache.sDES_secret)};

        Disconnect disconnect = new Disconnect();
        disconnect.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void result, Object requestCode) {
                mLoadDialog.dismiss();

                // 缓存删除
                final LocalSave localSave = new LocalSave(DataCache.sOutSideTest.getsPaperID(), Constant.sUserID,
                        String.valueOf(DataCache.sOutSideTest.getExamInfo().getStuTestTimes()));

                if (!mActivity.isFinishing()) {
                    mActivity.finish();
                }
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 清空缓存
                        File sdcard = FileManager.getRootDir();
                        File camera = FileManager.getDir(sdcard, "camera");
                        FileManager.deleteFile(camera);
                        File tmp = FileManager.getDir(sdcard, "tmp");
                        FileManager.deleteFile(tmp);
                        File file = FileManager.getDir(sdcard, "file");
                        FileManager.deleteFile(file);
                        File capture = FileManager.getDir(sdcard, "capture");
                        FileManager.deleteFile(capture);
                        File picture = FileManager.getDir(sdcard, "picture");
                        FileManager.deleteFile(picture);
                        localSave.delete();
                        BaseCall.deleteRequestCache();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "断开连接失败:" + error);
                // Passing nulls is enough, because onSuccess reads neither argument.
                onSuccess(null, null);
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        disconnect.request(DataCache.sZmqAddress, data);
    }

    /**
     * Single-button dialog for the timed-out path. Confirming resends the paper, and onSubmit's
     * failure handler counts each attempt toward the limit of three.
     */
    private void showEnsureWhenOver() {
        if (mEnsureWhenOverDialog == null) {
            mEnsureWhenOverDialog = new EnsureDialog.Builder(mActivity)
                    .setCancelable(false).setMsg("交卷失败了，请重新交卷！")
                    .setSingle(true).setRight("确定").build();
            mEnsureWhenOverDialog.setOnEnsureListener(new EnsureDialog.OnEnsureListener() {
                @Override
                public void onLeft() {
                }

                @Override
                public void onRight() {
                    mLoadDialog.show();
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            submitPaper();
                        }
                    });
                }
            });
        }
        mEnsureWhenOverDialog.show();
    }

    /**
     * Shown on the first failure and each time automatic retries run out. "No" ends this round,
     * clears mIsSubmit and notifies the host; "yes" turns on automatic retries.
     */
    private void showEnsureWhenFail() {
        if (mEnsureWhenFailDialog == null) {
            mEnsureWhenFailDialog = new EnsureDialog.Builder(mActivity)
                    .setCancelable(false).setMsg("交卷失败了，是否重新提交？")
                    .setLeft("否").setRight("是").build();
            mEnsureWhenFailDialog.setOnEnsureListener(new EnsureDialog.OnEnsureListener() {
                @Override
                public void onLeft() {
                    mIsSubmit = false;
                    mOnSubmitException.onCancelSubmit();
                }

                @Override
                public void onRight() {
                    mLoadDialog.show();
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is set inside the Runnable, so it is already true when this
                            // resubmission's failure handler reads it.
                            mIsReSubmit = true;
                            submitPaper();
                        }
                    });
                }
            });
        }
        mEnsureWhenFailDialog.show();
    }

    /**
     * Called when the upload wait has run 25 checks. The progress dialog is hidden first so the
     * question is visible; the wait loop keeps polling while it is shown.
     */
    private void showEnsureExit() {
        mLoadDialog.dismiss();
        if (mEnsureWhenUploadFailDialog == null) {
            mEnsureWhenUploadFailDialog = new EnsureDialog.Builder(mActivity)
                    .setCancelable(false).setMsg("作答数据上传失败，是否继续上传？")
                    .setLeft("退出测试").setRight("继续上传").build();
            mEnsureWhenUploadFailDialog.setOnEnsureListener(new EnsureDialog.OnEnsureListener() {
                @Override
                public void onLeft() {
                    // Makes the wait loop break on its next flag check, which then reports failure
                    // and skips submitPaper.
                    mIsStopUpload = true;
                    mOnSubmitException.onStopSubmit();
                }

                @Override
                public void onRight() {
                    // Resets the counter so the prompt can come back after another 25 checks, and
                    // shows the progress dialog again that showEnsureExit hid.
                    mUploadCheckTimes = 0;
                    mIsStopUpload = false;
                    mLoadDialog.show();
                }
            });
        }

        // The dialog is not shown on an Activity that is already finishing.
        if (!mActivity.isFinishing()) {
            mEnsureWhenUploadFailDialog.show();
        }
    }
}
