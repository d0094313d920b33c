/*
 * Pass-training screen for one class. The presenter fetches SelfStudyInfo for the class ID from
 * the intent. On success the three summary cards are rebuilt and the student-list fragment for tab
 * 0 is shown. Three tabs switch between fragments tagged "0", "1" and "2" in frame_layout by
 * hide/show, and currentTag records which one is visible. The class name in the menu opens a
 * selection dialog. Confirming a new class updates the presenter, then reloads, which returns the
 * screen to tab 0.
 */
package com.zenreren.teacher.aiStudy.subModel.passTrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.selfStudy.GeneralSummaryInfo;
import com.zenreren.teacher.entity.data.selfStudy.SelfStudyInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.HeadControlItem;
import zenreren.com.learningbaselib.widget.HeadControlView;

/**
 * 过关训练
 */
public class TeaPassTrainActivity extends BaseActivity implements TeaPassTrainIView {

    /**
     * Assigned in onPrepareOptionsMenu. The dialog that updates it can only be opened by clicking
     * this view, so it is set by then.
     */
    private TextView tv_className;
    private TeaPassTrainPresenter mPresenter;
    private HeadControlView headControlView;
    /**
     * -1 means no tab has been shown yet. The first switch never returns early, and a lookup by
     * tag "-1" finds nothing.
     */
    private int currentTag = -1;

    public static void launch(Context context, String classID) {
        Intent intent = new Intent(context, TeaPassTrainActivity.class);
        intent.putExtra("classID", classID);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_pass_train;
    }

    @Override
    protected void setUpViewAndData() {
        String classID = getIntent().getStringExtra("classID");
        // The request starts before initView runs, while loadingSuccess uses headControlView,
        // which initView assigns.
        mPresenter = new TeaPassTrainPresenter(this, this, this, classID, "627");
        mPresenter.requestInfo();
        initView();
    }

    @Override
    public void loadingSuccess(SelfStudyInfo resultInfo, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // currentTag keeps the tab shown before this load (a class switch), so the switch to tab 0
        // hides it; on tab 0 already, fragment "0" stays shown.
        setTopData(resultInfo.getGeneralSummaryInfo());
        enterSubTrainFragment(0);
        // This moves the tab highlight to match fragment 0, since enterSubTrainFragment does not
        // touch the header.
        headControlView.setSelectedItem(0);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int loadStatus) {
        showFailureLoad(loadStatus);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Reloads with the presenter's current class. The null check covers a reload requested
        // before setUpViewAndData has created the presenter.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    private void initView() {
        headControlView = findViewById(R.id.headcontrolview);
        List<HeadControlItem> tabs = new ArrayList<>();
        tabs.add(new HeadControlItem("听力训练"));
        tabs.add(new HeadControlItem("阅读训练"));
        tabs.add(new HeadControlItem("写作训练"));
        headControlView.addItems(tabs);
        // The position is 0–2 in the order the tabs were added, and it doubles as the fragment tag
        // and the "index" argument.
        headControlView.setOnSegItemClickListener((clickItem, position) -> {
            Log.e("aaa", "posiiton:" + position + "tag:" + clickItem.getName());
            enterSubTrainFragment(position);
        });
        TextView tv_top_title = findViewById(R.id.tv_top_title);
        TxtBoldUtils.loadTextViewBold(tv_top_title);
        TextView tv_task_total_count = findViewById(R.id.tv_task_total_count);//任务总数
        TxtBoldUtils.loadTextViewBold(tv_task_total_count);
    }

    private void setTopData(GeneralSummaryInfo generalSummaryInfo) {
        RecyclerView rv_chart = findViewById(R.id.rv_chart);
        // Three columns, one per summary card.
        rv_chart.setLayoutManager(new GridLayoutManager(this, 3));
        List<StudyChartBean> studyChartBeanList = new ArrayList<>();
        int studyTotalTime = generalSummaryInfo.getStudyTotalTime();
        // The average is truncated to whole units, so 125.9 becomes 125.
        int avgStudyTotalTime = (int) generalSummaryInfo.getAvgStudyTotalTime();
        float cogniGrowth = generalSummaryInfo.getCognitiveIntegralIncrease();
        StudyChartBean studyChartBean = new StudyChartBean(R.mipmap.tea_icon_self_study_total_study_time,
                "学习总时长", "听力通关进度", generalSummaryInfo.getListeningProgress(), -11744339, -16601710, -16665315, -1705752,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(this, studyTotalTime)));
        studyChartBeanList.add(studyChartBean);
        studyChartBeanList.add(new StudyChartBean(R.mipmap.tea_icon_self_study_avg_study_time,
                "平均学习时长", "阅读通关进度", generalSummaryInfo.getReadingProgress(), -11289857, -16672257, -13780508, -1443587,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(this, avgStudyTotalTime))));

        studyChartBeanList.add(new StudyChartBean(R.mipmap.tea_icon_self_study_score_add,
                "认知积分增长", "写作通关进度", generalSummaryInfo.getWrittingProgress(), -23726, -35072, -5736454, -593409,
                new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(this, cogniGrowth))));
        // setState is never called, so each card uses the adapter's default ratio of
        // width×240/404.
        StudyChartAdapter chartAdapter = new StudyChartAdapter(studyChartBeanList);
        rv_chart.setAdapter(chartAdapter);

    }

    /**
     * 进入子fragment
     *
     * @param index 训练类型下标
     */
    private void enterSubTrainFragment(int index) {
        // Reselecting the visible tab does nothing.
        if (currentTag == index) {
            Log.e("1009", "loadSubFragment1");
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment addFragment = fragmentManager.findFragmentByTag(index + "");
        Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag + "");
        // When no fragment carries currentTag, such as after the FragmentManager restores
        // fragments while currentTag starts again at -1, every other fragment in frame_layout is
        // hidden instead.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != addFragment && fragment.getId() == R.id.frame_layout) {
                    transaction.hide(fragment);
                }
            }
        }
        // Each tab's fragment is created once and then only hidden or shown, so its state survives
        // tab switches.
        if (addFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            addFragment = new TeaPassTrainSubSysTemStuListFragment();
            addFragment.setArguments(bundle);
            transaction.add(R.id.frame_layout, addFragment, index + "");
        } else {
            transaction.show(addFragment);
        }
        transaction.commitAllowingStateLoss();
        // currentTag is updated right away, even though the commit runs asynchronously.
        currentTag = index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_class);
        View actionView = menuItem.getActionView();
        tv_className = actionView.findViewById(R.id.tv_class_name);
        int windowWidth = ToolsUtils.getWidthInPx(this);
        // Caps the class name at 30% of the window width, so a 1080 px window allows 324 px.
        tv_className.setMaxWidth(windowWidth * 3 / 10);
        tv_className.setOnClickListener(this);
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // clickTime comes from the base class. Clicks within 500 ms of the last accepted one are
        // dropped, but only after super.onClick has already run.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (view.getId() == R.id.tv_class_name) {//班级框被点击
            showChangeClassDialog();
        }
    }

    /**
     * 当前班级选择按钮被点击
     */
    private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(),
                        new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                            @Override
                            public void convert(TextView tv, CourseClassBean data) {
                                tv.setText(data.getCourseClassName());
                            }
                        })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int position) {
                        super.onConfirm(position);
                        // When the presenter returns true, nothing is updated or reloaded.
                        boolean fastClick = mPresenter.setCurrentClassChoicePosition(position);
                        if (fastClick) {//当前重复点击
                            return;
                        }
                        tv_className.setText(mPresenter.getCurrentClassName());
                        showLoadingProgress();
                        // On success, loadingSuccess resets the screen to tab 0 for the newly
                        // chosen class.
                        mPresenter.requestInfo();
                    }
                })
                .show();
    }

    @Override
    protected String getTitleName() {
        return "过关训练";
    }
}
