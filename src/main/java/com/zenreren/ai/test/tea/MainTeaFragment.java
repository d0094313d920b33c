/*
 * Teacher main screen that hosts two pages, "考试跟踪" and "智能阅卷", in a ViewPager2 driven by a top tab
 * bar. initData copies the logged-in user into static Constant fields and rejects non-teacher
 * users or missing arguments. loadData then runs a strict chain: look up the server for code 751,
 * then for J00, then load the system config, then the screen data, and only then attach the page
 * adapter. After that it opens any pending OpenTarget, marks OpenTarget's static init flags, and
 * shows the maintenance state. Token renewal can be triggered from TokenManager or WsData, and
 * onDestroy undoes each of these registrations.
 */
package com.zenreren.ai.test.tea;

import android.content.Context;
import android.graphics.Typeface;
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

import com.zenreren.ai.mark.overview.OverviewActivity;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.ai.test.OpenTarget;
import com.zenreren.ai.test.R;
import com.zenreren.ai.test.base.base.BaseFragment;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.base.OnTokenLoseCallback;
import com.zenreren.ai.test.base.bean.SystemConfig;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.call.GetSubSystemServerInfo;
import com.zenreren.ai.test.base.call.ScreenCall;
import com.zenreren.ai.test.base.call.SystemConfigCall;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.lib.ViewUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.view.FitHeightImageView;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.org.MainTopTabView;
import com.zenreren.ai.test.org.MsgAdapter;
import com.zenreren.ai.test.org.MsgInfo;
import com.zenreren.ai.test.org.RepairDialog;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.base.TokenListener;
import com.zenreren.cpbase.authentication.base.TokenManager;

/**
 * Implements EventBus.OnEventHandleCallback so page switches can be requested under the key
 * "TARGET_app_MainActivity", registered only once loading has succeeded.
 */
public class MainTeaFragment extends BaseFragment implements EventBus.OnEventHandleCallback {

    private static final String TAG = MainTeaFragment.class.getName();

    private Loader mLoader;
    private LogMonitor mLogMonitor;

    private LoginOperate mOperate;

    private boolean mIsChild;//用来区分是不是子系统
    /**
     * Page index selected once loading finishes; the value -1 also stops mStartParam from being
     * opened in loadScreen.
     */
    private int mStartModuleState;
    /**
     * Target waiting to be opened; it is kept until the matching OpenTarget init flag is set and
     * the fragment is visible, then cleared so it opens only once.
     */
    private OpenTarget.Param mStartParam;

    private String mClassIds;

    /**
     * Time of the last accepted click, used by onClick to drop clicks that arrive within 1500 ms.
     */
    private long mLastClickTime;

    private MainTopTabView mTab;
    private ViewPager2 mVp;

    private RepairDialog mRepairDialog;

    private MsgAdapter mMsgAdapter;

    /**
     * Reasons 0 and 1 both trigger the same token refresh, moved onto the UI thread; any other
     * reason is ignored.
     */
    private TokenListener tokenListener = new TokenListener() {

        @Override
        public void tokenInvalid(int reason) {
            if (reason == 0) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshToken();
                    }
                });
            } else if (reason == 1) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshToken();
                    }
                });
            }
        }

    };

    /**
     * Opens the target at once only for a subsystem whose init has finished and which is visible;
     * a non-child instance always stores it for loadScreen or onHiddenChanged to open later.
     */
    public void setStartParam(OpenTarget.Param startParam) {
        if (mIsChild && OpenTarget.sIsChildInit && !isHidden()) {
            new OpenTarget(getActivity(), mIsChild).open(startParam);
        } else {
            mStartParam = startParam;
        }
    }

    @Override
    protected void initData() {
        // Must run before the user-type check below, because that check reads Constant.sUserType,
        // which is filled here.
        updateUserInfo();

        final Context context = requireContext().getApplicationContext();
        mOperate = new LoginOperate(context);
        // Only user type 1 may continue; clearing mWillContinue makes loadData return without
        // starting any request.
        if (Constant.sUserType != 1) {
            //请使用教师身份登录
            ToastUtil.info("请使用教师身份登录！");
            mWillContinue = false;
            return;
        }
        Bundle argument = getArguments();
        if (argument == null) {
            //数据异常，请联系管理员
            ToastUtil.info("数据异常，请联系管理员！");
            mWillContinue = false;
            return;
        }
        mIsChild = argument.getBoolean("IsChild", false);
        mStartModuleState = argument.getInt("ModuleState", 0);
        mStartParam = argument.getParcelable("StartParam");
        mClassIds = argument.getString("ClassIds");
        // Added only when both checks pass; onDestroy removes it.
        TokenManager.getInstance().addTokenListener(tokenListener);
        mLogMonitor = new LogMonitor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_fragment_main;
    }

    @Override
    protected void findView() {
        mTab = findViewById(R.id.v_tab);
        mVp = findViewById(R.id.vp_main_content);
    }

    @Override
    protected void initView() {
        Context context = requireContext().getApplicationContext();

        // Sizes the spacer to the status bar height so the content starts below it.
        View mSpace = findViewById(R.id.space_status_bar);
        ViewGroup.LayoutParams lp = mSpace.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ScreenSizeUtil.getStatusBarHeight(context);
            mSpace.setLayoutParams(lp);
        }

        FitHeightImageView ivBg = findViewById(R.id.iv_top_bg);
        // Fixes the background image's aspect ratio at 752:460.
        ivBg.setImageSizeScale(752, 460);
        if (Util.isPad(context)) {
            View v = findViewById(R.id.v_b);
            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // On tablets the bottom margin becomes 150 dp, converted to pixels through
            // Constant.DP.
            lp2.bottomMargin = (int) (150f * Constant.DP);
            v.setLayoutParams(lp2);
        }

        ViewUtil.setViewPager2OverScrollModeNever(mVp);

        // The loader's onLoad callback, set in setListener, calls loadData again, so the failure
        // state doubles as a retry.
        mLoader = new Loader.Builder()
                .setRefreshOnNoData(true)
                .setStateLoad("拼命加载中...")
                .setStateFail("加载失败了，请刷新重试")
                .build(requireActivity(), findViewById(R.id.layout_load_init));
        findViewById(R.id.layout_load_init).setBackgroundResource(R.drawable.ai_base_shape_main_top);

        TextView tv = findViewById(R.id.tv_title_system);
        // The back button is shown only when running standalone; as a subsystem the title moves
        // from centered to 14 dp from the left.
        if (!mIsChild) {
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            param.removeRule(RelativeLayout.CENTER_IN_PARENT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            param.leftMargin = (int) (14 * Constant.DP);
            tv.setLayoutParams(param);
        }
        // If the asset font cannot be loaded, the exception is printed and the title keeps its
        // default typeface.
        try {
            tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font_youshebiaotihei.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTab.setContent("考试跟踪", "智能阅卷");
        // Swiping is off, so pages change only through the tab bar or an EventBus event.
        mVp.setUserInputEnabled(false);

        initMsgView();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_gaikuang).setOnClickListener(this);

        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                mTab.setValue(position);
                // The overview icon is hidden on page 0 and shown on page 1, unless the 5.5.2
                // version check is true, in which case it is left unchanged.
                if (!Constant.isVersion_5_5_2()) {
                    findViewById(R.id.iv_gaikuang).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional position, e.g. 0.5 halfway from page 0 to page 1, so the
                // tab indicator follows the scroll.
                mTab.setValue(position + positionOffset);
            }

        });
        mTab.setOnTabSelectedListener(new MainTopTabView.OnTabSelectedListener() {

            @Override
            public void onLeftSelected(boolean isAgain) {
                // Tapping the already active tab scrolls its page to the top; the tag "f" plus the
                // position is ViewPager2's default tag for the page fragment, because the adapter
                // keeps the default item ids.
                if (mVp.getCurrentItem() == 0 && isAgain) {
                    TeaBaseFragment f = (TeaBaseFragment) getChildFragmentManager().findFragmentByTag("f" + mVp.getCurrentItem());
                    if (f != null) {
                        f.toTop();
                    }
                }
                mVp.setCurrentItem(0);
            }

            @Override
            public void onRightSelected(boolean isAgain) {
                if (mVp.getCurrentItem() == 1 && isAgain) {
                    TeaBaseFragment f = (TeaBaseFragment) getChildFragmentManager().findFragmentByTag("f" + mVp.getCurrentItem());
                    if (f != null) {
                        f.toTop();
                    }
                }
                mVp.setCurrentItem(1);
            }

        });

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
        // Example: a click at t is accepted; a second click at t+1000 is dropped and does not move
        // mLastClickTime; a click at t+1600 is accepted and becomes the new reference.
        if (mLastClickTime != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mLastClickTime < 1500) {
                return;
            } else {
                mLastClickTime = currentTimeMillis;
            }
        } else {
            mLastClickTime = System.currentTimeMillis();
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
            requireActivity().finish();
        } else if (id == R.id.iv_gaikuang) {
            OverviewActivity.launcher(requireActivity());
        }
    }

    @Override
    protected void loadData() {
        // Stops here when initData rejected the user or the arguments, so a retry from the loader
        // does nothing.
        if (!mWillContinue) {
            return;
        }

        mLoader.setLoad();

        GetSubSystemServerInfo getTrackServerInfo = new GetSubSystemServerInfo();
        getTrackServerInfo.setCallback(new OnResultCallback<String, String>() {

            @Override
            public void onSuccess(String serverUrl, Object info) {
                // Stored before the J00 lookup starts; the permission check starts at the same
                // time and does not wait for the rest of the chain.
                Constant.sSystemAddress = serverUrl;
                loadMarkBaseUrl();
                //检测权限
                mLogMonitor.startCheck(requireActivity(), MainTeaFragment.this, getChildFragmentManager());
            }

            @Override
            public void onFailure(String msg) {
                // Each failure in the chain shows the server's message on the loader, which the
                // user can tap to retry the whole chain from the start.
                mLoader.getBuilder().setStateFail(msg);
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isOver();
            }

        });
        getTrackServerInfo.request(Constant.sBaseSystemAddress, "751");
    }

    private void loadMarkBaseUrl() {
        GetSubSystemServerInfo getMarkServerInfo = new GetSubSystemServerInfo();
        getMarkServerInfo.setCallback(new OnResultCallback<String, String>() {

            @Override
            public void onSuccess(String serverUrl, Object info) {
                // The token-lose callback is installed only once both server addresses are known.
                Constant.sMarkSystemAddress = serverUrl;
                setTokenCallback();
                loadSystemConfig();
            }

            @Override
            public void onFailure(String msg) {
                mLoader.getBuilder().setStateFail(msg);
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isOver();
            }

        });
        //J00-阅卷
        getMarkServerInfo.request(Constant.sBaseSystemAddress, "J00");
    }

    private void loadSystemConfig() {
        new SystemConfigCall().loadSystemConfig(new OnResultCallback<Void, String>() {

            @Override
            public void onSuccess(Void data, Object info) {
                loadScreen();
            }

            // A failed config load is treated as success with no config, so the screen still
            // loads; showRepairOrNot then returns early because sInstance is null.
            @Override
            public void onFailure(String msg) {
                SystemConfig.sInstance = null;
                onSuccess(null, null);
            }

            @Override
            public boolean isCancel() {
                return isOver();
            }

        });
    }

    private void loadScreen() {
        new ScreenCall().loadScreen(new OnResultCallback<Void, String>() {

            @Override
            public void onSuccess(Void data, Object info) {
                // The adapter is attached only after every earlier call has succeeded; until then
                // the pager has no pages.
                mVp.setAdapter(new PagerAdapter(MainTeaFragment.this));
                //加载完成
                mLoader.setSucceed();

                ((ViewPager2) findViewById(R.id.vp_main_content)).setCurrentItem(mStartModuleState);

                // Opens the pending target once, then clears it so onHiddenChanged cannot open it
                // a second time.
                if (mStartModuleState != -1 && mStartParam != null) {
                    new OpenTarget(getActivity(), mIsChild).open(mStartParam);
                }
                mStartParam = null;

                // Records that init has finished for this mode; setStartParam and onHiddenChanged
                // read these flags before opening a target.
                if (mIsChild) {
                    OpenTarget.sIsChildStartRunning = false;
                    OpenTarget.sIsChildInit = true;
                } else {
                    OpenTarget.sIsStartRunning = false;
                    OpenTarget.sIsInit = true;
                }

                EventBus.register("TARGET_app_MainActivity", MainTeaFragment.this);

                showRepairOrNot();
            }

            @Override
            public void onFailure(String msg) {
                mLoader.getBuilder().setStateFail(msg);
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isOver();
            }

        });
    }

    /**
     * Copies the static CurrentUser fields and the base address into Constant, which the requests
     * and the user-type check read.
     */
    private void updateUserInfo() {
        Context context = requireActivity().getApplicationContext();

        Constant.sBaseSystemAddress = new AddressOperater(context).getBaseAddress();
        Constant.sToken = CurrentUser.Token;
        Constant.sUserType = CurrentUser.UserType;
        Constant.sUserID = CurrentUser.UserID;
        Constant.sUserName = CurrentUser.UserName;
        Constant.sPhotoPath = OpenAiTest.handleHeadImage(CurrentUser.PhotoPath);
        Constant.sClassId = CurrentUser.GroupID;
        Constant.sClassName = CurrentUser.GroupName;

        Constant.sSex = CurrentUser.Gender;
        Constant.sSchoolId = CurrentUser.SchoolID;
        Constant.sSchoolName = CurrentUser.SchoolName;
    }

    /**
     * Lets a lost token on the WsData side trigger the same refresh as tokenListener.
     */
    private void setTokenCallback() {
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
                // Code 0 means success, and the new token updates both Constant and CurrentUser;
                // any other code is only logged and the old token stays in place.
                if (code == 0) {
                    Constant.sToken = token;
                    CurrentUser.Token = token;
                } else {
                    Log.e(TAG, "获取token失败，code=" + code);
                }
            }

        });
    }

    /**
     * Always has two pages: position 0 creates TrackFragment, and any other position creates
     * MarkFragment.
     */
    private static class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return new TrackFragment();
            } else {
                return new MarkFragment();
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible, a target stored by setStartParam is opened, but only
        // if init has finished for the current mode; otherwise it stays pending.
        if (!hidden && mStartParam != null) {
            if (mIsChild) {
                if (!OpenTarget.sIsChildInit) {
                    return;
                }
            } else {
                if (!OpenTarget.sIsInit) {
                    return;
                }
            }
            new OpenTarget(getActivity(), mIsChild).open(mStartParam);
            mStartParam = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mLogMonitor != null) {
            // Forwards the grant results so the permission check started in loadData can go on.
            mLogMonitor.onRequestPermissionsResult(requireActivity(), grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLogMonitor != null) {
            // Lets the log monitor re-check on every resume, using the same arguments as in
            // loadData.
            mLogMonitor.onResume(requireActivity(), this, getChildFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoader != null) {
            mLoader.recycle();
        }

        // Resets the static flags for this mode so a later instance starts uninitialized and
        // stores targets instead of opening them.
        if (mIsChild) {
            OpenTarget.sIsChildStartRunning = false;
            OpenTarget.sIsChildInit = false;
        } else {
            OpenTarget.sIsStartRunning = false;
            OpenTarget.sIsInit = false;
        }

        EventBus.unregister("TARGET_app_MainActivity", this);
        WsData.setOnTokenLoseCallback(null);
        TokenManager.getInstance().removeTokenListener(tokenListener);
        if (mOperate != null) {
            mOperate.stopService();
        }
    }

    @Override
    public boolean isEventAlive() {
        // Reports the handler as alive until the fragment is over, so EventBus can skip it after
        // that.
        return !isOver();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle event) {
        // The event's extra must be an Integer page index, 0 or 1; any other type fails the cast.
        int action = (int) event.extra;
        ((ViewPager2) findViewById(R.id.vp_main_content)).setCurrentItem(action);
        return null;
    }

    private void showRepairOrNot() {
        if (SystemConfig.sInstance == null) return;
        // MTCState 2 shows a maintenance dialog; 0 and 1 remove any earlier dialog and put a
        // repair entry into the message pager instead.
        int MTCState = SystemConfig.sInstance.getMTCState();//是否正在维护的标识；0：正常，1：预告，2：正在维护
        CharSequence MTCMsg = SystemConfig.sInstance.getMTCMsg();
        if (MTCState == 2) {
            mRepairDialog = new RepairDialog(false);
            mRepairDialog.pop(getChildFragmentManager(), MTCMsg);
        } else {
            if (mRepairDialog != null) {
                mRepairDialog.hide();
                mRepairDialog = null;
            }
            boolean isWarn = MTCState == 1;
            // With state 1 the entry carries the maintenance message and the warn flag; with state
            // 0 an empty RepairInfo is passed with the flag off.
            mMsgAdapter.updateState(isWarn ? new MsgInfo.RepairInfo(MTCMsg) : new MsgInfo.RepairInfo(), isWarn);
            showMsg();
        }
    }

    private void initMsgView() {
        ((ViewPager2) findViewById(R.id.vp2_msg)).setAdapter(mMsgAdapter = new MsgAdapter());
    }

    private synchronized void showMsg() {
        // The message pager is shown only while its adapter holds at least one item, and is hidden
        // otherwise.
        boolean show = mMsgAdapter.getItemCount() > 0;
        ((ViewPager2) findViewById(R.id.vp2_msg)).setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
