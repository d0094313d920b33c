/*
 * Shows a teacher one student's homework result: a score summary header and a question viewer
 * hosted in a container. The presenter is created in setUpViewAndData and fetches the data. It
 * calls back getResultSummary first, then loadingSuccess with the parsed question list, or
 * loadingFailure if a step fails. loadingSuccess builds the TaskManager that the toolbar menu
 * later uses. EventBus question-switch events toggle the knowledge-point item, and
 * onPrepareOptionsMenu reads two flags to decide which menu items are visible.
 */
package com.zenreren.teacher.homework.ui.details;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.teacher.R;
import com.zenreren.teacher.homework.entry.StuLearnInfoResponse;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;

import java.util.List;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkStudentResultDetailsActivity extends BaseActivity implements IHomeworkStudentResultDetailsView {

    private HomeworkStudentResultDetailsPresenter mPresenter;
    private TaskManager taskManager;
    /**
     * isLoadTask becomes true once the question fragment is loaded and controls the answer-sheet
     * item. isShowKlg follows the latest question-switch event and controls the knowledge item.
     * Both start false, so both items are hidden until then.
     */
    private boolean isLoadTask, isShowKlg;

    /**
     * Both extras are needed: stuName becomes the screen title, and stuID is handed to the
     * presenter for every request.
     */
    public static void launch(Context context, String stuID, String stuName) {
        Intent intent = new Intent(context, HomeworkStudentResultDetailsActivity.class);
        intent.putExtra("stuID", stuID);
        intent.putExtra("stuName", stuName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_homework_student_result_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("stuName");
    }

    @Override
    protected void setUpViewAndData() {

        // Registered here and unregistered in onDestroy, so question-switch events arrive for the
        // whole life of the screen.
        EventBus.getDefault().register(this);

        String stuID = getIntent().getStringExtra("stuID");
        // The activity passes itself three times: as context, as lifecycle owner and as view
        // callback.
        mPresenter = new HomeworkStudentResultDetailsPresenter(this, this, this, stuID);
        mPresenter.requestInfo();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The null check covers a reload that happens before setUpViewAndData has created the
        // presenter.
        if (mPresenter != null) mPresenter.requestInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getResultSummary(StuLearnInfoResponse stuLearnInfoResponse) {
        TextView scoreTv = findViewById(R.id.scoreTv);
        TextView scoreRateTv = findViewById(R.id.scoreRateTv);
        TextView subjectScoreTv = findViewById(R.id.subjectScoreTv);
        TextView objectScoreTv = findViewById(R.id.objectScoreTv);
        scoreTv.setTextSize(13);
        scoreRateTv.setTextSize(13);
        subjectScoreTv.setTextSize(13);
        objectScoreTv.setTextSize(13);
        float score = stuLearnInfoResponse.getAnsScore();
        // The scoring rate arrives as a fraction and is scaled before formatting, e.g. 0.85
        // becomes 85.
        float scoreRate = stuLearnInfoResponse.getScoringRate() * 100;
        float subjectScore = stuLearnInfoResponse.getSubjectiveScore();
        float objectScore = stuLearnInfoResponse.getObjectiveScore();
        scoreTv.setText(TeachRichTimeContentUtils.getRichScoreContent(this, score));
        scoreRateTv.setText(TeachRichTimeContentUtils.getRichCompleteRateContent(this, scoreRate));
        subjectScoreTv.setText(TeachRichTimeContentUtils.getRichScoreContent(this, subjectScore));
        objectScoreTv.setText(TeachRichTimeContentUtils.getRichScoreContent(this, objectScore));
    }

    @Override
    public void loadingSuccess(List<Type> list, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) loadingView.setVisibility(View.GONE);

        // Each successful load creates a fresh TaskManager, replacing any earlier one, for example
        // after reloadRequest.
        taskManager = new TaskManager();
        TaskControlBean taskControlBean = new TaskControlBean();
        taskControlBean.setTaskState(TaskState.LOOKING);
        taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, list, R.id.fl_container);

        isLoadTask = true;
        // Forces onPrepareOptionsMenu to run again, so the answer-sheet item appears now that
        // taskManager exists.
        invalidateOptionsMenu();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int TASK_FLAG) {
        showFailureLoad(TASK_FLAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_paper_tool, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_sheet).setVisible(isLoadTask);
        menu.findItem(R.id.menu_klg).setVisible(isShowKlg);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击过快部分不处理
        long currentTime = System.currentTimeMillis();
        // A selection within 500 ms of clickTime is swallowed and reported as handled by returning
        // true; this method never updates clickTime.
        if (currentTime - clickTime < 500) {
            return true;
        }
        int menuId = item.getItemId();
        if (menuId == R.id.menu_sheet) {
            taskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());
        } else if (menuId == R.id.menu_klg) {
            // The first two parts of the current index are passed to the knowledge list; the third
            // part is not used here.
            Triple<Integer, Integer, Integer> currentIndex = taskManager.getCurrentIndex(getSupportFragmentManager());
            EvKnowledgeListActivity.Companion.loadActivity(this, currentIndex.getFirst(), currentIndex.getSecond(), true);
        }
        return super.onOptionsItemSelected(item);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchQuesEventBean(final SwitchQuesEventBean eventBean) {
        Log.e("eeee", "onSwitchQuesEventBean:" + eventBean.getIsLeaderPage());
        // The knowledge item is shown only when the event's leader-page value is 0; any other
        // value hides it.
        isShowKlg = eventBean.getIsLeaderPage() == 0;
        invalidateOptionsMenu();
    }

}
