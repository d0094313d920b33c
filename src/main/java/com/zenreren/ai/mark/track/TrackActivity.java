/*
 * Shows the marking-tracking screen for one task: a tabbed ViewPager2 of tracking pages, plus a
 * confirm-then-end action for the task. The launch extras read in initData supply the task id used
 * by the pager adapter and the end request, and the grouping mode used by the third tab. The third
 * tab cycles its view on reselect, and a successful end request makes the screen return RESULT_OK
 * to the caller's launcher.
 */
package com.zenreren.ai.mark.track;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.track.adapter.TrackPagerAdapter;
import com.zenreren.ai.mark.track.call.EndTask;
import com.zenreren.ai.mark.track.fragment.PackageFragment;
import com.zenreren.ai.mark.track.widget.TrackTabConfiguration;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.ViewUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.Tip;
import com.zenreren.ai.test.base.widget.TipLoading;

/**
 * 阅卷跟踪界面
 */

public class TrackActivity extends BaseTitleActivity {

    /**
     * Launches through the caller's ActivityResultLauncher so the caller receives the RESULT_OK
     * set in onBackPressed after the task is ended.
     */
    public static void start(Activity activity, ActivityResultLauncher<Intent> launcher, String taskId, int packBy, boolean canFinish) {
        Intent intent = new Intent(activity, TrackActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("PackBy", packBy);
        intent.putExtra("CanFinish", canFinish);
        launcher.launch(intent);
    }


    // taskId 和 packBy 和 canFinish
    private String mTaskId;
    private int mPackBy;
    private boolean mCanFinish;
    /**
     * Becomes true only after the end request succeeds, and decides whether onBackPressed reports
     * RESULT_OK.
     */
    private boolean mIsBackFresh;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        // A missing PackBy falls back to 1, and a missing CanFinish falls back to false.
        mPackBy = intent.getIntExtra("PackBy", 1);
        mCanFinish = intent.getBooleanExtra("CanFinish", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_track;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("阅卷跟踪");

        ViewPager2 vpContent = findViewById(R.id.vp_content);
        ViewUtil.setViewPager2OverScrollModeNever(vpContent);
        // The adapter takes mTaskId, so initData must already have read the extras.
        vpContent.setAdapter(new TrackPagerAdapter(this, mTaskId));

        TabLayout tabTitle = findViewById(R.id.tab_title);
        // The third argument, true, lets the mediator rebuild the tabs when the adapter's data
        // changes; TrackTabConfiguration configures each tab.
        TabLayoutMediator mediator = new TabLayoutMediator(tabTitle, vpContent, true, new TrackTabConfiguration());
        mediator.attach();
        tabTitle.setSelectedTabIndicatorColor(Color.parseColor("#0099ff"));
    }


    @Override
    protected void setListener() {
        super.setListener();

        TabLayout tabTitle = findViewById(R.id.tab_title);
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // 0: 教师, 1: 题型, 2: 试卷
            int type;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The bold style is applied 300 ms later through Global.postDelay, on the tab's
                // custom view, which must contain an android.R.id.text1 TextView.
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }, 300);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }, 300);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only the third tab (position 2) reacts to reselection.
                if (tab.getPosition() != 2) return;

                int packBy = mPackBy;
                // When PackBy is 1, type 0 becomes 1 and any other type returns to 0. Otherwise,
                // type 0 becomes 2 and any other type returns to 0. For example, with PackBy 2,
                // reselecting goes 0 to 2, then back to 0.
                int nextType = 0;
                if (packBy == 1) {
                    if (type == 0) {
                        nextType = 1;
                    }
                } else if (type == 0) {
                    nextType = 2;
                }

                // "f2" is the tag ViewPager2's fragment adapter gives the fragment with item id 2.
                // If that page has not been created yet, nothing changes.
                PackageFragment fragment = (PackageFragment)getSupportFragmentManager().findFragmentByTag("f2");
                if (fragment == null) return;

                // If the fragment refuses the switch, type and the icon both stay as they are.
                if (!fragment.switchMsg(nextType)) return;

                type = nextType;
                if (nextType == 0) {
                    tab.setIcon(R.drawable.ai_mark_app_vector_track_tab_teacher);
                } else if (nextType == 1) {
                    tab.setIcon(R.drawable.ai_mark_app_vector_track_tab_type);
                } else if (nextType == 2) {
                    tab.setIcon(R.drawable.ai_mark_app_vector_track_tab_paper);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // Only the title bar's right view opens the confirmation dialog.
        if (id == R.id.tv_right) {
            new Tip.Builder()
                    .setType(Tip.TipType.ASK)
                    .setTitle("提示")
                    .setMsg("您确定要结束这个阅卷任务吗？")
                    .setCancelable(true)
                    .setButton("取消", "确定")
                    .setListener(new Tip.OnTipButtonClickListener() {
                        @Override
                        public void onButtonClick(int buttonIndex) {
                            // Index 1 is the "确定" button, so only a confirmation ends the task.
                            // Cancel and dismissal do nothing.
                            if (buttonIndex != 1) return;
                            finishTask();
                        }
                    })
                    .pop(getSupportFragmentManager());
        }
    }

    private void finishTask() {
        // The loading tip cannot be cancelled, so the user stays blocked until the request
        // succeeds or fails.
        TipLoading loading = new TipLoading.Builder()
                .setCancelable(false)
                .setMsg("正在结束")
                .setTail()
                .pop(getSupportFragmentManager());

        EndTask request = new EndTask();
        request.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data, Object response) {
                loading.hide();
                ToastUtil.success("阅卷已结束");

                // The flag is set before onBackPressed so that the result is RESULT_OK when the
                // screen closes.
                mIsBackFresh = true;
                onBackPressed();
            }

            @Override
            public void onFailure(String error) {
                loading.hide();
                ToastUtil.fail(error);
            }

            @Override
            public boolean isCancel() {
                // Returning false means the callback is never treated as cancelled, so both
                // outcomes always reach this screen.
                return false;
            }
        });
        request.request(Constant.sMarkSystemAddress, mTaskId);
    }


    @Override
    public void onBackPressed() {
        // Without a successful end, no result is set here, so the caller gets the default result.
        if (mIsBackFresh) {
            setResult(RESULT_OK, new Intent());
        }

        super.onBackPressed();
    }
}
