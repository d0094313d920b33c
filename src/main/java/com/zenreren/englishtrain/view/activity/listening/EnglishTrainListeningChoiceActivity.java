/*
 * Runs a listening choice exercise. setUpViewAndData creates the presenter and asks it to load the
 * resource; loadingSuccess stores the questions, inflates the content stub and opens the page
 * named by the trainState extra. enterListeningTrainSubFragment switches pages by tag: "0" and "1"
 * both show ListeningChoiceDetailsFragment, "2" shows the score fragment and "3" launches
 * ResListenChoiceResultActivity. The score is the integer average of the student scores of every
 * item of every question, and study time counts from startTime, which each page switch resets. A
 * submit saves the record through the presenter, and its success callback opens the score page.
 */
package com.zenreren.englishtrain.view.activity.listening;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IEnglishTrainListeningChoiceView;
import com.zenreren.englishtrain.model.FromStatus;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.presenter.EnglishTrainListeningChoicePresenter;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainBaseActivity;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainBaseFragment;
import com.zenreren.englishtrain.view.fragment.common.EnglishTrainAnswerScoreFragment;
import com.zenreren.englishtrain.view.fragment.listening.choice.ListeningChoiceDetailsFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * Listening choice training (听后选择). Fragments are tagged like the reading screen: "0" and "1"
 * the listening and answering page, "2" the score. The analysis ("3") opens
 * ResListenChoiceResultActivity with the answers of this training.
 */
public class EnglishTrainListeningChoiceActivity extends EnglishTrainBaseActivity implements IEnglishTrainListeningChoiceView {

    protected EnglishTrainListeningChoicePresenter mPresenter;
    /**
     * True only after entering with tag "0". Together with a successful load and the enableTrain
     * extra, it decides whether the start-answer menu item shows.
     */
    private boolean isShowMenu;
    /**
     * Last computed average, set by getScore or recoverAnswer and handed to the score fragment.
     */
    private int score;
    /**
     * Seconds of study, set on submit or restored from the saved record.
     */
    private int studyTime;
    /**
     * Saved record delivered by the presenter. While it is null, recoverAnswer and
     * confirmTrainRecord return early.
     */
    private TrainRecord trainRecord;
    private ListenChoiceResQues listenChoiceResQues;
    /**
     * Time of the last start-answer tap, used to ignore taps that come less than a second apart.
     */
    private long lastTime = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_english_trian_reading;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new EnglishTrainListeningChoicePresenter(this, this, this, getIntent().getStringExtra("resCode"), getIntent().getStringExtra("planID"));
        boolean isAnotherChange = getIntent().getBooleanExtra("isAnotherChange", false);
        // The second argument is true for any trainState other than 0.
        mPresenter.requestWriteListeningInfo(isAnotherChange, getIntent().getIntExtra("trainState", 0) != 0);
    }

    /**
     * Launch for a planned resource. isAnotherChange is not set, so it reads as false, and request
     * code 406 lets the caller recognize the return.
     */
    public static void launch(Activity activity, String resCode, String resName, String resType, String planID, int trainState, boolean enableTrain) {
        Intent intent = new Intent(activity, EnglishTrainListeningChoiceActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resType", resType);
        intent.putExtra("planID", planID);
        intent.putExtra("trainState", trainState);
        intent.putExtra("enableTrain", enableTrain);
        activity.startActivityForResult(intent, 406);
    }

    /**
     * 换一个资源
     */
    public static void launch(Activity activity, String resCode, String resName, String resType, int trainState, boolean isTrain, boolean isAnotherChange) {
        Intent intent = new Intent(activity, EnglishTrainListeningChoiceActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resType", resType);
        intent.putExtra("isAnotherChange", isAnotherChange);
        intent.putExtra("trainState", trainState);
        intent.putExtra("isTrain", isTrain);
        // A changed resource has no plan, so planID is empty. enableTrain is not set, so
        // onPrepareOptionsMenu falls back to true.
        intent.putExtra("planID", "");
        activity.startActivityForResult(intent, 406);
    }

    @Override
    public void getTrainRecordAndNewWordList(TrainRecord trainRecord) {
        this.trainRecord = trainRecord;
    }

    @Override
    public void loadingSuccess(ListenChoiceResQues listenChoiceResQues, BasePresenter.LoadStatus loadStatus) {
        this.listenChoiceResQues = listenChoiceResQues;
        // These fields belong to the base activity and are read later, for example resCode and
        // resName in enterAnalysicPager.
        source = listenChoiceResQues.getSource();
        resLevel = listenChoiceResQues.getResLevel();
        resName = listenChoiceResQues.getResName();
        resCode = listenChoiceResQues.getResCode();
        isLoadSuccess = true;
        setTiltlName(listenChoiceResQues.getResName());
        // 直接进入成绩页时，先恢复上次的作答
        if (2 == getIntent().getIntExtra("trainState", 0)) {
            // Restores answers only if getTrainRecordAndNewWordList already delivered a record;
            // otherwise recoverAnswer returns at once.
            recoverAnswer();
        }
        initView();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int resultCode) {
        showFailureLoad(resultCode);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Repeats the first load with the same intent extras.
        mPresenter.requestWriteListeningInfo(getIntent().getBooleanExtra("isAnotherChange", false), getIntent().getIntExtra("trainState", 0) != 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_listen_write, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_start_write);
        // The start item shows only when all three hold, so it stays hidden while loading, when
        // enableTrain is false, and on every page except one entered with "0".
        menuItem.setVisible(isLoadSuccess && getIntent().getBooleanExtra("enableTrain", true) && isShowMenu);
        menu.findItem(R.id.menu_more_tools).setVisible(false);
        menuItem.setTitle(R.string.et_start_answer);
        if (title_tv != null) {
            // The title is hidden only on the score page "2".
            title_tv.setVisibility(TextUtils.equals("2", currentTag) ? View.INVISIBLE : View.VISIBLE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_start_write) {
            long currentTime = System.currentTimeMillis();
            // A tap 1500 ms after the last one opens the answer page, while a tap 800 ms after it
            // is ignored. lastTime is updated either way, so a run of quick taps stays ignored.
            if (currentTime - lastTime > 1000) {
                enterListeningTrainSubFragment("1");
            }
            lastTime = currentTime;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void submitTrainResultSuccess() {
        // Skips the page switch when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        enterListeningTrainSubFragment("2");
    }

    @Override
    public void submitTrainResultError(boolean isGiveUp) {
        showSubmitErrorDialog(isGiveUp);
    }

    private void initView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A ViewStub inflates only once; after that the stub is no longer found, and the null
        // check skips the second inflate.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
        }
        // trainState 0 or 1 opens the answer page, 2 the score page and 3 the analysis activity.
        enterListeningTrainSubFragment(getIntent().getIntExtra("trainState", 0) + "");
    }

    private void enterListeningTrainSubFragment(String tag) {
        if ("3".equals(tag)) {
            enterAnalysicPager();
            return;
        }
        // 听后选择没有单独的预览页：未开始与作答都进入听音作答页
        String fragmentTag = "0".equals(tag) ? "1" : tag;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments are reused by tag, so returning to a page keeps the existing instance.
        EnglishTrainBaseFragment fragment = (EnglishTrainBaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            if ("2".equals(fragmentTag)) {
                // A new score fragment reads its score and study time from these arguments.
                bundle.putInt("score", score);
                bundle.putInt("studyTime", studyTime);
                bundle.putString("planID", getIntent().getStringExtra("planID"));
                fragment = new EnglishTrainAnswerScoreFragment();
            } else {
                fragment = new ListeningChoiceDetailsFragment();
            }
            // Both fragment kinds receive the loaded question object, the same one that getScore
            // and getAnswerRecorder read later.
            fragment.getListenChoiceResQues(listenChoiceResQues);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.framelayout, fragment, fragmentTag);
        } else {
            // An existing fragment is shown again with replace. The score page gets the current
            // values through upDateResultData, because its arguments still hold the old ones.
            fragmentTransaction.replace(R.id.framelayout, fragment, fragmentTag);
            if ("2".equals(fragmentTag)) {
                fragment.upDateResultData(studyTime, score);
            }
        }
        // commitAllowingStateLoss lets the switch happen even after the activity's state is saved,
        // for example when a submit result arrives in the background. The switch may then be lost
        // on restore.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
        currentTag = fragmentTag;
        // Uses the requested tag, not the mapped one, so the menu shows after entering with "0"
        // but not with "1".
        isShowMenu = "0".equals(tag);
        // Every switch restarts the timer, so study time counts from the last page change.
        startTime = System.currentTimeMillis();
        invalidateOptionsMenu();
    }

    @Override
    protected void confirmSubmit() {
        // The cast applies before the division, so the millisecond difference becomes an int
        // first. For example, 95400 ms gives 95 seconds.
        studyTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        // A finished submit passes -1 as the progress, and true marks it as a submission. The
        // result comes back through submitTrainResultSuccess or submitTrainResultError.
        mPresenter.saveTrainRecord(buildTrainRecordMode(-1, studyTime), true);
    }

    /**
     * 所有小题得分的平均分（取整）
     */
    @Override
    protected int getScore() {
        if (listenChoiceResQues == null || listenChoiceResQues.getQList() == null) {
            return 0;
        }
        int sum = 0;
        int size = 0;
        // Items scoring 100, 60 and 80 give 240 / 3 = 80, and 100 and 55 give 155 / 2 = 77 after
        // integer division.
        for (QContent qContent : listenChoiceResQues.getQList()) {
            for (TContent tContent : qContent.getTiList()) {
                sum = sum + tContent.getStuScore();
                size++;
            }
        }
        // With no items the score is 0 rather than a division by zero.
        score = size == 0 ? 0 : sum / size;
        return score;
    }

    @Override
    protected List<VideoTrasinSyn> getAnswerRecorder() {
        // One entry per item in question order, the same order recoverAnswer uses to put answers
        // back.
        List<VideoTrasinSyn> videoTrasinSyns = new ArrayList<>();
        if (listenChoiceResQues == null || listenChoiceResQues.getQList() == null) {
            return videoTrasinSyns;
        }
        for (QContent qContent : listenChoiceResQues.getQList()) {
            for (TContent tContent : qContent.getTiList()) {
                VideoTrasinSyn videoTrasinSyn = new VideoTrasinSyn();
                videoTrasinSyn.setStuScore(tContent.getStuScore());
                videoTrasinSyn.setStuAnswer(tContent.getStuAnswer());
                videoTrasinSyns.add(videoTrasinSyn);
            }
        }
        return videoTrasinSyns;
    }

    @Override
    protected void enterAnalysicPager() {
        // The answers go as JSON along with a fresh getScore result, which also updates the score
        // field.
        ResListenChoiceResultActivity.launch(this, resCode, resName, getIntent().getStringExtra("resType"),
                getIntent().getStringExtra("planID"), new Gson().toJson(getAnswerRecorder()), getScore(), FromStatus.RESULT);
    }

    @Override
    protected void enterTrainDetailsPager() {
        enterListeningTrainSubFragment("1");
        // currentFragment is now the answer page, and its answers are cleared for a fresh attempt.
        currentFragment.clearAllTrainAnswer();
    }

    @Override
    protected void confirmTrainRecord() {
        if (trainRecord == null) {
            return;
        }
        // Backdates the timer by the saved seconds, so with 120 saved seconds the elapsed time
        // starts at 120 instead of 0.
        startTime = System.currentTimeMillis() - trainRecord.getStudyTime() * 1000;
        currentFragment.resumeTrainAnserRecord(trainRecord);
    }

    @Override
    protected void cancelTrainRecord() {
        enterListeningTrainSubFragment("1");
    }

    @Override
    protected void deletSaveAnswerTrainRecord() {
        // Saves unfinished work with the elapsed seconds and the fragment's last progress; false
        // marks it as not a submission.
        int saveStudyTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        int lastProgress = 0;
        if (currentFragment != null) {
            lastProgress = currentFragment.getLastStudyProgress();
        }
        mPresenter.saveTrainRecord(buildTrainRecordMode(lastProgress, saveStudyTime), false);
    }

    private void recoverAnswer() {
        // listenChoiceResQues is set here, because loadingSuccess assigns it before calling this
        // method.
        if (trainRecord == null || listenChoiceResQues.getQList() == null) {
            return;
        }
        List<VideoTrasinSyn> stuAnswerTrainRecords = trainRecord.getStuAnswerTrainRecordList();
        if (stuAnswerTrainRecords == null) return;
        int sumScore = 0;
        int size = 0;
        int position = 0;
        for (QContent qContent : listenChoiceResQues.getQList()) {
            for (TContent tContent : qContent.getTiList()) {
                // Saved answers are matched by position. With 5 items and 3 saved entries, the
                // last two keep their own scores but still count toward the average of 5.
                if (position < stuAnswerTrainRecords.size()) {
                    tContent.setStuAnswer(stuAnswerTrainRecords.get(position).getStuAnswer());
                    tContent.setStuScore(stuAnswerTrainRecords.get(position).getStuScore());
                    position++;
                }
                sumScore = sumScore + tContent.getStuScore();
                size++;
            }
        }
        score = size == 0 ? 0 : sumScore / size;
        studyTime = trainRecord.getStudyTime();
    }

    @Override
    protected void changeAnotherOneTrain() {
        // Relaunches this activity with the presenter's resCode, trainState 0 and isAnotherChange
        // true; this instance is not finished here.
        launch(this, mPresenter.getResCode(), "", getIntent().getStringExtra("resType"), 0, true, true);
    }

    @Override
    protected void cancelNetConnection() {
        if (mPresenter != null) {
            mPresenter.removeConnection();
        }
    }
}
