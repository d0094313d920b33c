/*
 * Runs a listening-dictation exercise. It reads launch extras and asks the presenter to load the
 * resource. It then prepares the audio either in a local MediaManager or through a bound
 * MediaService binder, and switches between four sub-screens tagged "0" preview, "1" answering,
 * "2" score and "3" analysis. Every screen switch goes through enterReadingTrainSubFragment, which
 * records the current fragment and tag and resets startTime, from which studyTime is later
 * measured. Playback methods check mediaManager before musicBinder. startPlayMusic and
 * pausePlayMusic start and stop a 50 ms timer that pushes the playback position to the current
 * fragment.
 */
package com.zenreren.englishtrain.view.activity.listening;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IEnglishTrainMusicPlayingStateCallBack;
import com.zenreren.englishtrain.interfaces.IEnglishTrainWriteListeningView;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.presenter.EnglishTrainListeningWritePresenter;
import com.zenreren.englishtrain.ui.service.MediaService;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainBaseActivity;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainBaseFragment;
import com.zenreren.englishtrain.view.fragment.common.EnglishTrainAnswerScoreFragment;
import com.zenreren.englishtrain.view.fragment.listening.write.ListeningWriteAnalysicFragment;
import com.zenreren.englishtrain.view.fragment.listening.write.ListeningWriteDetailsFragment;
import com.zenreren.englishtrain.view.fragment.listening.write.ListeningWritePreviewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;

/**
 * Implements the view callbacks the presenter invokes (loading, record delivery, submit results)
 * and overrides base-activity hooks for dialogs, tools and media control; fields such as
 * currentFragment, currentTag, startTime and isLoadSuccess come from the base class.
 */
public class EnglishTrainListeningWriteActivity extends EnglishTrainBaseActivity implements IEnglishTrainWriteListeningView {
    private static final String TAG = "EnglishTrainListeningAc";
    protected EnglishTrainListeningWritePresenter mPresenter;
    private MediaService.MusicBinder musicBinder;
    private Intent mediaServiceIntent;
    private SingleRecourse singleRecourse;
    private TrainRecord trainRecord;
    /**
     * Set to true only in an onPrepare callback; both getPlayState overloads refuse to start
     * playback until then.
     */
    private boolean isPreparedMusic;
    /**
     * Read by the prepare and error callbacks to decide whether playback starts automatically and
     * whether the playback error toast is shown.
     */
    private boolean isMusicPlay;
    /**
     * Chooses, in loadingSuccess, between binding MediaService and creating a local MediaManager;
     * it starts as false.
     */
    private boolean isMusicPlayInService = false;
    /**
     * Set by a source or start error; once true, play requests only show the URL-error toast.
     */
    private boolean isMusicError;
    /**
     * Integer average of the per-item student scores, filled by getScore or recoverAnswer and
     * handed to the score screen.
     */
    protected int score;
    /**
     * Study time in seconds, measured from startTime on submit or save, or restored from a saved
     * record.
     */
    protected int studyTime;
    /**
     * Timer and task that poll playback progress; both are recreated on every startTimer call.
     */
    protected Timer timer;
    protected TimerTask mTimerTask;
    /**
     * Time of the last accepted menu tap, used to ignore taps that come within one second of it.
     */
    private long lastTime = 0;

    protected MediaManager mediaManager;

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_english_trian_reading;
    }

    @Override
    protected String getTitleName() {
        // Initial title comes from the "resName" extra; loadingSuccess replaces it with the loaded
        // resource name.
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        // resCode and planID come from the launch extras; planID is the empty string when the
        // second launch overload was used.
        mPresenter = new EnglishTrainListeningWritePresenter(this, this, this, getIntent().getStringExtra("resCode"), getIntent().getStringExtra("planID"));
        boolean isRefresh = getIntent().getBooleanExtra("isAnotherChange", false);
        // The second argument is true for any trainState other than 0, so both the answering (1)
        // and score (2) entries request it.
        mPresenter.requestWriteListeningInfo(isRefresh, getIntent().getIntExtra("trainState", 0) != 0);
    }

    @Override
    public void loadingSuccess(SingleRecourse info, BasePresenter.LoadStatus loadStatus) {
        // Copies the loaded resource's identity into the base-class fields before anything else
        // reads them.
        singleRecourse = info;
        source = singleRecourse.getSource();
        resLevel = singleRecourse.getResLevel();
        resName = singleRecourse.getResName();
        resCode = singleRecourse.getResCode();
        setTiltlName(info.getResName());
        // trainState 2 opens the score screen directly, so saved answers and the score are
        // restored first; recoverAnswer does nothing if no train record has been delivered yet.
        if (2 == getIntent().getIntExtra("trainState", 0)) {
            recoverAnswer();
        }
        // Picks the audio backend: the service path prepares media once the binding connects, the
        // local path prepares it immediately.
        if (isMusicPlayInService) {
            mediaServiceIntent = new Intent(this, MediaService.class);
            Log.e("aaaa", "bindService");
            bindService(mediaServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        } else {
            // The null check keeps a single MediaManager per activity, so a second loadingSuccess
            // does not prepare the media again.
            if (mediaManager == null) {
                mediaManager = new MediaManager(EnglishTrainListeningWriteActivity.this);
                preparedMusic();
            }
        }
        // Outside train mode the UI is shown at once; in train mode initView waits for onPrepare
        // or an error callback.
        if (!getIntent().getBooleanExtra("isTrain", false)) {
            initView();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorMode) {
        showFailureLoad(errorMode);
    }

    @Override
    public void getTrainRecordAndNewWordList(TrainRecord trainRecord) {
        // Kept for recoverAnswer, confirmTrainRecord and for restoring tool state when the
        // answering screen is created.
        this.trainRecord = trainRecord;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and the progress timer whenever the activity leaves the foreground.
        pausePlayMusic();
    }

    @Override
    protected void onDestroy() {
        // Releases whichever audio backend exists and nulls it, so the playback methods treat
        // later calls as having no player.
        super.onDestroy();
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
        if (musicBinder != null) {
            musicBinder.release();
            musicBinder = null;
        }
        destroyTimer();
        DialogManager.getInstance().release();
    }

    /**
     * Launch variant that carries a plan ID; the caller receives the result under request code
     * 406.
     */
    public static void launch(Activity activity, String resCode, String resName, String resType, String planID, int trainState, boolean isTrain) {
        Intent it = new Intent(activity, EnglishTrainListeningWriteActivity.class);
        it.putExtra("resCode", resCode);
        it.putExtra("resName", resName);
        it.putExtra("resType", resType);
        it.putExtra("planID", planID);
        it.putExtra("trainState", trainState);
        it.putExtra("isTrain", isTrain);
        activity.startActivityForResult(it, 406);
    }

    /**
     * 启动Activity
     */
    public static void launch(Activity activity, String resCode, String resName, String resType, int trainState, boolean isTrain, boolean isAnother) {
        // Launch variant used for training outside a plan; it passes the isAnotherChange flag and
        // an empty plan ID, with the same request code 406.
        Intent it = new Intent(activity, EnglishTrainListeningWriteActivity.class);
        it.putExtra("resCode", resCode);
        it.putExtra("resName", resName);
        it.putExtra("resType", resType);
        it.putExtra("isAnotherChange", isAnother);
        it.putExtra("trainState", trainState);
        it.putExtra("isTrain", isTrain);
        it.putExtra("planID", "");
        activity.startActivityForResult(it, 406);
    }

    /**********************************************初始化界面操作start**********************************************************/
    private void initView() {
        // initView can be reached from loadingSuccess, onPrepare or an error callback. The stub
        // check matters because findViewById no longer finds a ViewStub once it has been inflated,
        // so the stub is inflated only once.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub vStub = (ViewStub) this.findViewById(R.id.viewstub_main_data);
        if (vStub != null) {
            vStub.inflate();
        }
        AndroidBug5497Workaround.assistActivity(findViewById(R.id.framelayout));
        // Marks the UI as shown; the menu uses this flag, and the error callbacks use it to choose
        // between showing the view and showing an error dialog.
        isLoadSuccess = true;
        // The numeric trainState becomes the fragment tag, for example 0 opens the preview and 2
        // opens the score screen.
        enterReadingTrainSubFragment(getIntent().getIntExtra("trainState", 0) + "");
    }

    /**
     * @param currentTagString 要进入的子界面标签
     */
    private void enterReadingTrainSubFragment(String currentTagString) {
        // Pauses the outgoing screen's training before it is replaced.
        if (currentFragment != null) {
            currentFragment.pauseTrain();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Screens are looked up by tag, so each one is created once and then reused on later
        // switches.
        EnglishTrainBaseFragment f = (EnglishTrainBaseFragment) fm.findFragmentByTag(currentTagString);
        if (f == null) {
            Bundle b = new Bundle();
            switch (currentTagString) {
                //预览界面
                case "0":
                    f = new ListeningWritePreviewFragment();
                    // The preview receives the total audio length in milliseconds from the local
                    // player as "totalProgress".
                    b.putInt("totalProgress", mediaManager.getDuring());
                    break;
                //做题界面
                case "1":
                    f = new ListeningWriteDetailsFragment();
                    if (trainRecord != null) {
                        // Restores the study mode, speed and repeat count stored in the saved
                        // train record.
                        f.changeTrainToolsState(trainRecord.getStudyMode(), trainRecord.getSpeed(), trainRecord.getRepeat());
                    }
                    break;
                //成绩界面
                case "2":
                    // score and studyTime must already be set by confirmSubmit or recoverAnswer,
                    // because the score screen is built from these values.
                    b.putInt("score", score);
                    b.putInt("studyTime", studyTime);
                    b.putString("planID", getIntent().getStringExtra("planID"));
                    f = new EnglishTrainAnswerScoreFragment();
                    break;
                //分析界面
                case "3":
                    f = new ListeningWriteAnalysicFragment();
                    break;
            }
            // Every newly created screen gets the resource type and the loaded resource before it
            // is added under its tag.
            b.putString("resType", getIntent().getStringExtra("resType"));
            f.getSingleRecourse(singleRecourse);
            f.setArguments(b);
            ft.add(R.id.framelayout, f, currentTagString);
        } else {
            // A reused screen may hold state from its last use, so the score screen is refreshed
            // with the new values and the answering screen is cleared and restarted.
            ft.replace(R.id.framelayout, f, currentTagString);
            //有可能fragment是缓存下来的,所以清除所有答案和选择框
            if (TextUtils.equals("2", currentTagString)) {
                f.upDateResultData(studyTime, score);
            } else if (TextUtils.equals("1", currentTagString)) {
                f.clearAllTrainAnswer();
                f.startTrainFromBegin();
            }
        }
        // Allowing state loss lets switches that are triggered by asynchronous presenter or media
        // callbacks commit even after the activity state has been saved.
        ft.commitAllowingStateLoss();
        currentFragment = f;
        currentTag = currentTagString;
        // Restarting the clock on every switch means studyTime counts only the time spent since
        // the last screen change.
        startTime = System.currentTimeMillis();
        // Forces onPrepareOptionsMenu to run again, because menu visibility depends on currentTag.
        invalidateOptionsMenu();
    }
    /**********************************************初始化界面操作end**********************************************************/
    /**********************************************系列Title菜单事件start**********************************************************/

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_listen_write, menu);
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem translation = menu.findItem(R.id.menu_start_write);
        // "Start dictation" shows only on the preview screen, after loading, in train mode.
        translation.setVisible(isLoadSuccess && getIntent().getBooleanExtra("isTrain", true) && TextUtils.equals("0", currentTag));

        MenuItem editAnswer = menu.findItem(R.id.menu_more_tools);
        // The tools menu shows only on the answering screen.
        editAnswer.setVisible(isLoadSuccess && TextUtils.equals("1", currentTag));

        if (title_tv != null) {
            // The title is hidden on the score screen and visible on the others.
            title_tv.setVisibility(TextUtils.equals("2", currentTag) ? View.INVISIBLE : View.VISIBLE);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long currentTime = System.currentTimeMillis();
        // Debounce example: a tap at 5000 ms is accepted, a tap at 5600 ms is consumed without
        // updating lastTime, and a tap at 6100 ms is accepted.
        if ((currentTime - lastTime < 1000)) {
            return true;
        }
        lastTime = currentTime;
        if (item.getItemId() == R.id.menu_start_write) {
            Log.e("aaa", "开始听写");
            // Training is paused before either the VIP dialog or the answering screen takes over.
            pauseTrain();

            // When the VIP limit applies, a dialog in mode 0 is shown instead of entering the
            // answering screen.
            if (VipPermissionUtils.getVipLimitState(this)) {
                VipPermissionUtils.showVipLimitDialog(this, 0);
            } else {
                enterReadingTrainSubFragment("1");
            }
        } else if (item.getItemId() == R.id.menu_more_tools) {
            // Opens the tools dialog with the current screen's mode, display speed and display
            // repeat count.
            showMoreToolsDialog(currentFragment.getTrainModel(), currentFragment.getTrainSpeed(true), currentFragment.getTrainTimes(true), true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void reloadRequest() {
        // Repeats the original request with the same extras as setUpViewAndData.
        super.reloadRequest();
        if (mPresenter != null) {
            boolean isRefresh = getIntent().getBooleanExtra("isAnotherChange", false);
            mPresenter.requestWriteListeningInfo(isRefresh, getIntent().getIntExtra("trainState", 0) != 0);
        }
    }
    /**********************************************系列Title菜单事件end**********************************************************/

    /**********************************************回调事件start**********************************************************/
    @Override
    public void submitTrainResultSuccess() {
        // The submit result arrives asynchronously, so no screen switch is made once the activity
        // is finishing.
        if (isFinishing()) {
            return;
        }
        enterReadingTrainSubFragment("2");
    }

    @Override
    public void submitTrainResultError(boolean canRecover) {
        showSubmitErrorDialog(canRecover);
    }

    /**********************************************回调事件end**********************************************************/
    /**********************************************新MediaPlayer控制操作start**********************************************************/
    /**
     * MediaPlayer重新定位到指定位置
     */
    @Override
    protected void resumeMusicPlay(int progress) {
        // Each existing backend seeks to the given position and then resumes playback together
        // with the progress timer.
        if (mediaManager != null) {
            mediaManager.seekTo(progress);
            startPlayMusic();
        }
        if (musicBinder != null) {
            musicBinder.seekTo(progress);
            startPlayMusic();
        }
    }

    /**
     * MediaPlayer重置到0
     */
    @Override
    protected void resetMusicPlay() {
        // Rewinding ends with pausePlayMusic, so the progress timer stops as well.
        if (mediaManager != null) {
            mediaManager.seekTo(0);
        }
        if (musicBinder != null) {
            musicBinder.seekTo(0);
        }
        pausePlayMusic();
    }

    /**
     * MediaPlayer获取当前定位
     */
    @Override
    protected int getMusicCurrentProgress() {
        // The local player takes priority; the method returns 0 when neither backend exists.
        if (mediaManager != null) {
            return mediaManager.getCurrentPosition();
        }
        if (musicBinder != null) {
            return musicBinder.getCurrentPosition();
        }
        return 0;
    }

    /**
     * MediaPlayer修改播放语速
     */
    @Override
    protected void changePlayerSpeed(float playerSpeed) {
        // Applies the raw speed factor to every backend that exists.
        if (mediaManager != null) {
            Log.e("aaaaa", "修改音频播放语速:" + playerSpeed);
            mediaManager.changePlaySpeed(playerSpeed);
        }
        if (musicBinder != null) {
            Log.e("aaaaa", "修改音频播放语速:" + playerSpeed);
            musicBinder.changePlaySpeed(playerSpeed);
        }
    }

    /**********************************************新MediaPlayer控制操作end**********************************************************/
    /**********************************************列表前后两个事件监听start**********************************************************/
    /**
     * 确认提交答案
     */
    @Override
    protected void confirmSubmit() {
        // The cast applies to the millisecond difference, and the division then truncates, so
        // 95,400 ms becomes 95 seconds.
        studyTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        // Progress -1 and the final flag true mark this as a finished submission; the presenter's
        // success callback then opens the score screen.
        mPresenter.saveTrainRecord(buildTrainRecordMode(-1, studyTime, currentFragment.getTrainSpeed(false), currentFragment.getTrainTimes(false), currentFragment.getTrainModel()), true);
    }

    /**
     * 取消提交答案
     */
    @Override
    protected void cancelSubmit() {
        Log.e("aaaa", "cancelTrainRecord");
        // The user declined to submit, so the paused screen carries on.
        if (currentFragment != null) {
            currentFragment.resumeTrain();
        }
    }

    /**
     * 取消恢复历史记录
     */
    @Override
    protected void cancelTrainRecord() {
        //回到预览界面
        enterReadingTrainSubFragment("0");
    }

    /**
     * 确认恢复历史记录
     */
    @Override
    protected void confirmTrainRecord() {
        if (trainRecord == null) {
            return;
        }
        // Back-dates startTime by the saved study time. Example: a record of 120 s sets startTime
        // to now minus 120,000 ms, so submitting 30 s later yields 150 s.
        startTime = System.currentTimeMillis() - trainRecord.getStudyTime() * 1000;
        //用历史记录恢复题目答案
        currentFragment.resumeTrainAnserRecord(trainRecord);
    }

    /**
     * 获取本地保存的集合
     */
    @Override
    protected List<VideoTrasinSyn> getAnswerRecorder() {
        // Copies the items of the first resource entry into a new list; the list is empty when no
        // resource has loaded yet.
        List<VideoTrasinSyn> trainList = new ArrayList<>();
        if (singleRecourse == null) {
            return trainList;
        }
        for (VideoTrasinSyn videoTrainSyn : singleRecourse.getReslist().get(0).getVideoTrainSynInfo()) {
            trainList.add(videoTrainSyn);
        }
        return trainList;
    }

    /**
     * 获取本地保存的分数
     */
    @Override
    protected int getScore() {
        if (singleRecourse == null) {
            return 0;
        }
        // Computes an integer average that is also stored in the score field. Example: item scores
        // 80, 90 and 75 give 245 / 3 = 81.
        score = 0;
        for (VideoTrasinSyn videoTrainSyn : singleRecourse.getReslist().get(0).getVideoTrainSynInfo()) {
            score += videoTrainSyn.getStuScore();
        }
        score /= singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size();
        return score;
    }

    /**
     * 完成这篇文章的自学
     */
    @Override
    protected void completeTrainStudy() {
        // Finishing self-study goes through the same submission path as the confirm button.
        confirmSubmit();
    }

    /********************************************************************************************************************/
    /**
     * 进入文章的分析界面
     */
    @Override
    protected void enterAnalysicPager() {
        enterReadingTrainSubFragment("3");
    }

    /**
     * 进入文章的具体做题界面
     */
    @Override
    protected void enterTrainDetailsPager() {
        enterReadingTrainSubFragment("1");
    }

    /**
     * 点击删除并保存答案
     */
    @Override
    protected void deletSaveAnswerTrainRecord() {
        // The progress defaults to 0 when there is no current screen.
        int lastStudyProgress = 0;
        if (currentFragment != null) {
            lastStudyProgress = currentFragment.getLastStudyProgress();
        }
        studyTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        if (mPresenter != null) {
            // The screen writes its answers back first, so the record built next reflects them;
            // false marks this as a saved draft, not a submission.
            currentFragment.saveAnswer();
            mPresenter.saveTrainRecord(buildTrainRecordMode(lastStudyProgress, studyTime, currentFragment.getTrainSpeed(false), currentFragment.getTrainTimes(false), currentFragment.getTrainModel()), false);
        }
    }

    /**
     * 暂停刷题
     */
    @Override
    protected void pauseTrain() {
        if (currentFragment != null) {
            currentFragment.pauseTrain();
        }
    }

    /**
     * 恢复保存的Train
     */
    private void recoverAnswer() {
        if (trainRecord == null) {
            return;
        }
        List<VideoTrasinSyn> trainList = trainRecord.getStuAnswerTrainRecordList();
        if (trainList == null) {
            return;
        }
        score = 0;
        int i = 0;
        // Copies the saved answers by position. Items beyond the saved list keep their current
        // values but still count in the average. Example: four items with saved scores 100, 50 and
        // 0, and a fourth item holding 0, give 150 / 4 = 37.
        for (VideoTrasinSyn videoTrainSyn : singleRecourse.getReslist().get(0).getVideoTrainSynInfo()) {
            if (i < trainList.size()) {
                videoTrainSyn.setStuAnswer(trainList.get(i).getStuAnswer());
                videoTrainSyn.setStuScore(trainList.get(i).getStuScore());
            }
            i++;
            score += videoTrainSyn.getStuScore();
        }
        score /= singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size();
        // The restored study time is later shown on the score screen.
        studyTime = trainRecord.getStudyTime();
    }

    /**
     * 初始化刷题工具的状态
     */
    @Override
    protected void changeTrainToolsState(int model, int speedIndex, int playTimes) {
        // Forwards the chosen mode, speed index and play count to the current screen.
        if (currentFragment != null) {
            currentFragment.changeTrainToolsState(model, speedIndex, playTimes);
        }
        if (mediaManager != null) {
            mediaManager.isPrepared();
        }
    }

    /**
     * Maps a speed index to a playback factor: 0 gives 0.8x, 1 gives 1x, 2 gives 1.3x and any
     * other value gives 1x. The local player is used when it exists, and the binder otherwise.
     */
    private void changeMediaPlaySpeed(int speedIndex) {
        if (mediaManager != null) {
            if (speedIndex == 0) {
                mediaManager.changePlaySpeed(0.8f);
            } else if (speedIndex == 1) {
                mediaManager.changePlaySpeed(1f);
            } else if (speedIndex == 2) {
                mediaManager.changePlaySpeed(1.3f);
            } else {
                mediaManager.changePlaySpeed(1f);
            }
        } else {
            if (musicBinder != null) {
                if (speedIndex == 0) {
                    musicBinder.changePlaySpeed(0.8f);
                } else if (speedIndex == 1) {
                    musicBinder.changePlaySpeed(1f);
                } else if (speedIndex == 2) {
                    musicBinder.changePlaySpeed(1.3f);
                } else {
                    musicBinder.changePlaySpeed(1.0f);
                }
            }
        }
    }

    /**
     * 换一篇训练
     */
    @Override
    protected void changeAnotherOneTrain() {
        // Starts a fresh instance for the same resource code with an empty name, trainState 0,
        // train mode and the "another" flag set, so the new load passes isRefresh true.
        launch(this, mPresenter.getResCode(), "", getIntent().getStringExtra("resType"), 0, true, true);
    }

    /**
     * 取消网络请求
     */
    @Override
    protected void cancelNetConnection() {
        Log.e("aaaaa", "取消网络请求....");
        if (mPresenter != null) {
            // Lets the presenter drop its pending request.
            mPresenter.removeConnection();
        }
    }

    /**********************************************列表前后两个事件监听end**********************************************************/
    /**********************************************MediaManager和MediaService控制相关的操作start**********************************************************/
    /**
     * MediaPlayer获取的播放、暂停的播放状态
     */
    @Override
    protected boolean getPlayState() {
        //MediaManager模式
        if (mediaManager != null) {
            // The checks run in order: not prepared, then media error, then toggle. The method
            // returns true only when it has just started playback.
            if (!isPreparedMusic) {
                mToast.setText(R.string.fsbl_music_not_prepared);
                mToast.show();
                return false;
            }

            if (isMusicError) {
                mToast.setText(R.string.fsbl_music_url_error);
                mToast.show();
                return false;
            }

            if (mediaManager.isPlay()) {
                pausePlayMusic();
                return false;
            } else {
                startPlayMusic();
                // Playback still starts; when the VIP limit applies and the audio is at least
                // 16,000 ms long, a dialog in mode 1 is shown as well.
                if (VipPermissionUtils.getVipLimitState(this)) {
                    if (mediaManager.getDuring() >= 16 * 1000) {
                        VipPermissionUtils.showVipLimitDialog(this, 1);
                    }
                }
                return true;
            }

        }
        //MediaService模式
        if (musicBinder != null) {
            if (!isPreparedMusic) {
                mToast.setText(R.string.fsbl_music_not_prepared);
                mToast.show();
                return false;
            }

            if (isMusicError) {
                mToast.setText(R.string.fsbl_music_url_error);
                mToast.show();
                return false;
            }

            new Thread() {
                @Override
                public void run() {
                    super.run();
                }
            }.start();

            // Toggles the binder's playback: a playing track is paused and the method returns
            // false, otherwise playback starts and it returns true.
            if (musicBinder.isPlay()) {
                pausePlayMusic();
                return false;
            } else {
                startPlayMusic();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void getPlayState(IEnglishTrainMusicPlayingStateCallBack iEnglishTrainMusicPlayingStateCallBack) {
        if (mediaManager != null) {
            if (!isPreparedMusic) {
                mToast.setText(R.string.fsbl_music_not_prepared);
                mToast.show();
                return;
            }

            if (isMusicError) {
                mToast.setText(R.string.fsbl_music_url_error);
                mToast.show();
                return;
            }

            if (mediaManager.isPlay()) {
                pausePlayMusic();
            } else {
                startPlayMusic();
            }
        } else if (musicBinder != null) {
            if (!isPreparedMusic) {
                mToast.setText(R.string.fsbl_music_not_prepared);
                mToast.show();
            }

            if (isMusicError) {
                mToast.setText(R.string.fsbl_music_url_error);
                mToast.show();
            }

            new Thread() {
                @Override
                public void run() {
                    super.run();
                }
            }.start();
            // The binder reports its playing state asynchronously to the callback passed in.
            musicBinder.isPlay(iEnglishTrainMusicPlayingStateCallBack);
        }
    }

    /**
     * MediaPlayer开始播放和启动定时器
     */
    @Override
    protected void startPlayMusic() {
        // When the training mode is 0, the screen's stored speed index is applied before each
        // start; other modes keep the current speed.
        if (mediaManager != null) {
            if (currentFragment != null) {
                if (currentFragment.getTrainModel() == 0) {
                    changeMediaPlaySpeed(currentFragment.getTrainSpeed(false));
                }
            }
            mediaManager.start();
        } else if (musicBinder != null) {
            if (currentFragment != null) {
                if (currentFragment.getTrainModel() == 0) {
                    changeMediaPlaySpeed(currentFragment.getTrainSpeed(false));
                }
            }
            musicBinder.start();
        }
        // Starting playback always restarts the progress timer from scratch.
        startTimer();
    }

    protected void pausePlayMusic() {
        // Pauses only one backend, the local player first, and stops the progress timer.
        if (mediaManager != null) {
            mediaManager.pause();
        } else if (musicBinder != null) {
            musicBinder.pause();
        }
        pauseTimer();
    }

    // ======================================MediaManager 和 MediaService 绑定扔到服务中======================================
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicBinder = (MediaService.MusicBinder) service;
            Log.d(TAG, "Service与Activity已连接");
            // singleRecourse is read here, so the binding happens in loadingSuccess only after the
            // resource has been stored.
            musicBinder.setUpMedia(UrlEncodeUtils.urlencodChange(singleRecourse.getReslist().get(0).getResMediaPath()), new MediaManager.OnPlayListener() {
                @Override
                public void onPrepare() {
                    isPreparedMusic = true;
                    // In train mode the UI is first shown at this point, once the audio is ready.
                    if (getIntent().getBooleanExtra("isTrain", false)) {
                        initView();
                    }

                    if (isMusicPlay) {
                        startPlayMusic();
                    }
                    if (currentFragment != null) {
                        // Initialises the screen's progress display at 0 out of the service
                        // player's duration.
                        currentFragment.upDateMuicProgress(0, musicBinder.getDuring());
                    }
                }

                @Override
                public void onSourceError() {
                    // An error before the UI is shown still inflates it, so the loading screen
                    // does not stay up; after loading, training is paused and an error dialog is
                    // shown.
                    isMusicError = true;
                    if (!isLoadSuccess) {
                        initView();
                    } else {
                        if (isMusicPlay) {
                            mToast.setText(R.string.fsbl_mediaplay_msg_error);
                            mToast.show();
                        }
                        pauseTrain();
                        showTrainErrorDialog();
                    }
                }

                @Override
                public void onStartError() {
                    isMusicError = true;
                    if (!isLoadSuccess) {
                        initView();
                    } else {
                        if (isMusicPlay) {
                            mToast.setText(R.string.fsbl_mediaplay_msg_error);
                            mToast.show();
                        }
                        pauseTrain();
                        showTrainErrorDialog();
                    }
                }

                @Override
                public void onComplete() {
                    // Completion resets the progress display and the screen's play state.
                    completeMusicPlay();
                }

                @Override
                public void onPausePlay() {

                }

                @Override
                public void onStopPlay() {

                }

                @Override
                public void onResumePlay() {

                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Log.e("aaaaaa", mp.isPlaying() + "...onBufferingUpdate:" + percent);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void preparedMusic() {
        // Prepares the local player with the same URL-encoded path; its callbacks drive the same
        // flags and UI steps as the service listener.
        mediaManager.setUpMedia(UrlEncodeUtils.urlencodChange(singleRecourse.getReslist().get(0).getResMediaPath()), new MediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                // Marks the audio as ready, which allows getPlayState to start playback.
                isPreparedMusic = true;
                if (getIntent().getBooleanExtra("isTrain", false)) {
                    initView();
                }

                if (isMusicPlay) {
                    startPlayMusic();
                }
                if (currentFragment != null) {
                    currentFragment.upDateMuicProgress(0, mediaManager.getDuring());
                }
            }

            @Override
            public void onSourceError() {
                isMusicError = true;
                if (!isLoadSuccess) {
                    // A source error before the UI is shown still calls initView, so the user
                    // leaves the loading screen.
                    initView();
                } else {
                    if (isMusicPlay) {
                        mToast.setText(R.string.fsbl_mediaplay_msg_error);
                        mToast.show();
                    }
                    pauseTrain();
                    showTrainErrorDialog();
                }
            }

            @Override
            public void onStartError() {
                isMusicError = true;
                if (!isLoadSuccess) {
                    // Start errors are handled exactly like source errors.
                    initView();
                } else {
                    if (isMusicPlay) {
                        mToast.setText(R.string.fsbl_mediaplay_msg_error);
                        mToast.show();
                    }
                    pauseTrain();
                    showTrainErrorDialog();
                }
            }

            @Override
            public void onComplete() {
                completeMusicPlay();
            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
    }

    private void initTimer() {
        // A new task is created each time because a java.util.TimerTask cannot be scheduled twice,
        // and a cancelled Timer accepts no new tasks.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                getCurrentMusicPlayProgress();
            }
        };
        timer = new Timer();
    }

    public void destroyTimer() {
        // Cancels and nulls both the timer and the task, so startTimer can build a fresh pair.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void startTimer() {
        destroyTimer();
        initTimer();
        // No initial delay and a 50 ms period give 20 progress updates per second; the task runs
        // on the Timer's own thread.
        timer.schedule(mTimerTask, 0, 50);
    }

    private void pauseTimer() {
        // Cancelling stops further polling; the field is kept, and startTimer replaces it on the
        // next play.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void completeMusicPlay() {
        // At completion, polling stops and the screen shows position 0 of the full duration with
        // its play state reset.
        pauseTimer();
        if (currentFragment != null) {
            if (mediaManager != null) {
                currentFragment.upDateMuicProgress(0, mediaManager.getDuring());
                currentFragment.resetMusicPlayState();
            } else if (musicBinder != null) {
                currentFragment.upDateMuicProgress(0, musicBinder.getDuring());
                currentFragment.resetMusicPlayState();
            }
            TextUtils.equals(currentTag, "1");
        }
    }

    private void getCurrentMusicPlayProgress() {
        // Each tick reads the position and duration from whichever backend exists and passes them
        // to the current screen.
        if (currentFragment != null) {
            if (mediaManager != null) {
                currentFragment.upDateMuicProgress(mediaManager.getCurrentPosition(), mediaManager.getDuring());
            } else if (musicBinder != null) {
                currentFragment.upDateMuicProgress(musicBinder.getCurrentPosition(), musicBinder.getDuring());
            }
        }
    }
    /**********************************************MediaManager和MediaService控制相关的操作end**********************************************************/
}
