/*
 * Lesson detail screen with three tabs (study summary, consolidation practice, classroom practice)
 * and a class switcher in the menu. setUpViewAndData reads the intent extras, creates the
 * presenter, sets up the discussion button and its unread badge, builds the tab header and opens
 * tab 0. enterSubFragment adds each tab fragment on its first visit, tagged with its index, and
 * afterwards only hides and shows them. A class change updates the presenter and calls forceUpdate
 * on each tab fragment already added. Tabs added later read the new class from the presenter.
 * onResume refreshes the badge, and fadeAnima slides the discussion button out or back.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation.TeaMaterialConsolidationStateFragment;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.practice.TeaMaterialPracticeStateFragment;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.studyState.TeaMaterialStudyStateFragment;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entry.CourseClassBean;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.HeadControlItem;
import zenreren.com.learningbaselib.widget.HeadControlView;

import q.rorbin.badgeview.QBadgeView;

/**
 * AI教材课程详情：学习情况概括、巩固练习详情、课堂练习详情三个页签，右上角可切换班级
 */
public class TeaMaterialDetailsActivity extends BaseActivity {
    private ImageView iv_talk;
    private QBadgeView talkNumberSubQv;
    private TeaMaterialDetailsPresenter mPresenter;
    private TextView tv_className;
    private String bookID;
    private String bookName;
    private String materialID;
    private String materialName;
    /**
     * 当前页签，-1表示还没有页签
     */
    private int currentTag = -1;

    /**
     * Extras are stored under the keys that setUpViewAndData and getTitleName read back.
     */
    public static void launch(Context context, String bookID, String bookName, String materialID, String materialName, int classNo, String classID) {
        Intent intent = new Intent(context, TeaMaterialDetailsActivity.class);
        intent.putExtra("bookID", bookID);
        intent.putExtra("bookName", bookName);
        intent.putExtra("materialID", materialID);
        intent.putExtra("materialName", materialName);
        intent.putExtra("classNo", classNo);
        intent.putExtra("classID", classID);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_actvitiy_lesson_plan_task_details;
    }

    @Override
    protected String getTitleName() {
        // The title is the lesson name passed to launch.
        return getIntent().getStringExtra("materialName");
    }

    @Override
    protected void setUpViewAndData() {
        bookID = getIntent().getStringExtra("bookID");
        bookName = getIntent().getStringExtra("bookName");
        materialID = getIntent().getStringExtra("materialID");
        materialName = getIntent().getStringExtra("materialName");
        String classID = getIntent().getStringExtra("classID");
        // The presenter must exist before the first tab is opened below, because enterSubFragment
        // reads the class from it.
        mPresenter = new TeaMaterialDetailsPresenter(this, this, classID, materialID, materialName);

        iv_talk = findViewById(R.id.iv_talk);
        iv_talk.setOnClickListener(v -> {
            // This check shares clickTime with onClick, so a tap on the class name followed by a
            // tap here within 500 ms ignores the second tap.
            if (System.currentTimeMillis() - clickTime < 500) return;
            clickTime = System.currentTimeMillis();
            mPresenter.gotoTalkOnlineActivity(TeaMaterialDetailsActivity.this);
        });
        // The badge starts at 0; onResume then asks the presenter to fill in the unread count.
        initTalkBadge(iv_talk);

        HeadControlView headControlView = findViewById(R.id.headcontrolview);
        List<HeadControlItem> headControlItems = new ArrayList<>();
        headControlItems.add(new HeadControlItem("学习情况概括"));
        headControlItems.add(new HeadControlItem("巩固练习详情"));
        headControlItems.add(new HeadControlItem("课堂练习详情"));
        headControlView.addItems(headControlItems);
        // Positions 0 to 2 follow the order in which the items were added and are used directly as
        // tab tags.
        headControlView.setOnSegItemClickListener((item, position) -> {
            Log.e("aaa", "posiiton:" + position + "tag:" + item.getName());
            enterSubFragment(position);
        });
        // currentTag starts at -1, so this first call always passes the same-tab check.
        enterSubFragment(0);
    }

    /**
     * 创建讨论未读数量角标
     */
    private void initTalkBadge(View target) {
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(target).setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberSubQv.setBadgeNumber(0);
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        talkNumberSubQv.setGravityOffset(18, 18, true);
    }

    /**
     * 切换页签：隐藏当前页，显示（首次则添加）目标页，以页签下标为tag
     */
    private void enterSubFragment(int tag) {
        // Tapping the tab already shown does nothing.
        if (currentTag == tag) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment targetFragment = fm.findFragmentByTag(tag + "");
        // On the first call the tag is "-1", so nothing is found.
        Fragment currentFragment = fm.findFragmentByTag(currentTag + "");
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            // With no known current tab every other fragment in the frame is hidden instead. This
            // covers the first call, and also an activity recreated with restored tabs while
            // currentTag has started again at -1.
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != targetFragment && fragment.getId() == R.id.frame_layout) {
                    transaction.hide(fragment);
                }
            }
        }
        if (targetFragment == null) {
            // A new tab takes the presenter's current class, so a tab first opened after a class
            // change starts on the new class.
            String classID = mPresenter.getCurrentClassID();
            String className = mPresenter.getCurrentClassName();
            Fragment newFragment;
            if (tag == 0) {
                newFragment = TeaMaterialStudyStateFragment.getInstance(classID, className, bookID, materialID);
            } else if (tag == 1) {
                newFragment = TeaMaterialConsolidationStateFragment.getInstance(classID, className, bookID, materialID, materialName);
            } else {
                newFragment = TeaMaterialPracticeStateFragment.getInstance(classID, className, bookID, materialID, bookName, materialName);
            }
            // The index string, for example "2", is the tag that later findFragmentByTag calls
            // look up.
            transaction.add(R.id.frame_layout, newFragment, tag + "");
        } else {
            transaction.show(targetFragment);
        }
        // commitAllowingStateLoss lets a switch go through even after the state is saved,
        // accepting that such a switch may not survive a restore.
        transaction.commitAllowingStateLoss();
        currentTag = tag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The unread count is asked for again each time the screen comes back, for example
            // after returning from the discussion screen.
            mPresenter.getUnReadData(talkNumberSubQv);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_class);
        tv_className = item.getActionView().findViewById(R.id.tv_class_name);
        // Caps the class name at 30% of the screen width.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_class_name) {
            showChangeClassDialog();
        }
    }

    private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView textView, CourseClassBean courseClassBean) {
                        textView.setText(courseClassBean.getCourseClassName());
                    }
                })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int position) {
                        super.onConfirm(position);
                        // Picking the class already chosen changes nothing and refreshes no tab.
                        if (mPresenter.setCurrentClassChoicePosition(position)) return;
                        tv_className.setText(mPresenter.getCurrentClassName());
                        // 已创建的页签都切换到新班级
                        String classID = mPresenter.getCurrentClassID();
                        String className = mPresenter.getCurrentClassName();
                        // Only fragments already added are updated; tabs not opened yet get the
                        // new class when enterSubFragment creates them.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof TeaMaterialStudyStateFragment) {
                                ((TeaMaterialStudyStateFragment) fragment).forceUpdate(classID, className);
                            } else if (fragment instanceof TeaMaterialConsolidationStateFragment) {
                                ((TeaMaterialConsolidationStateFragment) fragment).forceUpdate(classID, className);
                            } else if (fragment instanceof TeaMaterialPracticeStateFragment) {
                                ((TeaMaterialPracticeStateFragment) fragment).forceUpdate(classID, className);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 滚动时把讨论按钮滑出屏幕右侧，停止后滑回
     */
    public void fadeAnima(boolean isHide) {
        if (iv_talk == null) return;
        // The width is read at call time; before layout it is 0, so the slide covers no distance.
        int translationX = iv_talk.getWidth();
        if (isHide) {
            // Hiding only acts while the button is visible, so repeated scroll events do not
            // restart the slide.
            if (iv_talk.getVisibility() != View.VISIBLE) return;
            // The button is disabled so taps during or after the slide do not open the discussion.
            iv_talk.setEnabled(false);
            // Example: a 100 px wide button slides 130 px right, fully past its own width.
            // fillAfter keeps it at the end point.
            Animation animation = new TranslateAnimation(0, (int) (translationX * 1.3), 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            iv_talk.startAnimation(animation);
            iv_talk.setVisibility(View.GONE);
            // The badge gets the same animation so it moves with the button.
            talkNumberSubQv.startAnimation(animation);
        } else {
            // Showing only acts while the button is hidden, so repeated stop events do not restart
            // it.
            if (iv_talk.getVisibility() == View.VISIBLE) return;
            iv_talk.setVisibility(View.VISIBLE);
            // Slides back from 1.3 times the width to 0 without fillAfter, so it ends at its
            // layout position, where it is enabled again.
            Animation animation = new TranslateAnimation((int) (translationX * 1.3), 0, 0, 0);
            animation.setDuration(300);
            iv_talk.startAnimation(animation);
            iv_talk.setEnabled(true);
            talkNumberSubQv.startAnimation(animation);
        }
    }
}
