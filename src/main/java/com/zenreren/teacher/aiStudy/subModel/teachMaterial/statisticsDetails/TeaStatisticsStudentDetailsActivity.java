/*
 * Shows one student's answer details for a teaching material. The launch intent carries the book,
 * material and student ids plus a mode, and the presenter fetches the statistics for them.
 * loadingSuccess then fills four score labels and hands the parsed question type list to a
 * TaskManager, which loads the paper fragment into the loader container. isLoadSuccess and
 * isLeardPage decide which toolbar items show. isLeardPage is updated from SwitchQuesEventBean
 * events, which arrive only between setup and onDestroy.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.statisticsDetails;

import android.content.Context;
import android.content.Intent;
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
import com.zenreren.teacher.entity.data.teachMaterial.TeaLookStuStatisticsInfo;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;

import java.util.List;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeaStatisticsStudentDetailsActivity extends BaseActivity implements
        TeaStatisticsStudentDetailsIView {

    TeaStatisticsStudentDetailsPresenter mPresenter;
    /**
     * Stays false until the first successful load and gates both menu items, because taskManager
     * is only created in loadPaper and the menu actions must not run before then.
     */
    private boolean isLoadSuccess;
    private boolean isLeardPage;
    private TaskManager taskManager;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_statistics_student_details;
    }

    @Override
    protected String getTitleName() {
        // If the intent has no stuName, Java string concatenation yields the text null followed by
        // the fixed suffix.
        return getIntent().getStringExtra("stuName")+"的作答详情";
    }

    /**
     * The keys written here must match those read in setUpViewAndData; note that modeType is
     * stored under the key modelType.
     */
    public static void launch(Context context, String bookId, String materialId, String stuId, String stuName, int modeType) {
        Intent intent = new Intent(context, TeaStatisticsStudentDetailsActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("materialId", materialId);
        intent.putExtra("stuId", stuId);
        intent.putExtra("stuName", stuName);
        intent.putExtra("modelType", modeType);
        context.startActivity(intent);
    }

    @Override
    protected void setUpViewAndData() {
        String bookId = getIntent().getStringExtra("bookId");
        String materialId = getIntent().getStringExtra("materialId");
        String stuId = getIntent().getStringExtra("stuId");
        // A missing mode defaults to 0, which the presenter treats as the consolidation request;
        // any other value selects the practice request.
        int modelType = getIntent().getIntExtra("modelType", 0);
        isLoadSuccess = false;

        mPresenter = new TeaStatisticsStudentDetailsPresenter(this, this, this, bookId, materialId, stuId, modelType);
        mPresenter.requestInfo();
        // Registered after the request starts, and unregistered in onDestroy, so
        // onQuesChangeSelect only receives events during this activity's lifetime.
        EventBus.getDefault().register(this);
    }


    @Override
    public void loadingSuccess(TeaLookStuStatisticsInfo teaLookStuStatisticsInfo, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        showTopData(teaLookStuStatisticsInfo);
        loadPaper(teaLookStuStatisticsInfo.getTypeList());
        isLoadSuccess = true;
        // Makes onPrepareOptionsMenu run again so the toolbar items appear now that isLoadSuccess
        // is true.
        invalidateOptionsMenu();
    }


    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int error) {
        showFailureLoad(error);
    }


    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Retries with the same ids and mode the presenter was built with.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showTopData(TeaLookStuStatisticsInfo teaLookStuStatisticsInfo) {
        TextView scoreTv = findViewById(R.id.scoreTv);
        TextView scoreRateTv = findViewById(R.id.scoreRateTv);
        TextView subjectScoreTv = findViewById(R.id.subjectScoreTv);
        TextView objectScoreTv = findViewById(R.id.objectScoreTv);

        float textSize = 13;
        scoreTv.setTextSize(textSize);
        scoreRateTv.setTextSize(textSize);
        subjectScoreTv.setTextSize(textSize);
        objectScoreTv.setTextSize(textSize);

        // The total is the sum of the two parts, e.g. subjective 12.5 plus objective 30 gives
        // 42.5. The rate arrives as a fraction, so 0.85 is shown as 85.
        float score = teaLookStuStatisticsInfo.getSubjectiveScore()+teaLookStuStatisticsInfo.getObjectiveScore();
        float scoreRate =  teaLookStuStatisticsInfo.getScorerate()*100f;
        float subjectScore = teaLookStuStatisticsInfo.getSubjectiveScore();
        float objectScore = teaLookStuStatisticsInfo.getObjectiveScore();

        scoreTv.setText(TeachRichTimeContentUtils.getRichScoreContent(this, score));
        scoreRateTv.setText(TeachRichTimeContentUtils.getRichCompleteRateContent(this, scoreRate));
        subjectScoreTv.setText(TeachRichTimeContentUtils.getRichScoreContent(this, subjectScore));
        objectScoreTv.setText(TeachRichTimeContentUtils.getRichScoreContent(this, objectScore));

    }

    private void loadPaper(List<Type> typeList){
        TaskControlBean controlBean = new TaskControlBean();
        controlBean.setTaskState(TaskState.LOOKING);
        controlBean.setUserType(1);

        // A new TaskManager is built on every successful load, so a reload replaces the one the
        // menu actions use.
        taskManager = new TaskManager();
        taskManager.loadTaskFragment(getSupportFragmentManager(),controlBean,typeList,R.id.loader);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_paper_tool, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_sheet).setVisible(isLoadSuccess);
        menu.findItem(R.id.menu_klg).setVisible(isLoadSuccess && !isLeardPage);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap within 500 ms of the last handled tap skips both actions. clickTime is updated
        // only when a tap gets through.
        if (System.currentTimeMillis() - clickTime < 500) return super.onOptionsItemSelected(item);
        clickTime = System.currentTimeMillis();

        if (item.getItemId() == R.id.menu_sheet) {
            taskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());
        } else if (item.getItemId() == R.id.menu_klg) {
            // Only the first two values of the current index are passed on; the third is not used
            // here.
            Triple<Integer, Integer, Integer> tr = taskManager.getCurrentIndex(getSupportFragmentManager());
            EvKnowledgeListActivity.Companion.loadActivity(this, tr.getFirst(), tr.getSecond(), true);
        }
        return super.onOptionsItemSelected(item);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean switchQuesEventBean) {
        // Any nonzero flag counts as a leader page, and refreshing the menu then hides or shows
        // the knowledge item.
        isLeardPage = switchQuesEventBean.getIsLeaderPage() != 0;
        invalidateOptionsMenu();
    }


}
