/*
 * Base activity for the listening and listening-speaking training screens. It shows the shared
 * dialogs: resume a saved record, confirm submission, submit errors, media errors, exit
 * confirmation and a bottom sheet of extra options. Fragments call its public methods, which
 * forward to protected hooks that do nothing here, so a subclass overrides only the behaviour its
 * screen needs. The fields isLoadSuccess and currentTag decide how back presses, final pauses and
 * the error dialog behave: those paths act only after loading succeeds and when currentTag is "1".
 * The options sheet keeps the user's choices in temp fields and hands them to
 * changeTrainToolsState only when the user confirms.
 */
package com.zenreren.englishtrain.view.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IEnglishTrainMusicPlayingStateCallBack;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainBaseFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 点击工具条的回退键，显示退出确认框
 * 点击更多，显示选择更多操作的dialog框，依赖子类的回调方法
 * 点击切换一道听说训练
 */
public abstract class EnglishTrainBaseActivity extends BaseActivity {

    /**
     * Log tag, cut to the 23-character limit that older Android versions enforce on tags.
     */
    private static final String TAG = "EnglishTrainBaseActivit";
    public static final int RESULTCODE = 407;
    public static final int REQUESTCODE = 406;

    //听力，听说的公共字段
    protected int studyType = 0;//0为自学，1为计划
    /**
     * Source, name, code and level of the current resource, filled in by subclasses and copied
     * into the record by buildTrainRecordMode; resLevel must hold an integer or be empty.
     */
    protected String source;
    protected String resName;
    protected String resCode;
    protected String resLevel;
    protected long startTime;//开始学习的时间，用来计算学习了多长时间
    protected String currentTag;//0为听力训练，1为听说训练，2为精听泛听，3为听音选图,4为听音选词，5为听后选择，6为情景反应
    /**
     * Set by subclasses once content has loaded; together with currentTag "1" it turns on the exit
     * confirmation and the deletion of the saved answer record on final pause; the submit-error
     * paths reset it to false before finishing.
     */
    protected boolean isLoadSuccess;
    /**
     * Training mode values used by tempTrainType and showMoreToolsDialog: TYPE_FIRST is the normal
     * mode that allows speed and repeat changes, TYPE_SECOND is the exam mode that locks them.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    /**
     * Working copies of the options-sheet choices, seeded from the caller's values and changed by
     * taps; speed is 0, 1 or 2 and repeat count is 1, 2 or 3, and the style helpers read them to
     * choose highlights.
     */
    private int tempTrainType;
    private int tempSpeedType;
    private int tempTrainTimes;
    /**
     * Set to true only when the sheet's confirm button is pressed; the sheet's dismiss listener
     * reads it to decide whether to call cancelSubmit.
     */
    private boolean isChangeMoreTools;
    /**
     * True between onPause and onResume; the options-sheet dismiss listener skips cancelSubmit
     * while it is set, so a sheet closed by a pause does not run the cancel hook.
     */
    protected boolean isPause;
    /**
     * Kept so onResume can close an exit confirmation that is still showing.
     */
    protected AlertDialog exitAlertDialog;
    protected Toast mToast;
    /**
     * True while the media-error dialog is up; isShowMoreToolDialog reports true during that time.
     */
    protected boolean isTrainError;

    //更多操作对话框
    protected AlertDialog showToolsDialog;

    //fragment的实例
    protected EnglishTrainBaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single Toast created here with no text so subclasses can reuse it and change its text.
        mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
    }


    /*********************************************************************************
     ****************************给fragment显示对话框提供的方法******************************
     *********************************************************************************
     * 1.显示训练记录保存
     * 2.弹出确定提交的dialog（不完整，全对全错的dialog）
     * 3.进入报告单页面
     * 4.再训一篇
     *********************************************************************************/
    public boolean showTrainRecordCoverDialog() {
        // Returns true when a resume-record dialog was shown, so the caller waits for the user's
        // answer; false means there is no unfinished record to offer.
        return showTrainRecordDialog();
    }

    public void showSubmitTrainRecordDialog() {
        showSubmitDialog();
    }

    public void eneterResultAnalysicPager() {
        enterAnalysicPager();
    }

    public void restartTrain() {
        enterTrainDetailsPager();
    }


    /*********************************************************************************
     ****************************子类需要重写的方法和字段*********************************
     *********************************************************************************
     * 1.显示训练记录保存
     * 2.弹出确定提交的dialog（不完整，全对全错的dialog）
     * 3.进入报告单页面
     * 4.再训一篇
     * 5.切换一篇其他训练内容
     *********************************************************************************/
    private boolean showTrainRecordDialog() {
        // The dialog appears only when the intent extra trainState is 1; a missing extra reads as
        // 0, which returns false and shows nothing. Yes goes to confirmTrainRecord and no to
        // cancelTrainRecord, and both close the dialog first.
        if (getIntent().getIntExtra("trainState", 0) == 1) {
            DialogManager.getInstance().showEnsureAndCancelDialog(this,
                    getString(R.string.et_alert_train_uncomplete),
                    getString(R.string.et_alert_content_resume_train_record),
                    getString(R.string.fsbl_yes), getString(R.string.fsbl_no),
                    false, new DialogManager.DialogCallBack() {
                        @Override
                        public void onEnsure(AlertDialog dialog) {
                            dialog.dismiss();
                            confirmTrainRecord();
                        }

                        @Override
                        public void onCancel(AlertDialog dialog) {
                            dialog.dismiss();
                            cancelTrainRecord();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
            return true;
        }
        return false;
    }

    private void showSubmitDialog() {
        // Counts answers that are still blank; TextUtils.isEmpty is already true for null, so the
        // null check adds no case.
        List<VideoTrasinSyn> answerRecorder = getAnswerRecorder();
        int emptyCount = 0;
        for (VideoTrasinSyn trasinSyn : answerRecorder) {
            if ((trasinSyn.getStuAnswer() == null || TextUtils.isEmpty(trasinSyn.getStuAnswer()))) {
                emptyCount++;
            }
        }
        // The prefix is added only when something is blank, e.g. three blank answers give the
        // prefix string formatted with 3, followed by the usual commit text.
        String prefixMessage = "";
        if (emptyCount > 0) {
            prefixMessage = getString(R.string.et_answer_train_alert_prefix, emptyCount);
        }

        String content = prefixMessage + getString(R.string.et_commit_train_alert);
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff9000"));

        // Colours in orange the characters from six before the end to two before the end, so with
        // a 30-character message indices 26 to 29 are tinted; the range depends on the end of the
        // commit string and not on the prefix length.
        spannableString.setSpan(foregroundColorSpan, content.length() - 6, content.length() - 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Submit goes to confirmSubmit and cancel to cancelSubmit; both close the dialog before
        // the hook runs.
        DialogManager.getInstance().showSubmitDialog(this,
                "提示",
                spannableString,
                getString(R.string.et_submit),
                getString(R.string.fsbl_cancel),
                false, new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        confirmSubmit();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                        cancelSubmit();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }


    protected TrainRecord buildTrainRecordMode(int progress, int studyTime) {
        // Short form for callers without playback settings: speed, repeat and study mode are
        // written as 0.
        return buildTrainRecordMode(progress, studyTime, 0, 0, 0);
    }

    protected TrainRecord buildTrainRecordMode(int progress, int studyTime, int slow_fast_middle_speed,
                                               int repeatSettings, int studyMode) {
        // The user and class IDs come from the private preferences file and are empty strings when
        // no user is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        TrainRecord trainRecord = new TrainRecord();
        trainRecord.setPlanID(getIntent().getStringExtra("planID"));
        trainRecord.setResName(resName);
        trainRecord.setUserID(sharedPreferences.getString("currentUserId", ""));
        trainRecord.setClassID(sharedPreferences.getString("currentUserGroupId", ""));
        trainRecord.setResCode(resCode);
        trainRecord.setResType(getIntent().getStringExtra("resType"));
        trainRecord.setSource(source);
        // Train mode is 2 when the intent's resType is "3" and 1 for any other value, including a
        // missing one.
        trainRecord.setTrainMode("3".equals(getIntent().getStringExtra("resType")) ? 2 : 1);
        trainRecord.setStudyTime(studyTime);
        // An empty or null level is stored as 0; any other value must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        trainRecord.setTrainLevel(TextUtils.isEmpty(resLevel) ? 0 : Integer.parseInt(resLevel));
        trainRecord.setScore(getScore());
        trainRecord.setLastProgress(progress);
        trainRecord.setOperate("CONTEXT03");
        // The answer list comes from the subclass hook and is stored as given; the resource media
        // path is always blank in this record.
        trainRecord.setStuAnswerTrainRecordList(getAnswerRecorder());
        trainRecord.setSpeed(slow_fast_middle_speed);
        trainRecord.setStudyMode(studyMode);
        trainRecord.setRepeat(repeatSettings);
        trainRecord.setResMediaPath("");
        return trainRecord;
    }

    /**
     * Default score of 0 written into every record unless a subclass overrides it.
     */
    protected int getScore() {
        return 0;
    }

    /**
     * Subclasses return the per-question answers; showSubmitDialog counts blanks in this list and
     * buildTrainRecordMode stores it.
     */
    protected List<VideoTrasinSyn> getAnswerRecorder() {
        return null;
    }

    /**
     * The hooks below do nothing here; each subclass overrides the ones its screen uses, and the
     * dialogs and public methods in this class call them.
     */
    protected void pauseTrain() {
    }

    protected void cancelTrainRecord() {
    }
    protected void confirmTrainRecord() {
    }

    protected void confirmSubmit() {
    }

    protected void cancelSubmit() {
    }

    protected void enterTrainDetailsPager() {
    }

    protected void enterAnalysicPager() {
    }

    protected void changeAnotherOneTrain() {
    }

    protected void deletSaveAnswerTrainRecord() {
    }

    protected void changeTrainToolsState(int trainType, int speedType, int trainTimes) {
    }

    protected void completeTrainStudy() {
    }

    protected void cancelNetConnection() {
    }

    protected void changePlayerSpeed(float currentSpeed) {
    }

    protected void startPlayMusic() {
    }

    protected int getMusicCurrentProgress() {
        return 0;
    }

    protected void resetMusicPlay() {
    }

    protected void pauseMusicPlay() {
    }

    protected void resumeMusicPlay(int currentProgress) {
    }

    /**
     * The media hooks come in two forms: one reports the play state through a callback, the other
     * returns it at once, false by default.
     */
    protected void getPlayState(IEnglishTrainMusicPlayingStateCallBack iMusicPlayingStateCallBack) {
    }

    protected boolean getPlayState() {
        return false;
    }

    /**
     * The public media methods only forward to the protected hooks, so fragments use a stable API
     * while subclasses supply the player behaviour.
     */
    public boolean getMediaPlayState() {
        return getPlayState();
    }

    public void getMediaPlayState(IEnglishTrainMusicPlayingStateCallBack iMusicPlayingStateCallBack) {
        getPlayState(iMusicPlayingStateCallBack);
    }

    public void pauseMediaPlay() {
        pauseMusicPlay();
    }

    public void resumeMediaPlay(int currentProgress) {
        resumeMusicPlay(currentProgress);
    }

    public void resetMediaPlay() {
        resetMusicPlay();
    }

    public int getMediaCurrentProgess() {
        return getMusicCurrentProgress();
    }

    public void startPlayMedia() {
        startPlayMusic();
    }

    public void changeMediaSpeed(float speed) {
        changePlayerSpeed(speed);
    }

    public void completeTrainSubmit() {
        completeTrainStudy();
    }


    /**************************************************************************************
     *****************************对话框*************************************************
     **************************************************************************************
     * 1.提交dialog
     * 2.提交失败的dialog
     * 3.返回退出的dialog
     * **************************************************************************************/

    protected void showSubmitErrorDialog(boolean error) {
        // Skips everything while the activity is finishing, because a dialog can't attach to a
        // window that is going away.
        if(this.isFinishing()){
            return;
        }
        // A false flag means the server rejected the submit, which goes to the one-button dialog
        // that can only leave the screen; a true flag means a network failure, which offers a
        // retry.
        if (!error) {
            showSubmitApiErrorDialog();
            return;
        }
        // Retry calls confirmSubmit again; the other button clears isLoadSuccess before finishing,
        // so the final onPause does not delete the saved answer record.
        DialogManager.getInstance().showEnsureAndCancelDialog(this,
                getString(R.string.et_submit_train_net_error_description),
                getString(R.string.et_submit_again),
                getString(R.string.et_back_to_plan_details),
                new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        confirmSubmit();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                        isLoadSuccess = false;
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }


    //API错误，直接退回训练详情页面
    protected void showSubmitApiErrorDialog() {
        // Same finishing guard as showSubmitErrorDialog.
        if (this.isFinishing()) {
            return;
        }
        // Both the button and cancelling clear isLoadSuccess and finish, so this dialog always
        // leaves the screen.
        DialogManager.getInstance().showEnsureDialog(this,
                "提示",
                getString(R.string.et_submit_train_api_error_description),
                getString(R.string.et_I_know), new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        isLoadSuccess = false;

                        finish();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        isLoadSuccess = false;
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    protected void showTrainErrorDialog() {
        // Only the listening-speaking screen, currentTag "1", reacts to a media error; other
        // screens return without a dialog.
        if (!TextUtils.equals("1", currentTag)) {
            return;
        }
        // Runs this class's onPause so isPause becomes true, then pauses training before the
        // dialog covers the screen.
        onPause();
        pauseTrain();
        // Stays true until the dialog is dismissed, so isShowMoreToolDialog reports true while it
        // is up.
        isTrainError = true;
        DialogManager.getInstance().showEnsureDialog(this, null,
                getString(R.string.fsbl_music_url_error), getString(R.string.fsbl_I_know),
                new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        // The confirm button leaves the screen; cancelling only closes the dialog
                        // and leaves training paused.
                        finish();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        // Cleared on every dismissal, whichever button closed the dialog.
                        isTrainError = false;
                    }
                });
    }

    private void exitTrainSure() {
        // Marks the activity paused and pauses training before asking, so media does not keep
        // playing behind the dialog.
        onPause();
        pauseTrain();
        // The dialog is kept in exitAlertDialog so onResume can close it if it is still up; sure
        // finishes the activity and cancel calls cancelSubmit.
        exitAlertDialog = DialogManager.getInstance().showSubmitDialog(this, getString(R.string.et_exit_train),
                new SpannableString(getString(R.string.et_alert_exit_train)),
                getString(R.string.fsbl_sure),
                getString(R.string.fsbl_cancel),
                false, new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                        cancelSubmit();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /******************************************************************************************
     *************************************点击事件相关***************************************
     ******************************************************************************************
     * 1.菜单返回
     * 2.重写点击，进入听说训练后，显示弹窗，询问是否退出
     * ****************************************************************************************/

    @Override // 点击toolbar上的回退键
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so it gets the same exit
        // confirmation as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // 点击系统的回退键
    public void onBackPressed() {
        // Asks before leaving only once training has loaded on the listening-speaking screen; in
        // any other state the default back behaviour runs.
        if (isLoadSuccess && TextUtils.equals("1", currentTag)) {
            exitTrainSure();
            return;
        }
        super.onBackPressed();
    }

    /******************************************************************************************
     *************************************Activity生命周期******************************
     ******************************************************************************************
     * 1.界面销毁时在onPause中释放资源
     * 2.取消网络连接
     * ****************************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // Closes an exit confirmation that is still open on return, so the user does not come back
        // to a stale prompt.
        if (exitAlertDialog != null && exitAlertDialog.isShowing()) {
            exitAlertDialog.dismiss();

        }
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // isFinishing tells a final exit apart from a temporary pause: only on exit are network
        // requests cancelled and, on a loaded listening-speaking screen, the saved answer record
        // deleted.
        if (isFinishing()) {
            Log.e("aaaaa", "onPause....界面销毁啦");
            cancelNetConnection();

            if (isLoadSuccess && TextUtils.equals("1", currentTag)) { // 已进入听说训练界面
                Log.e("aaa", "EnglishTrainBaseActivit,onDestroy,saveTrainRecord");
                deletSaveAnswerTrainRecord();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /******************************************************************************************
     ***************************************更多操作提示框***************************************************
     ******************************************************************************************
     * 1.showMoreToolsDialog
     * 2.setOnDismissListener
     * ****************************************************************************************/

    protected void showMoreToolsDialog(final int trainType, final int speedType, final int trainTimes, final boolean showTrainModel) {
        // Training is paused while the sheet is open; dismissing it without confirming calls
        // cancelSubmit.
        pauseTrain();

        // Resets the confirm flag and copies the caller's settings into the temp fields, so taps
        // change only the copies until confirm is pressed.
        isChangeMoreTools = false;
        tempSpeedType = speedType;
        tempTrainType = trainType;
        tempTrainTimes = trainTimes;
        View view = LayoutInflater.from(this).inflate(R.layout.et_more_tools_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgColorStyle);
        builder.setView(view);
        showToolsDialog = builder.create();

        // The window is set up after show(): animation, bottom gravity and full width in pixels
        // from ToolsUtils.getWidthInPx, so the sheet spans the bottom of the screen.
        showToolsDialog.show();
        Window window = showToolsDialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);

        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = ToolsUtils.getWidthInPx(this);
        window.setAttributes(attributes);

        final TextView tv_modelNormal = (TextView) view.findViewById(R.id.tv_model_normal);
        final TextView tv_modelExam = (TextView) view.findViewById(R.id.tv_model_exam);
        final TextView tv_speed = (TextView) view.findViewById(R.id.tv_speed);
        final TextView tv_times = (TextView) view.findViewById(R.id.tv_times);
        final TextView tv_slow = (TextView) view.findViewById(R.id.tv_slow);
        final TextView tv_middle = (TextView) view.findViewById(R.id.tv_middle);
        final TextView tv_fast = (TextView) view.findViewById(R.id.tv_fast);
        final TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
        final TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
        final TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
        final LinearLayout ll_times = (LinearLayout) view.findViewById(R.id.ll_times);
        final LinearLayout ll_speed = (LinearLayout) view.findViewById(R.id.ll_speed);

        ll_speed.setVisibility(View.VISIBLE);
        // When showTrainModel is false the mode row and its divider are hidden, and the sheet
        // offers only speed and repeat choices.
        view.findViewById(R.id.ll_train_model).setVisibility((showTrainModel) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.view_train_model).setVisibility((showTrainModel) ? View.VISIBLE : View.GONE);

        /*设置训练模式状态*/
        showTrainModelStyle(tv_modelNormal, tv_modelExam);
        // Exam mode greys out the speed and repeat rows; normal mode highlights the stored speed
        // and repeat count.
        if (trainType == TYPE_FIRST) {
            /*如果训练模式为普通，则显示播放速度和重复次数*/
            showTrainSpeedStyle(tv_slow, tv_middle, tv_fast);
            showTotalTimesStyle(tv_one, tv_two, tv_three);
        } else {
            /*如果模式为考试模式，则重复播放、速度设置应灰色显示，同时不可点击*/
            showTrainModelChangeStyle(false, tv_speed, tv_slow, tv_middle, tv_fast, tv_times, tv_one, tv_two, tv_three, ll_speed, ll_times);
        }

        //点击练习模式
        tv_modelNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to normal mode enables the speed and repeat rows again and restores
                // their highlights from the temp values.
                tempTrainType = TYPE_FIRST;
                showTrainModelStyle(tv_modelNormal, tv_modelExam);
                ll_times.setEnabled(true);
                ll_speed.setEnabled(true);
                ll_times.setClickable(true);
                ll_speed.setClickable(true);
                showTrainModelChangeStyle(true, tv_speed, tv_slow, tv_middle, tv_fast,
                        tv_times, tv_one, tv_two, tv_three, ll_speed, ll_times);
            }
        });

        //点击考试模式
        tv_modelExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to exam mode disables both rows and greys them, but keeps
                // tempSpeedType and tempTrainTimes as they were, so they are still passed on
                // confirm.
                tempTrainType = TYPE_SECOND;
                showTrainModelStyle(tv_modelNormal, tv_modelExam);
                ll_times.setEnabled(false);
                ll_speed.setEnabled(false);
                ll_times.setClickable(false);
                ll_speed.setClickable(false);
                showTrainModelChangeStyle(false, tv_speed, tv_slow, tv_middle, tv_fast,
                        tv_times, tv_one, tv_two, tv_three, ll_speed, ll_times);
            }
        });

        View rl_slow = view.findViewById(R.id.rl_slow);
        rl_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speed and repeat taps are ignored while exam mode is selected, which guards
                // these child views even though only their parent rows are disabled.
                if (tempTrainType == TYPE_SECOND) {
                    return;
                }
                // Speed codes are 0 for slow, 1 for middle and 2 for fast, matching the checks in
                // showTrainSpeedStyle and showTrainModelChangeStyle.
                tempSpeedType = 0;
                showTrainSpeedStyle(tv_slow, tv_middle, tv_fast);
            }
        });
        view.findViewById(R.id.rl_middle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempTrainType == TYPE_SECOND) {
                    return;
                }
                tempSpeedType = 1;
                showTrainSpeedStyle(tv_slow, tv_middle, tv_fast);
            }
        });

        view.findViewById(R.id.rl_fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempTrainType == TYPE_SECOND) {
                    return;
                }
                tempSpeedType = 2;
                showTrainSpeedStyle(tv_slow, tv_middle, tv_fast);
            }
        });

        View rl_one = view.findViewById(R.id.rl_one);
        rl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempTrainType == TYPE_SECOND) {
                    return;
                }
                // Repeat counts are 1, 2 or 3, matching the checks in showTotalTimesStyle and
                // showTrainModelChangeStyle.
                tempTrainTimes = 1;
                showTotalTimesStyle(tv_one, tv_two, tv_three);
            }
        });
        view.findViewById(R.id.rl_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempTrainType == TYPE_SECOND) {
                    return;
                }
                tempTrainTimes = 2;
                showTotalTimesStyle(tv_one, tv_two, tv_three);
            }
        });

        view.findViewById(R.id.rl_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempTrainType == TYPE_SECOND) {
                    return;
                }
                tempTrainTimes = 3;
                showTotalTimesStyle(tv_one, tv_two, tv_three);
            }
        });

        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isChangeMoreTools and passes the three temp values to the subclass; this is
                // the only place the choices leave the sheet.
                showToolsDialog.dismiss();
                isChangeMoreTools = true;
                changeTrainToolsState(tempTrainType, tempSpeedType, tempTrainTimes);
            }
        });

        showToolsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // cancelSubmit is skipped when the user confirmed and the mode row was shown, or
                // when the sheet closed during a pause. In every other case it runs: back or
                // tapping outside, and also confirm when showTrainModel is false.
                if ((isChangeMoreTools && showTrainModel) || isPause) {
                    return;
                }
                cancelSubmit();
            }
        });
    }

    //设置训练模式的样式
    private void showTrainModelStyle(TextView modelNormal, TextView modelExam) {
        // The selected mode gets the filled shape and white text, the other gets the unselected
        // shape and main text colour; it reads tempTrainType, so it is called again after each
        // mode change.
        modelNormal.setBackgroundResource(tempTrainType == TYPE_FIRST ?
                R.drawable.et_shape_train_model : R.drawable.et_shape_train_model_unselect);
        modelNormal.setTextColor(getResources().getColor(tempTrainType == TYPE_FIRST ?
                R.color.white : R.color.fsbl_color_main_txt));

        modelExam.setBackgroundResource(tempTrainType == TYPE_SECOND ?
                R.drawable.et_shape_train_model : R.drawable.et_shape_train_model_unselect);
        modelExam.setTextColor(getResources().getColor(tempTrainType == TYPE_SECOND ?
                R.color.white : R.color.fsbl_color_main_txt));
    }

    //设置播放速度的颜色
    private void showTrainSpeedStyle(TextView slow, TextView middle, TextView fast) {
        // Highlights only the button whose code equals tempSpeedType; a value outside 0 to 2
        // leaves all three unhighlighted.
        slow.setTextColor(getResources().getColor(tempSpeedType == 0 ?
                R.color.white : R.color.fsbl_color_main_txt));

        middle.setTextColor(getResources().getColor(tempSpeedType == 1 ?
                R.color.white : R.color.fsbl_color_main_txt));

        fast.setTextColor(getResources().getColor(tempSpeedType == 2 ?
                R.color.white : R.color.fsbl_color_main_txt));

        slow.setBackgroundResource(tempSpeedType == 0 ?
                R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);

        middle.setBackgroundResource(tempSpeedType == 1 ?
                R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);

        fast.setBackgroundResource(tempSpeedType == 2 ?
                R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
    }

    // 设置重复播放按钮的颜色
    private void showTotalTimesStyle(TextView one, TextView two, TextView three) {
        // Highlights only the button whose count equals tempTrainTimes; a value outside 1 to 3
        // leaves all three unhighlighted.
        one.setTextColor(getResources().getColor(tempTrainTimes == 1 ?
                R.color.white : R.color.fsbl_color_main_txt));

        two.setTextColor(getResources().getColor(tempTrainTimes == 2 ?
                R.color.white : R.color.fsbl_color_main_txt));

        three.setTextColor(getResources().getColor(tempTrainTimes == 3 ?
                R.color.white : R.color.fsbl_color_main_txt));

        one.setBackgroundResource(tempTrainTimes == 1 ?
                R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);

        two.setBackgroundResource(tempTrainTimes == 2 ?
                R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);

        three.setBackgroundResource(tempTrainTimes == 3 ?
                R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
    }

    //如果模式为考试模式，则速度，重复播放都置灰
    private void showTrainModelChangeStyle(boolean isNormal, TextView tv_speed, TextView tv_slow, TextView tv_middle, TextView tv_fast
            , TextView tv_times, TextView tv_one, TextView tv_two, TextView tv_three, LinearLayout ll_speed, LinearLayout ll_times) {

        // First sets every label to the main colour in normal mode or the grey sub colour in exam
        // mode; the switches below then restyle the chosen options.
        tv_speed.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));
        tv_slow.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));
        tv_middle.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));
        tv_fast.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));

        tv_times.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));
        tv_one.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));
        tv_two.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));
        tv_three.setTextColor(getResources().getColor(isNormal ?
                R.color.fsbl_color_main_txt : R.color.fsbl_color_sub_main_txt));

        // In normal mode the stored speed gets the highlight. In exam mode the middle button gets
        // white text on the grey shape whatever the stored speed, e.g. speed 2 in exam mode greys
        // fast and marks middle. A speed outside 0 to 2 matches no case.
        switch (tempSpeedType) {
            case 0:
                tv_slow.setTextColor(getResources().getColor(isNormal ?
                        R.color.white : R.color.fsbl_color_sub_main_txt));
                tv_middle.setTextColor(getResources().getColor(isNormal ?
                        R.color.fsbl_color_main_txt : R.color.white));
                tv_slow.setBackgroundResource(isNormal ? R.drawable.et_shape_speed_play_bg
                        : R.drawable.et_shape_train_model_unselect);
                tv_middle.setBackgroundResource(isNormal ? R.drawable.et_shape_train_model_unselect
                        : R.drawable.et_shape_train_model_gray);
                break;
            case 1:
                tv_middle.setTextColor(Color.WHITE);
                tv_middle.setBackgroundResource(isNormal ? R.drawable.et_shape_speed_play_bg
                        : R.drawable.et_shape_train_model_gray);
                break;
            case 2:
                tv_fast.setTextColor(getResources().getColor(isNormal ?
                        R.color.white : R.color.fsbl_color_sub_main_txt));
                tv_middle.setTextColor(getResources().getColor(isNormal ?
                        R.color.fsbl_color_main_txt : R.color.white));
                tv_fast.setBackgroundResource(isNormal ? R.drawable.et_shape_speed_play_bg
                        : R.drawable.et_shape_train_model_unselect);
                tv_middle.setBackgroundResource(isNormal ? R.drawable.et_shape_train_model_unselect
                        : R.drawable.et_shape_train_model_gray);
                break;
        }

        // Same pattern for repeats: normal mode highlights the stored count, exam mode marks three
        // with white text on the grey shape, e.g. count 1 in exam mode greys one and marks three.
        switch (tempTrainTimes) {
            case 1:
                tv_one.setTextColor(getResources().getColor(isNormal ?
                        R.color.white : R.color.fsbl_color_sub_main_txt));
                tv_three.setTextColor(getResources().getColor(isNormal ?
                        R.color.fsbl_color_main_txt : R.color.white));
                tv_one.setBackgroundResource(isNormal ? R.drawable.et_shape_speed_play_bg
                        : R.drawable.et_shape_train_model_unselect);
                tv_three.setBackgroundResource(isNormal ? R.drawable.et_shape_train_model_unselect
                        : R.drawable.et_shape_train_model_gray);
                break;
            case 2:
                tv_two.setTextColor(getResources().getColor(isNormal ?
                        R.color.white : R.color.fsbl_color_sub_main_txt));
                tv_three.setTextColor(getResources().getColor(isNormal ?
                        R.color.fsbl_color_main_txt : R.color.white));
                tv_two.setBackgroundResource(isNormal ? R.drawable.et_shape_speed_play_bg
                        : R.drawable.et_shape_train_model_unselect);
                tv_three.setBackgroundResource(isNormal ? R.drawable.et_shape_train_model_unselect
                        : R.drawable.et_shape_train_model_gray);
                break;
            case 3:
                tv_three.setTextColor(Color.WHITE);
                tv_three.setBackgroundResource(isNormal ? R.drawable.et_shape_speed_play_bg
                        : R.drawable.et_shape_train_model_gray);
                break;
        }
    }

    public boolean isShowMoreToolDialog() {
        // Reports true while the options sheet or the media-error dialog is up. Otherwise it is
        // true only when currentTag is not "1", including when currentTag is null.
        if ((showToolsDialog != null && showToolsDialog.isShowing()) || isTrainError) {
            return true;
        }
        return !TextUtils.equals(currentTag, "1");
    }

    // 切换一篇新的训练
    public void changeOtherOneTrain() {
        // Switching to another item is allowed only without a planID extra, that is outside a
        // plan; with a plan this call does nothing.
        if (TextUtils.isEmpty(getIntent().getStringExtra("planID"))) {
            changeAnotherOneTrain();
        }
    }
}
