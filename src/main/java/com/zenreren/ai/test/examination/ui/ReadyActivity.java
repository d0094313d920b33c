/*
 * Runs the pre-exam check screen. It gets permissions, checks the student's face and the device,
 * then loads the exam paper and hands off to XPaperSummaryActivity. The permission steps run in a
 * chain: loadData opens the permission dialog, then the screen capture and overlay requests
 * follow, and the chain ends in ready(). ready() starts face recognition and the device check
 * without waiting for either. tryCanNext counts each finished check in mNextFlag, and the next
 * button only works once the count reaches two. Clicking next swaps the check list for a progress
 * panel and runs getExamInfo, then parsePaper, through ReadyProxy callbacks. The mode flags are
 * static DataCache fields, set in start before the activity exists.
 */
package com.zenreren.ai.test.examination.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.CameraCheckUtil;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.OpenNotification;
import com.zenreren.ai.test.base.lib.ScreenCapture;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.glide.ProgressInterceptor;
import com.zenreren.ai.test.base.net.glide.ProgressListener;
import com.zenreren.ai.test.base.view.ImageProgressView;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.dao.FaceMonitor;
import com.zenreren.ai.test.examination.dao.MonitorManager;
import com.zenreren.ai.test.examination.dao.ReadyProxy;
import com.zenreren.ai.test.examination.dao.XReadyProxy;
import com.zenreren.ai.test.examination.ui.adapter.CheckAdapter;
import com.zenreren.ai.test.examination.ui.widget.PermissionManager;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.view.ProgressView;
import com.zenreren.ai.test.examination.view.RecognitionLayout;
import com.zenreren.ai.test.examination.view.RoundCamera;
import com.zenreren.ai.test.gallery.view.CameraView;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.arcface.ArcFaceContext;
import com.zenreren.arcface.OnArcContextInitCallback;

import java.util.List;

public class ReadyActivity extends BaseActivity implements EventBus.OnEventHandleCallback {

    /**
     * Toast text shown whenever a required permission is refused, just before leaving through
     * onBackPressed.
     */
    public static final String PERMISSION_DIS = "没有获得所有权限，无法进入测试";
    public static final String NOTIFICATION_PERMISSION_DIS = "没有开启通知权限，无法进入测试";

    /**
     * Entry point for callers. The four mode flags go into static DataCache fields, not the
     * intent, so they are shared across the process and stay set until the next call overwrites
     * them. Only the three ids travel as extras, and initData reads them back by the same keys.
     */
    public static void start(Context c, String stuUserId, String stuName, String taskId,
                             String zmqAddress, boolean isTesting, boolean isAllowCheat, boolean isAllowMediaAnswer) {
        DataCache.sZmqAddress = zmqAddress;
        DataCache.sIsTesting = isTesting;
        DataCache.sIsAllowCheat = isAllowCheat;
        DataCache.sIsAllowMediaAnswer = isAllowMediaAnswer;

        Intent intent = new Intent(c, ReadyActivity.class);
        intent.putExtra("UserId", stuUserId);
        intent.putExtra("UserName", stuName);
        intent.putExtra("TaskId", taskId);
        c.startActivity(intent);
    }

    private RecognitionLayout mRecognition;
    private TextView mPromptTv;
    private TextView mTipTv, mAgainTv, mStepTv;
    private RecyclerView mRv;
    private CheckAdapter mCheckAdapter;

    private PermissionManager mPermissionDialog;
    private ScreenCapture mCapture;
    /**
     * Number of finished checks, out of face recognition and the device check. tryCanNext raises
     * it, the retry button lowers it, and the next button needs it to be at least 2.
     */
    private int mNextFlag;
    /**
     * Set once the device check callback fires, so a face retry can keep that check counted.
     */
    private boolean mDeviceChecked;
    /**
     * Becomes true only after the paper has loaded and the summary screen has started.
     * onBackPressed and onDestroy switch behaviour on it.
     */
    private boolean mIsNext;

    private ReadyProxy mReadyProxy;
    private String mUserId, mUserName, mTaskId;

    //人脸识别
    private String mPath;
    private ArcFaceContext mArcFaceContext;
    /**
     * Time the current recognition round started. Failed results are retried only within 15
     * seconds of it.
     */
    private long mRecognitionLastTime;
    private MonitorManager.DoMonitor mDoMonitor;

    //试卷加载
    private View mLoadLayout, mFailLayout;
    private TextView mProgressTv, mProgressStateTv, mFailStateTv;
    private ProgressView mProgressView;

    /**
     * Runs before the views exist, so it only reads the intent and sets up window and global
     * state. The EventBus registration key here must match the one in onDestroy.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("UserId");
        mUserName = intent.getStringExtra("UserName");
        mTaskId = intent.getStringExtra("TaskId");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mDoMonitor = new MonitorManager.DoMonitor();
        EventBus.register("TARGET_ReadyActivity_AnswerActivity", this);
        CameraView.CameraCompat.setNeedCache(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_exam_activity_ready;
    }

    @Override
    protected void findView() {
        mRecognition = findViewById(R.id.rl);
        mPromptTv = findViewById(R.id.tv_prompt);

        mTipTv = findViewById(R.id.tv_tip);
        mAgainTv = findViewById(R.id.tv_again);

        mStepTv = findViewById(R.id.tv_step);
        mRv = findViewById(R.id.rv);
    }

    /**
     * The pad branch gives the prompt more padding and top margin, and narrows the check list.
     * Both branches place the next button from the screen height.
     */
    @Override
    protected void initView() {
        View backBtn = findViewById(R.id.closeBtn);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backBtn.getLayoutParams();
        params.topMargin = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
        backBtn.setLayoutParams(params);

        loadImage();

        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mCheckAdapter = new CheckAdapter();
        // Posted so the adapter is given the RecyclerView's height after layout, when getHeight is
        // no longer 0. The adapter is attached only at that point.
        mRv.post(new Runnable() {
            @Override
            public void run() {
                mCheckAdapter.setHeight(mRv.getHeight());
                mRv.setAdapter(mCheckAdapter);
            }
        });

        mReadyProxy = new XReadyProxy(this);

        // Face recognition runs only when cheating is allowed and this is not a test run.
        // Otherwise the recognition views are hidden below and ready() counts recognition as
        // already done.
        final boolean isCheat = DataCache.sIsAllowCheat && !DataCache.sIsTesting;
        Context c = getApplicationContext();
        int screenH = ScreenSizeUtil.getScreenHeight(c);
        if (Util.isPad(c)) {
            int horPad = (int) (50 * Constant.DP);
            int verPad = (int) (15 * Constant.DP);
            mPromptTv.setPadding(horPad, verPad, horPad, verPad);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mPromptTv.getLayoutParams();
            params1.topMargin = (int) (60 * Constant.DP);
            mPromptTv.setLayoutParams(params1);

            View nextIv = findViewById(R.id.iv_next);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) nextIv.getLayoutParams();
            // The bottom margin puts the button dis dp from the top, but never under 25 dp. For
            // example, with a 2000 px screen and DP = 2, the margin is 2000 - 720*2 = 560 px. With
            // a 1200 px screen it would be -240, so it becomes 50 px.
            float dis = isCheat ? 770 : 720;

            params2.bottomMargin = (int) Math.max(screenH - dis * Constant.DP, 25 * Constant.DP);
            nextIv.setLayoutParams(params2);

            int screenW = ScreenSizeUtil.getScreenWidth(c);
            LinearLayout checkLayout = findViewById(R.id.layout_check);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) checkLayout.getLayoutParams();
            // The check list takes 70% of the screen width, for example 1120 px on a 1600 px wide
            // screen.
            params3.width = (int) (0.7 * screenW);
            params3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            checkLayout.setLayoutParams(params3);
        } else {
            View nextIv = findViewById(R.id.iv_next);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) nextIv.getLayoutParams();
            float dis = isCheat ? 650 : 600;
            params1.bottomMargin = (int) Math.max(screenH - dis * Constant.DP, 25 * Constant.DP);
            nextIv.setLayoutParams(params1);
        }

        if (!isCheat) {
            findViewById(R.id.tv_recognition).setVisibility(View.GONE);
            mTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.closeBtn).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);

        // Camera failures still call tryCanNext, so a failed capture counts as a finished (failed)
        // recognition and the next button can still unlock.
        mRecognition.setTakePictureListener(new RoundCamera.OnTakePictureListener() {
            @Override
            public void onOpenCameraFail() {
                mRecognition.setState(false);
                loadImage();
                mRecognition.setState(false);
                tryCanNext();
            }

            @Override
            public void onSaveFail() {
                mRecognition.setState(false);
                loadImage();
                mRecognition.setState(false);
                tryCanNext();
            }

            @Override
            public void onSaveEnded(String path, int count) {
                // Each saved photo goes to the proxy for face matching. The result decides between
                // another shot and ending the round.
                mReadyProxy.seeFace(path, new FaceMonitor.OnRecognitionResultCallback() {
                    @Override
                    public boolean onRecognitionResult(boolean isPass) {
                        //识别失败且未超过15秒时重新拍照识别
                        if (!isPass && System.currentTimeMillis() - mRecognitionLastTime < 15 * 1000) {
                            // The retry uses the same mPath and starts 200 ms after the failed
                            // result. For example, a round started at t keeps retaking photos
                            // until a result arrives at or after t + 15000 ms, and then reports
                            // failure.
                            Global.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    mRecognition.takePicture(mPath);
                                }
                            }, 200);
                        } else {
                            // Only a final result, pass or timed-out failure, counts toward
                            // mNextFlag. Retries do not increment it.
                            mRecognition.setState(isPass);
                            tryCanNext();
                        }

                        return false;
                    }
                });
            }
        });

        // After recognition ends, the prompt and retry link show only on failure. The tip is
        // hidden either way.
        mRecognition.setRecognitionCompleteListener(new RecognitionLayout.OnRecognitionCompleteListener() {
            @Override
            public void onRecognitionComplete(boolean isChecked) {
                mTipTv.setVisibility(View.INVISIBLE);
                if (isChecked) {
                    mPromptTv.setVisibility(View.INVISIBLE);
                    mAgainTv.setVisibility(View.INVISIBLE);
                } else {
                    mPromptTv.setVisibility(View.VISIBLE);
                    mAgainTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeBtn) {
            onBackPressed();
        } else if (id == R.id.tv_again) {
            // Setting the count to 1 rather than 0 keeps a finished device check counted, so
            // only the new recognition result is needed to reach 2 again.
            mNextFlag = mDeviceChecked ? 1 : 0;
            View nextIv = findViewById(R.id.iv_next);
            if (nextIv.getVisibility() == View.VISIBLE) {
                nextIv.setSelected(false);
            }
            startRecognition();
        } else if (id == R.id.iv_next) {
           // Clicks are ignored until both checks have finished. The button's selected look is not
           // checked here.
           if (mNextFlag < 2) {
                return;
            }
            // Hiding the button stops a second click. initLoadState inflates a ViewStub and
            // removes the list, which can be done only once.
            findViewById(R.id.iv_next).setVisibility(View.INVISIBLE);

            // This must run before postExamInfo, because the loading callbacks use the progress
            // views that initLoadState assigns.
            initLoadState();
            postExamInfo();
        }
    }

    private void postExamInfo() {
        // Progress advances to 0, 30, 60 and then 100 percent as each stage reports in. The last
        // onPaperIdObtain overload passes the paper id and domain on to parsePaper.
        mReadyProxy.getExamInfo(new ReadyProxy.OnPaperInfoObtainCallback() {
            // Keeps a reference to this anonymous callback so the retry button can pass the same
            // object back to getExamInfo.
            ReadyProxy.OnPaperInfoObtainCallback callback = this;
            @Override
            public void onObtainStateChange(String info) {
                mStepTv.setText(info);
                mLoadLayout.setVisibility(View.VISIBLE);
                mProgressTv.setText("0%");
                mProgressStateTv.setText("正在" + info);
                mProgressView.notify(0);

                mFailLayout.setVisibility(View.GONE);
            }

            @Override
            public void onExamInfoObtain() {
                mProgressTv.setText("30%");
                mProgressView.notify(30);
            }

            @Override
            public void onPaperIdObtain() {
                mProgressTv.setText("60%");
                mProgressView.notify(60);
            }

            @Override
            public void onPaperIdObtain(String paperId, String domain) {
                mProgressTv.setText("100%");
                mProgressView.notify(100);

                parsePaper(paperId, domain);
            }

            @Override
            public void onObtainFail(String error) {
                mLoadLayout.setVisibility(View.GONE);
                mFailLayout.setVisibility(View.VISIBLE);
                mFailStateTv.setText(error);
                // A new listener replaces any earlier one, so one tap issues one retry request.
                findViewById(R.id.iv_tryAgain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mReadyProxy.getExamInfo(callback);
                    }
                });
            }
        });
    }

    /**
     * Creates the permission dialog only the first time. Later calls just show it again. The proxy
     * gets the student and task ids before it connects.
     */
    @Override
    protected void loadData() {
        if (mPermissionDialog == null) {
            // Mode 0 is used when cheating is allowed and 1 otherwise. The meaning of the value is
            // up to PermissionManager.
            mPermissionDialog = new PermissionManager(this, DataCache.sIsAllowCheat ? 0 : 1);
            mPermissionDialog.setPermissionCheckedListener(new PermissionManager.OnPermissionCheckedListener() {
                @Override
                public boolean canRequest() {
                    // Permission requests may go ahead only while the proxy is connected. When it
                    // is not, a reconnect starts and this attempt returns false.
                    boolean zmqIsLive = mReadyProxy.isConnected();
                    if (!zmqIsLive) {
                        mReadyProxy.connect();
                    }
                    return zmqIsLive;
                }

                @Override
                public void onRequestDenied() {
                    ToastUtil.warning(PERMISSION_DIS);
                    // Opens this app's system settings page so the user can grant permissions. A
                    // failure to open it is caught so the back-out still happens.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    onBackPressed();
                }

                @Override
                public void onRequestCapture() {
                    // Notifications must be enabled before the capture step. Otherwise the user is
                    // sent to the notification settings and the screen is left.
                    boolean haveNotification = OpenNotification.areNotificationsEnabled(getApplicationContext());
                    if (haveNotification) {
                        requestCapture();
                    } else {
                        ToastUtil.warning(NOTIFICATION_PERMISSION_DIS);
                        OpenNotification.startNotificationSetting(mActivity);

                        onBackPressed();
                    }
                }

                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        }
        // Shown on every loadData call, even when the dialog already existed.
        mPermissionDialog.show();

        mReadyProxy.setParameter(mUserId, mUserName, mTaskId);
        mReadyProxy.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionDialog != null) {
            // Forwards system permission results to the dialog, which started the requests.
            mPermissionDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets mPath, the camera output folder that every later takePicture call uses. So it must run
     * before recognition starts.
     */
    private void requestCapture() {
        if (!FileManager.isInit()) {
            FileManager.init(getApplicationContext());
        }
        mPath = FileManager.getDir(FileManager.getRootDir(), "camera").getAbsolutePath();


        // Without cheat mode, screen capture and overlay permissions are skipped and the checks
        // start straight away.
        boolean requestCapture = DataCache.sIsAllowCheat;
        if (!requestCapture) {
            ready();
            return;
        }
        //申请截屏权限，无需申请时直接请求悬浮窗权限
        mCapture = ScreenCapture.newInstance();
        // If start returns false, no capture request went out and no result will come back, so the
        // overlay request is made directly.
        if (!mCapture.start(mActivity)) {
            requestMonitor();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with this code go to mCapture. Success moves on to the overlay request, and
        // failure leaves the screen with the permission toast.
        if (requestCode == 10387) {
            if (mCapture != null) {
                boolean capture = mCapture.onActivityResult(this, requestCode, resultCode, data);
                if (!capture) {
                    ToastUtil.warning(PERMISSION_DIS);
                    onBackPressed();
                } else {
                    requestMonitor();
                }
            }
        } else if (requestCode == 5555) {
            if (mDoMonitor != null) {
                mDoMonitor.onActivityResult(this, requestCode);
            }
        }
    }

    /**
     * The callback gates ready(). Without overlay permission the user is sent back with the
     * permission toast.
     */
    private void requestMonitor() {
        mDoMonitor.requestPermission(this, new MonitorManager.OnCanDrawOverlaysCallback() {
            @Override
            public void canDrawOverlays(boolean canDraw) {
                if (canDraw) {
                    ready();
                } else {
                    ToastUtil.warning(PERMISSION_DIS);
                    onBackPressed();
                }
            }
        });
    }

    /**
     * The camera check result is read first and passed to the device check. Recognition starts, or
     * is counted as done through tryCanNext, before the device check begins.
     */
    private void ready() {
        boolean hasCa = CameraCheckUtil.hasCamera();//先判断有无摄像头

        final boolean cheatAndNormal = DataCache.sIsAllowCheat && !DataCache.sIsTesting;
        if (cheatAndNormal) {
            startRecognition();
        } else {
            tryCanNext();
        }
        startDeviceCheck(hasCa);
    }

    /**
     * Starts or restarts a recognition round. The retry link and ready() both call it. The face
     * image loading progress view is hidden here.
     */
    private void startRecognition() {
        mRecognition.startScanner();
        mPromptTv.setVisibility(View.INVISIBLE);
        mTipTv.setVisibility(View.VISIBLE);
        mAgainTv.setVisibility(View.INVISIBLE);
        findViewById(R.id.v_progress).setVisibility(View.GONE);
        // The face engine is created once and reused on retries. The proxy receives it only after
        // its initialization callback fires.
        if (mArcFaceContext == null) {
            mArcFaceContext = new ArcFaceContext(this);
            mArcFaceContext.setOnArcContextInitCallback(new OnArcContextInitCallback() {
                @Override
                public void onArcContextInit() {
                    mReadyProxy.setArcFaceContext(mArcFaceContext);
                }

                @Override
                public void onArcContextInitError() {

                }
            });
        }

        // Sets the start of the 15 second retry window used by onSaveEnded.
        mRecognitionLastTime = System.currentTimeMillis();
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.info("请保持设备正面背对光源，\n并将头部对准摄像头！");
            }
        }, 100);

        // The first photo is taken 3 seconds after the scanner starts. The isFinishing check skips
        // it if the screen has closed in the meantime.
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mRecognition.takePicture(mPath);
            }
        }, 3000);
    }

    /**
     * The proxy fills mCheckAdapter with check results. Its single completion callback marks the
     * device as checked and adds one to mNextFlag.
     */
    private void startDeviceCheck(boolean hasCa) {
        mReadyProxy.startCheck(mCheckAdapter, hasCa, new ReadyProxy.OnDeviceCheckedCallback() {
            @Override
            public void onDeviceChecked() {
                mDeviceChecked = true;
                tryCanNext();
            }
        });
    }

    private void parsePaper(String index, String domain) {
        // Loading progress reuses the same progress views as postExamInfo, so both stages show on
        // one panel.
        XReadyProxy.OnPaperLoadCallbackX callbackX = new XReadyProxy.OnPaperLoadCallbackX() {
            @Override
            public void onPaperLoadStateChange(String info) {
                mStepTv.setText(info);
                mLoadLayout.setVisibility(View.VISIBLE);
                mProgressTv.setText("0%");
                mProgressStateTv.setText("正在" + info);
                mProgressView.notify(0);

                mFailLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPaperLoadProgress(int progress) {
                mProgressTv.setText(progress + "%");
                mProgressView.notify(progress);
            }

            @Override
            protected void onPaperLoadCompleteX(XPaper paperData, PaperInfoX paperInfo, List<AnswerSheetBean> answerSheets) {
                mProgressTv.setText("100%");
                mProgressView.notify(100);

                // Bad counts fall back to 0. For example, "25" gives 25 questions, while a
                // non-numeric value logs the error and passes 0 on.
                int quesCount = 0;
                try {
                    quesCount = Integer.parseInt(paperData.getQuesNumSum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int totalTime = 0;
                try {
                    // The exam length comes from the shared DataCache exam info, not from the
                    // loaded paper. It also falls back to 0 if it cannot be parsed.
                    totalTime = Integer.parseInt(DataCache.sOutSideTest.getExamInfo().getExamLong());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                XPaperSummaryActivity.startExamination(mActivity, paperData, paperInfo, answerSheets, quesCount, totalTime);
                // Set before onBackPressed so that call reaches the default back handling. It also
                // stops onDestroy from recycling the screen capture.
                mIsNext = true;
                if (!isFinishing()) {
                    onBackPressed();
                }
            }

            @Override
            public void onPaperLoadFail(String error) {
                mLoadLayout.setVisibility(View.GONE);
                mFailLayout.setVisibility(View.VISIBLE);
                mFailStateTv.setText(error);
                // A failed paper load restarts the whole chain from getExamInfo, not just the
                // parse step.
                findViewById(R.id.iv_tryAgain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postExamInfo();
                    }
                });
            }
        };
        mReadyProxy.parsePaper(index, domain, callbackX);
    }

    /**
     * Swaps the check list for the loading panel and gives the panel the list's height so the
     * layout does not jump. The stub can be inflated once, and the progress view fields are valid
     * only after this call.
     */
    private void initLoadState() {
        int height = mRv.getHeight();
        ViewGroup parent = (ViewGroup) mRv.getParent();
        parent.removeView(mRv);

        View loadLayout = ((ViewStub) findViewById(R.id.vs_load)).inflate();
        ViewGroup.LayoutParams params = loadLayout.getLayoutParams();
        params.height = height;
        loadLayout.setLayoutParams(params);

        mAgainTv.setVisibility(View.INVISIBLE);
        mPromptTv.setVisibility(View.INVISIBLE);
        mLoadLayout = findViewById(R.id.layout_load);
        mFailLayout = findViewById(R.id.layout_fail);
        mProgressTv = findViewById(R.id.tv_progress);
        mProgressStateTv = findViewById(R.id.tv_progress_state);
        mFailStateTv = findViewById(R.id.tv_fail_state);
        mProgressView = findViewById(R.id.progressView);
    }

    private void loadImage() {
        // Progress updates for the face image are keyed by its URI. The listener is removed by URI
        // when Glide succeeds or fails, so each call to loadImage registers a fresh one.
        ProgressInterceptor.addListener(Constant.sFaceUri, new ProgressListener() {

            // The initializer block shows the progress view as soon as the listener is built,
            // before any bytes arrive.
            final ImageProgressView ipv = findViewById(R.id.v_progress);

            {
                ipv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int progress) {
                if (isFinishing()) {
                    return;
                }
                // Converts percent to a fraction, so 45 becomes 0.45.
                ipv.notify(progress / 100f);
            }
        });

        ImageView iv = mRecognition.getRoundIv();
        iv.setVisibility(View.VISIBLE);
        // Decodes the face image at a third of the screen width, for example 360 px on a 1080 px
        // screen.
        int size = ScreenSizeUtil.getScreenWidth(getApplicationContext()) / 3;
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ai_gallery_ic_image_default)
                .error(R.mipmap.ai_gallery_ic_image_default)
                .override(size);

        // The listeners return false, which leaves Glide to put the image or error drawable into
        // the ImageView itself.
        Glide.with(getApplicationContext()).setDefaultRequestOptions(options).asBitmap()
                .load(Constant.sFaceUri).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ProgressInterceptor.removeListener(Constant.sFaceUri);
                        findViewById(R.id.v_progress).setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ProgressInterceptor.removeListener(Constant.sFaceUri);
                        findViewById(R.id.v_progress).setVisibility(View.GONE);
                        return false;
                    }
                }).into(iv);
    }

    //人脸识别与设备检测都结束后才可进入下一步
    private void tryCanNext() {
        // Each finished check adds one. The count is reset only by the retry link, so later calls
        // keep it at 2 or above.
        mNextFlag = mNextFlag + 1;
        if (mNextFlag < 2) {
            return;
        }
        // The selected state is applied only while the button is visible.
        View nextIv = findViewById(R.id.iv_next);
        if (nextIv.getVisibility() == View.VISIBLE) {
            nextIv.setSelected(true);
        }
    }

    /**
     * Until the paper has loaded, back only disconnects the proxy and does not call the default
     * handler. Once mIsNext is set, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (!mIsNext) {
            if (mReadyProxy != null) {
                mReadyProxy.disconnect();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The screen capture is recycled only when the exam was not started. The proxy and face engine
     * are always released, and the EventBus registration from initData is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mIsNext) {
            if (mCapture != null) {
                mCapture.recycle(this);
            }
        }

        if (mReadyProxy != null) {
            mReadyProxy.recycle();
        }

        if (mArcFaceContext != null) {
            mArcFaceContext.onDestroy();
        }
        EventBus.unregister("TARGET_ReadyActivity_AnswerActivity", this);
    }

    /**
     * Reports the handler as alive until the activity starts finishing.
     */
    @Override
    public boolean isEventAlive() {
        return !isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle event) {
        if (TextUtils.equals("EVENT_disconnect_when_login_exit", event.event)) {
            ToastUtil.fail("账号登陆已失效");
            if (mReadyProxy != null) {
                mReadyProxy.setLoginExit();
            }
        }
        return null;
    }


}
