/*
 * Runs the teacher home screen: it shows a greeting header with an unread-message badge, a list of
 * recommended tasks and a looping, auto-advancing message pager. setUpViewAndData registers for
 * EventBus events, creates the presenter, requests base info, then builds the header and the main
 * content. Either base-info callback sets isInit, which unlocks updateRecommendTask; the presenter
 * then answers through getRecommendStudyListCallBack, which fills the task list and starts the
 * pager once messages exist. Clicks, tile taps from TeaMainHelper and knowledge events all share
 * one clickTime stamp, so a tap on any of them blocks the others for 500 ms.
 */
package com.zenreren.homepage.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.AiApp;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.model.eventBean.KlgEventBean;
import com.zenreren.answer.util.ToastTool;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.message.NewMessageBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.homepage.ui.main.mainPage.NewMessageAdapter;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.homepage.ui.teacher.personalCenter.TeaPersonActivity;
import com.zenreren.homepage.ui.teacher.totalScore.TeaTotalScoreActivity;
import com.zenreren.homepage.ui.widget.ViewPagerIndicator;
import com.zenreren.homepage.utils.AppUpdateController;
import com.zenreren.homepage.utils.lock.LockStateBean;
import com.zenreren.homepage.view.IMainBaseInfoView;
import com.zenreren.homepage.widget.NoScrollViewPager;
import com.zenreren.homepage.widget.ViewPagerScroller;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.learningbaselib.widget.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class TeaMainActivity extends BaseActivity implements IMainBaseInfoView, ITeachMainView {
    private static final String TAG = "TeaMainActivity";
    private LoadingLayout loadingLayout;
    /**
     * Backing list handed to taskAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same list object.
     */
    private final List<TeachRecommendTaskBean> taskBeanList = new ArrayList<>();
    private TeaRecommendTaskAdapter taskAdapter;
    private AlertDialog loadDialog;

    private SmartRefreshLayout refreshLayout;
    private TeachMainPresenter presenter;

    private ViewPagerIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    private RelativeLayout rl_vp;
    private NewMessageAdapter messageAdapter;
    /**
     * Shared with messageAdapter and, through its size, with the indicator; refilled in place by
     * updateNewMessageData and read by the auto-scroll timer.
     */
    private final List<NewMessageBean> newMessageBeanList = new ArrayList<>();

    private QBadgeView qBadgeView;

    /**
     * Prefixes matched against the start of CurrentUser.UserName to decide how many characters of
     * the name the greeting keeps.
     */
    private final String[] fuXingArray = {"欧阳", "太史", "端木", "上官", "司马", "东方", "独孤", "南宫", "万俟", "闻人", "夏侯", "诸葛", "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳", "公冶", "太叔", "申屠", "公孙", "慕容", "仲孙", "钟离", "长孙", "宇文", "司徒", "鲜于", "司空", "闾丘", "子车", "亓官", "司寇", "巫马", "公西", "颛孙", "壤驷", "公良", "漆雕", "乐正", "宰父", "谷梁", "拓跋", "夹谷", "轩辕", "令狐", "段干", "百里", "呼延", "东郭", "南门", "羊舌", "微生", "公户", "公玉", "公仪", "梁丘", "公仲", "公上", "公门", "公山", "公坚", "左丘", "公伯", "西门", "公祖", "第五", "公乘", "贯丘", "公皙", "南荣", "东里", "东宫", "仲长", "子书", "子桑", "即墨", "达奚", "褚师"};

    /**
     * Minimum gap in milliseconds between accepted clicks or knowledge events, checked against
     * clickTime.
     */
    private final static int CLICK_SPACE = 500;
    /**
     * Time of the last back press that showed the hint; a second press within 2000 ms of it exits.
     */
    private long exitTime = 0;
    /**
     * Set once the pager's auto-scroll has been started, so later task callbacks don't reset the
     * pager position.
     */
    private boolean isStart = false;
    /**
     * False until a base-info callback arrives; updateRecommendTask does nothing before then.
     */
    private boolean isInit;


    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_teacher_main;
    }

    @Override
    protected void setUpViewAndData() {
        // As the student home does: the exam part's file store (App sets it up only when the
        // privacy agreement was given before this start).
        AiApp.initOther(getApplication());
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarMode(this, true);

        presenter = new TeachMainPresenter(this, this, this, this);
        AddressOperater addressOperater = new AddressOperater(this);
        // When this returns false a load dialog is shown; both getBaseInfoSuccesss and
        // getBaseInfoError dismiss it.
        boolean loadErro = presenter.getBaseInfo(this, addressOperater.getBaseAddress());
        if (!loadErro) {
            loadDialog = LoadDialogHelper.showLoadDialog(this, 0, false);
        }
        // Header and main content are built right away, before base info arrives; the task list
        // stays in its loading state until the first task callback.
        initHeadData();
        initMainContent();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, TeaMainActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void getUserPhotoSuccess(String photoUrl) {

    }

    @Override
    public void updateNotifyMessageCount(int nofityUnReadCount) {
        // The badge exists only after initHeadData has run.
        if (qBadgeView != null) {
            qBadgeView.setBadgeNumber(AiManager.nofityUnReadCount);
        }
    }


    @Override
    public void getBaseInfoSuccesss() {
        Log.e(TAG, "getBaseInfoSuccesss: ");
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        // Must be set before updateRecommendTask, which returns early while isInit is false.
        isInit = true;

        updateRecommendTask();
        // The update check runs only on the success path; getBaseInfoError skips it.
        new AppUpdateController().getMobileUpdateInfo(this, this);

    }

    /**
     * Errors still unlock the task list, so the screen loads tasks even without base info.
     */
    @Override
    public void getBaseInfoError(int msgCode) {
        Log.e(TAG, "getBaseInfoError: " + msgCode);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        isInit = true;

        updateRecommendTask();
    }

    private void initHeadData() {

        View stateView = findViewById(R.id.view_state);
        int statusHeight = ToolsUtils.getStatusHeight(this);
        ViewGroup.LayoutParams layoutParams = stateView.getLayoutParams();
        // Spacer height is the status bar height but never less than 20dp; for example, at density
        // 2, 20dp is 40 px, so a 48 px status bar gives 48 and a 30 px one gives 40.
        layoutParams.height = Math.max(ToolsUtils.dip2px(this, 20), statusHeight);
        stateView.setLayoutParams(layoutParams);

        findViewById(R.id.img_message).setOnClickListener(this);

        CircleImageView img_user_head = findViewById(R.id.img_user_head);
        {
            String cpBaseHead = CurrentUser.PhotoPath;
            RequestOptions mRequestOptions = new RequestOptions();
            // Memory and disk caching are both off, so the photo is fetched from the network each
            // time the header is built; on failure the default photo is shown.
            mRequestOptions.skipMemoryCache(true);
            mRequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            final Calendar c = Calendar.getInstance();
            long ms = c.getTime().getTime();
            // timestamp query parameter bypasses cached copies of the photo
            Glide.with(this)
                    .load(cpBaseHead + "?t=" + ms)
                    .apply(mRequestOptions.error(R.mipmap.ai_user_default_photo))
                    .into(img_user_head);

        }

        findViewById(R.id.rl_user).setOnClickListener(this);

        TextView tv_analysic_description = findViewById(R.id.tv_analysic_description);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString welcomeSpan = new SpannableString("欢迎您~");
        // Greeting line in grey at 10dp (the true flag makes the size density-independent).
        welcomeSpan.setSpan(new ForegroundColorSpan(0xff999999), 0, welcomeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        welcomeSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, welcomeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(welcomeSpan);
        spannableStringBuilder.append("\n");
        // compound surnames take two characters, all others one
        boolean firstSelect = true;
        for (int i = 0; i < fuXingArray.length; i++) {
            String s = fuXingArray[i];
            if (CurrentUser.UserName.startsWith(s)) {
                firstSelect = false;
                break;
            }
        }
        // Example: a name starting with "欧阳" keeps two characters and reads "欧阳老师"; any other name
        // keeps only its first character before "老师".
        int ss = firstSelect ? 1 : 2;

        spannableStringBuilder.append(String.format("%s老师", CurrentUser.UserName.substring(0, ss)));
        tv_analysic_description.setText(spannableStringBuilder);

        qBadgeView = new QBadgeView(this);
        qBadgeView.bindTarget(findViewById(R.id.img_message));
        qBadgeView.setOnDragStateChangedListener(null);
        qBadgeView.setBadgeBackgroundColor(0xffff0000);
        qBadgeView.setBadgeTextColor(0xffffffff);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        // The initial count comes from the shared value in AiManager; updateNotifyMessageCount
        // refreshes it later.
        qBadgeView.setBadgeNumber(AiManager.nofityUnReadCount);
        qBadgeView.setBadgeTextSize(5, true);
        qBadgeView.setBadgePadding(2, true);
        qBadgeView.setGravityOffset(0, 0, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("AI英语教学");

    }

    private void initMainContent() {
        Log.e(TAG, "initMainContent=======GlobalGrade============: " + CurrentUser.GlobalGrade);
        // Sets the labels, icons and click handlers of the six feature tiles.
        TeaMainHelper.vajraDistrictHandle(this);

        loadingLayout = findViewById(R.id.loadingLayout);
        // Stays in the loading state until getRecommendStudyListCallBack shows content, empty or
        // error.
        loadingLayout.showLoading();

        ((AnimationDrawable) ((ImageView) findViewById(R.id.img_loading)).getDrawable()).start();
        RecyclerView taskRecyclerView = findViewById(R.id.recycler_view_task);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TeaRecommendTaskAdapter(taskBeanList);
        taskRecyclerView.setAdapter(taskAdapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh stays off until the first task callback turns it on, so no refresh can
        // start before isInit.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            updateRecommendTask();
        });

        viewPager = findViewById(R.id.vp_paper);
        messageAdapter = new NewMessageAdapter(newMessageBeanList);
        viewPager.setAdapter(messageAdapter);
        // The list is still empty here, so this selects item 0; autoPullNewNessage moves to the
        // real starting position once messages exist.
        viewPager.setCurrentItem(newMessageBeanList.size() * 1000000000);
        viewPager.setVisibility(View.GONE);
        // swap in a scroller with a custom page-switch duration
        try {
            // Replaces ViewPager's private scroller field by reflection to change the page-switch
            // speed; if the field can't be found or set, the stack trace is printed and the
            // default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setmDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // A settled page (both offsets zero) restarts the 5-second timer; any movement,
                // such as a user drag, disposes it so auto-advance pauses while the page moves.
                if (offset == 0 && offsetPixels == 0) {
                    startAutoPull();
                } else {
                    if (autoScrollDp != null) {
                        autoScrollDp.dispose();
                    }
                }
            }


        });


        magicIndicator = findViewById(R.id.indicator_circle_line);
        rl_vp = findViewById(R.id.rl_vp);
        // Starts with a count of 0; updateNewMessageData updates the count and visibility.
        magicIndicator.setViewPager(viewPager, newMessageBeanList.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.e("eee", "onClick");
        // Taps within CLICK_SPACE of the last accepted tap are dropped; the accepted tap's time
        // becomes the new stamp.
        if (System.currentTimeMillis() - clickTime < CLICK_SPACE) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.rl_user) {
            TeaPersonActivity.launch(this);
        } else if (id == R.id.img_message) {
            MessageNotificationActivity.launch(this);
        } else if (id == R.id.tv_total_score) {
            Log.e("eee", "点击了");
            TeaTotalScoreActivity.launch(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press, or one more than 2000 ms after the hint, only shows the hint; a second
        // press within 2000 ms finishes every collected activity.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastTool.show(this, R.string.ai_back_press_again);
            exitTime = System.currentTimeMillis();
        } else {
            ActivityCollectorUtils.finishAll();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads tasks each time the screen returns, which has no effect until isInit is set; the
        // unread count is refreshed here too.
        updateRecommendTask();
        if (presenter != null) {
            presenter.getMessageNotifyUnReadCount(false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUpViewAndData.
        EventBus.getDefault().unregister(this);
    }


    private void updateRecommendTask() {
        // isInit gates on the base-info outcome; the null checks cover calls that arrive before
        // initMainContent or setUpViewAndData have run.
        if (!isInit) {
            return;
        }

        if (loadingLayout == null) return;
        if (presenter == null) return;

        presenter.updateRecommendTask();
    }

    @Override
    protected String getTitleName() {
        return "AI英语教学";
    }


    @Override
    public void updateNewMessageData(List<NewMessageBean> data) {
        // Null or empty data leaves the previous messages and pager state untouched.
        if (data == null || data.isEmpty()) {
            return;
        }
        Log.e("eeeee", "updateNewMessageData");
        newMessageBeanList.clear();
        newMessageBeanList.addAll(data);
        messageAdapter.notifyDataSetChanged();
        magicIndicator.setNum(newMessageBeanList.size());
        // With a single message the indicator is hidden and swiping is turned off, and the timer
        // also skips advancing below two items.
        if (newMessageBeanList.size() > 1) {
            magicIndicator.setVisibility(View.VISIBLE);
            viewPager.setScroll(true);
        } else {
            magicIndicator.setVisibility(View.GONE);
            viewPager.setScroll(false);
        }
    }

    /**
     * The current auto-advance subscription; each restart disposes the previous one, so at most
     * one timer is live.
     */
    private Disposable autoScrollDp;

    private void autoPullNewNessage() {
        // Runs only once; later calls keep the pager where it is.
        if (isStart)
            return;
        isStart = true;
        // Starts far from both ends of the index range: with 3 messages this is 300000000.
        viewPager.setCurrentItem(newMessageBeanList.size() * 100000000);
        startAutoPull();
    }

    @Override
    public void getRecommendStudyListCallBack(List<TeachRecommendTaskBean> data, boolean isSuccess) {
        if (refreshLayout != null) {
            // The first callback turns pull-to-refresh on and ends any refresh in progress.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
        }

        if (isSuccess) {
            // The message pager appears only after a successful task load and only if messages
            // have already arrived.
            if (newMessageBeanList.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                rl_vp.setVisibility(View.VISIBLE);
                autoPullNewNessage();
            }

            // On success, data is read without a null check, so the presenter must pass a non-null
            // list.
            if (data.size() == 0) {
                loadingLayout.showEmpty();
                TextView emptyDescription = loadingLayout.findViewById(R.id.tv_empty_description);
                emptyDescription.setText("暂无推荐任务");
                loadingLayout.setEmptyImage(R.mipmap.ai_icon_recommend_study_empty);
            } else {
                loadingLayout.showContent();
                taskBeanList.clear();
                taskBeanList.addAll(data);
                taskAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed load shows the error state and leaves the previous task list unchanged.
            loadingLayout.showError();
        }
    }

    private void startAutoPull() {
        if (autoScrollDp != null) {
            autoScrollDp.dispose();
        }
        // The first tick comes 5 s after subscribing, then one every 5 s, delivered on the main
        // thread; RxLife ties the subscription to this activity's lifecycle.
        autoScrollDp = Observable.interval(5 * 1000, 5 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    if (viewPager != null) {
                        if (newMessageBeanList.size() < 2)
                            return;

                        // Advances one page, then moves the index back into range without
                        // animation when it is near either end.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        // Example with 3 messages: index 50 jumps to 300000050 and index
                        // 2000000001 drops to 1700000001; a shift by a whole multiple of the list
                        // size keeps the index modulo the size unchanged.
                        if (viewPager.getCurrentItem() < 100) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + (newMessageBeanList.size() * 100000000), false);//瞬间跳到下一大组
                        } else if (viewPager.getCurrentItem() > 2000000000) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - (newMessageBeanList.size() * 100000000), false);//瞬间跳到上一大组
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlgEvent(KlgEventBean bean) {
        // Uses the same debounce stamp as onClick, so an event and a tap within 500 ms of each
        // other count as one.
        if (System.currentTimeMillis() - clickTime < CLICK_SPACE) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // Events without a knowledge code are ignored after still updating clickTime.
        if (!TextUtils.isEmpty(bean.getKlgCode())) {
            KlgConfigBean klgConfigBean = new KlgConfigBean();
            klgConfigBean.setKlgCode(bean.getKlgCode());
            klgConfigBean.setKlgName(bean.getKlgName());
            klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
            klgConfigBean.setUserName(CurrentUser.UserName);
            klgConfigBean.setUserID(CurrentUser.UserID);
            klgConfigBean.setUniqueCode(bean.getUniqueCode());
            // The event's enable flag is inverted here, because the config holds a close flag.
            klgConfigBean.setCloseBasicTrain(!bean.isEnableTrain());
            AddressOperater addressOperater = new AddressOperater(this);
            klgConfigBean.setBasePlateUrl(addressOperater.getBaseAddress());
            KlgManager.gotoKlgCardMainActivity(this, klgConfigBean);
        }
    }

    @Override
    public void updateLockState(List<LockStateBean> data) {

    }

    @Override
    public void receiveAliveMsg(JSONObject object) {

    }
}
