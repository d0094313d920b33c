/*
 * Defines the shared base for English-training fragments: public entry points that each forward to
 * a protected hook whose default does nothing or returns 0, so subclasses override only the hooks
 * they need. Data comes in through three setter-style methods that store question, vocabulary and
 * resource objects in protected fields. Calls go out through protected helpers that cast the
 * hosting activity to EnglishTrainBaseActivity and pass media control, dialogs and navigation on
 * to it. When the fragment is not attached to such an activity, including when it is detached,
 * those helpers do nothing and return false or 0.
 */
package com.zenreren.englishtrain.view.fragment.base;

import com.zenreren.englishtrain.interfaces.IEnglishTrainMusicPlayingStateCallBack;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.Vocabulary;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainBaseActivity;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

public abstract class EnglishTrainBaseFragment extends BaseFragment {

    /**
     * These are filled only by the getListenChoiceResQues, getVocabularyList and getSingleRecourse
     * setters below and read by subclasses, which see null until the matching setter has run.
     */
    protected ListenChoiceResQues listenChoiceResQues;
    protected List<Vocabulary> vocabularyList;
    protected SingleRecourse singleRecourse;

    /**
     * Page tags held as the string values "0" to "3"; nothing in this class reads them, so they
     * matter only to code that compares against them.
     */
    public static final String TAG_PREVIEW = "0";
    public static final String TAG_DETAILS = "1";
    public static final String TAG_RESULT = "2";
    public static final String TAG_ANALYSIC = "3";

    /**
     * Returns the subclass's getStudyProgress value, which is 0 unless overridden; every public
     * method down to changeTrainToolsState, except the three setters, follows this same
     * wrapper-plus-hook pattern.
     */
    public int getLastStudyProgress() {
        return getStudyProgress();
    }

    public void upDateResultData(int cusCount, int allCount) {
        upDateAnswerResultData(cusCount, allCount);
    }

    /**
     * Despite its name this is a setter: it stores the reference it is given, replacing any
     * earlier one, and returns nothing.
     */
    public void getListenChoiceResQues(ListenChoiceResQues listenChoiceResQues) {
        this.listenChoiceResQues = listenChoiceResQues;
    }

    public void getVocabularyList(List<Vocabulary> vocabularyList) {
        this.vocabularyList = vocabularyList;
    }

    public void getSingleRecourse(SingleRecourse singleRecourse) {
        this.singleRecourse = singleRecourse;
    }

    public void upDateMuicProgress(int progress, int maxProress) {
        upDateMusicPlayProgress(progress, maxProress);
    }

    public void resetMusicPlayState() {
        resetMusicState();
    }

    /**
     * isVideo is passed through unchanged so a subclass can report different repeat counts for
     * video and non-video training; the default hook yields 0.
     */
    public int getTrainTimes(boolean isVideo) {
        return getRepeat(isVideo);
    }

    public int getTrainSpeed(boolean isVideo) {
        return getSpeed(isVideo);
    }

    public int getTrainModel() {
        return getStudyType();
    }

    public void pauseTrain() {
        pauseTrainStudy();
    }

    public void resumeTrain() {
        resumeTrainStudy();
    }

    public void startTrainFromBegin() {
        startTrainStudyFromBegin();
    }

    public void saveAnswer() {
        collectSaveAnswer();
    }


    public void resumeTrainAnserRecord(TrainRecord trainRecord) {
        resumeAnswer(trainRecord);
    }

    public void clearAllTrainAnswer() {
        clearTrainAnswer();
    }

    /**
     * The three indexes reach changeMoreToolsState unchanged and in the same order; the base
     * version ignores them.
     */
    public void changeTrainToolsState(int moreToolsIndex, int vosIndex, int zeroPappper) {
        changeMoreToolsState(moreToolsIndex, vosIndex, zeroPappper);
    }


    /**
     * The hooks from here to upDateMusicPlayProgress back the public wrappers; the void ones do
     * nothing and the int ones return 0, so a subclass that overrides none of them still answers
     * every call without error.
     */
    protected void upDateAnswerResultData(int cusCount, int allCount) {
    }

    protected void changeMoreToolsState(int moreToolsIndex, int vosIndex, int zeroPpapper) {
    }

    protected void resumeAnswer(TrainRecord trainRecord) {
    }

    protected void clearTrainAnswer() {
    }

    protected void collectSaveAnswer() {
    }

    protected void startTrainStudyFromBegin() {

    }

    protected void resumeTrainStudy() {
    }

    protected void pauseTrainStudy() {
    }

    protected int getSpeed(boolean isVideo) {
        return 0;
    }

    protected int getRepeat(boolean isVideo) {
        return 0;
    }


    protected int getStudyType() {
        return 0;
    }

    protected int getStudyProgress() {
        return 0;
    }

    protected void resetMusicState() {
    }

    protected void upDateMusicPlayProgress(int progress, int maxProress) {
    }

    /**
     * instanceof is false for a null activity, so this helper and every helper below do nothing
     * while the fragment is detached or hosted by any other activity.
     */
    protected void completeTrainSubmit() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).completeTrainSubmit();
        }
    }

    /**
     * Reports false rather than failing when there is no suitable host, so callers read "no host"
     * as "tool dialog not shown".
     */
    protected boolean hasShowMoreTools() {
        if (getActivity() instanceof EnglishTrainBaseActivity)
            return ((EnglishTrainBaseActivity) getActivity()).isShowMoreToolDialog();
        return false;
    }

    protected void changeOtherOneTrain() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).changeOtherOneTrain();
        }
    }

    /**
     * baseActivity的方法
     **/
    protected boolean showRecordAnswerResumeDialog() {
        // Returns the activity's result for showing the record-cover dialog, or false when there
        // is no suitable host.
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            return ((EnglishTrainBaseActivity) getActivity()).showTrainRecordCoverDialog();
        }
        return false;
    }


    protected void showSubmitTrainRecordDialog() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).showSubmitTrainRecordDialog();
        }
    }

    protected void enterAnswerAnalysicDetails() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).eneterResultAnalysicPager();
        }
    }

    protected void restartTrain() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).restartTrain();
        }
    }

    /**
     * 音频播放
     */
    //播放状态
    protected boolean getMediaPlayState() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            return ((EnglishTrainBaseActivity) getActivity()).getMediaPlayState();
        }
        return false;
    }

    //播放状态
    protected void getMediaPlayState(IEnglishTrainMusicPlayingStateCallBack englishTrainMusicPlayingStateCallBack) {
        // In this callback overload the activity receives the callback to report the playing
        // state; without a suitable host the callback is never invoked, so callers must not wait
        // on it.
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).getMediaPlayState(englishTrainMusicPlayingStateCallBack);
        }
    }

    //播放暂停
    protected void pauseMediaPlay() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).pauseMediaPlay();
        }
    }

    //恢复播放
    protected void resumeMediaPlay(int progress) {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).resumeMediaPlay(progress);
        }
    }

    //重置播放状态
    protected void resetMediaPlay() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).resetMediaPlay();
        }
    }

    //获取播放进度
    protected int getMediaProgress() {
        // Falls back to position 0 without a suitable host, and callers cannot tell this apart
        // from a real start position.
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            return ((EnglishTrainBaseActivity) getActivity()).getMediaCurrentProgess();
        }
        return 0;
    }

    //开始播放
    protected void startPlayMedia() {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).startPlayMedia();
        }
    }

    /**
     * The speed goes to the activity's changeMediaSpeed as it is; no range check happens here.
     */
    protected void changePlayerSpeed(float speed) {
        if (getActivity() instanceof EnglishTrainBaseActivity) {
            ((EnglishTrainBaseActivity) getActivity()).changeMediaSpeed(speed);
        }
    }
}
