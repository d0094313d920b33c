/*
 * Runs a reading training as four fragments in one container, keyed by tags "0"
 * ReadingPreviewFragment, "1" ReadingDetailsFragment, "2" EnglishTrainAnswerScoreFragment and "3"
 * ReadingAnalysicFragment. On setup the presenter loads the question set.
 * getTrainRecordAndNewWordList stores any saved record and word list, and loadingSuccess stores
 * the questions, restores saved answers when trainState is 2, and then opens the fragment whose
 * tag is trainState. Every switch goes through enterReadingTrainSubFragment, which also resets
 * startTime and the menu state. The inherited submit, resume and save hooks turn elapsed time and
 * per-item scores into records for the presenter, and a successful submit moves to the score
 * fragment.
 */
package com.zenreren.englishtrain.view.activity.reading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IEnglishTrainReadinView;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.model.sources.Vocabulary;
import com.zenreren.englishtrain.presenter.EnglishTrainReadingPresenter;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainBaseActivity;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainBaseFragment;
import com.zenreren.englishtrain.view.fragment.common.EnglishTrainAnswerScoreFragment;
import com.zenreren.englishtrain.view.fragment.reading.ReadingAnalysicFragment;
import com.zenreren.englishtrain.view.fragment.reading.ReadingDetailsFragment;
import com.zenreren.englishtrain.view.fragment.reading.ReadingPreviewFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

public class EnglishTrainReadingActivity extends EnglishTrainBaseActivity implements IEnglishTrainReadinView {

    protected EnglishTrainReadingPresenter mPresenter;
    /**
     * Set to true only while the preview tag "0" is showing; it gates the start-answer menu item.
     */
    private boolean isShowMenu;
    /**
     * score and studyTime feed the score fragment, through its arguments when it is first created
     * and through upDateResultData when it is reused.
     */
    private int score;
    private int studyTime;
    private TrainRecord trainRecord;
    private List<Vocabulary> vocabularyList;

    private ListenChoiceResQues listenChoiceResQues;
    /**
     * Time of the last start-answer tap, used to ignore repeated taps.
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
        mPresenter = new EnglishTrainReadingPresenter(this, this, this, getIntent().getStringExtra("resCode"), getIntent().getStringExtra("planID"));
        boolean isShouldAnotherChange = getIntent().getBooleanExtra("isAnotherChange", false);
        // The second argument is true for any nonzero trainState, that is, whenever the screen is
        // not starting from the preview.
        mPresenter.requestReadingInfo(isShouldAnotherChange, getIntent().getIntExtra("trainState", 0) != 0);
    }

    public static void launch(Activity activity, String resCode, String resName, String resType, String planID, int trainState, boolean enableTrain) {
        Intent intent = new Intent(activity, EnglishTrainReadingActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resType", resType);
        intent.putExtra("planID", planID);
        intent.putExtra("trainState", trainState);
        intent.putExtra("enableTrain", enableTrain);
        activity.startActivityForResult(intent, 406);
    }


    /**
     * This overload sends an empty planID and no enableTrain extra, so onPrepareOptionsMenu falls
     * back to its default of true.
     */
    public static void launch(Activity activity, String resCode, String resName, String resType, int trainState, boolean isTrain, boolean isAnotherChange) {
        Intent intent = new Intent(activity, EnglishTrainReadingActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resType", resType);
        intent.putExtra("isAnotherChange", isAnotherChange);
        intent.putExtra("trainState", trainState);
        intent.putExtra("isTrain", isTrain);
        intent.putExtra("planID", "");
        activity.startActivityForResult(intent, 406);
    }

    @Override
    public void getTrainRecordAndNewWordList(TrainRecord trainRecord, List<Vocabulary> vocabularyList) {
        this.trainRecord = trainRecord;
        this.vocabularyList = vocabularyList;
    }

    @Override
    public void loadingSuccess(ListenChoiceResQues listenChoiceResQues, BasePresenter.LoadStatus loadStatus) {
        this.listenChoiceResQues = listenChoiceResQues;
        source = listenChoiceResQues.getSource();
        resLevel = listenChoiceResQues.getResLevel();
        resName = listenChoiceResQues.getResName();
        resCode = listenChoiceResQues.getResCode();
        isLoadSuccess = true;
        setTiltlName(listenChoiceResQues.getResName());
        // Restoring runs before initView so that the restored answers, score and time are in place
        // before the first fragment is built.
        if (2 == getIntent().getIntExtra("trainState", 0)) {
            recoverAnswer();
        }
        initView();
    }

    @Override
    public void showResourceError() {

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
        boolean isAnotherChange = getIntent().getBooleanExtra("isAnotherChange", false);
        mPresenter.requestReadingInfo(isAnotherChange, getIntent().getIntExtra("trainState", 0) != 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_listen_write, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_start_write);
        // The start item shows only once data has loaded, training is enabled (true when the extra
        // is absent) and the preview is the current fragment.
        menuItem.setVisible(isLoadSuccess && getIntent().getBooleanExtra("enableTrain", true) && isShowMenu);
        menu.findItem(R.id.menu_more_tools).setVisible(false);
        menu.findItem(R.id.menu_start_write).setTitle(R.string.et_start_answer);
        if (title_tv != null) {

            // The title is hidden only while the score fragment (tag "2") is showing.
            title_tv.setVisibility(TextUtils.equals("2", currentTag) ? View.INVISIBLE : View.VISIBLE);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_start_write) {
            Log.e("aaa", "开始听写");
            long currentTime = System.currentTimeMillis();
            // Taps within 1000 ms of the previous one are ignored, and lastTime is updated even on
            // ignored taps; for example, with taps at t, t+600 and t+1200 ms only the first opens
            // the details fragment.
            if (currentTime - lastTime > 1000) {
                enterReadingTrainSubFragment("1");
            }
            lastTime = currentTime;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void submitTrainResultSuccess() {
        // The submit result can arrive after the activity has begun closing, so no fragment switch
        // is started then.
        if (isFinishing()) {
            return;
        }
        enterReadingTrainSubFragment("2");
    }

    @Override
    public void submitTrainResultError(boolean isGiveUp) {
        showSubmitErrorDialog(isGiveUp);
    }

    private void initView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
        }
        // The trainState integer becomes the fragment tag, so 0 opens the preview, 1 the details
        // and 2 the score fragment.
        enterReadingTrainSubFragment(getIntent().getIntExtra("trainState", 0) + "");
    }

    private void enterReadingTrainSubFragment(String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments are looked up by tag so that a fragment seen earlier is reused rather than
        // built again.
        EnglishTrainBaseFragment fragment = (EnglishTrainBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // The arguments bundle is filled only for the score fragment; the other fragments get
            // an empty bundle.
            switch (tag) {
                case "0":
                    fragment = new ReadingPreviewFragment();
                    break;

                case "1":
                    fragment = new ReadingDetailsFragment();
                    break;

                case "2":
                    bundle.putInt("score", score);
                    bundle.putInt("studyTime", studyTime);
                    bundle.putString("planID", getIntent().getStringExtra("planID"));
                    fragment = new EnglishTrainAnswerScoreFragment();
                    break;

                case "3":
                    fragment = new ReadingAnalysicFragment();
                    break;
                default:
                    break;
            }
            // The question set and word list are handed over before the fragment is added, so a
            // new fragment has its data ready when it is created.
            fragment.getListenChoiceResQues(listenChoiceResQues);
            fragment.getVocabularyList(vocabularyList);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.framelayout, fragment, tag);
        } else {
            // A reused score fragment still holds the arguments from when it was first made, so it
            // is given the current study time and score directly.
            fragmentTransaction.replace(R.id.framelayout, fragment, tag);
            if (TextUtils.equals("2", tag)) {
                fragment.upDateResultData(studyTime, score);
            }
        }
        // Allowing state loss lets a switch go ahead even after the activity state is saved, for
        // example when a submit result arrives in the background.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
        currentTag = tag;
        isShowMenu = TextUtils.equals("0", tag);
        // Resetting the clock on every switch means studyTime counts only the time spent since the
        // last fragment change.
        startTime = System.currentTimeMillis();
        invalidateOptionsMenu();

    }

    @Override
    protected void confirmSubmit() {
        // Elapsed whole seconds since the last switch; for example, 95,400 ms gives 95. A progress
        // of -1 and a final flag of true mark this as the finished record.
        studyTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        mPresenter.saveTrainRecord(buildTrainRecordMode(-1, studyTime), true);
    }

    @Override
    protected int getScore() {
        if (listenChoiceResQues == null) {
            return 0;
        }
        int sum = 0;
        int size = 0;
        for (TContent tContent : listenChoiceResQues.getQList().get(0).getTiList()) {
            sum = sum + tContent.getStuScore();
            size++;
        }
        score = sum / size;
        return score;

    }

    @Override
    protected List<VideoTrasinSyn> getAnswerRecorder() {
        List<VideoTrasinSyn> videoTrasinSyns = new ArrayList<>();
        if (listenChoiceResQues == null) {
            return videoTrasinSyns;
        }
        for (TContent tContent : listenChoiceResQues.getQList().get(0).getTiList()) {
            VideoTrasinSyn videoTrasinSyn = new VideoTrasinSyn();
            videoTrasinSyn.setStuScore(tContent.getStuScore());
            videoTrasinSyn.setStuAnswer(tContent.getStuAnswer());
            videoTrasinSyns.add(videoTrasinSyn);
        }
        return videoTrasinSyns;
    }

    @Override
    protected void enterAnalysicPager() {
        enterReadingTrainSubFragment("3");
    }

    @Override
    protected void enterTrainDetailsPager() {
        enterReadingTrainSubFragment("1");
        // Runs after the switch, so currentFragment is the details fragment being cleared.
        currentFragment.clearAllTrainAnswer();
    }

    @Override
    protected void confirmTrainRecord() {
        if (trainRecord == null) {
            return;
        }
        // Moves startTime back by the saved time so that timing continues from it; for example, a
        // saved 120 s followed by 30 s more gives 150 at submit.
        startTime = System.currentTimeMillis() - trainRecord.getStudyTime() * 1000;
        currentFragment.resumeTrainAnserRecord(trainRecord);
    }

    @Override
    protected void cancelTrainRecord() {
        enterReadingTrainSubFragment("0");
    }

    @Override
    protected void deletSaveAnswerTrainRecord() {
        // Saves unfinished work with the current fragment's progress, which is 0 when no fragment
        // is set, and a final flag of false.
        int saveStudyTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        int lastProgress = 0;
        if (currentFragment != null) {
            lastProgress = currentFragment.getLastStudyProgress();
        }

        mPresenter.saveTrainRecord(buildTrainRecordMode(lastProgress, saveStudyTime), false);
    }

    /**
     * Needs trainRecord, so it restores answers only if getTrainRecordAndNewWordList ran before
     * loadingSuccess.
     */
    private void recoverAnswer() {
        if (trainRecord == null) {
            return;
        }
        List<VideoTrasinSyn> stuAnswerTrainRecords = trainRecord.getStuAnswerTrainRecordList();
        if (stuAnswerTrainRecords == null) return;
        List<QContent> qContents = listenChoiceResQues.getQList();
        int sumScore = 0;
        int size = 0;
        int position = 0;
        // Saved answers are matched to items by position, and items past the end of the saved list
        // keep their own scores; for example, three items with saved scores 80 and 60 and a third
        // at 0 give 140 / 3 = 46.
        for (TContent tContent : qContents.get(0).getTiList()) {
            if (position < stuAnswerTrainRecords.size()) {
                tContent.setStuAnswer(stuAnswerTrainRecords.get(position).getStuAnswer());
                tContent.setStuScore(stuAnswerTrainRecords.get(position).getStuScore());
                position++;
            }
            sumScore = sumScore + tContent.getStuScore();
            size++;
        }
        score = sumScore / size;
        studyTime = trainRecord.getStudyTime();
    }

    @Override
    protected void changeAnotherOneTrain() {
        // Opens a new instance of this screen with isAnotherChange set, trainState 0 and an empty
        // name; this instance is not finished here.
        launch(this, mPresenter.getResCode(), "", getIntent().getStringExtra("resType"), 0, true, true);
    }

    @Override
    protected void cancelNetConnection() {
        if (mPresenter != null) {
            mPresenter.removeConnection();
        }
    }

}
