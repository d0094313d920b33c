/*
 * Summarizes a finished training session from the static EnglishTrainManager.trainRecord. It shows
 * a star rating, a description, the study time, the total score, four color-coded sub-scores and
 * looping flower animations for passing scores. onCreate reads the record before super.onCreate.
 * initView must run before initData, which writes into the views it finds, and the pair runs both
 * from setUpViewAndData and when loadingSuccess delivers a record through IResWriteResultView. The
 * details button opens the audio result screen, and the other button reopens the preview for the
 * same resource, posts a KillEventBean and finishes.
 */
package com.zenreren.englishtrain.ui.speech.result;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IResWriteResultView;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.event.KillEventBean;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.preiview.SpeechTrainAudioPreviewActivity;
import com.zenreren.englishtrain.ui.speech.audio.result.SpeechResultAudioActivity;
import com.zenreren.englishtrain.ui.speech.video.preview.SpeechTrainVideoPreviewActivity;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 总的学习结果界面
 */

public class SpeechResultActivity extends BaseActivity implements IResWriteResultView {

    protected ImageView img_start1;
    protected ImageView img_start2;
    protected ImageView img_start3;
    protected ImageView img_start4;
    protected ImageView img_start5;
    protected TextView tv_score;
    protected TextView tv_description;
    protected TextView tv_time;
    protected ImageView img_scatterFlower;
    protected ImageView img_scatterFlower2;
    private TrainRecord trainRecord;
    private int score;
    private int studyTime;
    /**
     * Holds each started flower animation set so that onDestroy can cancel it, because the
     * animators repeat without end.
     */
    private final List<AnimatorSet> flowerAnimators = new ArrayList<>();

    /**
     * No extras are passed. The screen reads the shared static record instead.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, SpeechResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The record is checked before anything else; getTitleName and setUpViewAndData skip it
        // when it is null.
        trainRecord = EnglishTrainManager.trainRecord;
        // super.onCreate still runs before finish on this path, since an Activity must always call
        // through to it.
        if (trainRecord == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_english_train_result_speech;
    }

    @Override
    protected String getTitleName() {
        return trainRecord == null ? "" : trainRecord.getResName();
    }

    @Override
    protected void setUpViewAndData() {
        if (trainRecord == null)
            return;
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setBackgroundResource(R.color.transparent);
        img_start1 = findViewById(R.id.img_start_1);
        img_start2 = findViewById(R.id.img_start_2);
        img_start3 = findViewById(R.id.img_start_3);
        img_start4 = findViewById(R.id.img_start_4);
        img_start5 = findViewById(R.id.img_start_5);
        tv_description = findViewById(R.id.tv_result_desription);
        tv_score = findViewById(R.id.tv_score);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.tv_look_details).setOnClickListener(this);
        findViewById(R.id.tv_i_know).setOnClickListener(this);

        img_scatterFlower = findViewById(R.id.img_scatter_flower);
        img_scatterFlower2 = findViewById(R.id.img_scatter_flower2);
        LinearLayout ll_head = findViewById(R.id.ll_head);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_head.getLayoutParams();
        // The header gets a top margin equal to the toolbar's height, so it starts below the
        // toolbar, whose background was just made transparent.
        params.setMargins(0, ToolsUtils.getViewHeight(mToolbar), 0, 0);
    }

    private void initData() {
        setTiltlName(trainRecord.getResName());
        score = trainRecord.getScore();//练习得分
        // studyTime is in minutes, and TimeUtils formats it below into hours and minutes.
        studyTime = trainRecord.getStudyTime();//学习时间 分钟为单位
        // The star checks are independent and cumulative. A score of 70 grays only stars 4 and 5
        // (below 80 and 95), leaving three lit. A score of 95 or more keeps all five lit, and a
        // score below 20 grays all five.
        if (score < 20) {
            img_start1.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 40) {
            img_start2.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        // 60 is the pass line used for the description text, the flowers and the sub-score colors.
        if (score < 60) {
            img_start3.setImageResource(R.mipmap.fsbl_icon_star_gray);
            tv_description.setText(R.string.et_train_result_justsoso);
        } else {
            tv_description.setText(R.string.et_train_result_better);
        }
        if (score < 80) {
            img_start4.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 95) {
            img_start5.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        tv_time.setText(TimeUtils.getHourAndMinuteForMin(studyTime));
        tv_score.setText(String.format("%s", score));
        if (score < 60) {
            img_scatterFlower.setVisibility(View.GONE);
            img_scatterFlower2.setVisibility(View.GONE);
        } else {
            showFlowAnimation(img_scatterFlower);
            showFlowAnimation(img_scatterFlower2);
        }


        TextView tv_accuracy = findViewById(R.id.tv_accuracy);
        TextView tv_completion = findViewById(R.id.tv_completion);
        TextView tv_rhythm = findViewById(R.id.tv_rhythm);
        TextView tv_fluent = findViewById(R.id.tv_fluent);
        tv_accuracy.setText(Html.fromHtml(getContent("准确度得分", trainRecord.getAccuracy())));
        tv_completion.setText(Html.fromHtml(getContent("完整性得分", trainRecord.getCompletion())));
        tv_rhythm.setText(Html.fromHtml(getContent("韵律性得分", trainRecord.getRhythm())));
        tv_fluent.setText(Html.fromHtml(getContent("流利度得分", trainRecord.getFluent())));
    }

    private String getContent(String prefix, int score) {
        // Builds HTML for one sub-score. A score of 60 or more is colored green, otherwise
        // orange-red, so ("准确度得分", 58) yields the label, a full-width colon and 58 in orange-red.
        return prefix + "：" + "<font color='" + (score >= 60 ? "#0b9301" : "#ff4000") + "'>" + score + "</font>";
    }

    private void showFlowAnimation(ImageView view) {
        view.clearAnimation();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1f);
        // A repeat count of -1 is ObjectAnimator.INFINITE, so each flower keeps scaling and fading
        // in from 0 to full, one cycle per 1000 ms, until the screen is destroyed.
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        alpha.setRepeatCount(-1);
        AnimatorSet animatorSet = new AnimatorSet();
        // The three animators play together and share the 1000 ms duration set on the AnimatorSet.
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
        flowerAnimators.add(animatorSet);
    }

    @Override
    protected void onDestroy() {
        // Every tracked set is cancelled so the infinite animators stop with the screen.
        for (AnimatorSet set : flowerAnimators) {
            set.cancel();
        }
        flowerAnimators.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Opens the per-sentence audio result screen and closes this summary.
        if (id == R.id.tv_look_details) {
            SpeechResultAudioActivity.launcher(this);
            finish();
        } else if (id == R.id.tv_i_know) {
            // trainMode 3 goes to the video preview. Any other mode goes to the audio preview,
            // which is also given the record's resource type.
            if (trainRecord.getTrainMode() == 3) {
                SpeechTrainVideoPreviewActivity.launcher(this, trainRecord.getResCode(), "", 1);
            } else {
                SpeechTrainAudioPreviewActivity.launcher(this, trainRecord.getResCode(), "",
                        trainRecord.getResType(), "", 1, true);
            }
            // The KillEventBean is posted on the default EventBus before this screen finishes.
            EventBus.getDefault().post(new KillEventBean());
            finish();
        }
    }

    @Override
    public void loadingSuccess(SingleRecourse singleRecourse) {

    }

    @Override
    public void loadingSuccess(TrainRecord trainRecord, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        this.trainRecord = trainRecord;
        score = trainRecord.getScore();//练习得分
        studyTime = trainRecord.getStudyTime();//学习时间 分钟为单位
        initView();
        initData();
    }

    @Override
    public void showLoadingPg() {
        // While loading, the toolbar gets the opaque head background. initView makes it
        // transparent again once data arrives.
        if (mToolbar != null)
            mToolbar.setBackgroundResource(R.drawable.fsbl_shape_head_bg);
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
    }
}
