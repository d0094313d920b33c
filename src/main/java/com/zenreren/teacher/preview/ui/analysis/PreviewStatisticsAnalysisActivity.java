package com.zenreren.teacher.preview.ui.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenreren.teacher.R;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.PreviewHomeworkDetailsFragment;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.PreviewKeyPointStatisticsFragment;
import com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis.PreviewPaperAnalysisFragment;
import com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails.PreviewTaskDetailsFragment;
import com.zenreren.teacher.preview.ui.analysis.fragment.weakPoint.PreviewWeakPointStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * 预习统计分析界面
 */
public class PreviewStatisticsAnalysisActivity extends BaseActivity implements IPreviewStatisticsAnalysisView {
    private PreviewStatisticsAnalysisPresenter mPresenter;

    private ImageView iv_talk;
    private ImageView iv_output;
    private TextView tv_className;
    private QBadgeView talkNumberSubQv;

    private AlertDialog shareDialog;

    private PreviewControlBean previewControlBean;
    private int currentModelIndex = 0;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PreviewStatisticsAnalysisActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the bean is already set for any overridden hook, such as
        // getTitleName, that the base class runs during creation.
        previewControlBean = PreviewManager.previewControlBean;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_preview_statistics_analysis;
    }

    @Override
    protected String getTitleName() {
        return previewControlBean.getAssignmentName();
    }

    @Override
    protected void setUpViewAndData() {
        iv_talk = findViewById(R.id.iv_talk);
        iv_output = findViewById(R.id.iv_output);
        // mPresenter stays null until here; onPrepareOptionsMenu, onClick and onResume check for
        // that.
        mPresenter = new PreviewStatisticsAnalysisPresenter(this, this, this);
        mPresenter.requestInfo();
        initImportKnowledgeBadge(iv_talk);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_class);
        View menuView = menuItem.getActionView();
        tv_className = menuView.findViewById(R.id.tv_class_name);
        // Caps the class name at 3/10 of the screen width, e.g. 1080 px gives 324 px.
        int manWidth = ToolsUtils.getWidthInPx(this) * 3 / 10; //3/10 屏幕的宽度占控件的显示比例
        tv_className.setMaxWidth(manWidth);
        tv_className.setOnClickListener(this);
        // The menu can be prepared before setUpViewAndData creates the presenter.
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignores clicks within 500 ms of the last accepted one, and every click before the
        // presenter exists.
        if (System.currentTimeMillis() - clickTime < 500 || mPresenter == null) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int viewId = v.getId();
        if (viewId == R.id.tv_class_name) {
            showChangeClassDialog();
        } else if (viewId == R.id.iv_talk) {
            mPresenter.gotoTalkOnlineActivity(this);
        } else if (viewId == R.id.iv_output) {
            showFileSharePop();
        } else if (viewId == R.id.scoreBtn) {
            // scoreBtn, answerBtn and cancelBtn live in the share dialog, so shareDialog is set
            // whenever they fire.
            mPresenter.printScore(this);
            shareDialog.dismiss();
        } else if (viewId == R.id.answerBtn) {
            mPresenter.printAnswer(this);
            shareDialog.dismiss();
        } else if (viewId == R.id.cancelBtn) {
            shareDialog.dismiss();
        }
    }

    /**
     * 显示班级筛选弹窗
     */
    private void showChangeClassDialog() {
        SubjectSelectHelper.Builder builder = new SubjectSelectHelper.Builder(this)
                .isShowTop(false).title("筛选").confirm("确定").cancle("取消").adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {

                    @Override
                    public void convert(TextView tv, CourseClassBean courseClassBean) {
                        tv.setText(courseClassBean.getCourseClassName());
                    }
                }).listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int currentCheck) {
                        super.onConfirm(currentCheck);
                        // false means a different class was picked; only then are the label and
                        // data refreshed.
                        if (!mPresenter.setCurrentClassChoicePosition(currentCheck)) {
                            tv_className.setText(mPresenter.getCurrentClassName());
                            reloadRequest();
                        }

                    }
                });
        builder.show();
    }

    /**
     * Runs after every successful requestInfo, including after a class change, so click listeners,
     * adapter and tab mediator are set up again each time.
     */
    @Override
    public void loadingSuccess(String resId, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_talk).setOnClickListener(this);
        findViewById(R.id.iv_output).setOnClickListener(this);
        // The load can move the current class to one the task was given to; the label shows it.
        invalidateOptionsMenu();
        ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        List<String> tabList = new ArrayList<>();
        tabList.add("预习任务详情");
        tabList.add("疑难点统计");
        tabList.add("预习作业详情");
        tabList.add("薄弱点统计");
        tabList.add("试题分析");
        // Keeps one page on each side of the current one alive.
        viewPager2.setOffscreenPageLimit(1);
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Cases follow tabList order; any position without a case, here 4, gets the paper
                // analysis page.
                switch (position) {
                    case 0:
                        return PreviewTaskDetailsFragment.getInstance();
                    case 1:
                        return PreviewKeyPointStatisticsFragment.getInstance();
                    case 2:
                        return PreviewHomeworkDetailsFragment.getInstance();
                    case 3:
                        return PreviewWeakPointStatisticsFragment.getInstance();
                }
                return PreviewPaperAnalysisFragment.getInstance();
            }

            @Override
            public int getItemCount() {
                // The count comes from tabList, so a tab added there without a matching case also
                // shows the paper analysis page.
                return tabList.size();
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            currentModelIndex = position;
            tab.setText(tabList.get(position));
        }).attach();
        viewPager2.setCurrentItem(currentModelIndex, false);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int reqType) {
        showFailureLoad(reqType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Refreshes the badge on every return, such as when the talk screen started with
            // request code 2000 closes.
            mPresenter.getUnReadData(talkNumberSubQv);
        }
    }

    private void showFileSharePop() {
        shareDialog = new AlertDialog.Builder(this).create();
        Window window = shareDialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.tea_layout_dialog_share, null);
        contentView.findViewById(R.id.scoreBtn).setOnClickListener(this);
        contentView.findViewById(R.id.answerBtn).setOnClickListener(this);
        contentView.findViewById(R.id.cancelBtn).setOnClickListener(this);
        // show() comes first because an AlertDialog installs its own layout when first shown,
        // which would replace content set earlier.
        shareDialog.show();
        shareDialog.setContentView(contentView);
    }

    protected void initImportKnowledgeBadge(View target) {
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(target);
        // With no drag listener set, the badge cannot be dragged away.
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        // QBadgeView hides the badge at 0 until onResume sets the real unread count.
        talkNumberSubQv.setBadgeNumber(0);
        // Sizes and offsets passed with true are in dp.
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        talkNumberSubQv.setGravityOffset(18, 18, true);
    }

    /**
     * true slides the talk button, its badge and the export button right by 1.3 × iv_talk's width
     * and hides them; false slides them back and shows them. iv_talk's visibility is the state, so
     * a repeated call with the same value does nothing. E.g. a 40 px wide button moves 52 px.
     */
    public void fadeAnima(boolean isShow) {

        if (iv_talk == null) return;

        int w = iv_talk.getWidth();

        if (isShow) {
            //已经隐藏时不再执行
            if (iv_talk.getVisibility() != View.VISIBLE) return;
            iv_talk.setEnabled(false);
            // 设置动画的具体属性
            Animation animation = new TranslateAnimation(0, (int) (w * 1.3), 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            // 设置动画
            iv_talk.startAnimation(animation);
            iv_talk.setVisibility(View.GONE);
            talkNumberSubQv.startAnimation(animation);
            // 设置动画
            iv_output.setEnabled(false);
            iv_output.startAnimation(animation);
            iv_output.setVisibility(View.GONE);
        } else {
            //已经显示时不再执行
            if (iv_talk.getVisibility() == View.VISIBLE) return;
            iv_talk.setVisibility(View.VISIBLE);

            // 设置动画的具体属性
            Animation animation = new TranslateAnimation((int) (w * 1.3), 0, 0, 0);
            animation.setDuration(300);

            // 设置动画
            iv_talk.startAnimation(animation);
            iv_talk.setEnabled(true);
            talkNumberSubQv.startAnimation(animation);
            // 设置动画
            iv_output.setEnabled(true);
            iv_output.startAnimation(animation);
            iv_output.setVisibility(View.VISIBLE);
        }
    }
}
