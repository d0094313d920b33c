/*
 * Shows the details of one lesson plan task in two tabs, a study overview and the consolidation
 * practice details, with a class picker in the action bar and a discussion button that carries an
 * unread badge. setUpViewAndData reads the launch extras, builds the presenter and asks it for the
 * consolidation task ID. When loadingSuccess receives that ID, it reveals the class picker and
 * opens tab 0. Each tab switch goes through enterSubTrainFragment, which keeps each tab's fragment
 * alive by hiding and showing it. A class chosen in the dialog updates the presenter and is then
 * pushed into the fragment currently shown.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails;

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

import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.consolidation.TeaConsolidationDetailsFragment;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.studyState.TeaLessonPlanTaskStudyStateFragment;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.HeadControlItem;
import zenreren.com.learningbaselib.widget.HeadControlView;

import q.rorbin.badgeview.QBadgeView;

public class TeaLessonPlanDetailsActivity extends BaseActivity implements TeaLessonPlanDetailsIView {
    private ImageView iv_talk;
    private QBadgeView talkNumberSubQv;
    /**
     * Built with the class and task from the intent; it serves the class list, the current class
     * and the discussion unread count for this screen.
     */
    private TeaLessonPlanTaskStudyStatePresenter mPresenter;
    private String taskID;
    /**
     * Empty until loadingSuccess stores it, so tab 1 can only be built after the first load
     * succeeds.
     */
    private String consolidationTaskID;
    private TextView tv_className;
    /**
     * The index of the tab now shown; -1 means no tab has been shown yet, or a full reopen has
     * been forced.
     */
    private int currentTag = -1;
    /**
     * Controls whether the class picker menu item is visible; it becomes true in loadingSuccess.
     */
    private boolean isLoadSuccess;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_actvitiy_lesson_plan_task_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("lessonPlanTaskName");
    }

    @Override
    protected void setUpViewAndData() {
        String classId =  getIntent().getStringExtra("classID");
        taskID = getIntent().getStringExtra("lessonPlanTaskID");
        // The same activity is passed as the context, the lifecycle owner and the view callback.
        mPresenter = new TeaLessonPlanTaskStudyStatePresenter(this,this, this,classId,taskID);

        iv_talk = findViewById(R.id.iv_talk);
        iv_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come within 500 ms of the previous one are ignored, using clickTime,
                // which onClick below also reads and updates.
                if (System.currentTimeMillis() - clickTime < 500) return;
                clickTime = System.currentTimeMillis();
                mPresenter.gotoTalkOnlineActivity(TeaLessonPlanDetailsActivity.this,getIntent().getStringExtra("lessonPlanTaskName"));
            }
        });


        HeadControlView headControlView = (HeadControlView) findViewById(R.id.headcontrolview);
        List<HeadControlItem> headControlItems = new ArrayList<>();
        headControlItems.add(new HeadControlItem("学习情况概括"));
        headControlItems.add(new HeadControlItem("巩固练习详情"));
        headControlView.addItems(headControlItems);
        // Selecting a segment switches to that tab index: 0 for the study overview and 1 for the
        // consolidation details.
        headControlView.setOnSegItemClickListener((item, position) -> {
            Log.e("aaa", "posiiton:" + position + "tag:" + item.getName());
            enterSubTrainFragment(position);
        });

        initImportKnowledgeBadge(iv_talk);

        // The first load; its result reaches loadingSuccess, which opens tab 0, and reloadRequest
        // repeats this same call.
        mPresenter.getConsolidationTaskID();
    }

    /**
     * The extra keys set here are the ones getTitleName and setUpViewAndData read back.
     */
    public static void launch(Context context, String name,String taskId, String classId){
        Intent intent = new Intent(context,TeaLessonPlanDetailsActivity.class);
        intent.putExtra("lessonPlanTaskName", name);
        intent.putExtra("lessonPlanTaskID", taskId);
        intent.putExtra("classID", classId);
        context.startActivity(intent);
    }

    /**
     * 创建讨论未读数量角标
     *
     * @param target 绑定目标View
     */
    protected void initImportKnowledgeBadge(View target) {
        // The badge is attached to the discussion button; onResume gets the unread count for it
        // each time the screen resumes.
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv
                .bindTarget(target)
                .setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);// 设置背景颜色
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);// 设置文字颜色
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);// 右上方
        talkNumberSubQv.setBadgeNumber(0);
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        // The offsets and sizes in this block are passed with the flag true, which the badge
        // library reads as dp values.
        talkNumberSubQv.setGravityOffset(18, 18, true);
    }

    /**
     * Fragments are tagged with their tab index as a string. The current tab is hidden and the
     * target is shown, or added on first use, so each tab keeps its state. currentTag starts at
     * -1; when no fragment carries currentTag, every other tab fragment (one restored after
     * recreation) is hidden.
     */
    private void enterSubTrainFragment(int tag) {
        // Reselecting the tab already shown does nothing; onConfirm sets currentTag to -1 first
        // when it needs to force a reopen.
        if (this.currentTag == tag) {
            Log.e("1009", "loadSubFragment1");
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment targetFragment = fm.findFragmentByTag(tag + "");
        Fragment currentFragment = fm.findFragmentByTag(currentTag + "");
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != targetFragment && fragment.getId() == R.id.frame_layout) {
                    transaction.hide(fragment);
                }
            }
        }
        // 根据tag创建不同的fragment
        String classID = mPresenter.getCurrentClassID();
        String className = mPresenter.getCurrentClassName();
        Fragment newFragment = null;
        if (targetFragment == null) {
            if (tag == 0) {
                newFragment = TeaLessonPlanTaskStudyStateFragment.getInstance(classID, className,taskID);
            } else {
                // Copies the presenter's class list into ClassBean items for the preview
                // configuration.
                List<ClassBean> classList = new ArrayList<>();
                List<CourseClassBean> courseClassBeans = mPresenter.getCourseClassBeanList();
                for (CourseClassBean bean:courseClassBeans) {
                    classList.add(new ClassBean(bean.getCourseClassID(),bean.getCourseClassName()));
                }
                PreviewControlBean intent = new PreviewControlBean(taskID,getIntent().getStringExtra("lessonPlanTaskName"),
                        UserInfoConstants.subjectId, "英语", "", "", "", classList,consolidationTaskID,
                        mPresenter.getResName(),mPresenter.getCurrentClassIDPosition(), "626");
                // The paper ID and the current class are set again after construction, with the
                // same values the constructor was given.
                intent.setPaperID(consolidationTaskID);
                intent.setCurrentClassID(mPresenter.getCurrentClassID());
                // Stored in the static PreviewManager field before the fragment is created,
                // because getInstance takes no arguments.
                PreviewManager.previewControlBean = intent;
                newFragment = TeaConsolidationDetailsFragment.getInstance();
            }
            transaction.add(R.id.frame_layout, newFragment, tag + "");
        } else {
            transaction.show(targetFragment);
        }
        // Commits even when the activity state has already been saved, so a switch made late in
        // the lifecycle is not rejected.
        transaction.commitAllowingStateLoss();
        currentTag = tag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while mPresenter is unset; otherwise the unread badge is refreshed on each
        // resume.
        if (mPresenter != null) {
            mPresenter.getUnReadData(talkNumberSubQv);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_class);
        // Hidden until the consolidation task ID has loaded; invalidateOptionsMenu in
        // loadingSuccess shows it again.
        item.setVisible(isLoadSuccess);
        // 班级选择器按钮
        tv_className = (TextView) item.getActionView().findViewById(R.id.tv_class_name);
        // Caps the class name at 30% of the screen width, for example 324 px on a screen 1080 px
        // wide.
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
        // Shares the 500 ms debounce and the clickTime field with the discussion button.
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
                        // Picking the class already selected returns at once, without a reload or
                        // a label update.
                        boolean b = mPresenter.setCurrentClassChoicePosition(position);
                        if (b) return;
                        tv_className.setText(mPresenter.getCurrentClassName());
                        Log.e("eee", "强制更新");
                        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTag + "");
                        // No fragment exists under currentTag, for example before any tab has
                        // opened. currentTag is reset so that enterSubTrainFragment does not
                        // return early, and the last tab is reopened, or tab 0 when none was open.
                        if (currentFragment == null) {
                            int tab = Math.max(currentTag, 0);
                            currentTag = -1;
                            enterSubTrainFragment(tab);
                            return;
                        }
                        // An existing tab is updated in place, so its fragment and state are kept.
                        if (currentFragment instanceof TeaLessonPlanTaskStudyStateFragment) {
                            ((TeaLessonPlanTaskStudyStateFragment) currentFragment).forceUpdate(mPresenter.getCurrentClassID(), mPresenter.getCurrentClassName());
                        } else if (currentFragment instanceof TeaConsolidationDetailsFragment) {
                            ((TeaConsolidationDetailsFragment) currentFragment).forceUpdate(mPresenter.getCurrentClassID()
                                    , mPresenter.getCurrentClassName(), mPresenter.getCurrentClassIDPosition());
                        }
                    }
                })
                .show();
    }


    @Override
    public void loadingSuccess(String response, BasePresenter.LoadStatus loadStatus) {
        // The inherited loadingView is checked for null before it is hidden.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        isLoadSuccess = true;
        // The success payload is the consolidation task ID, which tab 1 needs.
        consolidationTaskID = response;
        // Rebuilds the menu so that onPrepareOptionsMenu shows the class picker now that
        // isLoadSuccess is true.
        invalidateOptionsMenu();
        this.enterSubTrainFragment(0);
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
        // Repeats the first load after the base class's retry handling.
        mPresenter.getConsolidationTaskID();
    }

    public void fadeAnima(boolean isHide) {
        if (iv_talk == null) return;
        // The slide distance is 1.3 times the button's width, for example 130 px for a button 100
        // px wide, so the button ends up fully off to the right.
        int translationX = iv_talk.getWidth();

        Log.e("eee", "1212进来了" + isHide);
        if (isHide) {
            // Hiding an already hidden button does nothing, so scroll events that repeat do not
            // restart the animation.
            if (iv_talk.getVisibility() != View.VISIBLE) return;
            iv_talk.setEnabled(false);
            // Fill-after keeps the button at its slid-out position while it is hidden; the badge
            // is given the same animation so that it moves along with the button.
            Animation animation = new TranslateAnimation(0, (int) (translationX * 1.3), 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);//为view设置setFillEnabled和setFillAfter属性为true,使view保持动画执行完毕后的状态
            animation.setFillEnabled(true);
            iv_talk.startAnimation(animation);
            iv_talk.setVisibility(View.GONE);
            talkNumberSubQv.startAnimation(animation);
        } else {
            // Showing a visible button does nothing; this branch slides it back from the
            // off-screen offset and enables it again.
            if (iv_talk.getVisibility() == View.VISIBLE) return;
            iv_talk.setVisibility(View.VISIBLE);
            Animation animation = new TranslateAnimation((int) (translationX * 1.3), 0, 0, 0);
            animation.setDuration(300);
            iv_talk.startAnimation(animation);
            iv_talk.setEnabled(true);
            talkNumberSubQv.startAnimation(animation);
        }
    }

    /**
     * Returns an empty string when there is no presenter yet.
     */
    public String getClassName() {
        if (mPresenter != null) {
            return mPresenter.getCurrentClassName();
        }
        return "";
    }
}
