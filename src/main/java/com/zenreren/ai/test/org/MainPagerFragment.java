/*
 * Builds the student main screen: a two-page ViewPager2 with the task list at page 0 and scores at
 * page 1, plus a small message pager for repair notices and an exam-queue banner. Startup runs as
 * a chain. initData copies the logged-in user into Constant and checks the role and the arguments.
 * loadData then fetches the subsystem address, loadSystemConfig and loadScreen follow, and
 * loadScreen installs the page adapter, opens any pending start target and registers for EventBus
 * page-switch events. The queue state lives in mQueueState and mSeconds, which the queue requests,
 * the TimerMonitor tick, onResume and onStop all read and write to count down the remaining
 * seconds and refresh it from the server. OpenTarget's static init flags are set when loading
 * succeeds and cleared in onDestroy, and setStartParam and onHiddenChanged read them to decide
 * whether to open a target now or keep it pending.
 */
package com.zenreren.ai.test.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.ai.test.OpenTarget;
import com.zenreren.ai.test.R;
import com.zenreren.ai.test.base.base.BaseFragment;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.base.OnTokenLoseCallback;
import com.zenreren.ai.test.base.bean.StuScreen;
import com.zenreren.ai.test.base.bean.SystemConfig;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.call.GetSubSystemServerInfo;
import com.zenreren.ai.test.base.call.ScreenCall;
import com.zenreren.ai.test.base.call.SystemConfigCall;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.TimerMonitor;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.lib.ViewUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.view.FitHeightImageView;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.examination.dao.LogMonitor;
import com.zenreren.ai.test.examination.dao.XAnswerProxy;
import com.zenreren.ai.test.examination.ui.FaceActivity;
import com.zenreren.ai.test.student.bean.ExamQueueInfo;
import com.zenreren.ai.test.student.call.DeleteInfoFromExamQueue;
import com.zenreren.ai.test.student.call.GetExamQueueInfo;
import com.zenreren.ai.test.student.call.PostInfoToExamQueue;
import com.zenreren.ai.test.student.ui.activity.ScoreHistoryActivity;
import com.zenreren.ai.test.student.ui.adapter.TaskAdapter;
import com.zenreren.ai.test.zmq.TopicManager;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;

/**
 * Implements EventBus.OnEventHandleCallback so that, once loadScreen registers it, events sent to
 * "TARGET_app_MainActivity" switch the main page, and isEventAlive ties that registration to the
 * fragment not being over.
 */
public class MainPagerFragment extends BaseFragment implements EventBus.OnEventHandleCallback {
    private static final String TAG = MainPagerFragment.class.getName();
    /**
     * True when the arguments say so, and always true in visitor mode. It picks which pair of
     * OpenTarget static flags is read and written, and it changes the title layout.
     */
    private boolean mIsChild;
    /**
     * Page index selected once loading finishes, 0 when the argument is absent. A value of -1
     * suppresses opening mStartParam.
     */
    private int mStartModuleState;
    /**
     * Pending target, held until the screen is loaded and visible, then cleared after it is
     * opened.
     */
    private OpenTarget.Param mStartParam;
    private String mClassIds;
    private MainTopTabView mTab;
    private ViewPager2 mVp;
    private Loader mLoader;
    private LogMonitor mLogMonitor;
    /**
     * Guards startService so the TopicManager service is started at most once per fragment
     * instance.
     */
    private boolean mIsServerStarted;
    /**
     * Set by the first startLog call that passes its checks, so LogMonitor.startCheck runs once.
     */
    private boolean mIsLogStarted;
    /**
     * onClick drops clicks that come within 1500 ms of the last accepted one; 0 means no click has
     * been accepted yet.
     */
    private long mLastClickTime;//最后一次点击
    /**
     * Set when LogMonitor reports success, either from startCheck or from the permission result.
     * It gates starting the service and sending the stop request in onDestroy.
     */
    private boolean mHasNotificationPermission;
    private LoadDialog mLoadDialog;//加载框
    /**
     * 0 lets the student join the queue, 1 means already queued, and -1 means the banner is
     * hidden. clickQueueBtn acts only on 0 or 1.
     */
    private int mQueueState = -1;
    /**
     * Non-null while the periodic timer runs; startMonitor and cancelMonitor use it as the on/off
     * switch.
     */
    private TimerMonitor mMonitor;
    /**
     * Written in onStop and read in onResume to take the time spent stopped off mSeconds.
     */
    private long mLastTime;//最后一次时间
    /**
     * Decremented once per timer tick, replaced by server values from refreshQueue and addQueue,
     * and reduced in onResume by the time away.
     */
    private int mSeconds;//排队剩余时间
    private LoginOperate mOperate;
    private RepairDialog mRepairDialog;
    private MsgAdapter mMsgAdapter;

    /**
     * 设置启动业务的参数
     *
     * @param param 业务参数
     */
    public void setStartParam(OpenTarget.Param param) {
        // Opens the target at once only when this is an initialised child screen that is visible.
        // Otherwise, including every non-child instance, the param is kept and opened later by
        // loadScreen or onHiddenChanged.
        if (mIsChild && OpenTarget.sIsChildInit && !isHidden()) {
            new OpenTarget(getActivity(), mIsChild).open(param);
        } else {
            mStartParam = param;
        }
    }

    @Override
    protected void initData() {
        // Visitor practice mode skips the login checks and all network setup, so loadData only
        // installs the page adapter.
        if (OpenAiTest.sIsVisitorsAiTest) {
            mIsChild = true;
            return;
        }
        XAnswerProxy.sIsKillBySystem = true;
        // Must run before the role check below, which reads the Constant.sUserType value copied
        // here.
        updateUserInfo();
        mLoadDialog = new LoadDialog.Builder(getActivity())
                .setCancelable(false)
                .build();
        Context context = requireContext().getApplicationContext();
        mOperate = new LoginOperate(context);
        // Only user type 2 continues. Clearing mWillContinue makes loadData return early, so no
        // network loading starts.
        if (Constant.sUserType != 2) {//非学生
            ToastUtil.info("请使用学生身份登录！");
            mWillContinue = false;
            return;
        }
        Bundle bundle = getArguments();
        // Missing arguments also stop loading, because the child flag, the start page and the
        // start param come only from this bundle.
        if (bundle == null) {
            ToastUtil.info("数据异常，请联系管理员！");
            mWillContinue = false;
            return;
        }
        mIsChild = bundle.getBoolean("IsChild", false);
        mStartModuleState = bundle.getInt("ModuleState", 0);
        mStartParam = bundle.getParcelable("StartParam");
        mClassIds = bundle.getString("ClassIds");
        // mLogMonitor stays null on every early return above, so startLog, onResume and the
        // permission handler skip it in those cases.
        mLogMonitor = new LogMonitor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_fragment_main;
    }

    @Override
    protected void findView() {
        mTab = findViewById(R.id.v_tab);
        mVp = findViewById(R.id.vp_main_content);
    }

    @Override
    protected void initView() {
        Context context = requireContext().getApplicationContext();
        //沉浸式状态栏
        View statusBar = findViewById(R.id.space_status_bar);
        // Sizes the spacer to the status bar height so the content below starts under the bar.
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ScreenSizeUtil.getStatusBarHeight(context);
            statusBar.setLayoutParams(lp);
        }
        FitHeightImageView iv = findViewById(R.id.iv_top_bg);
        iv.setImageSizeScale(752, 460);
        if (Util.isPad(context)) {
            View v = findViewById(R.id.v_b);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // On tablets the view gets a 150 dp bottom margin, converted to pixels with
            // Constant.DP.
            mlp.bottomMargin = (int) (150 * Constant.DP);
            v.setLayoutParams(mlp);
        }
        ViewUtil.setViewPager2OverScrollModeNever(mVp);
        mLoader = new Loader.Builder().setRefreshOnNoData(true)
                .setStateLoad("拼命加载中...")
                .setStateFail("加载失败了，请刷新重试")
                .setLoadInFirst(!OpenAiTest.sIsVisitorsAiTest)
                .build(requireActivity(), findViewById(R.id.layout_load_init));
        findViewById(R.id.layout_load_init).setBackgroundResource(R.drawable.ai_base_shape_main_top);
        TextView tv = findViewById(R.id.tv_title_system);
        // A non-child screen shows the back button. A child screen instead moves the title from
        // centred to vertically centred at the left with a 14 dp margin.
        if (!mIsChild) {
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            rlp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            rlp.leftMargin = (int) (14 * Constant.DP);
            tv.setLayoutParams(rlp);
        }
        // If the font fails to load, the error is only printed and the title keeps its default
        // typeface.
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font_youshebiaotihei.ttf");
            tv.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With swiping off, pages change only through the tab, EventBus events and the start page.
        mVp.setUserInputEnabled(false);
        initMsgView();
        // Visitor mode hides history, face and back; INVISIBLE keeps the space of the first two in
        // the layout. loadScreen never runs in this mode, so they are not shown again.
        if (OpenAiTest.sIsVisitorsAiTest) {//游客练习模式
            findViewById(R.id.layout_history).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_face).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.layout_history).setOnClickListener(this);
        findViewById(R.id.layout_face).setOnClickListener(this);
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Feeds fractional positions while scrolling so the tab indicator moves in step
                // with the pager.
                mTab.setValue(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mTab.setValue(position);
            }
        });
        mTab.setOnTabSelectedListener(new MainTopTabView.OnTabSelectedListener() {
            @Override
            public void onLeftSelected(boolean fromReselect) {
                // Reselecting the tab of the page already shown scrolls that page's fragment to
                // the top. FragmentStateAdapter tags the fragment for item 0 as "f0".
                if (mVp.getCurrentItem() == 0) {
                    if (fromReselect) {
                        StuBaseFragment f = (StuBaseFragment) getChildFragmentManager().findFragmentByTag("f0");
                        if (f != null) {
                            f.toTop();
                        }
                    }
                }
                mVp.setCurrentItem(0);
            }

            @Override
            public void onRightSelected(boolean fromReselect) {
                if (mVp.getCurrentItem() == 1) {
                    if (fromReselect) {
                        StuBaseFragment f = (StuBaseFragment) getChildFragmentManager().findFragmentByTag("f1");
                        if (f != null) {
                            f.toTop();
                        }
                    }
                }
                mVp.setCurrentItem(1);
            }
        });
        // Retrying from the loader restarts the whole load chain through loadData.
        mLoader.setOnLoadStateChangedListener(new Loader.OnLoadStateChangedListener() {
            @Override
            public void onLoad() {
                loadData();
            }

            @Override
            public void onBack() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click within 1500 ms of the last accepted one is dropped and does not move the window.
        // For example, clicks at 0, 1000 and 1600 ms accept the first and the third.
        if (mLastClickTime != 0) {
            long now = System.currentTimeMillis();
            if (now - mLastClickTime < 1500) return;
            mLastClickTime = now;
        } else {
            mLastClickTime = System.currentTimeMillis();
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            requireActivity().finish();
        } else if (id == R.id.layout_history) {
            ScoreHistoryActivity.start(requireActivity());
        } else if (id == R.id.layout_face) {
            FaceActivity.start(requireActivity());
        }
    }

    @Override
    protected void loadData() {
        // Visitor mode shows both pages with no server data.
        if (OpenAiTest.sIsVisitorsAiTest) {
            mVp.setAdapter(new PagerAdapter(MainPagerFragment.this));
            return;
        }
        // Stops here when initData rejected the user or the arguments.
        if (!mWillContinue) return;
        mLoader.setLoad();
        GetSubSystemServerInfo call = new GetSubSystemServerInfo();
        // First step of the chain. Each later step fails into the same loader failure state,
        // showing the server message.
        call.setCallback(new OnResultCallback<String, String>() {
            @Override
            public boolean isCancel() {
                // Results are dropped once isOver reports true.
                return isOver();
            }

            @Override
            public void onFailure(String message) {
                mLoader.getBuilder().setStateFail(message);
                mLoader.setFail();
            }

            @Override
            public void onSuccess(String data, Object param) {
                // The returned address becomes Constant.sSystemAddress, which the queue requests
                // use.
                Constant.sSystemAddress = data;
                // Installs token-loss handling before further requests. startLog runs right after
                // the config request is issued, without waiting for its result.
                setTokenCallback();
                loadSystemConfig();
                startLog();
            }
        });
        call.request(Constant.sBaseSystemAddress, "751");
    }

    private void loadSystemConfig() {
        SystemConfigCall c = new SystemConfigCall();
        c.loadSystemConfig(new OnResultCallback<Void, String>() {
            @Override
            public boolean isCancel() {
                return isOver();
            }

            @Override
            public void onFailure(String message) {
                mLoader.getBuilder().setStateFail(message);
                mLoader.setFail();
            }

            @Override
            public void onSuccess(Void data, Object param) {
                loadScreen();
            }
        });
    }

    private void loadScreen() {
        ScreenCall c = new ScreenCall();
        c.loadScreen(new OnResultCallback<Void, String>() {
            @Override
            public boolean isCancel() {
                return isOver();
            }

            @Override
            public void onFailure(String message) {
                mLoader.getBuilder().setStateFail(message);
                mLoader.setFail();
            }

            @Override
            public void onSuccess(Void data, Object param) {
                // Child pages that already exist under tags f0 and f1 reload before the adapter is
                // replaced.
                TaskFragment taskF = getTaskFragment();
                if (taskF != null) {
                    taskF.reLoadData();
                }
                ScoreFragment scoreF = getScoreFragment();
                if (scoreF != null) {
                    scoreF.reLoadData();
                }
                // A new adapter is set on every successful load, retries included.
                mVp.setAdapter(new PagerAdapter(MainPagerFragment.this));
                findViewById(R.id.layout_history).setVisibility(View.VISIBLE);
                // Without a system config the fragment calls finish and stops here, after the
                // adapter is already set.
                if (SystemConfig.sInstance == null) {
                    finish();
                    return;
                }
                // Only source value 2 shows the face entry; any other value leaves its visibility
                // as the layout set it.
                if (SystemConfig.sInstance.getHeaderImage().getSource() == 2) {//人脸识别使能
                    findViewById(R.id.layout_face).setVisibility(View.VISIBLE);
                }
                mLoader.setSucceed();
                // The service needs both the permission and the screen data. If permission arrives
                // later, onRequestPermissionsResult starts the service once StuScreen.sScreen is
                // set.
                if (mHasNotificationPermission) {
                    startService();
                }
                ViewPager2 vp = findViewById(R.id.vp_main_content);
                vp.setCurrentItem(mStartModuleState);
                // A start state of -1 suppresses opening. The param is cleared either way, so
                // onHiddenChanged will not open it again.
                if (mStartModuleState != -1 && mStartParam != null) {
                    OpenTarget target = new OpenTarget(getActivity(), mIsChild);
                    target.open(mStartParam);
                }
                mStartParam = null;
                // Marks the screen as initialised in the OpenTarget flag pair that matches
                // mIsChild, which setStartParam and onHiddenChanged check.
                if (mIsChild) {
                    OpenTarget.sIsChildStartRunning = false;
                    OpenTarget.sIsChildInit = true;
                } else {
                    OpenTarget.sIsStartRunning = false;
                    OpenTarget.sIsInit = true;
                }
                // Registration happens only after the adapter is set, so page-switch events have
                // pages to move to.
                EventBus.register("TARGET_app_MainActivity", MainPagerFragment.this);
                showRepairOrNot();
            }
        });
    }

    private void updateUserInfo() {
        // Copies CurrentUser and the stored base address into the Constant globals that requests
        // read. The photo path is passed through OpenAiTest.handleHeadImage.
        Context context = requireActivity().getApplicationContext();
        AddressOperater addressOperater = new AddressOperater(context);
        Constant.sBaseSystemAddress = addressOperater.getBaseAddress();
        Constant.sToken = CurrentUser.Token;
        Constant.sUserType = CurrentUser.UserType;
        Constant.sUserID = CurrentUser.UserID;
        Constant.sUserName = CurrentUser.UserName;
        Constant.sPhotoPath = OpenAiTest.handleHeadImage(CurrentUser.PhotoPath);
        Constant.sClassId = CurrentUser.GroupID;
        Constant.sClassName = CurrentUser.GroupName;
        Constant.sSex = CurrentUser.Gender;
        Constant.sSchoolId=CurrentUser.SchoolID;
        Constant.sSchoolName=CurrentUser.SchoolName;
        // refreshPhoto is asynchronous and may later overwrite sPhotoPath.
        refreshPhoto();
    }

    private void refreshPhoto() {
        RefreshPhoto call = new RefreshPhoto();
        call.setCallback(new OnResultCallback<String, String>() {
            @Override
            public boolean isCancel() {
                // Never cancelled, so a result still updates CurrentUser and Constant after the
                // fragment ends. A failure is ignored and the old path stays.
                return false;
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(String data, Object param) {
                CurrentUser.PhotoPath = data;
                Constant.sPhotoPath = OpenAiTest.handleHeadImage(CurrentUser.PhotoPath);
            }
        });
        call.request(Constant.sBaseSystemAddress, Constant.sToken, Constant.sUserID);
    }

    private void setTokenCallback() {
        // WsData calls this when the token is lost; onDestroy clears it.
        WsData.setOnTokenLoseCallback(new OnTokenLoseCallback() {
            @Override
            public void onTokenLose() {
                refreshToken();
            }
        });
    }

    private void refreshToken() {
        mOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int code, String token) {
                // Code 0 is success, and the new token is written to both Constant and CurrentUser
                // so the two copies match. Any other code is only logged and the old token stays.
                if (code == 0) {
                    Constant.sToken = token;
                    CurrentUser.Token = token;
                } else {
                    Log.e(TAG, "获取token失败，code=" + code);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible retries startLog, which runs its check only once.
        if (!hidden) {
            startLog();
        }
        // The repair dialog follows the fragment's visibility.
        if (mRepairDialog != null) {
            if (hidden) {
                mRepairDialog.hide();
            } else {
                mRepairDialog.pop(getChildFragmentManager());
            }
        }
        // A pending param opens only when the fragment is visible and the matching OpenTarget init
        // flag is set. Otherwise it stays pending for loadScreen.
        if (hidden || mStartParam == null) return;
        if (mIsChild) {
            if (!OpenTarget.sIsChildInit) return;
        } else {
            if (!OpenTarget.sIsInit) return;
        }
        OpenTarget target = new OpenTarget(getActivity(), mIsChild);
        target.open(mStartParam);
        mStartParam = null;
    }

    private synchronized void startLog() {
        // Skips hidden fragments, repeat calls and instances without a monitor. The flag is set
        // before startCheck, so a second call cannot start another check.
        if (isHidden() || mIsLogStarted || mLogMonitor == null) return;
        mIsLogStarted = true;
        // A true result enables the service now; otherwise the permission result handler may
        // enable it later.
        if (mLogMonitor.startCheck(requireActivity(), this, getChildFragmentManager())) {
            mHasNotificationPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mLogMonitor != null) {
            if (mLogMonitor.onRequestPermissionsResult(requireActivity(), grantResults)) {
                mHasNotificationPermission = true;
                // The service also needs the screen data. If that is not loaded yet, loadScreen
                // starts the service later because the permission flag is now set.
                if (StuScreen.sScreen != null) {
                    startService();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoader != null) {
            mLoader.recycle();
        }
        // Sends the stop request only when permission was granted, the same condition that allows
        // starting.
        if (mHasNotificationPermission) {
            stopService();
        }
        // Clears the OpenTarget flags for this mode, so setStartParam and a later instance see the
        // screen as not ready.
        if (mIsChild) {
            OpenTarget.sIsChildStartRunning = false;
            OpenTarget.sIsChildInit = false;
        } else {
            OpenTarget.sIsStartRunning = false;
            OpenTarget.sIsInit = false;
        }
        EventBus.unregister("TARGET_app_MainActivity", this);
        // Drops the token-loss callback, which refers to this fragment.
        WsData.setOnTokenLoseCallback(null);
        XAnswerProxy.sIsKillBySystem = true;
    }

    @Override
    public boolean isEventAlive() {
        return !isOver();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle event) {
        // event.extra is unboxed to the page index, so it must be an Integer.
        int index = (int) event.extra;
        ViewPager2 vp = findViewById(R.id.vp_main_content);
        vp.setCurrentItem(index);
        return null;
    }

    private void startService() {
        // The started flag is set before the role and activity checks, so a returned attempt is
        // not repeated.
        if (mIsServerStarted) return;
        mIsServerStarted = true;
        if (Constant.sUserType == 2) {//学生
            Activity context = getActivity();
            if (context == null) return;
            Intent intent = new Intent(context, TopicManager.class);
            intent.putExtra("IsStu", true);
            // Subscribes to a topic made of "student", a backslash and the user id, at the MQ
            // address from StuScreen.sScreen, which must be non-null here.
            intent.putExtra("Topic", "student\\" + CurrentUser.UserID);
            intent.putExtra("Addr", StuScreen.sScreen.getServerAddr().getMQAddr());
            // From API 26, a service started this way must be started with startForegroundService.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    private void stopService() {
        if (Constant.sUserType == 2) {//学生
            Activity context = getActivity();
            if (context == null) return;
            Intent intent = new Intent(context, TopicManager.class);
            // The stop is requested by sending the same service an intent with Flag -1 through
            // startService.
            intent.putExtra("Flag", -1);
            context.startService(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLogMonitor != null) {
            mLogMonitor.onResume(requireActivity(), this, getChildFragmentManager());
        }
        // When the task page has queued work, the time spent stopped is taken off the countdown.
        // The result is clamped to 1 rather than 0 so the next tick makes the move to 0 and hides
        // the banner. Example: 90 s left and back after 100 s gives 1.
        TaskFragment f = getTaskFragment();
        if (f != null) {
            if (!f.isNoQueue()) {
                long now = System.currentTimeMillis();
                if (mLastTime > 0) {
                    // Gaps under one second leave mSeconds unchanged.
                    int interval = (int) ((now - mLastTime) / 1000L);
                    if (interval > 0) {
                        int workSeconds = mSeconds - interval;
                        mSeconds = workSeconds <= 0 ? 1 : workSeconds;
                    }
                }
                startMonitor();
            }
        } else {
            startMonitor();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer stops while the fragment is not visible; mLastTime lets onResume account for
        // the gap.
        cancelMonitor();
        mLastTime = System.currentTimeMillis();
    }

    /**
     * 显示排队信息
     *
     * @param isShow   是否显示
     * @param seconds  成绩发布时间
     * @param queueNum 排队状态
     */
    protected synchronized void showQueueOrNot(boolean isShow, int seconds, int queueNum, boolean canEnterExam) {
        // Hiding resets the state to -1 and replaces the queue entry with an empty QueueInfo
        // flagged false. Showing pushes the state and seconds, then changeSate and changeTime
        // apply each half. Both branches pass canEnterExam on.
        mQueueState = queueNum;
        mSeconds = seconds;
        if (!isShow) {//不显示
            mQueueState = -1;
            changeExamState(canEnterExam);
            mMsgAdapter.updateState(new MsgInfo.QueueInfo(), false);
            showMsg();
        } else {
            changeExamState(canEnterExam);
            mMsgAdapter.updateState(new MsgInfo.QueueInfo(queueNum, seconds), true);
            showMsg();
            changeSate(queueNum);
            changeTime(queueNum, seconds);
        }
    }


    private void clickQueueBtn() {
        // Any other state, including -1 while the banner is hidden, ignores the tap.
        if (mQueueState != 0 && mQueueState != 1) return;
        //排队通知/结束排期才能点击
        if (mQueueState == 0) {//点击进行排队
            addQueue();//排队
        } else {//点击取消排队
            cancelQueue();//取消排队
        }
    }

    /**
     * 修改排队状态
     *
     * @param serviceType 排队类型。
     */
    private void changeSate(int serviceType) {
        // Passes -1 for seconds, while changeTime passes -1 for state, so each call supplies one
        // half of QueueInfo.
        mMsgAdapter.updateState(new MsgInfo.QueueInfo(serviceType, -1), true);
    }

    /**
     * 修改排队状态
     *
     * @param seconds 成绩发布时间
     */
    private void changeTime(int serviceType, int seconds) {
        // Only states 0 and 1 carry a countdown; any other state returns without updating.
        if (serviceType != 0 && serviceType != 1) return;
        mMsgAdapter.updateState(new MsgInfo.QueueInfo(-1, seconds), true);
    }


    /**
     * 开始排队
     */
    private void addQueue() {
        mLoadDialog.setMsg("正在排队...");
        mLoadDialog.show();
        PostInfoToExamQueue call = new PostInfoToExamQueue();
        call.setCallback(new OnResultCallback<Boolean, String>() {
            @Override
            public boolean isCancel() {
                // Never cancelled, so the dialog is dismissed even if the fragment ends meanwhile.
                return false;
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.error("排队失败！");
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(Boolean data, Object param) {
                mLoadDialog.dismiss();
                // False means the server refused because the queue is full, and the real state is
                // then reloaded. True carries the new remaining seconds in param, cast to int.
                if (!data) {
                    ToastUtil.warning("排队人数过多，排队失败！");
                    refreshQueue();
                } else {
                    ToastUtil.success("排队成功！");
                    mSeconds = (int) param;//重置data剩余的时间
                    mQueueState = 1;
                    changeSate(mQueueState);//刷新
                }
            }
        });
        call.request(Constant.sSystemAddress, new String[]{Constant.sToken});
    }


    /**
     * 取消排队
     */
    private void cancelQueue() {
        mLoadDialog.setMsg("正在取消排队...");
        mLoadDialog.show();
        DeleteInfoFromExamQueue call = new DeleteInfoFromExamQueue();
        call.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public boolean isCancel() {
                return false;
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.error("取消排队失败！");
                mLoadDialog.dismiss();
            }

            @Override
            public void onSuccess(Void data, Object param) {
                ToastUtil.success("取消排队成功！");
                mLoadDialog.dismiss();
                // The state is set to 0 locally at once, then reloaded from the server for the
                // countdown and the exam flag.
                mQueueState = 0;
                changeSate(mQueueState);//刷新
                refreshQueue();
            }
        });
        call.request(Constant.sSystemAddress, new String[]{Constant.sToken});
    }

    /**
     * 刷新排队状态
     */
    private void refreshQueue() {
        GetExamQueueInfo call = new GetExamQueueInfo();
        call.setCallback(new OnResultCallback<ExamQueueInfo, String>() {
            @Override
            public boolean isCancel() {
                return isOver();
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(ExamQueueInfo data, Object param) {
                // The server values replace the local countdown, correcting drift from counting
                // ticks.
                mSeconds = data.getSeconds();
                showQueueOrNot(data.isShow(), mSeconds, data.getState(), data.canEnterExam());//更新排队状态
            }
        });
        call.request(Constant.sSystemAddress, new String[]{Constant.sToken});
    }

    /**
     * 开启计时器，去计算是否成绩已发布
     */
    protected synchronized void startMonitor() {
        // Allows only one timer at a time, so callers can call this freely.
        if (mMonitor != null) return;
        mMonitor = new TimerMonitor(new TimerMonitor.OnScheduleCallback() {
            // These live in the callback, so they reset whenever a new timer replaces a cancelled
            // one.
            boolean isNoChange;
            long lastTime;

            @Override
            public void onSchedule() {
                switchMsg();
                TaskFragment f = getTaskFragment();
                if (f == null) return;
                if (f.getAdapter() == null) return;
                // Stopping is posted to the UI thread, as are the view updates below.
                if (f.isNoQueue()) {//无排队任务, 取消监听
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelMonitor();
                        }
                    });
                    return;
                }
                // lastTime starts at the first queue tick. The first server refresh comes five
                // minutes after that, then every five minutes.
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                }
                long now = System.currentTimeMillis();
                long interval = now - lastTime;
                if (interval >= 5 * 60 * 1000) {
                    lastTime = now;
                    refreshQueue();
                }
                // Example: from 2 the ticks give 1, then 0. The tick that reaches 0 sets
                // isNoChange, so the final update and hiding happen once, and later ticks at 0
                // skip the post until the server raises mSeconds again.
                if (mSeconds <= 0) {
                    mSeconds = 0;
                } else {
                    mSeconds--;
                    isNoChange = false;
                }
                if (!isNoChange) {//有数据变化
                    if (mSeconds == 0) {//发布了
                        isNoChange = true;
                    }
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeTime(mQueueState, mSeconds);
                            // Reaching 0 in state 0 or 1 hides the banner and passes canEnterExam
                            // as true.
                            if (mSeconds == 0 && (mQueueState == 0 || mQueueState == 1)) {//成绩已发布,刷新状态
                                showQueueOrNot(false, 0, -1, true);
                            }
                        }
                    });
                }
            }
        });
        mMonitor.start();
    }

    /**
     * 取消监听
     */
    protected synchronized void cancelMonitor() {
        if (mMonitor != null) {
            mMonitor.stop();
        }
        mMonitor = null;
    }

    /**
     * 修改是否可进入考试的状态
     *
     * @param canEnterExam 是否可以考试
     */
    private synchronized void changeExamState(boolean canEnterExam) {
        TaskFragment f = getTaskFragment();
        if (f == null) return;
        TaskAdapter adapter = f.getAdapter();
        if (adapter == null) return;
        // The adapter is refreshed only when the flag actually changes, so repeated identical
        // updates do nothing visible.
        boolean isChanged = adapter.canEnterExam() != canEnterExam;
        adapter.setCanEnterExam(canEnterExam);
        if (isChanged) {
            adapter.refreshEnterExamState();
        }
    }

    private TaskFragment getTaskFragment() {
        // Returns null before the adapter has created the page with the FragmentStateAdapter tag
        // "f0"; getScoreFragment does the same for "f1".
        return (TaskFragment) getChildFragmentManager().findFragmentByTag("f0");
    }

    private ScoreFragment getScoreFragment() {
        return (ScoreFragment) getChildFragmentManager().findFragmentByTag("f1");
    }

    private void showRepairOrNot() {
        if (SystemConfig.sInstance == null) return;
        // State 2 shows the repair dialog above the host's bottom navigation, state 1 shows the
        // message as a banner page, and any other state clears both.
        int state = SystemConfig.sInstance.getMTCState();
        CharSequence msg = SystemConfig.sInstance.getMTCMsg();
        if (state == 2) {
            Activity context = requireActivity();
            // The navigation view is found by resource name in the host activity. If the host has
            // none, no dialog is shown.
            BottomNavigationView bottomNavigationView = context.findViewById(getResources().getIdentifier("bottomNavigationView", "id", context.getPackageName()));
            if (bottomNavigationView == null) return;
            // Posting runs after pending layout work, so getTop reflects the bar's placed
            // position, which is then used as the dialog height.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    mRepairDialog = new RepairDialog();
                    mRepairDialog.setHeight(bottomNavigationView.getTop());
                    mRepairDialog.pop(getChildFragmentManager(), msg);
                }
            });
        } else {
            if (mRepairDialog != null) {
                mRepairDialog.hide();
                mRepairDialog = null;
            }
            boolean isRepair = state == 1;
            mMsgAdapter.updateState(isRepair ? new MsgInfo.RepairInfo(msg) : new MsgInfo.RepairInfo(), isRepair);
            showMsg();
        }
    }

    private void initMsgView() {
        ViewPager2 vp = findViewById(R.id.vp2_msg);
        mMsgAdapter = new MsgAdapter();
        mMsgAdapter.setListener(new OnQueueBtnClickListener() {
            @Override
            public void onClick() {
                clickQueueBtn();
            }
        });
        vp.setAdapter(mMsgAdapter);
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // The indicator moves only with two or more messages; showMsg hides it otherwise.
            final MsgIndicator indicator = findViewById(R.id.v_msg_indicator);

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mMsgAdapter.getItemCount() > 1) {
                    indicator.setOffset(position + positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mMsgAdapter.getItemCount() > 1) {
                    indicator.setOffset(position);
                }
            }
        });
    }

    private synchronized void showMsg() {
        ViewPager2 vp = findViewById(R.id.vp2_msg);
        MsgIndicator indicator = findViewById(R.id.v_msg_indicator);
        int count = mMsgAdapter.getItemCount();
        // With no messages the pager is hidden; with one message it shows without the indicator.
        vp.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        indicator.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Stays 0 until the first tick with two or more messages, and that tick only records the time.
     */
    private long mLastSwitchTime;

    private void switchMsg() {
        // Before the message pager is set up, a tick does nothing, and it stops the timer when
        // initData rejected loading.
        if (mMsgAdapter == null) {
            if (!mWillContinue) {
                cancelMonitor();
            }
            return;
        }
        if (mMsgAdapter.getItemCount() < 2) return;
        long now = System.currentTimeMillis();
        if (mLastSwitchTime == 0) {
            mLastSwitchTime = now;
            return;
        }
        // Switches at most once per 10 s and toggles between pages 0 and 1, whatever the message
        // count.
        if (now - mLastSwitchTime < 10000) return;
        mLastSwitchTime = now;
        ViewPager2 vp = findViewById(R.id.vp2_msg);
        vp.setCurrentItem(vp.getCurrentItem() == 0 ? 1 : 0);
    }

    /**
     * Two fixed pages, the task list at 0 and scores at 1. FragmentStateAdapter creates each one
     * when needed and tags it "f" plus its position, which the tag lookups above rely on.
     */
    private static class PagerAdapter extends FragmentStateAdapter {
        public PagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return new TaskFragment();
            } else {
                return new ScoreFragment();
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
