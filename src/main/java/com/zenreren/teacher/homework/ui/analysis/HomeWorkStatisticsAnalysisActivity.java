package com.zenreren.teacher.homework.ui.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.zenreren.teacher.homework.ui.analysis.homeworkDetails.HomeworkDetailsFragment;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.IPreviewStatisticsAnalysisView;
import com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis.PreviewPaperAnalysisFragment;
import com.zenreren.teacher.preview.ui.analysis.fragment.weakPoint.PreviewWeakPointStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * Homework statistics screen with three tabs. It takes no intent extras, so all of its state comes
 * from PreviewManager.previewControlBean.
 */
public class HomeWorkStatisticsAnalysisActivity extends BaseActivity implements IPreviewStatisticsAnalysisView {

    private TextView tv_className;

    private int currentModelIndex;

    private HomeworkStatisticsAnalysisPresenter mPresenter;
    private ImageView iv_talk;
    private ImageView iv_output;
    private PreviewControlBean homeworkControlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they are already set if the base
        // class calls getTitleName or setUpViewAndData during creation.
        currentModelIndex = 0;
        homeworkControlBean = PreviewManager.previewControlBean;
        super.onCreate(savedInstanceState);
    }

    /**
     * PreviewManager.previewControlBean must be set before calling this, because getTitleName
     * dereferences it.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomeWorkStatisticsAnalysisActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_preview_statistics_analysis;
    }

    @Override
    protected String getTitleName() {
        return homeworkControlBean.getAssignmentName();
    }

    @Override
    protected void setUpViewAndData() {
        iv_talk = findViewById(R.id.iv_talk);
        iv_output = findViewById(R.id.iv_output);
        // Nothing has loaded yet, so the tabs and the click listeners for the talk and output
        // icons are attached only in loadingSuccess.
        mPresenter = new HomeworkStatisticsAnalysisPresenter(this,this, this);
        mPresenter.requestInfo();
        // This creates the badge that onResume later passes to getUnReadData.
        initImportKnowledgeBadge(iv_talk);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        tv_className = menu.findItem(R.id.menu_class).getActionView().findViewById(R.id.tv_class_name);
        // The label is capped at 3/10 of the screen width; for example, a 1080px screen gives
        // 324px.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        if (null != mPresenter) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps less than 500 ms after the last accepted tap are ignored. clickTime advances only
        // once a presenter exists.
        if (System.currentTimeMillis() - clickTime < 500) return;
        if (null == mPresenter) return;
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_class_name) {//切换班级
            showChangeClassDialog();
        } else if (id == R.id.iv_talk) {
            mPresenter.gotoTalkOnlineActivity(this);
        } else if (id == R.id.iv_output) {
            showFileSharePop();
        } else if (id == R.id.scoreBtn) {
            mPresenter.printScore(this);
            shareDialog.dismiss();
        } else if (id == R.id.answerBtn) {
            mPresenter.printAnswer(this);
            shareDialog.dismiss();
        } else if (id == R.id.cancelBtn) {
            shareDialog.dismiss();
        }
    }

    private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this).isShowTop(false).title("筛选").confirm("确定").cancle("取消").adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
            @Override
            public void convert(TextView tv, CourseClassBean data) {
                tv.setText(data.getCourseClassName());
            }
        }).listener(new ISelectSubjectListener<Float>() {
            @Override
            public void onConfirm(int position) {
                super.onConfirm(position);
                // A true result ends here, with no label update and no reload.
                if (mPresenter.setCurrentClassChoicePosition(position)) return;
                tv_className.setText(mPresenter.getCurrentClassName());
                reloadRequest();
            }
        }).show();
    }

    @Override
    public void loadingSuccess(String s, BasePresenter.LoadStatus loadStatus) {
        if (null != loadingView) loadingView.setVisibility(View.GONE);
        // Listeners are attached only after a successful load, so earlier taps on these icons do
        // nothing.
        findViewById(R.id.iv_talk).setOnClickListener(this);
        findViewById(R.id.iv_output).setOnClickListener(this);
        // The load can move the current class to one the task was given to; the label shows it.
        invalidateOptionsMenu();
        ViewPager2 viewpager2 = findViewById(R.id.viewpager2);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        List<String> tabList = new ArrayList<>();
        // Only the first tab's title depends on SystemID; the other two are always the same.
        if (TextUtils.equals(homeworkControlBean.getSystemID(), "P16")) {
            tabList.add("试卷学习详情");
        } else {
            tabList.add("课后作业详情");
        }
        tabList.add("薄弱点统计");
        tabList.add("试题分析");
        // Keeps one page on each side of the current page alive.
        viewpager2.setOffscreenPageLimit(1);
        viewpager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions must stay in step with tabList. Position 2 falls to default, so a
                // fourth tab would also get the paper analysis fragment.
                switch (position) {
                    case 0:
                        return HomeworkDetailsFragment.getInstance();
                    case 1:
                        return PreviewWeakPointStatisticsFragment.getInstance();
                    default:
                        return PreviewPaperAnalysisFragment.getInstance();
                }
            }

            @Override
            public int getItemCount() {
                return tabList.size();
            }
        });
        new TabLayoutMediator(tabLayout, viewpager2, (tab, position) -> {
            currentModelIndex = position;
            tab.setText(tabList.get(position));
        }).attach();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failType) {
        showFailureLoad(failType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // A successful reload calls loadingSuccess again, which builds a new adapter and mediator.
        if (null != mPresenter) mPresenter.requestInfo();
    }

    private QBadgeView talkNumberSubQv;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the unread badge refreshes each time.
        if (null != mPresenter) mPresenter.getUnReadData(talkNumberSubQv);
    }

    private AlertDialog shareDialog;

    private void showFileSharePop() {
        // A new dialog is built on each call and replaces the previous reference.
        shareDialog = new AlertDialog.Builder(this).create();
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        //根据xml布局文件生成View对象
        View view = LayoutInflater.from(this).inflate(R.layout.tea_layout_dialog_share, null);
        //找到界面中的控件，并进行设置
        view.findViewById(R.id.scoreBtn).setOnClickListener(this);
        view.findViewById(R.id.answerBtn).setOnClickListener(this);
        view.findViewById(R.id.cancelBtn).setOnClickListener(this);
        shareDialog.show();
        // The content view is set after show(), because AlertDialog installs its own layout while
        // it is being shown, and a view set before that would be replaced.
        shareDialog.setContentView(view);
    }


    protected void initImportKnowledgeBadge(View rightPic) {
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(rightPic);
        // A null drag listener leaves drag-to-dismiss off for the badge.
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberSubQv.setBadgeNumber(0);
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        // The size, padding and offset values are in dp because the true flag is passed.
        talkNumberSubQv.setGravityOffset(18, 18, true);
    }


    /**
     * Slides the talk and output icons, together with the badge, off to the right or back in. The
     * icons are disabled while hidden, so taps are ignored. iv_output follows iv_talk's visibility
     * state.
     */
    public void fadeAnima(boolean isHide) {
        if (iv_talk == null) return;
        // If iv_talk has not been laid out yet, the width is 0 and the slide covers no distance.
        int width = iv_talk.getWidth();//获取宽度
        if (isHide) {
            if (iv_talk.getVisibility() != View.VISIBLE) return;
            iv_talk.setEnabled(false);
            // The distance is 1.3 times the width; a 100px icon moves 130px. One animation object
            // is shared by all three views.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (int) (width * 1.3), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(300);
            // Fill-after keeps the end position, so the views stay offset after the animation
            // finishes.
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillEnabled(true);
            iv_talk.startAnimation(translateAnimation);
            iv_talk.setVisibility(View.GONE);
            talkNumberSubQv.startAnimation(translateAnimation);
            iv_output.setEnabled(false);
            iv_output.startAnimation(translateAnimation);
            iv_output.setVisibility(View.GONE);
        } else {
            if (iv_talk.getVisibility() == View.VISIBLE) return;
            iv_talk.setVisibility(View.VISIBLE);
            // Starts at the same 130px offset and returns to 0, so no fill is needed.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, (int) (width * 1.3), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(300);
            iv_talk.startAnimation(translateAnimation);
            iv_talk.setEnabled(true);
            talkNumberSubQv.startAnimation(translateAnimation);
            iv_output.setEnabled(true);
            iv_output.startAnimation(translateAnimation);
            iv_output.setVisibility(View.VISIBLE);
        }
    }
}
