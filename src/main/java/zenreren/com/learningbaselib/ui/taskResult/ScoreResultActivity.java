/*
 * Screen that shows a graded task result. The launch helpers pack task, resource, system and class
 * IDs into the intent, and setUpViewAndData hands them to ScoreResultPresenter and requests data.
 * A successful load inflates the main layout and places a ResultFragment under a fixed tag, which
 * updateRecognition later uses to find the fragment and refresh it from ConstantBean. Between
 * setup and onDestroy the activity is registered on EventBus to receive question clicks. It
 * debounces each click, records it in TaskResultManager, and then either finishes or, for system
 * 510, opens homework task details.
 */
package zenreren.com.learningbaselib.ui.taskResult;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.eventBean.ResultChildClickEvent;
import com.zenreren.answer.view.result.ResultFragment;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.TaskSkipEvent;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成绩详情（判分结果）
 */
public class ScoreResultActivity extends BaseActivity implements IScoreResultView {

    private ScoreResultPresenter mPresenter;
    //任务id
    private String taskID;
    //服务id
    private String systemID;

    //点击题目时是否直接关闭页面，启动参数默认是true
    private boolean isJumpFinished;

    /**
     * Shorter overload that sets isJumpFinished to true, so clicking a question closes the page.
     */
    public static void launch(Context context, String taskID,
                              String resID, String systemID, String classID, boolean isShowRecognition) {
        launch(context, taskID, resID, systemID, classID, isShowRecognition, true);
    }

    public static void launch(Context context, String taskID,
                              String resID, String systemID, String classID, boolean isShowRecognition, boolean isJumpFinished) {
        Intent intent = new Intent(context, ScoreResultActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("resID", resID);
        intent.putExtra("systemID", systemID);
        intent.putExtra("classID", classID);
        ToolsUtils.isApkInDebug(context);
        intent.putExtra("isShowRecognition", isShowRecognition);
        intent.putExtra("isJumpFinished", isJumpFinished);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_activity_score_result;
    }

    @Override
    protected String getTitleName() {
        return "成绩详情";
    }

    @Override
    protected void setUpViewAndData() {
        //注册事件订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Extras are read with the same keys that launch writes. When absent, isJumpFinished
        // defaults to true and isShowRecognition to false.
        taskID = getIntent().getStringExtra("taskID");
        String resID = getIntent().getStringExtra("resID");
        systemID = getIntent().getStringExtra("systemID");
        String classID = getIntent().getStringExtra("classID");
        isJumpFinished = getIntent().getBooleanExtra("isJumpFinished", true);
        boolean isShowRecognition = getIntent().getBooleanExtra("isShowRecognition", false);

        mPresenter = new ScoreResultPresenter(this, this, taskID, resID, systemID, classID, isShowRecognition, this);
        //请求数据
        mPresenter.requestInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除事件订阅者
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo(this);
        }
    }

    @Override
    public void loadingSuccess(String s, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // After the first inflate the stub is removed from the hierarchy, so later successful
        // loads get null here and do not inflate again.
        ViewStub mainStub = (ViewStub) findViewById(R.id.viewstub_main_data);
        if (mainStub != null) {
            mainStub.inflate();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The recognition flag comes straight from the launch intent; the String result passed to
        // this method is not handed to the fragment.
        Fragment resultFragment = ResultFragment.Companion.loadFragment(getIntent().getBooleanExtra("isShowRecognition", false));
        resultFragment.setArguments(bundle);
        // This tag must match the one updateRecognition looks up. replace removes any fragment
        // added by an earlier successful load.
        ft.replace(R.id.framelayout, resultFragment, "PracticeTrainResultActivity");
        // Lets the commit go through even after the activity state has been saved, in which case
        // this change can be lost on restore.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int i) {
        showFailureLoad(i);
    }

    @Override
    public void updateRecognition() {
        String fragmentTag = "PracticeTrainResultActivity";
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // Does nothing if the fragment has not been added yet or the tag holds another type.
        // Otherwise the answer sheet, score and cognitive views are all refreshed from the same
        // bean.
        if (fragment instanceof ResultFragment) {
            ((ResultFragment) fragment).refreshResultAnswerSheetView(ConstantBean.getCognitiveBean());
            ((ResultFragment) fragment).refreshResultScoreView(ConstantBean.getCognitiveBean());
            ((ResultFragment) fragment).refreshResultCognitiveView(ConstantBean.getCognitiveBean());
        }
    }


    /**
     * 成绩详情中点击题目：记录跳转位置后关闭页面，或跳转到作业任务详情
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(final ResultChildClickEvent event) {
        // Ignores clicks that come within 500 ms of the previous one. For example, a click at 1000
        // followed by one at 1300 is dropped, because 300 < 500.
        if ((System.currentTimeMillis() - clickTime) < 500)
            return;
        clickTime = System.currentTimeMillis();
        TaskSkipEvent taskSkipEvent = new TaskSkipEvent();
        taskSkipEvent.setTypeIndex(event.getKindIndex());
        taskSkipEvent.setQuesIndex(event.getQueseIndex());
        taskSkipEvent.setChildIndex(event.getChildIndex());
        // Stored in a static field before finishing or navigating, so the chosen position stays
        // readable through TaskResultManager afterwards.
        TaskResultManager.taskSkipEvent = taskSkipEvent;
        Log.e("aaa", "点击的索引：" + event.getKindIndex() + ":" + event.getQueseIndex() + ":" + event.getChildIndex());

        if (isJumpFinished) {
            finish();
        } else {
            // When isJumpFinished is false, only system ID 510 navigates; for other IDs the
            // position is stored and the page stays open.
            if (TextUtils.equals(systemID, "510")) {
                try {
                    // The target activity is named by a string in this package. Any failure to
                    // start it, such as an unknown class, is caught and printed, and the page
                    // stays open.
                    ComponentName componentName = new ComponentName(getPackageName(), "com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity");
                    Intent intent = new Intent();
                    intent.putExtra("taskID", taskID);
                    intent.putExtra("taskName", "");
                    intent.putExtra("isHideLookScore", true);
                    intent.setComponent(componentName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
