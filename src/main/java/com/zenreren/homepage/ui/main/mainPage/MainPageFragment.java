/*
 * Drives the home screen: a greeting with the user's level badge, a list of recent study tasks, a
 * rotating strip of new messages and an unread-message badge. onViewCreated registers with
 * EventBus, builds the presenter, wires the views and starts a 60-second lock-keeping timer, and
 * the presenter answers through the IMainPageView callbacks that fill the task list, the message
 * pager and the level display. The current ExamTypeBean is shared state: it is restored from
 * SharedPreferences at start, replaced by updateExamTypeLevel, saved back as JSON, and its id
 * selects which tasks are fetched. EventBus switch events and setNewExamTypeCode send exam-type
 * changes through the presenter.
 */
package com.zenreren.homepage.ui.main.mainPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.ExamTypeCodeFuncResponce;
import com.zenreren.homepage.module.WeikeLastTaskModel;
import com.zenreren.homepage.module.message.NewMessageBean;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.homepage.ui.widget.ViewPagerIndicator;
import com.zenreren.homepage.utils.lock.LockControlUtils;
import com.zenreren.homepage.widget.NoScrollViewPager;
import com.zenreren.homepage.widget.ViewPagerScroller;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页。
 */

public class MainPageFragment extends BaseFragment implements IMainPageView {


    /**
     * Created in onViewCreated, so any method that reaches it before the view exists, such as
     * updateRecentTask with a restored level, depends on onViewCreated having run first.
     */
    private MainPagePresenter mPresenter;

    private final static String TAG = "MainPageFragment";
    private ExamTypeBean examTypeBean; //当前用户的认知等级，会一直更新。

    /**
     * Holds the recentlyTaskBeanList instance built in initView; the task callback refills that
     * same list and then calls notifyDataSetChanged on this adapter.
     */
    private RecentlyTaskAdapter recentlyTaskAdapter;

    //最近任务的数据
    private List<RecentlyTaskBean> recentlyTaskBeanList; //最近任务
    //消息数据
    private final List<NewMessageBean> messageBeanList = new ArrayList<NewMessageBean>();
    /**
     * Switches the task area between loading, empty, error and content states; initView starts it
     * in loading and the task callback decides the next state.
     */
    private LoadingLayout loadingLayout;
    /**
     * Badge bound to the message icon; its number is read from AiManager.nofityUnReadCount both at
     * creation and in updateUpReadMessageCount.
     */
    private QBadgeView qBadgeView; //消息未读数
    /**
     * Pull-to-refresh stays disabled until the first task callback arrives, so a refresh cannot
     * start before any data has been requested.
     */
    private SmartRefreshLayout refreshLayout;

    private NewMessageAdapter messageAdapter; //消息适配器
    /**
     * Message carousel whose current item is kept near a very large index so it can keep stepping
     * forward; see autoPullNewNessage and startAutoPull.
     */
    private NoScrollViewPager viewPager;
    private ViewPagerIndicator magicIndicator; //通知点
    /**
     * Set once by autoPullNewNessage so the carousel is repositioned and started only on the first
     * successful task load, not on every refresh.
     */
    private boolean isStart = false;
    private RelativeLayout rl_vp;

    /**
     * The running 5-second auto-scroll subscription; startAutoPull disposes the old one before
     * replacing it, so at most one timer advances the pager.
     */
    private Disposable autoScrollDp;

    //--- 锁屏
    private List<String> loopSysIDLockKeepList; // 需要维持锁控的SysID

    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_main_page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a host activity and context none of the setup can run, and the fragment then is
        // not registered with EventBus either.
        if (getActivity() == null || getContext() == null) return;
        // Balanced by the unregister in onDestroyView; the two @Subscribe methods below receive
        // events only while the view exists.
        EventBus.getDefault().register(this);

        // The fragment is passed twice: once as the IMainPageView that receives callbacks and once
        // as a further argument to the presenter.
        mPresenter = new MainPagePresenter(getContext(), this, this);

        View stateView = view.findViewById(R.id.view_state);
        // The spacer takes the larger of 20 dp and the real status-bar height, e.g. 60 px for 20
        // dp at density 3 versus a 72 px status bar gives 72 px.
        int statusHeight = ToolsUtils.getStatusHeight(getContext());
        ViewGroup.LayoutParams layoutParams = stateView.getLayoutParams();
        layoutParams.height = Math.max(ToolsUtils.dip2px(getContext(), 20), statusHeight);
        stateView.setLayoutParams(layoutParams);

        //初始化控件。
        initView(view);

        //初始化锁控制模块。
        initLockModule();

        //初始化功能模块。
        MainPageHelper.moduleInteract((AppCompatActivity) getActivity());

        // The "" prefix turns a null user id into the text "null" instead of throwing, and
        // lowercasing makes the match case-insensitive; only that one account gets the other task
        // title.
        if (TextUtils.equals("user0001", ("" + CurrentUser.UserID).toLowerCase())) {
            TextView tvLastTaskTitle = convertView.findViewById(R.id.tv_recently_task);
            tvLastTaskTitle.setText("学习任务");
        }

    }


    /**
     * Builds every view used by the callbacks, so it must run before the presenter's first answer;
     * it also restores the last saved level so the header shows before any network result.
     */
    private void initView(View view) {
        if (getContext() == null) return;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recentlyTaskBeanList = new ArrayList<>();
        recentlyTaskAdapter = new RecentlyTaskAdapter(recentlyTaskBeanList);
        // Shares the 500 ms debounce timestamp with onClick, so a task tap and a header tap within
        // half a second of each other also block each other.
        recentlyTaskAdapter.setOnItemClickListener(position -> {
            if (System.currentTimeMillis() - clickSubTime < 500 || position < 0) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            RecentlyTaskBean taskBean = recentlyTaskBeanList.get(position);
            MainPageHelper.launchRecentTask((AppCompatActivity) getActivity(), taskBean);
        });
        recyclerView.setAdapter(recentlyTaskAdapter);

        //右上角的消息
        view.findViewById(R.id.img_message).setOnClickListener(this);

        view.findViewById(R.id.rl_user).setOnClickListener(this); //点击用户的个人中心

        // Appending the current millisecond time as a query value makes each URL unique, and with
        // memory and disk caching both switched off the photo is fetched again rather than served
        // stale after the user changes it.
        CircleImageView imageView = view.findViewById(R.id.img_user_head);
        String userPhotoUrl = CurrentUser.PhotoPath;
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Date date = Calendar.getInstance().getTime();
        long longTime = date.getTime();
        Glide.with(this)
                .load(userPhotoUrl + "?t=" + longTime)
                .apply(options.error(R.mipmap.ai_user_default_photo))
                .into(imageView);

        //begin--loading
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadingLayout.showLoading();
        ImageView loadingView = view.findViewById(R.id.img_loading);
        // The loading image's drawable must be an AnimationDrawable, otherwise this cast throws
        // during view setup.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
        //--end-loading

        //begin--未读消息数
        qBadgeView = new QBadgeView(getContext());
        qBadgeView.bindTarget(view.findViewById(R.id.img_message));
        qBadgeView.setOnDragStateChangedListener(null); //防止拖动
        qBadgeView.setBadgeBackgroundColor(Color.RED);
        qBadgeView.setBadgeTextColor(Color.WHITE);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        qBadgeView.setBadgeNumber(AiManager.nofityUnReadCount);
        qBadgeView.setBadgeTextSize(5f, true);
        qBadgeView.setBadgePadding(2f, true);
        qBadgeView.setGravityOffset(0, 0, true);
        //end //未读消息数

        //获取sp中保存的认知等级数据
        String historyTrainLevelStr = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("sp_ai_user_current_train_level_rank_str", "");
        // The string is the Gson JSON written by updateExamTypeLevel under the same file and key;
        // an empty default means nothing was saved yet and the header keeps its layout defaults.
        if (!TextUtils.isEmpty(historyTrainLevelStr)) {
            //当前的等级样式显示。
            ExamTypeBean examTypeBean = new Gson().fromJson(historyTrainLevelStr, ExamTypeBean.class);
            // Gson returns null for input such as the literal null, so the saved level is applied
            // only when a bean was actually parsed.
            if (examTypeBean != null) {
                this.examTypeBean = examTypeBean;
                //设置用户的等级：
                setUserTrainLevel(); //设置等级：
            }
        }
        //end

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableRefresh(false);
        // A pull refetches tasks for the current level and re-sends the level through the
        // presenter, through updateRecentTask.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            //下拉刷新,重新获取最新的任务
            updateRecentTask();
        });


        //消息 浏览。
        viewPager = view.findViewById(R.id.vp_paper);

        messageAdapter = new NewMessageAdapter(messageBeanList);
        viewPager.setAdapter(messageAdapter);
        // The message list is still empty here, so this evaluates to item 0; the real starting
        // position is set later by autoPullNewNessage.
        viewPager.setCurrentItem(messageBeanList.size() * 1000000000);
        viewPager.setVisibility(View.GONE);
        //设置ViewPager切换的速度
        try {
            // Reflection replaces ViewPager's private mScroller with a ViewPagerScroller using an
            // accelerating curve and a 500 ms duration; if the field cannot be found or set, the
            // exception is printed and the default scroller stays in use.
            Class viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            ViewPagerScroller cusScroller = new ViewPagerScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.set(viewPager, cusScroller);
            cusScroller.setmDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Zero offset and zero pixels mean the pager is at rest on a page, so the auto
                // timer is restarted from a full 5 seconds; while a drag or animation is in
                // progress the timer is disposed so it does not fight the user.
                if (positionOffset == 0 && positionOffsetPixels == 0) {
                    //手动滚动结束后，继续自动滚动。
                    startAutoPull();
                } else {
                    //自动滚动停止。
                    if (autoScrollDp != null) autoScrollDp.dispose();
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        magicIndicator = view.findViewById(R.id.indicator_circle_line);
        rl_vp = view.findViewById(R.id.rl_vp);

        // The indicator starts with the empty message count; updateNewMessageData later corrects
        // it with setNum.
        magicIndicator.setViewPager(viewPager, messageBeanList.size());

    }

    //---- 锁控模块 begin
    // 每60S上报

    private void initLockModule() {
        // Starts empty, and the timer below iterates whatever ids are in it at each tick.
        loopSysIDLockKeepList = new ArrayList<>();

        // The timer is given this fragment, and every 60 000 ms calls LockControlUtils.keepLock
        // once per system id in the list.
        RxTimer rxTimer = new RxTimer();
        rxTimer.interval(1000 * 60, this, number ->
                {
                    for (String sysId : loopSysIDLockKeepList) {
                        Log.e("pppp", "开始维持锁控:" + sysId);
                        LockControlUtils.keepLock(getContext(), this, sysId);
                    }
                }

        );
    }

    //---- 锁控模块 end


    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous accepted tap, or after the fragment has lost its
        // context, are dropped before the base class sees them.
        if (System.currentTimeMillis() - clickSubTime < 500 || getContext() == null) {
            return;
        }
        // The base handler runs first, then the timestamp is recorded and the id is dispatched;
        // ids not listed here are left to the base class.
        super.onClick(v);
        clickSubTime = System.currentTimeMillis();
        int i = v.getId();
        if (i == R.id.img_message) {
            MessageNotificationActivity.launch(getActivity());

        } else if (i == R.id.rl_user) {
            PersonActivity.launch(getContext());
        } else if (i == R.id.tv_user_level) {
            showExamTypeChoicePopup(); //认知层次打开
        }
    }


    //获取最新的任务列表
    //newExamTypeId：根据不同的专业Code更新数据。
    private void getLastTaskList(String newExamTypeId) {
        // The host activity's current exam type wins over the argument: with an AIMainActivity
        // holding a bean, its id is requested and newExamTypeId is ignored; otherwise the argument
        // is used.
        if (getActivity() instanceof AIMainActivity) {
            ExamTypeBean mainActExamTypeBean = ((AIMainActivity) getActivity()).getCurrentExamTypeBean();
            if (mainActExamTypeBean != null) {
                mPresenter.requestInfo(getContext(), mainActExamTypeBean.getExamtypeID()); //根据第一个专业TypeId获取信息数据。
                return;
            }
        }
        mPresenter.requestInfo(getContext(), newExamTypeId); //根据第一个专业TypeId获取信息数据。
    }

    /**
     * Styles the error state like the empty state, with a transparent background and equal top and
     * bottom padding of 100 dp on tablets or 50 dp otherwise, and makes its image a retry button.
     */
    private void showNewTaskError() {
        loadingLayout.showError();
        View errorView = loadingLayout.findViewById(R.id.network_not_connected);
        errorView.setBackgroundColor(0x00FFFFFF);
        int top = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 100f : 50f);
        errorView.setPadding(0, top, 0, top);
        View errorImage = errorView.findViewById(R.id.error_image);
        errorImage.setOnClickListener(view -> {
            Log.e("6666", "errorView onCLick");
            loadingLayout.showLoading();
            //Loading控件的显示---等待动画
            if (examTypeBean != null) {
                getLastTaskList(examTypeBean.getExamtypeID());
            } else {
                getLastTaskList(CurrentUser.StudyLevel);
            }

        });
    }

    /**
     * Redraws the whole header from examTypeBean: greeting, level text, exam-type name, vertical
     * and horizontal level icons; it stops quietly when there is no bean or the header is not in
     * the inflated layout.
     */
    private void setUserTrainLevel() {
        if (examTypeBean == null) return;
        TextView tvUserTitle = convertView.findViewById(R.id.tv_analysic_description);// 标题（姓名）
        if (tvUserTitle == null) return;
        ImageView iconImageView = convertView.findViewById(R.id.img_level); //等级图标
        TextView tvLevelDesc = convertView.findViewById(R.id.tv_level); //等级简单描述

        tvLevelDesc.setText(examTypeBean.getCurrentLevelStr());
        // The custom font is loaded from assets on every call; if loading fails the stack trace is
        // printed and the text keeps its current typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font_youshebiaotihei.ttf");
            tvLevelDesc.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Level text and greeting both route taps to onClick, which acts only on the ids it
        // checks.
        tvLevelDesc.setOnClickListener(this);
        tvUserTitle.setText(String.format("%s同学，欢迎你~", CurrentUser.UserName));
        tvUserTitle.setOnClickListener(this); //头部的文字，也可以点击。

        TextView tvUserLevel = convertView.findViewById(R.id.tv_user_level);
        if (tvUserLevel != null && examTypeBean != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("" + examTypeBean.getExamtypeName());
            tvUserLevel.setText(stringBuilder);
        }

        ImageView iconImgLevelHorizontal = convertView.findViewById(R.id.img_level_hor);//等级--横屏

        // With four levels the icons start one step higher: level 0 shows icon 2, 1 shows 3, 2
        // shows 4, anything else shows 5; e.g. a current level of 1 picks the level-3 pair.
        if (examTypeBean.getTotalLevel() == 4) {
            switch (examTypeBean.getCurrentLeval()) {
                case 0:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level2);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_2_hori);
                    break;
                case 1:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level3);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_3_hori);
                    break;
                case 2:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level4);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_4_hori);
                    break;
                default:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level5);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_5_hori);
                    break;
            }
        } else {
            // In every other case level 0 to 3 map to icons 1 to 4, and any other value, including
            // a negative one, falls to icon 5.
            switch (examTypeBean.getCurrentLeval()) {
                case 0:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level1);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_1_hori);
                    break;
                case 1:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level2);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_2_hori);
                    break;
                case 2:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level3);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_3_hori);
                    break;
                case 3:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level4);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_4_hori);
                    break;
                default:
                    iconImageView.setImageResource(R.mipmap.ai_icon_person_level5);
                    iconImgLevelHorizontal.setImageResource(R.mipmap.ai_icon_person_level_5_hori);
                    break;
            }
        }

        // INVISIBLE rather than GONE keeps the horizontal icon's space, so the header layout does
        // not shift when cognition data is absent.
        if (!examTypeBean.isHasCognition()) {
            iconImgLevelHorizontal.setVisibility(View.INVISIBLE);
        } else {
            iconImgLevelHorizontal.setVisibility(View.VISIBLE);
        }
    }


    //设置选中新的等级
    private void setNewExamTypeCode(String newSelectId, boolean reRequestTaskData) {
        // Skipped once the fragment is detached, since the presenter was built with a context.
        if (getContext() == null) return;
        mPresenter.setNewExamTypeCode(newSelectId, reRequestTaskData);
    }


    //更新消息未读数
    public void updateUpReadMessageCount() {
        // Reads the shared unread count from AiManager; before initView has created the badge the
        // call only logs.
        Log.e("pmp", "updateUpReadMessageCount," + AiManager.nofityUnReadCount);
        if (qBadgeView != null) {
            qBadgeView.setBadgeNumber(AiManager.nofityUnReadCount);
        }
    }

    //更新最近的任务列表。重新获取数据。
    public void updateRecentTask() {
        // Needs a known level; the task list is fetched and the same level is re-sent with
        // reRequestTaskData set to true.
        if (this.examTypeBean == null) return;
        getLastTaskList(this.examTypeBean.getExamtypeID());
        setNewExamTypeCode(this.examTypeBean.getExamtypeID(), true);
    }

    /**
     * Same empty-state styling as the task callback uses; safe to call before the view exists
     * because of the null check.
     */
    public void showRecentlyTaskEmpty() {
        if (loadingLayout == null) return;
        loadingLayout.showEmpty();
        View emptyView = loadingLayout.findViewById(R.id.now_not_data);
        emptyView.setBackgroundColor(0x00FFFFFF);
        int top = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 100f : 50f);
        emptyView.setPadding(0, top, 0, top);
        TextView tvEmpty = loadingLayout.findViewById(R.id.tv_empty_description);
        tvEmpty.setText("暂无推荐学习");
        loadingLayout.setEmptyImage(R.mipmap.ai_icon_recommend_study_empty);
    }

    //用户信息改变，刷新头像。
    public void updateUserPhoto() {
        // Reloads the avatar with the same cache-bypassing URL as initView, for use after the
        // user's profile changes.
        if (convertView == null) return;
        CircleImageView imageView = convertView.findViewById(R.id.img_user_head);
        if (imageView == null) return;
        String userPhotoUrl = CurrentUser.PhotoPath;
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Date date = Calendar.getInstance().getTime();
        long longTime = date.getTime();
        Glide.with(this)
                .load(userPhotoUrl + "?t=" + longTime)
                .apply(options.error(R.mipmap.ai_user_default_photo))
                .listener(new RequestListener<Drawable>() {
                    // Both listener methods return false, so Glide continues its normal handling
                    // and shows the loaded image or the error placeholder.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }


    //-------------mvp--callback--------------接口返回

    //最近任务
    @Override
    public void getRecommendStudyListCallBack(List<RecentlyTaskBean> recentlyTaskBeanList, boolean success) {
        // Any answer, success or failure, ends a running pull-to-refresh and from now on allows
        // the user to start one.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true); //下拉刷新使用
            refreshLayout.finishRefresh();
        }

        // On success the field is cleared and refilled, so it keeps pointing at the instance given
        // to the adapter; on failure the error view is posted through an Observable that emits on
        // the io scheduler and is delivered on the main thread, and RxLife drops it if this
        // fragment's lifecycle has ended.
        if (success) {
            this.recentlyTaskBeanList.clear();
            this.recentlyTaskBeanList.addAll(recentlyTaskBeanList);
            recentlyTaskAdapter.notifyDataSetChanged();

            // The carousel becomes visible and starts only when messages already arrived;
            // autoPullNewNessage then starts it once for the fragment's lifetime.
            if (messageBeanList.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                rl_vp.setVisibility(View.VISIBLE);
                autoPullNewNessage();
            }

            // An empty result shows the "no recommendation" state with a transparent background
            // and 100 dp or 50 dp vertical padding; any tasks show the list content.
            if (null == this.recentlyTaskBeanList || this.recentlyTaskBeanList.size() == 0) {
                loadingLayout.showEmpty();
                //设置图片及提示文字
                View emptyView = loadingLayout.findViewById(R.id.now_not_data);
                emptyView.setBackgroundColor(0x00FFFFFF);
                int top = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 100f : 50f);
                emptyView.setPadding(0, top, 0, top);
                TextView tvEmpty = loadingLayout.findViewById(R.id.tv_empty_description);
                tvEmpty.setText("暂无推荐学习");
                loadingLayout.setEmptyImage(R.mipmap.ai_icon_recommend_study_empty);
            } else {
                loadingLayout.showContent();
            }
        } else {
            //延迟显示。
            Observable.create((ObservableOnSubscribe<Object>) emitter -> emitter.onNext(""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(o -> showNewTaskError());
        }
    }

    //改变了专业类别
    @Override
    public void updateExamTypeCallBack(ExamTypeBean newExamTypeBean, boolean success) {
        // Failure only shows a toast; the displayed level and the saved JSON stay unchanged.
        if (success) {// 边界处理。
            // updateExamTypeLevel runs first without refetching, so when the header exists
            // this.examTypeBean already equals newExamTypeBean by the time both are passed to the
            // activity.
            if (newExamTypeBean != null) {
                // 1 更新用户显示的专业等级
                updateExamTypeLevel(newExamTypeBean, false);

                //2 更新为别的列表数据显示。
                if (getActivity() instanceof AIMainActivity) {
                    ((AIMainActivity) getActivity()).updateUserLevel(this.examTypeBean, newExamTypeBean);
                }
            }

        } else {
            DialogManager.getInstance().showToast(getContext(), 0, "抱歉，修改专业等级失败，请重试");
        }
    }


    //更新底部封面图
    @Override
    public void updateWeikeCoverImg(String RescCode, String frameImageUrl) {
        Log.e("eee", "updateWeikeCoverImg callback");

        // Finds the first task whose micro-lesson resource code matches, fills its cover only when
        // it has none, and stops at that first match either way.
        if (recentlyTaskBeanList != null) {
            for (int i = 0; i < recentlyTaskBeanList.size(); i++) {
                WeikeLastTaskModel weikeParam = recentlyTaskBeanList.get(i).getWeiKeList();
                if (weikeParam != null && TextUtils.equals(RescCode, weikeParam.getResCode())) {
                    if (TextUtils.isEmpty(weikeParam.getFrameImageUrl())) {
                        weikeParam.setFrameImageUrl(frameImageUrl);
                        if (recentlyTaskAdapter != null) {
                            recentlyTaskAdapter.updateWeikeCoverImgs(i);
                        }
                    }
                    // Leaving the loop here means a later task with the same code is never
                    // updated.
                    break;
                }
            }
        }
    }

    @Override
    public void updateNewMessageData(List<NewMessageBean> newMessageBeanList) {
        // A null or empty list is ignored, so the previous messages remain on screen.
        if (newMessageBeanList != null && !newMessageBeanList.isEmpty()) {
            messageBeanList.clear();
            messageBeanList.addAll(newMessageBeanList);
            messageAdapter.notifyDataSetChanged();

            // Indicator dots and manual swiping are enabled only with two or more messages,
            // matching startAutoPull, which does not advance fewer than two.
            magicIndicator.setNum(messageBeanList.size());
            if (messageBeanList.size() > 1) {
                magicIndicator.setVisibility(View.VISIBLE);
                viewPager.setScroll(true);
            } else {
                magicIndicator.setVisibility(View.GONE);
                viewPager.setScroll(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Balances the register call in onViewCreated.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /*----------消息轮播----begin-------*/
    private void autoPullNewNessage() {
        // Repeated task loads do not reset the carousel position once it has started.
        if (isStart) {
            return;
        } else {
            isStart = true;
            // Jumps to a multiple of the message count far from zero, e.g. 3 messages gives item
            // 300000000, leaving room to step forward.
            viewPager.setCurrentItem(messageBeanList.size() * 100000000);
            startAutoPull();
        }
    }

    private void startAutoPull() {
        // Disposing first keeps a single timer even though onPageScrolled calls this every time
        // the pager settles.
        if (autoScrollDp != null) {
            autoScrollDp.dispose();
        }
        // First tick after 5 seconds and then every 5 seconds, delivered on the main thread and
        // disposed with the fragment's lifecycle by RxLife.
        autoScrollDp = Observable.interval(5000, 5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(item -> {

                    if (viewPager != null) {
                        // Rechecked on each tick because the message list can change while the
                        // timer runs.
                        if (messageBeanList.size() < 2)
                            return;
                        // Advances one page with animation, then recenters without animation when
                        // the index is below 100 or above 2000000000; e.g. with 3 messages, item
                        // 2000000001 becomes 1700000001.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        if (viewPager.getCurrentItem() < 100) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + messageBeanList.size() * 100000000, false);
                        } else if (viewPager.getCurrentItem() > 2000000000) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - messageBeanList.size() * 100000000, false);
                        }
                    }
                });

    }
    /*----------消息轮播----end-------*/


    /*------------认知水平切换--观察者模式------*/

    //用户切换任务等级了，
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchExamLevel(ExamTypeCodeFuncResponce examTypeCodeFuncResponce) {
        // Only a code that differs from the currently shown level triggers a change through the
        // presenter with task data requested again.
        if (!TextUtils.equals(examTypeCodeFuncResponce.getExamTypeCode(), examTypeBean.getExamtypeID())) {
            Log.e("0727", "进行了认知水平切换");
            setNewExamTypeCode(examTypeCodeFuncResponce.getExamTypeCode(), true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(MessageEvent messageEvent) {
    }

    //更新当前专业的认知等级显示，并保存到本地。
    public void updateExamTypeLevel(ExamTypeBean newExamTypeBean, boolean reGetTaskList) {
        // Needs the inflated header; when the view is gone neither the field, the activity nor the
        // saved JSON is updated.
        if (convertView == null) return;
        TextView tvUserTitle = convertView.findViewById(R.id.tv_analysic_description);// 标题（姓名）
        if (tvUserTitle == null) return;

        // Replacing the field here changes the level used by later refreshes, retries and the
        // choice dialog.
        this.examTypeBean = newExamTypeBean;
        setUserTrainLevel(); //设置等级：

        // Callers from the presenter's callback pass false to avoid a second task request.
        if (reGetTaskList) {
            getLastTaskList(newExamTypeBean.getExamtypeID());
        }

        if (getContext() == null) return;
        // Stored in the same preference file and key that initView reads at startup.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit();
        if (getActivity() instanceof AIMainActivity) {
            //更新额外的属性。
            ((AIMainActivity) getActivity()).setCurrentExamTypeBean(newExamTypeBean);

            //更新本地数据
            ExamTypeBean mainPageExamTypeBean = ((AIMainActivity) getActivity()).getCurrentExamTypeBean();
            // The bean is read back from the activity and saved only when its id equals the new
            // one, so the file holds only the level the activity reports as current.
            if (mainPageExamTypeBean != null) {
                //记录上次的等级。
                if (TextUtils.equals(mainPageExamTypeBean.getExamtypeID(), newExamTypeBean.getExamtypeID())) {
                    editor.putString("sp_ai_user_current_train_level_rank_str", new Gson().toJson(newExamTypeBean));
                    editor.apply();
                    Log.e("update", "认知积分更新了：" + new Gson().toJson(newExamTypeBean));
                }
            }

        }
    }

    //展示等级选择列表
    private void showExamTypeChoicePopup() {
        // The choices come from the host activity; without an AIMainActivity or with an empty list
        // the tap does nothing.
        List<ExamTypeCodeFuncResponce> responceList = null;
        if (getActivity() instanceof AIMainActivity) {
            responceList = ((AIMainActivity) getActivity()).getAllExamTypeList();
        }

        if (responceList == null || responceList.size() == 0) {
            return;
        }
        //弹窗展示告知。

        ChoiceStudyLevelDialog.launch(this, getChildFragmentManager(), examTypeBean, responceList);

    }

}
