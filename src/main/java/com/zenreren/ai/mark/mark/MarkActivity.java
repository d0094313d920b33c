/*
 * Runs the marking screen for one pack of student answers. The pack is either question mode
 * (mPackBy 1), held in a QuesWrapper, or card mode, held in a PaperWrapper. loadData checks the
 * network and storage permission, then call() chains three requests through RequestRx. The first
 * two results feed the third, and its success callback stores the wrapper, builds the ViewPager2
 * adapter and unlocks the right-hand drawer. The drawer lists students and their items, and taps
 * there steer the page fragments, which are looked up by MarkPagerAdapter.getFragmentTag. Save and
 * submit go through saveOrSubmit, and onBackPressed compares a toString snapshot (mOldFlag) with
 * the live wrapper to decide whether to ask before leaving.
 */
package com.zenreren.ai.mark.mark;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.ai.mark.mark.adapter.MarkPagerAdapter;
import com.zenreren.ai.mark.mark.adapter.NavigationContentPaperAdapter;
import com.zenreren.ai.mark.mark.adapter.NavigationContentQuesAdapter;
import com.zenreren.ai.mark.mark.adapter.NavigationListAdapter;
import com.zenreren.ai.mark.mark.bean.PaperStu;
import com.zenreren.ai.mark.mark.bean.PaperWrapper;
import com.zenreren.ai.mark.mark.bean.QuesStu;
import com.zenreren.ai.mark.mark.bean.QuesWrapper;
import com.zenreren.ai.mark.mark.bean.SmallItem;
import com.zenreren.ai.mark.mark.call.GetPaperStuAnswer;
import com.zenreren.ai.mark.mark.call.GetQuesAnswer;
import com.zenreren.ai.mark.mark.call.GetQuesStuAnswer;
import com.zenreren.ai.mark.mark.call.PickPack;
import com.zenreren.ai.mark.mark.call.Submit_MP;
import com.zenreren.ai.mark.mark.fragment.MarkPaperFragment;
import com.zenreren.ai.mark.mark.fragment.MarkTypeFragment;
import com.zenreren.ai.mark.setting.call.GetQuesStructNew2;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.SoftKeyBoard;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.lib.ViewUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.rx.FlowRequestState;
import com.zenreren.ai.test.base.net.rx.RequestRx;
import com.zenreren.ai.test.base.videocache.VideoCacheApi;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.zenreren.ai.test.base.widget.Tip;
import com.zenreren.ai.test.base.widget.TipLoading;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the soft keyboard listener so that keyboard open and close can be passed on to the
 * marking fragments in the pager.
 */
public class MarkActivity extends BaseTitleActivity
        implements SoftKeyBoard.OnSoftKeyBoardStateChangeListener {

    // 公共
    private ViewPager2 mVp;
    /**
     * Filled from intent extras in initData. After loading, mPaperId is replaced by the server's
     * paper id when that is non-empty, and mPackName is replaced only when the intent gave none.
     */
    private String mTaskId, mPaperId, mPackName;
    /**
     * mPackBy is never reassigned after initData. Value 1 selects the question list adapter and
     * loadQuesData; any other value selects the card grid and loadPaperData. mPackState defaults
     * to 0, and any value <= 0 is replaced by the wrapper's state.
     */
    private int mPackId, mPackBy, mPackState;
    /**
     * mShowStart is forwarded to the answer request, and when false it hides the bottom start
     * button. mEnterAtTrack is sent to the server as 1 when true and 2 when false.
     */
    private boolean mShowStart, mEnterAtTrack; // 开始评阅、从轨迹进入

    // 抽屉
    private DrawerLayout mDl;
    private RecyclerView mRvNavigationList, mRvNavigationContent;
    private NavigationListAdapter mNavigationListAdapter; // 评阅列表
    private NavigationContentQuesAdapter mNavigationContentQuesAdapter; // 评阅题目
    private NavigationContentPaperAdapter mNavigationContentPaperAdapter; // 评阅卡片
    /**
     * Content index reported by a fragment through openNavigation. The drawer highlights it again
     * only when the selected student matches the one the pager is showing.
     */
    private int mNavigationContentPosition; // 评阅内容当前位置

    // 请求权限
    private boolean mIsRequestPermission; // 是否请求了权限

    // 数据请求
    private RequestRx mLoadRx; // 加载状态
    /**
     * Only one of the two wrappers is ever set, chosen by mPackBy. saveOrSubmit, onBackPressed and
     * canLookTm test them for null to tell the modes apart.
     */
    private QuesWrapper mQuesWrapper; // 题目评阅数据
    private PaperWrapper mPaperWrapper; // 卡片评阅数据

    // 提交
    private boolean mIsUpdate, mIsSubmit; // 是否有修改、是否提交完成
    /**
     * Set once the user answers the leave prompt, so the next back press skips it. It is reset to
     * false when a save fails, so the prompt can appear again.
     */
    private boolean mIsBackNoAsk; // 返回时不提示
    /**
     * toString snapshot of the loaded wrapper, refreshed after each successful save. It stays null
     * until the first load succeeds, which disables the unsaved-change prompt.
     */
    private String mOldFlag;

    // 软键盘
    private SoftKeyBoard mSoftKeyBoard;

    //**********************************************************************************************
    // 打开本界面
    //**********************************************************************************************
    public static void start(Activity activity, ActivityResultLauncher<Intent> launcher, String taskId, String paperId,
                             String packName, int packId, int packBy, int packState,
                             boolean showStart) {
        // Shorthand that opens the screen with enterAtTrack set to false.
        start(activity, launcher, taskId, paperId, packName, packId, packBy, packState, showStart, false);
    }

    public static void start(Activity activity, ActivityResultLauncher<Intent> launcher, String taskId, String paperId,
                             String packName, int packId, int packBy, int packState,
                             boolean showStart, boolean enterAtTrack) {
        Intent intent = new Intent(activity, MarkActivity.class);
        // These extra keys must match the names read back in initData.
        intent.putExtra("TaskId", taskId);
        intent.putExtra("PaperId", paperId);
        intent.putExtra("PackName", packName);
        intent.putExtra("PackId", packId);
        intent.putExtra("PackBy", packBy);
        intent.putExtra("PackState", packState);
        intent.putExtra("ShowStart", showStart);
        intent.putExtra("EnterAtTrack", enterAtTrack);

        // Only the launcher path lets the caller receive the RESULT_OK and IsSubmit result set in
        // onBackPressed. Plain startActivity delivers no result.
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    //**********************************************************************************************
    // 初始化
    //**********************************************************************************************
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        mPaperId = intent.getStringExtra("PaperId");
        mPackName = intent.getStringExtra("PackName");
        // Missing int extras fall back to 0, which later lets the server's pack state fill in
        // mPackState.
        mPackId = intent.getIntExtra("PackId", 0);
        mPackBy = intent.getIntExtra("PackBy", 0);
        mPackState = intent.getIntExtra("PackState", 0);
        mShowStart = intent.getBooleanExtra("ShowStart", false);
        mEnterAtTrack = intent.getBooleanExtra("EnterAtTrack", false);

        // Creates the legacy cookie sync instance before using CookieManager, then clears all
        // WebView cookies each time the screen is opened.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_mark;
    }

    @Override
    protected void findView() {
        super.findView();
        mVp = findViewById(R.id.vp_pager);
        mDl = findViewById(R.id.dl);
        mRvNavigationList = findViewById(R.id.rv_navigation_list);
        mRvNavigationContent = findViewById(R.id.rv_navigation_content);
    }

    @Override
    protected void initView() {
        super.initView();
        // 标题名称
        setTitleTv(mPackName);

        // 软键盘监听
        mSoftKeyBoard = SoftKeyBoard.assistActivity(mActivity);
        // Registers this activity so keyboard changes reach changeSoftKeyBoardState.
        mSoftKeyBoard.setOnSoftKeyBoardStateChangeListener(this);

        // ViewPager2
        ViewUtil.setViewPager2OverScrollModeNever(mVp);

        // 抽屉锁定
        mDl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // 评阅列表
        mRvNavigationList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The student list adapter is used in both modes. Only the content adapter differs.
        mNavigationListAdapter = new NavigationListAdapter();
        mRvNavigationList.setAdapter(mNavigationListAdapter);

        // 评阅内容
        if (mPackBy == 1) {
            // In question mode the content is a vertical list of the selected student's small
            // items.
            mRvNavigationContent.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            mNavigationContentQuesAdapter = new NavigationContentQuesAdapter();
            mRvNavigationContent.setAdapter(mNavigationContentQuesAdapter);
        } else {
            // In card mode the content is a grid of card items with section titles.
            mNavigationContentPaperAdapter = new NavigationContentPaperAdapter();
            Context context = getApplicationContext();
            // The grid uses 5 columns on tablets and 4 otherwise.
            final int spanCount = Util.isPad(context) ? 5 : 4;
            GridLayoutManager glm = new GridLayoutManager(context, spanCount);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 0 is a title and spans the whole row, while every other item takes
                    // one cell. With 4 spans, a title fills one row and up to 4 items share each
                    // following row.
                    int type = mNavigationContentPaperAdapter.getItemViewType(position);
                    // 标题占满一行
                    if (type == 0) {
                        return spanCount;
                    } else {
                        return 1;
                    }
                }
            });
            mRvNavigationContent.setLayoutManager(glm);
            mRvNavigationContent.setAdapter(mNavigationContentPaperAdapter);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The reload icon and the bottom start button are both handled in onClick.
        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);
        findViewById(R.id.tv_btn_bottom).setOnClickListener(this);

        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A non-zero offset means a swipe is under way. Hiding the keyboard here stops it
                // staying up over the page being left.
                if (positionOffset != 0) {
                    View focusView = mActivity.getCurrentFocus();
                    if (focusView != null) {
                        SoftInput.hideSoftInput(focusView.getWindowToken(), mActivity.getApplicationContext());
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        mDl.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
            }
        });

        // Tapping a student in the drawer selects that student and reloads the content list with
        // that student's items. The drawer stays open.
        mRvNavigationList.addOnItemTouchListener(new OnItemClickListener(mRvNavigationList) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                int position = vh.getLayoutPosition();
                mNavigationListAdapter.setCurrent(position);

                int vpPosition = mVp.getCurrentItem();
                // The content adapter's type tells which mode is active, because initView installs
                // only one of the two.
                if (mRvNavigationContent.getAdapter() instanceof NavigationContentQuesAdapter) {
                    ArrayList<QuesStu> quesStus = mQuesWrapper.getStuList();
                    if (!quesStus.isEmpty()) {
                        mNavigationContentQuesAdapter.setSmallItems(quesStus.get(position).getItemList());
                    }

                    // In question mode the fragment on the current page keeps its own current
                    // student index, so the last reported highlight is restored only when that
                    // index matches the tapped student.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(vpPosition));
                    if (fragment instanceof MarkTypeFragment) {
                        // For example, if the fragment is on student 2 and student 2 is tapped,
                        // item mNavigationContentPosition is highlighted. Tapping student 3 clears
                        // the highlight with -1.
                        if (((MarkTypeFragment) fragment).getCurrent() == position) {
                            mNavigationContentQuesAdapter.setCurrent(mNavigationContentPosition);
                        } else {
                            mNavigationContentQuesAdapter.setCurrent(-1);
                        }
                    }
                }

                if (mRvNavigationContent.getAdapter() instanceof NavigationContentPaperAdapter) {
                    ArrayList<PaperStu> paperStus = mPaperWrapper.getStuList();
                    if (!paperStus.isEmpty()) {
                        mNavigationContentPaperAdapter.setDataList(paperStus.get(position).getCardItems());
                    }

                    // In card mode each pager position is a student index, so the highlight
                    // returns only when the tapped student is the page being shown.
                    if (vpPosition == position) {
                        mNavigationContentPaperAdapter.setCurrent(mNavigationContentPosition);
                    } else {
                        mNavigationContentPaperAdapter.setCurrent(-1);
                    }
                }
                // Returning true marks the tap as consumed.
                return true;
            }
        });

        // Tapping an item in the content list jumps the marking view to that item for the student
        // selected in the list, then closes the drawer.
        mRvNavigationContent.addOnItemTouchListener(new OnItemClickListener(mRvNavigationContent) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                int position = vh.getLayoutPosition();
                // Uses the student selected in the drawer, which can differ from the student the
                // pager is showing.
                int currentStuIndex = mNavigationListAdapter.getCurrentIndex();

                if (mRvNavigationContent.getAdapter() instanceof NavigationContentQuesAdapter) {
                    mNavigationContentQuesAdapter.setCurrent(position);

                    int vpPosition = mVp.getCurrentItem();
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(vpPosition));
                    // Moves the question fragment to the selected student and to the first entry
                    // of the item's point index array. That array must hold at least one entry.
                    if (fragment instanceof MarkTypeFragment) {
                        ((MarkTypeFragment) fragment).setCurrent(currentStuIndex,
                                mNavigationContentQuesAdapter.getItem(position).getPointIndexArray()[0]);
                    }
                }

                if (mRvNavigationContent.getAdapter() instanceof NavigationContentPaperAdapter) {
                    // Titles (type 0) are not selectable. Returning early here also leaves the
                    // drawer open.
                    int viewType = mNavigationContentPaperAdapter.getItemViewType(position);
                    if (viewType == 0) {
                        // 点到标题
                        return true;
                    } else {
                        mNavigationContentPaperAdapter.setCurrent(position);
                        // No wait is needed when the pager is already on that student. Otherwise
                        // the lookup by tag is deferred 300 ms so it runs after setCurrentItem has
                        // switched pages.
                        int delay = mVp.getCurrentItem() == currentStuIndex ? 0 : 300;
                        mVp.setCurrentItem(currentStuIndex);

                        Global.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                // If the fragment for that page is not yet attached, the
                                // instanceof check makes this a no-op.
                                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(currentStuIndex));
                                if (fragment instanceof MarkPaperFragment) {
                                    MarkPaperFragment markPaperFragment = (MarkPaperFragment) fragment;
                                    // Card content items other than titles are cast to SmallItem.
                                    // The fragment is moved to the item's kind index and first
                                    // point index.
                                    SmallItem smallItem = (SmallItem) mNavigationContentPaperAdapter.getItem(position);
                                    markPaperFragment.setCurrent(smallItem.getKindIndex(), smallItem.getPointIndexArray()[0]);
                                }
                            }
                        }, delay);
                    }
                }

                // Reached for every non-title tap in either mode.
                mDl.closeDrawer(Gravity.RIGHT);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // The load state icon retries the whole load, including the network and permission checks.
        if (id == com.zenreren.ai.test.base.R.id.iv_load_state) {
            // 重新加载数据
            loadData();
        } else if (id == R.id.tv_btn_bottom) {
            // 开始评阅
            startMark();
        } else if (id == com.zenreren.ai.test.base.R.id.iv_right_0) {
            // 顶部提交按钮
            new Tip.Builder().setType(Tip.TipType.ASK).setTitle("提示")
                    .setMsg("您确定要提交这个阅卷包吗？").setCancelable(true)
                    .setButton("取消", "确定")
                    .setListener(new Tip.OnTipButtonClickListener() {
                        // Only button id 1 saves and submits. Any other id just closes the dialog.
                        @Override
                        public void onButtonClick(int id) {
                            // 保存并提交
                            if (id == 1) {
                                saveOrSubmit(true);
                            }
                        }
                    }).pop(getSupportFragmentManager());
        } else if (id == com.zenreren.ai.test.base.R.id.iv_right_1) {
            // 顶部保存按钮
            saveOrSubmit(false);
        }
    }

    //**********************************************************************************************
    // 打开评阅内容
    //**********************************************************************************************
    public void openNavigation(int level, int[] at) {
        // Called by a fragment with at[0] as the student index and at[1] as the content position.
        // Refreshing the list first makes it show marks changed since the drawer was last opened.
        mNavigationListAdapter.notifyDataSetChanged();
        mNavigationListAdapter.setCurrent(at[0]);

        // Kept so the drawer list click handler can restore this highlight later.
        mNavigationContentPosition = at[1];

        // Level 0 uses the question adapter, which exists only when mPackBy is 1. Any other level
        // uses the card adapter, which exists only in card mode.
        if (level == 0) {
            ArrayList<QuesStu> quesStus = mQuesWrapper.getStuList();
            if (!quesStus.isEmpty()) {
                mNavigationContentQuesAdapter.setSmallItems(quesStus.get(at[0]).getItemList());
            }
            mNavigationContentQuesAdapter.setCurrent(at[1]);
        } else {
            ArrayList<PaperStu> paperStus = mPaperWrapper.getStuList();
            if (!paperStus.isEmpty()) {
                mNavigationContentPaperAdapter.setDataList(paperStus.get(at[0]).getCardItems());
            }
            mNavigationContentPaperAdapter.setCurrent(at[1]);
        }

        // Opens the drawer from the right edge, where the navigation lists live.
        mDl.openDrawer(Gravity.RIGHT);
    }

    //**********************************************************************************************
    // 查看文章
    //**********************************************************************************************
    public void showArticle(String paperId, String kindIndex, int pointIndex) {
        // The paperId argument is parsed as an int, so a non-numeric value throws
        // NumberFormatException. The activity's own mPaperId is passed alongside it.
        LookPaperActivity.start(this, mTaskId, mPaperId,
                Integer.parseInt(paperId), kindIndex, pointIndex);
    }

    //**********************************************************************************************
    // 软键盘
    //**********************************************************************************************
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // mVp is null until findView runs. The fragment on the visible page gets the event first
        // and can consume it, which stops the normal dispatch.
        if (mVp != null) {
            int position = mVp.getCurrentItem();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(position));
            if (fragment instanceof MarkTypeFragment) {
                if (((MarkTypeFragment) fragment).dispatchTouchEvent(ev)) {
                    return true;
                }
            } else if (fragment instanceof MarkPaperFragment) {
                if (((MarkPaperFragment) fragment).dispatchTouchEvent(ev)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSoftKeyBoardOpen(int keyBoardHeight) {
        // Keyboard height is not used. Only the open or closed state is passed on.
        changeSoftKeyBoardState(true);
    }

    @Override
    public void onSoftKeyBoardClose() {
        changeSoftKeyBoardState(false);
    }

    // 切换软键盘状态
    private void changeSoftKeyBoardState(boolean open) {
        // Opening is reported only to the fragment on the visible page. Closing is sent to every
        // attached marking fragment, so pages out of view also drop their keyboard state.
        if (mVp != null) {
            if (open) {
                int position = mVp.getCurrentItem();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(position));
                if (fragment instanceof MarkTypeFragment) {
                    ((MarkTypeFragment) fragment).changeSoftKeyBoardState(true);
                } else if (fragment instanceof MarkPaperFragment) {
                    ((MarkPaperFragment) fragment).changeSoftKeyBoardState(true);
                }
            } else {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments.isEmpty()) {
                    return;
                }

                int len = fragments.size();

                for (int i = 0; i < len; i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof MarkTypeFragment) {
                        ((MarkTypeFragment) fragment).changeSoftKeyBoardState(false);
                    } else if (fragment instanceof MarkPaperFragment) {
                        ((MarkPaperFragment) fragment).changeSoftKeyBoardState(false);
                    }
                }
            }
        }
    }

    //**********************************************************************************************
    // 请求权限时检查
    //**********************************************************************************************
    // 检查是否有存储权限
    private void checkSelfPermission() {
        // If storage is granted, loading continues straight into call(). Otherwise request code 0
        // is used, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            // 能读取存储权限，加载数据
            call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, because exactly one permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 允许 加载数据
            call();
        } else {
            // 禁止，提示
            new AlertDialog.Builder(mActivity)
                    .setTitle("权限申请")
                    .setMessage("在设置-应用-" + Util.getAppName(getApplicationContext()) + "-权限中开启存储权限，" +
                            "才可以正常使用当前功能")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 设置
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package URI opens this app's own details page in system settings.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            try {
                                startActivity(intent);
                                // Set only after settings actually opened, so onResume knows to
                                // check again on return.
                                mIsRequestPermission = true;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog without having gone to settings closes the
                            // screen, since nothing can load without the permission.
                            if (!mIsRequestPermission) {
                                finish();
                            }
                        }
                    }).create().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before checking so the recheck runs once per trip to settings. After 1000 ms it
        // either loads or asks again, and it is skipped if the activity is finishing.
        if (mIsRequestPermission) {
            // 请求了权限
            mIsRequestPermission = false;

            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        checkSelfPermission();
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void loadData() {
        // 检查网络
        if (!NetworkState.hasNetwork(getApplicationContext())) {
            // Without a network only the no-network state is shown. Tapping the reload icon runs
            // loadData again.
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }

        // 加载提示
        SateLoader.showLoading(findViewById(SateLoader.getRootId()));

        // 检查是否有权限
        checkSelfPermission();
    }

    //**********************************************************************************************
    // 加载数据
    //**********************************************************************************************
    // 在检查存储权限后
    private void call() {
        // 视频缓存
        VideoCacheApi.init();

        // 有在加载
        if (mLoadRx != null) {
            // mLoadRx is cleared only in the final success callback, so a leftover chain means an
            // earlier load has not finished. For example, after a failure, tapping reload retries
            // the same chain instead of building a new one.
            mLoadRx.reTry();
            return;
        }

        // 题目结构 GetQuesStructNew2
        GetQuesStructNew2 gqsn = null;
        // The structure request is built only when a paper id is known, and otherwise stays null
        // when handed to the builder.
        if (!TextUtils.isEmpty(mPaperId)) {
            gqsn = new GetQuesStructNew2();
            // The result is handed on through the FlowRequestState hooks in loadQuesData and
            // loadPaperData, so this success callback does nothing.
            gqsn.setCallback(new OnResultCallback<SparseArray<String>, String>() {

                @Override
                public void onSuccess(SparseArray<String> stringSparseArray, Object o) {

                }

                @Override
                public void onFailure(String s) {
                    // Connectivity is checked at failure time to choose between the generic
                    // failure state and the no-network state.
                    if (NetworkState.hasNetwork(getApplicationContext())) {
                        SateLoader.showFail(findViewById(SateLoader.getRootId()));
                    } else {
                        SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                    }
                }

                @Override
                public boolean isCancel() {
                    // Reports the request as cancelled once the activity is finishing.
                    return isFinishing();
                }
            });
            // Parameters are the task id and the paper id, in that order.
            gqsn.setParameter(Constant.sMarkSystemAddress, new String[]{mTaskId, mPaperId});
        }

        // GetQuesAnswer
        GetQuesAnswer answer = new GetQuesAnswer();
        answer.setCallback(new OnResultCallback<GetQuesAnswer.FastQues, String>() {
            @Override
            public void onSuccess(GetQuesAnswer.FastQues fastQues, Object o) {

            }

            @Override
            public void onFailure(String s) {
                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // Parameters are the task id and the pack id, converted to a string.
        answer.setParameter(Constant.sMarkSystemAddress, new String[]{mTaskId,
                String.valueOf(mPackId)});

        // mPackBy picks the same mode here as it did for the adapters in initView.
        if (mPackBy == 1) {
            loadQuesData(gqsn, answer);
        } else {
            loadPaperData(gqsn, answer);
        }
    }

    //**********************************************************************************************
    // 题目评阅
    //**********************************************************************************************
    private void loadQuesData(GetQuesStructNew2 gqsn, GetQuesAnswer answer) {
        // 评阅数据请求
        GetQuesStuAnswer getQuesStuAnswer = new GetQuesStuAnswer();
        // Passes the start flag on to the request for the students' answers.
        getQuesStuAnswer.setShowStart(mShowStart);
        getQuesStuAnswer.setCallback(new OnResultCallback<QuesWrapper, String>() {
            // This is the final step of the chain. Clearing mLoadRx marks the load as finished, so
            // a later call() builds a new chain instead of retrying.
            @Override
            public void onSuccess(QuesWrapper quesWrapper, Object o) {
                // 加载完成
                mLoadRx = null;

                // The snapshot taken next is what onBackPressed compares against to detect unsaved
                // marks.
                mQuesWrapper = quesWrapper;

                // 原数据，用来判断是否有修改
                mOldFlag = quesWrapper.toString();

                // 刷新评阅内容
                ArrayList<QuesStu> quesStus = quesWrapper.getStuList();
                // The drawer list gets all students, and the content list starts with the first
                // student's items when there is any student.
                mNavigationListAdapter.setQuesStus(quesStus);
                if (!quesStus.isEmpty()) {
                    mNavigationContentQuesAdapter.setSmallItems(quesStus.get(0).getItemList());
                }

                // 解锁抽屉
                mDl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                // In question mode the pager adapter is built with 1, while card mode passes the
                // student count.
                MarkPagerAdapter adapter = new MarkPagerAdapter(MarkActivity.this, mPackBy, 1);
                mVp.setAdapter(adapter);

                // The server's pack name is used only when the caller passed none.
                if (TextUtils.isEmpty(mPackName)) {
                    mPackName = quesWrapper.getPackName();
                    setTitleTv(mPackName);
                }

                // A state passed by the caller wins. The server's state fills in only for 0 or
                // negative values.
                if (mPackState <= 0) {
                    // 没有传进去状态
                    mPackState = quesWrapper.getPackState();
                }

                // 试卷ID
                String paperId = quesWrapper.getPaperId();
                // A non-empty paper id from the server replaces the one from the intent, which
                // also affects canLookTm and showArticle.
                if (!TextUtils.isEmpty(paperId)) {
                    mPaperId = paperId;
                }

                // 不显示开始评阅按钮
                if (!mShowStart) {
                    // When no start button is wanted, the bottom button is hidden and the submit
                    // and save icons are shown at once.
                    findViewById(R.id.tv_btn_bottom).setVisibility(View.GONE);
                    setRightIv(R.drawable.ai_mark_app_vector_mark_submit, R.drawable.ai_mark_app_vector_mark_save);
                }

                // Pack state 2 also shows the submit and save icons, even when the start button
                // stays visible.
                if (mPackState == 2) {
                    setRightIv(R.drawable.ai_mark_app_vector_mark_submit, R.drawable.ai_mark_app_vector_mark_save);
                }

                // Clears the loading overlay only after all UI state above has been set.
                SateLoader.setOk(findViewById(SateLoader.getRootId()));
            }

            @Override
            public void onFailure(String s) {
                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // The student answer request is told whether the screen was entered from the track view: 1
        // if so, otherwise 2.
        getQuesStuAnswer.setParameter(Constant.sMarkSystemAddress, new GetQuesStuAnswer.Param(mTaskId, mPackId,
                mEnterAtTrack ? 1 : 2));

        // The first two hooks hand their results to getQuesStuAnswer through setShowIndexMap and
        // setFastQues. Each then calls super so the builder's own handling still runs.
        // getQuesStuAnswer is added after them.
        mLoadRx = new RequestRx.Builder(2, this, "评阅A")
                .add(gqsn, new FlowRequestState() {
                    @Override
                    public void onRequestOk(Object o, RequestRx requestRx) {
                        // The result object is cast to the SparseArray type declared by
                        // GetQuesStructNew2's callback.
                        getQuesStuAnswer.setShowIndexMap((SparseArray<String>) o);
                        super.onRequestOk(o, requestRx);
                    }
                })
                .add(answer, new FlowRequestState() {
                    @Override
                    public void onRequestOk(Object o, RequestRx requestRx) {
                        getQuesStuAnswer.setFastQues((GetQuesAnswer.FastQues) o);
                        super.onRequestOk(o, requestRx);
                    }
                })
                .add(getQuesStuAnswer, new FlowRequestState())
                .go();
    }

    //**********************************************************************************************
    // 卡片评阅
    //**********************************************************************************************
    private void loadPaperData(GetQuesStructNew2 gqsn, GetQuesAnswer answer) {
        // 评阅数据请求
        GetPaperStuAnswer getPaperStuAnswer = new GetPaperStuAnswer();
        // Same flow as loadQuesData, but it fills mPaperWrapper and the card grid.
        getPaperStuAnswer.setShowStart(mShowStart);
        // Clears mLoadRx, stores the wrapper and snapshot, and fills the drawer from the first
        // student's card items.
        getPaperStuAnswer.setCallback(new OnResultCallback<PaperWrapper, String>() {
            @Override
            public void onSuccess(PaperWrapper paperWrapper, Object o) {
                // 加载完成
                mLoadRx = null;

                mPaperWrapper = paperWrapper;

                // 原数据，用来判断是否有修改
                mOldFlag = paperWrapper.toString();

                // 刷新评阅内容
                ArrayList<PaperStu> paperStus = paperWrapper.getStuList();
                mNavigationListAdapter.setPaperStus(paperStus);
                if (!paperStus.isEmpty()) {
                    mNavigationContentPaperAdapter.setDataList(paperStus.get(0).getCardItems());
                }

                // 解锁抽屉
                mDl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                // One pager page per student, so a pager position equals a student index in card
                // mode.
                MarkPagerAdapter adapter = new MarkPagerAdapter(MarkActivity.this, mPackBy,
                        paperWrapper.getStuList().size());
                mVp.setAdapter(adapter);

                if (TextUtils.isEmpty(mPackName)) {
                    mPackName = paperWrapper.getPackName();
                    setTitleTv(mPackName);
                }

                // Same rule as question mode: the server's state is used only when none above 0
                // was passed in.
                if (mPackState <= 0) {
                    // 没有传进去状态
                    mPackState = paperWrapper.getPackState();
                }

                // 试卷ID
                String paperId = paperWrapper.getPaperId();
                if (!TextUtils.isEmpty(paperId)) {
                    mPaperId = paperId;
                }

                // 不显示开始评阅按钮
                if (!mShowStart) {
                    // Same button rules as question mode: the submit and save icons appear when
                    // the start button is hidden or the pack state is 2.
                    findViewById(R.id.tv_btn_bottom).setVisibility(View.GONE);
                    setRightIv(R.drawable.ai_mark_app_vector_mark_submit, R.drawable.ai_mark_app_vector_mark_save);
                }

                if (mPackState == 2) {
                    setRightIv(R.drawable.ai_mark_app_vector_mark_submit, R.drawable.ai_mark_app_vector_mark_save);
                }

                SateLoader.setOk(findViewById(SateLoader.getRootId()));
            }

            @Override
            public void onFailure(String s) {
                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // Parameters here are a string array with the track flag as "1" or "2", unlike the Param
        // object used in question mode.
        getPaperStuAnswer.setParameter(Constant.sMarkSystemAddress,
                new String[]{mTaskId, String.valueOf(mPackId), mEnterAtTrack ? "1" : "2"});

        // The structure and fast answer results are injected into getPaperStuAnswer before the
        // builder's default handling.
        mLoadRx = new RequestRx.Builder(2, this, "评阅B")
                .add(gqsn, new FlowRequestState() {
                    @Override
                    public void onRequestOk(Object o, RequestRx requestRx) {
                        SparseArray<String> array = (SparseArray<String>) o;
                        getPaperStuAnswer.setShowIndexMap(array);
                        super.onRequestOk(o, requestRx);
                    }
                })
                .add(answer, new FlowRequestState() {
                    @Override
                    public void onRequestOk(Object o, RequestRx requestRx) {
                        GetQuesAnswer.FastQues fastQues = (GetQuesAnswer.FastQues) o;
                        getPaperStuAnswer.setFastQues(fastQues);
                        super.onRequestOk(o, requestRx);
                    }
                })
                .add(getPaperStuAnswer, new FlowRequestState())
                .go();
    }

    // 获取题目阅卷数据
    public QuesWrapper getQuesWrapper() {
        // Returns null before loading finishes and in card mode.
        return mQuesWrapper;
    }

    // 获取卡片评阅人的评阅数据
    public PaperStu getPaperStu(int position) {
        // Requires card mode to have loaded, and position must be a valid student index.
        return mPaperWrapper.getStuList().get(position);
    }

    // 获取卡片评阅人数
    public int getPaperStuNum() {
        // The student count in card mode, which matches the number of pager pages.
        return mPaperWrapper.getStuList().size();
    }

    // 查看题干
    public boolean canLookTm() {
        // Returns false when either wrapper's paper version id equals "K". Otherwise it returns
        // true only when a paper id is known, for example an empty mPaperId gives false.
        if (mQuesWrapper != null) {
            if (TextUtils.equals(mQuesWrapper.getPaperVersionId(), "K")) {
                return false;
            }
        }
        if (mPaperWrapper != null) {
            if (TextUtils.equals(mPaperWrapper.getPaperVersionId(), "K")) {
                return false;
            }
        }
        return !TextUtils.isEmpty(mPaperId);
    }

    // TaskID
    public String getMarkTaskId() {
        // The task id passed in through the intent.
        return mTaskId;
    }

    // 试卷ID
    public String getPaperId() {
        // Returns the server's paper id once loading has replaced the intent value.
        return mPaperId;
    }

    //**********************************************************************************************
    // 提交
    //**********************************************************************************************
    // 开始评阅
    private void startMark() {
        // The dialog cannot be cancelled, so the user waits until the pick request succeeds or
        // fails.
        final TipLoading tl = new TipLoading.Builder()
                .setCancelable(false).setMsg("正在选包").setTail()
                .pop(getSupportFragmentManager());

        PickPack pickPack = new PickPack();
        // Both wrappers are passed, although only the one for the current mode is non-null.
        pickPack.setQuesWrapper(mQuesWrapper);
        pickPack.setPaperWrapper(mPaperWrapper);
        pickPack.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void unused, Object o) {
                // Marks the session as changed, so onBackPressed returns RESULT_OK even if nothing
                // is submitted.
                mIsUpdate = true;
                // 更改列表、卡片评阅状态
                changeEditState();

                // 关闭按钮
                findViewById(R.id.tv_btn_bottom).setVisibility(View.GONE);
                // The start button is replaced by the submit and save icons after picking the
                // pack.
                setRightIv(R.drawable.ai_mark_app_vector_mark_submit, R.drawable.ai_mark_app_vector_mark_save);

                tl.hide();
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.fail(s);
                tl.hide();
            }

            @Override
            public boolean isCancel() {
                // Never reports cancellation, so the dialog is hidden even if the activity is
                // finishing.
                return false;
            }
        });

        // The pick request carries the task id and pack id.
        PickPack.Param param = new PickPack.Param(mTaskId, mPackId);
        pickPack.request(Constant.sMarkSystemAddress, param);
    }

    // 编辑状态
    public void changeEditState() {
        // Every attached marking fragment is switched, including pages not currently shown.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) return;

        int len = fragments.size();

        for (int i = 0; i < len; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof MarkTypeFragment) {
                ((MarkTypeFragment) fragment).changeEditState();
            } else if (fragment instanceof MarkPaperFragment) {
                ((MarkPaperFragment) fragment).changeEditState();
            }
        }
    }

    // 提交阅卷包
    private void saveOrSubmit(final boolean submit) {
        // In card mode this position is the student being shown.
        int position = mVp.getCurrentItem();

        Submit_MP.QuesParam param;
        // In question mode the parameters come from the whole wrapper. In card mode the method
        // returns when no wrapper is loaded, and needs the current page's MarkPaperFragment for
        // its current index, otherwise it returns silently.
        if (mQuesWrapper != null) {
            param = Submit_MP.createParam(mQuesWrapper, mTaskId, mPackId, submit, position);
        } else {
            // 卡片评阅
            if (mPaperWrapper == null) return;

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(position));
            if (fragment instanceof MarkPaperFragment) {
                param = Submit_MP.createParam(mPaperWrapper, mTaskId, mPackId, submit, position,
                        ((MarkPaperFragment) fragment).getCurrent());
            } else {
                // 当前界面不是MarkPaperFragment
                return;
            }
        }

        // 为空
        if (param.isEmpty()) {
            // Shown when nothing has been marked yet. The text names save or submit to match the
            // action.
            ToastUtil.warning("请评阅后再" + (submit ? "提交" : "保存"));
            return;
        }

        // 提交时 有题目或学生没有评阅
        int[] unMarkIndex = param.getUnMarkIndex();
        // Only submitting requires every item to be marked, so saving accepts partial work. A null
        // array means nothing is left unmarked.
        if (submit && unMarkIndex != null) {
            ToastUtil.warning("请完成评阅后再提交");

            // 跳转
            if (mQuesWrapper != null) {
                // In question mode the array is read as student index then item index, and the
                // current fragment jumps there.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(position));
                if (fragment instanceof MarkTypeFragment) {
                    ((MarkTypeFragment) fragment).setCurrent(unMarkIndex[0], unMarkIndex[1]);
                }
            }

            // 卡片评阅
            if (mPaperWrapper != null) {
                // In card mode entry 0 is the student page, and entries 1 and 2 are the kind index
                // and point index inside it.
                final int currentStuIndex = unMarkIndex[0];
                // As in the drawer handler, the pager gets 300 ms to change page before the
                // fragment is looked up, and no wait is needed when it is already there.
                int delay = mVp.getCurrentItem() == currentStuIndex ? 0 : 300;
                mVp.setCurrentItem(currentStuIndex);

                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MarkPagerAdapter.getFragmentTag(currentStuIndex));
                        if (fragment instanceof MarkPaperFragment) {
                            MarkPaperFragment markPaperFragment = (MarkPaperFragment) fragment;
                            markPaperFragment.setCurrent(unMarkIndex[1], unMarkIndex[2]);
                        }
                    }
                }, delay);
            }

            return;
        }

        // The message follows the action, and the dialog blocks the screen until the request ends.
        final TipLoading tl = new TipLoading.Builder()
                .setCancelable(false).setMsg(submit ? "正在提交" : "正在保存").setTail()
                .pop(getSupportFragmentManager());

        // The flag tells Submit_MP whether the parameters came from card mode.
        Submit_MP submitMp = new Submit_MP(mPaperWrapper != null);
        submitMp.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void unused, Object o) {
                tl.hide();

                // Any successful save or submit makes onBackPressed return RESULT_OK.
                mIsUpdate = true;

                if (submit) {
                    // 是提交结束
                    mIsSubmit = true;

                    // After submitting, other listeners are told through MarkStateEvent, and the
                    // screen closes. mIsSubmit skips the change prompt and adds IsSubmit to the
                    // result.
                    ToastUtil.success("提交成功");
                    EventBus.getDefault().post(new MarkStateEvent());
                    onBackPressed();
                } else {
                    // 是保存结束
                    ToastUtil.success("保存成功");

                    // 更新原数据，用来判断是否有修改
                    if (mQuesWrapper != null) {
                        // Refreshing the snapshot after saving stops the next back press from
                        // asking about changes that are already saved.
                        mOldFlag = mQuesWrapper.toString();
                    }

                    if (mPaperWrapper != null) {
                        mOldFlag = mPaperWrapper.toString();
                    }

                    // 立即返回
                    if (mIsBackNoAsk) {
                        // True when this save was chosen from the leave prompt, so leaving carries
                        // on once it succeeds.
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                tl.hide();
                ToastUtil.fail(s);
                // Allows the leave prompt to appear again after a failed save.
                mIsBackNoAsk = false;
            }

            @Override
            public boolean isCancel() {
                // Never reports cancellation, so the loading dialog is hidden whatever the
                // activity state.
                return false;
            }
        });
        submitMp.request(Constant.sMarkSystemAddress, param.getParam());
    }

    //**********************************************************************************************
    // 结束
    //**********************************************************************************************
    @Override
    public void onBackPressed() {
        // The result is set before the change check, so it is in place whichever path ends up
        // finishing.
        if (mIsUpdate) {
            Intent intent = new Intent();
            if (mIsSubmit) {
                intent.putExtra("IsSubmit", true);
            }
            setResult(RESULT_OK, intent);
        }

        // 判断是否修改
        if (!mIsBackNoAsk && !TextUtils.isEmpty(mOldFlag) && !mIsSubmit) {
            // Both snapshots are strings, and the empty default applies only when no wrapper is
            // loaded.
            String newFlag = "";
            if (mQuesWrapper != null) {
                newFlag = mQuesWrapper.toString();
            } else if (mPaperWrapper != null) {
                newFlag = mPaperWrapper.toString();
            }

            // Any difference in the wrapper's string form, such as one changed score, counts as
            // unsaved changes and opens the prompt.
            if (!TextUtils.equals(mOldFlag, newFlag)) {
                new Tip.Builder().setType(Tip.TipType.ASK).setTitle("提示")
                        .setMsg("您是否保存这个阅卷包评分修改？").setCancelable(true)
                        .setButton("否", "是")
                        .setListener(new Tip.OnTipButtonClickListener() {
                            @Override
                            public void onButtonClick(int id) {
                                // Both answers set the flag first. "No" calls back in and now
                                // reaches super at once, while "Yes" saves, and a successful save
                                // closes the screen.
                                mIsBackNoAsk = true;
                                if (id == 1) {
                                    // 保存
                                    saveOrSubmit(false);
                                } else {
                                    onBackPressed();
                                }
                            }
                        }).pop(getSupportFragmentManager());
                // Leaving waits for the user's answer to the prompt.
                return;
            }
        }

        // Reached when nothing changed, the data was never loaded, the pack was submitted, or the
        // prompt was already answered.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loading state view and the keyboard listener, then the notes and video
        // cache resources set up for this screen.
        SateLoader.release(findViewById(SateLoader.getRootId()));

        if (mSoftKeyBoard != null) {
            mSoftKeyBoard.release();
        }

        // 释放资源
        NotesActivity.release();
        // Matches the VideoCacheApi.init call made in call().
        VideoCacheApi.release();
    }
}
