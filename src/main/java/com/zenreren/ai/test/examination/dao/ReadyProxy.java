/*
 * Takes an exam client from login to a ready paper. connect opens a server session, then chains
 * server time and system config, and outside a resumed test it sends a silent exam-info and
 * paper-id request. startCheck runs a device check in sequence (a file upload and download round
 * trip, recording, then camera) and reports each row through CheckAdapter. getExamInfo with a
 * callback fetches exam info and a paper id, or resumes a running test, then downloads the paper
 * XML; downloadResource then fetches the paper's listed resources one at a time with a shared
 * retry counter. Most steps return early once mIsDisconnect is set, and disconnect or a login
 * exception ends in destroy, which clears DataCache, releases transfers and finishes the activity.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.DeviceIdUtil;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.RecordCheckUtils;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.log.LogDataUtil;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.FileLog;
import com.zenreren.ai.test.base.widget.log.bean.NetLog;
import com.zenreren.ai.test.examination.bean.exam.CConnectUser;
import com.zenreren.ai.test.examination.bean.exam.ExamInfo;
import com.zenreren.ai.test.examination.bean.exam.OutSideTest;
import com.zenreren.ai.test.examination.call.CreateConnect;
import com.zenreren.ai.test.examination.call.Disconnect;
import com.zenreren.ai.test.examination.call.GetExamInfo;
import com.zenreren.ai.test.examination.call.GetPaperId;
import com.zenreren.ai.test.examination.call.GetServerTime;
import com.zenreren.ai.test.examination.call.GetSysConfig;
import com.zenreren.ai.test.examination.call.ILoginException;
import com.zenreren.ai.test.examination.call.ResumeTest;
import com.zenreren.ai.test.examination.dao.file.FileTransfer;
import com.zenreren.ai.test.examination.dao.file.FtpFileTransfer;
import com.zenreren.ai.test.examination.dao.file.TransferCallback;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.ui.adapter.CheckAdapter;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;
import com.zenreren.arcface.ArcFaceContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能: 1.连接服务器并进行设备检查
 *      2.下载试卷及资源文件
 *      3.设置监控相关
 */

public class ReadyProxy implements ILoginException {

    /**
     * Log tag used by the error logs in the server and download callbacks.
     */
    protected final static  String TAG = ReadyProxy.class.getName();
    /**
     * Only read in downloadResource, where it turns on per-file progress for mp3 resources.
     */
    protected boolean mIsImportPaper;    //用于判断当前是否为导入试题
    protected Activity mActivity;

    /**
     * Session ids set by setParameter; every server parameter array and remote path reads them.
     */
    protected String mTaskId;
    protected String mUserId;
    protected String mUserName;

    /**
     * Receives resource download progress and failures; it must be assigned before
     * downloadResource runs, since progress reports call it directly.
     */
    protected OnPaperLoadCallback mPaperLoadCallback;
    /**
     * Adapter, camera flag and callback are stored by startCheck and used along the check chain.
     */
    private CheckAdapter mAdapter;
    private boolean mIsCameraOk;
    private OnDeviceCheckedCallback mDeviceCheckedCallback;
    /**
     * Becomes true only when the system-config request succeeds; disconnect uses it to choose
     * between a server disconnect request and an immediate destroy.
     */
    private boolean mIsConnected;
    private LoadDialog mLoadDialog;
    /**
     * Limit on consecutive retries: with 5, the sixth failed download of the same paper or
     * resource ends the session (see onGetPaperFail).
     */
    private static final int DOWNLOAD_TIME_MAX = 5;   //下载出错的最大次数
    /**
     * Volatile because transfer callbacks and posted runnables both update it. It is reset to 0 on
     * each successful paper or resource download, so it counts only consecutive failures.
     */
    protected volatile int mDownLoadTimes;  //下载试卷出错的次数
    /**
     * Resource names of the current paper, downloaded in order. mDownloadIndex is the position of
     * the next one and only grows.
     */
    protected ArrayList<String> mPaperResource;
    protected int mDownloadIndex;   //下载到第几个资源了
    /**
     * Content written into the temporary file that the network check uploads.
     */
    private static final String TEST = "人工智能考试ZMQ文件传输测试~2020-06-09";

    /**
     * mIsFail and mIsFirst combine into one argument of the next downloadEasy call and are cleared
     * right after each call, so they affect one request only.
     */
    private boolean mIsFail;    //资源下载失败了吗？
    private boolean mIsFirst = true;    //是否第一次下载资源？
    private ArcFaceContext mArcFaceContext;
    private FaceMonitor mFaceMonitor;
    /**
     * Set by recycle or disconnect and checked at the start of most network steps, so nothing new
     * starts once the session is being torn down.
     */
    protected boolean mIsDisconnect;
    protected boolean mIsStepAnswer;
    /**
     * Server time from getServerTime, later copied into OutSideTest as the login time.
     */
    private String mLoginInTime;
    /**
     * Set by resumeTest when a locally saved record exists but cannot be parsed or is older than
     * the server copy.
     */
    protected boolean mEmptyFileRecord;

    /**
     * Toast texts for the three login steps; the time and config texts also go to the error log.
     */
    public static final String GET_CONFIG_FAIL = "获取服务器配置失败";
    public static final String GET_TIME_FAIL = "同步服务器时间失败";
    public static final String CONNECT_FAIL = "连接服务器失败";

    /**
     * Fills DataCache with the device IP and id before WsCall is set up with that id; connect
     * later copies both values into the connecting user. The dialog cannot be cancelled, so the
     * user cannot dismiss it while a request is pending.
     */
    public ReadyProxy(Activity activity) {
        mActivity = activity;
        mLoadDialog = new LoadDialog.Builder(activity).setCancelable(false).build();

        //DataCache更新IP和装备Id
        DataCache.sIP = NetworkState.getIP(mActivity.getApplicationContext());
        DataCache.sDeviceId = DeviceIdUtil.getDeviceId(mActivity.getApplicationContext());

        //设置WebSocket
        WsCall.initInstance(activity.getApplication(), DataCache.sDeviceId);
    }

    /**
     * Call this before connect or startCheck: the ids go into server parameters and into remote
     * paths such as /Temp/<userId>/Android/.
     */
    public void setParameter(String userId, String username, String taskId) {
        this.mUserId = userId;
        mUserName = username;
        mTaskId = taskId;
    }

    public void setLoginExit() {
    }

    /**
     * Starts the login chain: a successful connect leads to getServerTime, then getSysConfig, and
     * each step hides the dialog on failure. The CConnectUser built here is cached in
     * DataCache.sCConnectUser because disconnect and resumeTest serialise it again later. This
     * request sends it as plain JSON, while those later requests pass their payload through
     * DataSecretUtil.desEncrypt.
     */
    public void connect() {
        mLoadDialog.setMsg("连接中...");
        mLoadDialog.show();

        //准备进行连接
        CConnectUser user = new CConnectUser();
        user.setID(mUserId);
        user.setUserName(mUserName);
        user.setsIP(DataCache.sIP);
        user.setsMac(DataCache.sDeviceId);
        user.setExamID(mTaskId);

        //缓存连接用户
        DataCache.sCConnectUser = user;

        //开始连接
        String[] parameter =
                {"TS_Connect", "", mUserId, mTaskId, JsonUtil.toJson(user)};

        //记录日志
        NetLog log = new NetLog()
                .setDescribe("建立连接")
                .setRequestUrl(DataCache.sZmqAddress)
                .setParameter(JsonUtil.toJson(parameter));

        CreateConnect connect = new CreateConnect();
        connect.setCallback(new OnResultCallback<Boolean, String>() {
            @Override
            public void onSuccess(Boolean data1, Object data2) {
                // true means the server accepted the session; anything else is a refusal, and its
                // details are in data2.
                if (data1) {
                    getServerTime();
                } else {
                    mLoadDialog.dismiss();
                    // data2 is expected to be an Object[] whose element 0 is the response code
                    // (logged below) and element 1 an optional message.
                    Object[] data = (Object[]) data2;

                    // A one-element array rather than a plain String, so the value can be replaced
                    // here and still be captured by the logging Runnable below.
                    final String[] msg = {"拒绝连接"};
                    if (data[1] != null) {
                        msg[0] = data[1].toString();
                    }

                    // A refusal whose message contains any of these three phrases is shown as sent
                    // and ends the session through disconnect. That call goes straight to destroy,
                    // because mIsConnected is still false. Any other refusal only shows
                    // CONNECT_FAIL and leaves the activity open.
                    if (!msg[0].contains("加密锁") && !msg[0].contains("点数已满") && !msg[0].contains("未购买")) {
                        ToastUtil.fail(CONNECT_FAIL);
                    } else {
                        ToastUtil.info(msg[0]);
                        disconnect();
                    }

                    //记录日志
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            log.setResponse("请求成功，但是返回code=" + data[0])
                                    .setOtherRecord(msg[0]);
                            new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(log));
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String s) {
                mLoadDialog.dismiss();
                ToastUtil.fail(CONNECT_FAIL);

                //记录日志
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        log.setResponse(s)
                                .setOtherRecord("接口报错");
                        new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(log));
                    }
                });
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        connect.request(DataCache.sZmqAddress, parameter);
    }

    /**
     * Second login step; the server time is stored before moving on. Passing this as the login
     * exception handler lets the request call back onLoginExit, onAccountLoss or onOtherSituation.
     */
    private void getServerTime() {
        GetServerTime time = new GetServerTime();
        time.setLoginException(this);
        time.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(String serverTime, Object o) {
                mLoginInTime = serverTime;
                getSysConfig();
            }

            @Override
            public void onFailure(String s) {
                Log.e(TAG, GET_TIME_FAIL);
                mLoadDialog.dismiss();
                ToastUtil.fail(GET_TIME_FAIL);
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        time.request(mTaskId);
    }

    /**
     * Last login step; its payload is an empty string passed through desEncrypt with the session
     * key.
     */
    private void getSysConfig() {
        String[] parameter =
                {
                        "TS_SysConfig", DataCache.sSecret, mUserId, mTaskId,
                        DataSecretUtil.desEncrypt("", DataCache.sDES_secret)
                };
        GetSysConfig config = new GetSysConfig();
        config.setLoginException(this);
        config.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data1, Object data2) {
                // The only place mIsConnected is set, so a failure in any earlier step leaves
                // disconnect on its short path.
                mIsConnected = true;
                mLoadDialog.dismiss();
                // Outside a resumed test, exam info is fetched silently with sendAuto true: there
                // is no callback, errors are only logged, and success goes to tryGetPaperId.
                if (!DataCache.sIsTesting) {
                    getExamInfo(null, true);
                }
            }

            @Override
            public void onFailure(String s) {
                Log.e(TAG, GET_CONFIG_FAIL);
                mLoadDialog.dismiss();
                ToastUtil.fail(GET_CONFIG_FAIL);
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        config.request(DataCache.sZmqAddress, parameter);
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * Only raises the stop flag: pending steps return early, but no server request, DataCache
     * cleanup or activity finish happens.
     */
    public void recycle() {
        mIsDisconnect = true;
    }

    /**
     * synchronized to serialise concurrent calls. If the proxy never connected there is nothing to
     * close on the server, so destroy runs directly. Otherwise destroy runs from both the success
     * and failure callbacks, so the activity finishes even when the server cannot be reached.
     */
    public synchronized void disconnect() {
        if (!mIsConnected) {
            destroy();
            return;
        }
        // Raised before the request, so steps still in flight stop now rather than after the
        // server replies.
        mIsDisconnect = true;
        mLoadDialog.setMsg("正在断开...");
        mLoadDialog.show();
        String json = JsonUtil.toJson(DataCache.sCConnectUser);
        String[] parameter =
                {
                        "TS_DisCon", DataCache.sSecret, Constant.sUserID, mTaskId,
                        DataSecretUtil.desEncrypt(json, DataCache.sDES_secret)
                };
        Disconnect disconnect = new Disconnect();
        disconnect.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data1, Object data2) {
                destroy();
            }

            @Override
            public void onFailure(String s) {
                Log.e(TAG, "断开连接失败:" + s);
                destroy();
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        disconnect.request(DataCache.sZmqAddress, parameter);
    }

    /**
     * Final teardown reached from every disconnect path. The finish call is skipped if the
     * activity is already finishing.
     */
    private void destroy() {
        mLoadDialog.dismiss();
        DataCache.recycle();

        //资源回收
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

    /**
     * Handler passed to requests through setLoginException; its toast says the account logged in
     * on another machine, and the session always ends. The two EventBus events are posted only
     * while no test is in progress.
     */
    @Override
    public void onLoginExit() {
        mLoadDialog.dismiss();
        if (!DataCache.sIsTesting) {        //如果没有进行测试，可以直接更新了
            EventBus.post("TARGET_Student_AppointmentFragment");
            EventBus.post("TARGET_Student_AppointmentSearchActivity");
        }
        ToastUtil.info("该账号已经在其他机器登录");
        disconnect();
    }

    /**
     * Unlike onLoginExit, this only disconnects when a session exists. Otherwise the dialog is
     * hidden and the activity stays open, because disconnect on an unconnected proxy would go
     * straight to destroy and finish it.
     */
    @Override
    public void onAccountLoss() {
        mLoadDialog.dismiss();
        if (!DataCache.sIsTesting) {
            EventBus.post("TARGET_Student_AppointmentFragment");
            EventBus.post("TARGET_Student_AppointmentSearchActivity");
        }
        ToastUtil.info("该账号太长时间未活动，已经失效");
        if (mIsConnected) {
            disconnect();
        }
    }

    /**
     * Catch-all: the server's message is shown as given and the session always ends.
     */
    @Override
    public void onOtherSituation(String s) {
        mLoadDialog.dismiss();
        ToastUtil.info(s);
        disconnect();
    }

    /**
     * Does nothing while stopping. A failed reconnect ends the session; a successful one only
     * hides the dialog.
     */
    private void reConnect() {
        if (mIsDisconnect) {
            return;
        }
        mLoadDialog.setMsg("重新连接中...");
        ReConnect reConnect = new ReConnect(new ReConnect.OnReConnectCallback() {
            @Override
            public void onReConnect(boolean isSuccess) {
                mLoadDialog.dismiss();
                if (!isSuccess) {       //如果连接失败，退出考试
                    disconnect();
                }
            }
        });
        reConnect.reConnect();
    }

    /**
     * Device check entry point. It stores the adapter, the camera result judged by the caller and
     * the completion callback, then runs checkNet, checkRecord and checkCamera in order. Rows are
     * 0 network, 1 recording and 2 camera; state 1 is set when a row starts, 2 on its success path
     * and 3 on its failure path. A failing row does not stop the chain.
     */
    public void startCheck(CheckAdapter adapter, boolean isCameraOk, OnDeviceCheckedCallback callback) {
        mAdapter = adapter;
        mIsCameraOk = isCameraOk;
        mDeviceCheckedCallback = callback;

        //准备开始检查
        checkNet();
    }

    /**
     * 检查网络联通性
     */
    private void checkNet() {
        // Stops the whole chain: if already disconnecting, no later row and no completion callback
        // run.
        if (mIsDisconnect) {
            return;
        }
        mAdapter.notifyState(0, 1);
        // While DataCache.sIsTesting is set, the upload round trip is skipped and the network row
        // is marked passed after one second.
        if (DataCache.sIsTesting) {
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    Global.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity.isFinishing()) {
                                return;
                            }
                            mAdapter.notifyState(0, 2);
                            checkRecord();
                        }
                    }, 1000);
                }
            });
            return;
        }
        // Otherwise a file named <millis>_testFile.txt is written under the tmp dir, uploaded to
        // /Temp/<userId>/Android/, and downloaded again by checkDownload after a delay.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                //生成文件测试上传
                File rootFile = FileManager.getRootDir();
                File dir = FileManager.getDir(rootFile, "tmp");
                final String uploadFileName = System.currentTimeMillis() + "_testFile.txt";
                final File uploadFile = FileManager.getFile(dir, uploadFileName);
                // A write failure is only printed; the upload below is still attempted with
                // whatever the file holds.
                try (FileWriter writer = new FileWriter(uploadFile)) {
                    writer.write(TEST);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The activity may have closed while the file was written; the later callbacks
                // repeat this check before touching the adapter.
                if (mActivity.isFinishing()) {
                    return;
                }

                //开始上传这个文件
                final String localFile = uploadFile.getAbsolutePath();
                final String remotePath = "/Temp/" + mUserId + "/Android/";
                FileTransfer.getInstance().upload(uploadFile, remotePath, uploadFileName, new TransferCallback() {
                    @Override
                    public void onTransferComplete() {
                        //删除本地测试文件
                        FileManager.deleteFile(new File(localFile));

                        if (mActivity.isFinishing()) {
                            return;
                        }
                        // Three-second pause before the download; checkDownload then decides the
                        // network row.
                        Global.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                checkDownload(remotePath, uploadFileName, uploadFile);
                            }
                        }, 3000);
                    }

                    @Override
                    public void onTransferFail(String s) {
                        //即使失败了，也要记得删除
                        FileManager.deleteFile(new File(localFile));

                        if (mActivity.isFinishing()) {
                            return;
                        }
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An upload failure marks the network row failed but still moves
                                // on to checkRecord.
                                mAdapter.notifyState(0, 3);
                                checkRecord();
                            }
                        });
                    }

                    @Override
                    public void onTransfer(double percent) {

                    }
                });
            }
        });
    }

    /**
     * Second half of the network check. It downloads into the same local File, marks row 0 passed
     * or failed, then removes both the remote and the local copy on either outcome. The row update
     * is posted, so checkRecord starts independently of the deletes.
     */
    private void checkDownload(String remotePath, final String fileName, final File uploadFile) {
        if (mIsDisconnect) {
            return;
        }
        final String remoteFile = remotePath + fileName;

        FileTransfer.getInstance().download(remotePath, uploadFile, new TransferCallback() {
            @Override
            public void onTransferComplete() {
                if (mActivity.isFinishing()) {
                    return;
                }
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyState(0, 2);
                        checkRecord();
                    }
                });

                //测试文件不要了，记得删除
                FileTransfer.getInstance().delete(remoteFile);
                FileManager.deleteFile(uploadFile);
            }

            @Override
            public void onTransferFail(String s) {
                if (mActivity.isFinishing()) {
                    return;
                }
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyState(0, 3);
                        checkRecord();
                    }
                });
                //测试文件不要了，记得删除
                FileTransfer.getInstance().delete(remoteFile);
                FileManager.deleteFile(uploadFile);
            }

            @Override
            public void onTransfer(double percent) {

            }
        });
    }

    /**
     * RecordCheckUtils.checkRecord runs inside Global.submit. Its result is shown after one
     * second, then checkCamera follows whatever the result.
     */
    private void checkRecord() {
        mAdapter.notifyState(1, 1);
        Global.submit(new Runnable() {
            @Override
            public void run() {
                final boolean canRecord = RecordCheckUtils.checkRecord(mActivity);
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mAdapter.notifyState(1, canRecord ? 2 : 3);
                        checkCamera();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Does no probing: the result is the isCameraOk flag passed to startCheck, shown after one
     * second. This is the last row, so the completion callback fires here if one was supplied.
     */
    private void checkCamera() {
        mAdapter.notifyState(2, 1);
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                mAdapter.notifyState(2, mIsCameraOk ? 2 : 3);

                //检查完毕
                if (mDeviceCheckedCallback != null) {
                    mDeviceCheckedCallback.onDeviceChecked();
                }
            }
        }, 1000);
    }

    public void setArcFaceContext(ArcFaceContext arcFaceContext) {
        mArcFaceContext = arcFaceContext;
    }

    /**
     * The FaceMonitor is created on the first call and reused afterwards. At creation
     * DataCache.sLike and sFace are reset, and a data callback is installed that stores each score
     * and face string there. The per-call callback replaces the previous one, so only the latest
     * caller is notified.
     */
    public void seeFace(String bmpPath, FaceMonitor.OnRecognitionResultCallback callback) {
        if (mFaceMonitor == null) {
            DataCache.sLike = 0f;
            DataCache.sFace = null;
            mFaceMonitor = new FaceMonitor(mActivity);
            mFaceMonitor.setArcFaceContext(mArcFaceContext);
            mFaceMonitor.setParameter(mUserId, mTaskId, ReadyProxy.this);
            mFaceMonitor.setRecognitionResultWithDataCallback(new FaceMonitor.OnRecognitionResultWithDataCallback() {
                @Override
                public void onRecognitionResult(float like, String sFace) {
                    DataCache.sLike = like;
                    DataCache.sFace = sFace;
                }
            });
        }
        mFaceMonitor.setRecognitionResultCallback(callback);
        mFaceMonitor.seeFace(bmpPath);
    }

    /**
     * Caller-facing path: with sendAuto false, failures reach the callback and success continues
     * to getPaperId. Both result callbacks call the callback directly, so it must not be null.
     */
    public void getExamInfo(OnPaperInfoObtainCallback callback) {
        getExamInfo(callback, false);
    }

    /**
     * sendAuto true is the silent path started after getSysConfig with a null callback. While
     * DataCache.sIsTesting is set, the exam-info request is replaced by resumeTest.
     */
    private void getExamInfo(final OnPaperInfoObtainCallback callback, final boolean sendAuto) {
        if (mIsDisconnect) {
            return;
        }
        if (callback != null) {
            callback.onObtainStateChange("获取试卷");
        }
        if (DataCache.sIsTesting) {
            resumeTest(callback);
            return;
        }
        String[] parameter =
                {
                        "TS_TestInfo", DataCache.sSecret, mUserId,
                        mTaskId, DataSecretUtil.desEncrypt("", DataCache.sDES_secret)
                };

        GetExamInfo info = new GetExamInfo();
        info.setLoginException(this);
        info.setCallback(new OnResultCallback<ExamInfo, String>() {
            @Override
            public void onSuccess(final ExamInfo examInfo, Object o) {
                // In silent mode the chain ends with tryGetPaperId, which sends its request
                // without a callback.
                if (sendAuto) {
                    tryGetPaperId(examInfo);
                    return;
                }
                callback.onExamInfoObtain();
                getPaperId(examInfo, callback);
            }

            @Override
            public void onFailure(String s) {
                Log.e(ReadyProxy.TAG, "获取考试任务信息失败: " + s);
                // Silent mode leaves the dialog alone and reports nothing.
                if (sendAuto) {
                    return;
                }
                mLoadDialog.dismiss();
                callback.onObtainFail("获取考试任务信息失败！");
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        info.request(DataCache.sZmqAddress, parameter);
    }

    /**
     * Asks for the paper id of the next attempt without a callback. With canTestTimes 3 and
     * stuTestTimes 1, the attempt number sent is "2"; with stuTestTimes 3 nothing is sent.
     */
    private void tryGetPaperId(ExamInfo examInfo) {
        if (mIsDisconnect) {
            return;
        }
        int canTestTimes = examInfo.getCanTestTimes();
        int testTimes = examInfo.getStuTestTimes();
        if (testTimes >= canTestTimes) {
            Log.e(TAG, "超过考试次数");
            return;
        }
        final String currentTestTime = String.valueOf(testTimes + 1);

        String[] parameter =
                {
                        "TS_DownPaperM", DataCache.sSecret, mUserId, mTaskId,
                        DataSecretUtil.desEncrypt(currentTestTime, DataCache.sDES_secret)
                };

        GetPaperId getPaperId = new GetPaperId();
        getPaperId.request(DataCache.sZmqAddress, parameter);
    }

    /**
     * The attempt number is stuTestTimes + 1 and is sent through desEncrypt. For example, 0
     * attempts used gives "1", and later the paper file paper-<userId>-1.xml. When all allowed
     * attempts are used, the caller gets onObtainFail and nothing is requested.
     */
    private void getPaperId(final ExamInfo examInfo, final OnPaperInfoObtainCallback callback) {
        if (mIsDisconnect) {
            return;
        }
        int canTestTimes = examInfo.getCanTestTimes();
        int testTimes = examInfo.getStuTestTimes();
        if (testTimes >= canTestTimes) {
            Log.e(TAG, "超过考试次数");
            mLoadDialog.dismiss();
            callback.onObtainFail("超过了最大测试次数！");
            return;
        }
        final String currentTestTime = String.valueOf(testTimes + 1);

        String[] parameter =
                {
                        "TS_DownPaperM", DataCache.sSecret, mUserId, mTaskId,
                        DataSecretUtil.desEncrypt(currentTestTime, DataCache.sDES_secret)
                };

        GetPaperId getPaperId = new GetPaperId();
        getPaperId.setLoginException(this);
        getPaperId.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(String paperId, Object o) {
                // The second value is the server code as an Integer. Codes 10 and 11 re-run this
                // whole method after 10 s with the same ExamInfo, so the attempt number stays the
                // same; the retry is dropped if disconnecting by then. Code 13 goes to onFailure,
                // and every other code counts as success.
                int code = (int) o;
                switch (code) {
                    case 10:
                    case 11:
                        //10秒后重试
                        Global.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsDisconnect) {
                                    return;
                                }
                                getPaperId(examInfo, callback);
                            }
                        }, 10000);
                        break;
                    case 13:   //获取试卷失败
                        onFailure("get paper fail, code is " + code);
                        break;
                    default:
                        // Order on success: report the id, store a fresh OutSideTest in DataCache,
                        // then start the paper download.
                        callback.onPaperIdObtain();
                        createOutSideTest(examInfo, paperId);
                        downloadPaper(paperId, currentTestTime, callback);
                        break;
                }
            }

            @Override
            public void onFailure(String s) {
                Log.e(ReadyProxy.TAG, "获取试卷ID出错: " + s);
                mLoadDialog.dismiss();
                callback.onObtainFail("获取试卷失败！");
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        getPaperId.request(DataCache.sZmqAddress, parameter);
    }

    /**
     * Resume path for a test already in progress: the server returns the running OutSideTest. A
     * locally saved copy for the same paper, user and attempt is used instead if its nPassTime is
     * at least the server's. If a saved copy exists but is unreadable or older, mEmptyFileRecord
     * is set. Seat IP and login time are then written into whichever copy was kept.
     */
    private void resumeTest(final OnPaperInfoObtainCallback callback) {
        if (mIsDisconnect) {
            return;
        }
        String json = JsonUtil.toJson(DataCache.sCConnectUser);
        String input = DataSecretUtil.desEncrypt(json, DataCache.sDES_secret);
        String[] parameter =
                {
                        "TS_ResumeTest", DataCache.sSecret, mUserId, mTaskId, input
                };

        ResumeTest test = new ResumeTest();
        test.setLoginException(this);
        test.setCallback(new OnResultCallback<OutSideTest, String>() {
            @Override
            public void onSuccess(OutSideTest outSideTest, Object o) {
                if (outSideTest == null) {
                    onFailure("恢复测试对象为null");
                    return;
                }
                DataCache.sOutSideTest = outSideTest;
                LocalSave save = new LocalSave(outSideTest.getsPaperID(),
                        mUserId, String.valueOf(outSideTest.getExamInfo().getStuTestTimes()));
                String readJson = save.read();
                if (!TextUtils.isEmpty(readJson)) {
                    OutSideTest saveTest = JsonUtil.parseJson(readJson, OutSideTest.class);
                    if (saveTest != null && saveTest.getnPassTime() >= outSideTest.getnPassTime()) {
                        DataCache.sOutSideTest = saveTest;
                    } else {
                        mEmptyFileRecord = true;
                    }
                }
                DataCache.sOutSideTest.setSeatIP(DataCache.sIP);
                DataCache.sOutSideTest.setLoginInTime(mLoginInTime);
                callback.onPaperIdObtain();
                // Paper id and attempt come from the server object, not the saved copy. The
                // attempt is not incremented when resuming: stuTestTimes 2 gives "2", and 0 is
                // raised to "1", the same number a fresh first attempt uses.
                String paperId = outSideTest.getsPaperID();
                int testTimes = outSideTest.getExamInfo().getStuTestTimes();
                String currentTestTime = String.valueOf(testTimes > 0 ? testTimes : 1);
                downloadPaper(paperId, currentTestTime, callback);
            }

            @Override
            public void onFailure(String s) {
                Log.e(TAG, "恢复考试出错:" + s);
                mLoadDialog.dismiss();
                callback.onObtainFail("恢复卷面失败！");
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        test.request(DataCache.sZmqAddress, parameter);
    }

    /**
     * Builds the OutSideTest for a new attempt from the session ids, values held in Constant, the
     * FTP password and mLoginInTime, and stores it in DataCache for later steps.
     */
    private void createOutSideTest(ExamInfo examInfo, String paperId) {
        OutSideTest outSideTest = new OutSideTest();
        outSideTest.setXH(mUserId);
        outSideTest.setsName(mUserName);
        outSideTest.setPassword(FtpFileTransfer.sFtpPassword);
        outSideTest.setsClass(Constant.sClassId);
        outSideTest.setSex(Constant.sSex);
        outSideTest.setsPhotoUrl(Constant.sFaceUri);
        outSideTest.setSeatIP(DataCache.sIP);
        outSideTest.setLoginInTime(mLoginInTime);
        outSideTest.setCurSysType(1);
        outSideTest.setsPaperID(paperId);
        outSideTest.setExamInfo(examInfo);
        DataCache.sOutSideTest = outSideTest;
    }

    /**
     * Fetches the paper from /Papers/<taskId>/<paperId>/ into
     * download/paper-<userId>-<attempt>.xml; for example, user u1 on attempt 2 gives
     * paper-u1-2.xml. Success resets the failure counter and hands the local path and paper id to
     * the two-argument onPaperIdObtain. Failure goes to onGetPaperFail. Both outcomes are posted
     * through Global.runOnUiThread.
     */
    protected void downloadPaper(final String paperId, final String currentTestTime, final OnPaperInfoObtainCallback callback) {
        if (mIsDisconnect) {
            return;
        }
        //文件名：paper-[userId]-[currentTestTime].xml
        final String paperFileName = "paper-" + mUserId + "-" + currentTestTime + ".xml";

        String paperRemotePath = "/Papers/" + mTaskId + "/" + paperId + "/";

        File rootFile = FileManager.getRootDir();
        File paperDir = FileManager.getDir(rootFile, "download");
        File paperFile = FileManager.getFile(paperDir, paperFileName);
        final String paperLocalFile = paperFile.getAbsolutePath();

        FileTransfer.getInstance().download(paperRemotePath, paperFile, new TransferCallback() {
            @Override
            public void onTransferComplete() {
                mDownLoadTimes = 0;
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPaperIdObtain(paperLocalFile, paperId);
                    }
                });
            }

            @Override
            public void onTransferFail(String s) {
                Log.e(ReadyProxy.TAG, "下载试卷出错: " + s);
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetPaperFail(paperId, currentTestTime, callback);
                    }
                });
            }

            @Override
            public void onTransfer(double percent) {

            }
        });
    }

    /**
     * Retry policy for the paper download. With a network and the counter below 5, the counter
     * rises and the download restarts at once; at 5 the session ends through disconnect. Failures
     * 1 to 5 take the counter from 0 to 5 and retry, and the sixth disconnects, so at most six
     * downloads are tried. Without a network there is no retry and the caller gets onObtainFail;
     * the counter is left unchanged.
     */
    protected void onGetPaperFail(String paperId, String currentTestTime, OnPaperInfoObtainCallback callback) {
        mLoadDialog.dismiss();
        if (NetworkState.hasNetwork(mActivity.getApplicationContext())) {
            if (mDownLoadTimes >= DOWNLOAD_TIME_MAX) {
                ToastUtil.info("当前网络环境较差，退出后重新进入！");
                disconnect();
            } else {
                ToastUtil.info("当前网络环境不稳定，请耐心等待！");
                mDownLoadTimes += 1;
                downloadPaper(paperId, currentTestTime, callback);
            }
        } else {        //当前网络断开，让用户再次进入考试
            ToastUtil.info("网络断开，请检查网络设置！");
            callback.onObtainFail("下载试卷失败！");
        }
    }

    /**
     * 解析试卷
     *
     * @param tmpDir 卷面下载到的路径
     * @param paperId  卷面id
     */
    public void parsePaper(String tmpDir, String paperId, OnPaperLoadCallback paperLoadCallback) {
        // Parses nothing in this class: a caller gets onPaperLoadFail with a version error unless
        // an override replaces this method. The null check allows calls without a callback.
        if (paperLoadCallback != null) {
            paperLoadCallback.onPaperLoadFail("版本错误！");
        }
    }

    protected void parse(String paperLocalFile, String paperRemotePath) {
    }

    /**
     * Empty in this class; downloadResource calls it once every listed resource is present
     * locally.
     */
    protected void readyOk() {
    }

    protected void setAnswer() {
    }

    /**
     * Downloads one mPaperResource entry per call. It advances mDownloadIndex and re-enters
     * through Global.runOnUiThread until the list is done, then calls readyOk. mPaperResource and
     * mPaperLoadCallback must be set before the first call; an empty list goes straight to readyOk
     * through Global.submit.
     */
    protected void downloadResource(final String paperId) {
        if (mIsDisconnect) {
            return;
        }
        if (mPaperResource.isEmpty()) {
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    readyOk();
                }
            });
            return;
        }

        // Progress is reported before each file after the first: index 3 of 12 resources gives 3 /
        // 12 * 100 = 25.
        if (mDownloadIndex > 0) {
            final int progress = (int) (mDownloadIndex * 1.0 / mPaperResource.size() * 100.0);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPaperLoadCallback.onPaperLoadProgress(progress);
                }
            });
        }

        String resourceName = mPaperResource.get(mDownloadIndex);
        String remotePath = "/Papers/" + mTaskId + "/" + paperId + "/";
        File rootFile = FileManager.getRootDir();
        File dir = FileManager.getDir(rootFile, "download");
        // Resources live in download/<MD5 of taskId + paperId>/<name>, so each task and paper pair
        // has its own folder, and a later call finds files already fetched.
        File paperDir = FileManager.getDir(dir, MD5.string2Md5(mTaskId + paperId));
        File localFile = FileManager.getFile(paperDir, resourceName);
        final String remoteFile = remotePath + resourceName;

        //已下载过的资源不再进行下载
        if (localFile != null && localFile.exists() && localFile.length() > 0) {
            mDownloadIndex += 1;
            if (mDownloadIndex >= mPaperResource.size()) {
                readyOk();
            } else {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadResource(paperId);
                    }
                });
            }
            return;
        }

        final File finalLocalFile = localFile;
        // The first extra argument is true for this proxy's first resource request and for the
        // request after a failure; the second is true when this is the last resource in the list.
        FileTransfer.getInstance().downloadEasy(remotePath, localFile, new TransferCallback() {
            @Override
            public void onTransfer(double percent) {
                // Per-file progress is sent only for imported papers and mp3 resources, in 5 %
                // steps: 0.37 gives 37 and is dropped, while 0.40 gives 40 and is sent.
                if (mIsImportPaper) {
                    if (remoteFile.endsWith("mp3")) {
                        final int progress = (int) (percent * 100);
                        if (progress % 5 != 0) {
                            return;
                        }
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPaperLoadCallback.onPaperLoadProgress(progress);
                            }
                        });
                    }
                }
            }

            @Override
            public void onTransferComplete() {
                // Success clears the failure counter, so the retry limit counts consecutive
                // failures across resources.
                mDownLoadTimes = 0;
                mDownloadIndex += 1;
                if (mDownloadIndex >= mPaperResource.size()) {
                    readyOk();
                } else {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadResource(paperId);
                        }
                    });
                }
            }

            @Override
            public void onTransferFail(final String s) {
                // Marks the next request for the true flag argument. The partial local file is
                // deleted so the existence check above will not skip it.
                mIsFail = true;
                final String info = "下载资源出错: " + remoteFile + "， the reason is " + s;
                Log.e(ReadyProxy.TAG, info);
                FileManager.deleteFile(finalLocalFile);
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same policy as onGetPaperFail: with a network the same index is retried
                        // while the counter is below 5. On the sixth consecutive failure the
                        // session is disconnected and a file log records the local file's name,
                        // existence and size. Without a network, onPaperLoadFail is reported and
                        // downloading stops.
                        if (NetworkState.hasNetwork(mActivity.getApplicationContext())) {
                            if (mDownLoadTimes >= DOWNLOAD_TIME_MAX) {
                                ToastUtil.info("当前网络环境较差，退出后请重新进入！");
                                disconnect();
                                Global.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileLog log = new FileLog()
                                                .setDescribe("下载试卷资源出错")
                                                .setRequestUrl(remoteFile)
                                                .setResponse(info)
                                                .setRemoteFileMsg(remoteFile)
                                                .setLocalFileMsg(finalLocalFile.getName() +
                                                        ", exists " + finalLocalFile.exists() + ", "
                                                        + finalLocalFile.length() + " byte");
                                        new LogRecordManager(Constant.sContext)
                                                .saveLog(LogDataUtil.createFileLog(log));
                                    }
                                });
                            } else {
                                ToastUtil.info("当前网络环境不稳定，请耐心等待！");
                                mDownLoadTimes += 1;
                                downloadResource(paperId);
                            }
                        } else {        //当前网络断开，让用户再次进入考试
                            ToastUtil.info("网络断开，请检查网络设置！");
                            if (mPaperLoadCallback != null) {
                                mPaperLoadCallback.onPaperLoadFail("下载资源出错！");
                            }
                        }
                    }
                });
            }
        }, mIsFail || mIsFirst, mDownloadIndex == mPaperResource.size() - 1);

        // Cleared right after sending, so only the request just made received these flags.
        mIsFirst = false;
        mIsFail = false;
    }

    protected void submit() {
    }

    /**
     * Reports for the resource stage: progress from 0 to 100 from downloadResource, and failure
     * messages.
     */
    public interface OnPaperLoadCallback {
        void onPaperLoadStateChange(String msg);

        void onPaperLoadProgress(int progress);

        void onPaperLoadFail(String msg);
    }

    /**
     * Reports for the exam-info and paper stage. The no-argument onPaperIdObtain fires once a
     * paper id is known; the two-argument form fires once the paper file is local.
     */
    public interface OnPaperInfoObtainCallback {
        void onObtainStateChange(String msg);

        void onExamInfoObtain();

        void onPaperIdObtain();

        void onObtainFail(String msg);

        void onPaperIdObtain(String filePath, String paperId);
    }

    /**
     * Called at the end of checkCamera, after all three rows have a result.
     */
    public interface OnDeviceCheckedCallback {
        void onDeviceChecked();
    }
}
