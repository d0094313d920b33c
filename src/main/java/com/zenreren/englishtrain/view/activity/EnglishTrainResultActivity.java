/*
 * Shows the score, study time and a 0–5 star rating after a training session, and leads on to a
 * detail screen. Four launch overloads pack different extras into an Intent and start this screen
 * for result with RESWRITERESULT_REQUESTCODE. In setUpViewAndData, score and time are read
 * straight from those extras, or, when fromStatus is PLANDETAILS, fetched as a TrainRecord through
 * ResWriteResultPresenter and applied in loadingSuccess. initView must run before initData,
 * because initData writes into the views that initView looks up. The details button picks one of
 * three detail activities from trainModel, fromStatus and type, and a result returned with the
 * shared request code is passed back to this screen's caller.
 */
package com.zenreren.englishtrain.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IResWriteResultView;
import com.zenreren.englishtrain.model.FromStatus;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.presenter.ResWriteResultPresenter;
import com.zenreren.englishtrain.view.activity.listening.ResListenChoiceResultActivity;
import com.zenreren.englishtrain.view.activity.listening.ResWriteResultActivity;
import com.zenreren.englishtrain.view.activity.reading.EnglishTrainReadingResultActivity;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 训练结果预览界面
 */

public class EnglishTrainResultActivity extends BaseActivity implements IResWriteResultView {

    protected ImageView    img_description;
    protected TextView     tv_score;
    protected TextView     tv_time;
    /**
     * Five star images. initData turns a star grey when the score misses that star's threshold,
     * and leaves the layout's default image otherwise.
     */
    protected ImageView    img_start1;
    protected ImageView    img_start2;
    protected ImageView    img_start3;
    protected ImageView    img_start4;
    protected ImageView    img_start5;
    protected ImageView    img_scatterFlower;
    protected ImageView    img_scatterFlower2;
    protected ResWriteResultPresenter mPresenter;
    /**
     * Holds every flower AnimatorSet that was started, so onDestroy can cancel these endlessly
     * repeating animations.
     */
    private final List<AnimatorSet> flowerAnimators = new ArrayList<>();
    /**
     * 成绩
     */
    private int score;
    /**
     * 时间
     */
    private int studyTime;

    /**
     * All four launch overloads use this request code, and onActivityResult reacts only to results
     * carrying it.
     */
    public static final int RESWRITERESULT_REQUESTCODE = 103;
    public static final int RESWRITERESULT_RESULTCODE  = 104;

    /**
     * Carries the VideoTrasinSyn list and trainType, which the TRAINDETAILS branch of onClick
     * reads back. The list is cast to ArrayList, so callers must pass an ArrayList instance. This
     * overload puts no resCode.
     */
    public static void launch(Activity activity, List<VideoTrasinSyn> data, String resName,
                              String planID, String type, int trainType, int stuScore,
                              int trainTime, FromStatus fromStatus) {
        Intent intent = new Intent(activity, EnglishTrainResultActivity.class);

        intent.putParcelableArrayListExtra("videoTrasinSyns", (ArrayList<? extends Parcelable>) data);
        intent.putExtra("resName", resName);
        intent.putExtra("planID", planID);
        intent.putExtra("type", type);
        intent.putExtra("trainType", trainType);
        intent.putExtra("stuScore", stuScore);
        intent.putExtra("trainTime", trainTime);
        intent.putExtra("fromStatus", fromStatus);
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    /**
     * Carries resCode, answerString and trainModel. A trainModel of 3 makes the details button
     * open the reading result screen.
     */
    public static void launch(Activity activity, String resCode, String resName,
                              String type, String planID, String answerString,
                              int stuScore, int trainTime, int trainModel, FromStatus fromStatus) {
        Intent intent = new Intent(activity, EnglishTrainResultActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("type", type);
        intent.putExtra("planID", planID);
        intent.putExtra("answerString", answerString);
        intent.putExtra("stuScore", stuScore);
        intent.putExtra("trainTime", trainTime);
        intent.putExtra("fromStatus", fromStatus);
        intent.putExtra("trainModel", trainModel);
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    /**
     * Same as the previous overload but without trainTime and trainModel, so the shown time reads
     * 0 and trainModel defaults to 0.
     */
    public static void launch(Activity activity, String resCode, String resName,
                              String type, String planID, String answerString,
                              int stuScore, FromStatus fromStatus) {
        Intent intent = new Intent(activity, EnglishTrainResultActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("type", type);
        intent.putExtra("planID", planID);
        intent.putExtra("answerString", answerString);
        intent.putExtra("stuScore", stuScore);
        intent.putExtra("fromStatus", fromStatus);
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    /**
     * Puts no score or time. With fromStatus PLANDETAILS, both are fetched by the presenter from
     * planID and resCode; otherwise both fall back to 0.
     */
    public static void launch(Activity activity, String type, String resCode,
                              String resName, String planID, FromStatus fromStatus) {
        Intent intent = new Intent(activity, EnglishTrainResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("planID", planID);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("fromStatus", fromStatus);
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_english_train_result;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        // Enum constants keep their identity, so != works here. Outside PLANDETAILS the view is
        // built at once. For PLANDETAILS it waits until the presenter calls loadingSuccess.
        if (getIntent().getSerializableExtra("fromStatus") != FromStatus.PLANDETAILS) {
            initView();
            initData();
        } else {
            // The presenter is created only on this path, which is why reloadRequest checks it for
            // null.
            mPresenter = new ResWriteResultPresenter(this, this, this);
            mPresenter.requestInfo(getIntent().getStringExtra("planID"), getIntent().getStringExtra("resCode"));
        }

    }

    private void initView() {
        // findViewById finds the stub only until it is inflated. The null check keeps a second
        // initView call from inflating it again.
        ViewStub viewStub_mainData = findViewById(R.id.viewstub_main_data);
        // The toolbar turns transparent over the result header, which showLoadingPg had given an
        // opaque background.
        mToolbar.setBackgroundResource(R.color.transparent);

        if (viewStub_mainData != null) {
            viewStub_mainData.inflate();
            img_start1 = findViewById(R.id.img_start_1);
            img_start2 = findViewById(R.id.img_start_2);
            img_start3 = findViewById(R.id.img_start_3);
            img_start4 = findViewById(R.id.img_start_4);
            img_start5 = findViewById(R.id.img_start_5);
            img_description = findViewById(R.id.img_result_description);
            tv_score = findViewById(R.id.tv_score);
            tv_time = findViewById(R.id.tv_time);
            findViewById(R.id.tv_look_details).setOnClickListener(this);
            findViewById(R.id.tv_i_know).setOnClickListener(this);
            img_scatterFlower = findViewById(R.id.img_scatter_flower);
            img_scatterFlower2 = findViewById(R.id.img_scatter_flower2);
            LinearLayout ll_head = findViewById(R.id.ll_head);

            // The cast requires ll_head's parent in the layout to be a RelativeLayout. The top
            // margin equal to the toolbar height pushes the header below the transparent toolbar.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_head
                    .getLayoutParams();
            layoutParams.setMargins(0, ToolsUtils.getViewHeight(mToolbar), 0, 0);
        }
    }

    private void initData() {

        // A String switch throws NullPointerException when the "type" extra is absent, which is
        // why each launch overload supplies it.
        switch (getIntent().getStringExtra("type")) {
            case "0":
                break;
            case "1":
                break;
            case "2":
                break;
        }

        //设置成绩
        if (getIntent().getSerializableExtra("fromStatus") != FromStatus.PLANDETAILS) {
            // On the PLANDETAILS path these fields keep the values loadingSuccess set from the
            // TrainRecord. Missing extras fall back to 0.
            score = getIntent().getIntExtra("stuScore", 0);
            studyTime = getIntent().getIntExtra("trainTime", 0);
        }

        //0-20分（不包含20分）没有星星 20-40分（不包含40分）1颗星星 40-60 ，2颗星星 60-80 3颗星星 80-95 4颗星星 95-100
        // 5颗星星
        if (score < 20) {
            // Each check only greys out its own star, so the lit stars are the ones below the
            // score. For example, a score of 65 keeps stars 1–3 lit, greys 4 and 5, and shows the
            // "good" text; a score of 100 greys none.
            img_start1.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 40) {
            img_start2.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 60) {
            img_start3.setImageResource(R.mipmap.fsbl_icon_star_gray);
            // The description image switches at 60: below it the "fight" text image, from 60 up
            // the "good" one.
            img_description.setImageResource(R.mipmap.fsbl_icon_fight_txt);
        } else {
            //       img_start3 默认为开启前缀 不用手动修改
            img_description.setImageResource(R.mipmap.fsbl_icon_good_txt);
        }
        if (score < 80) {
            img_start4.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 95) {
            img_start5.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }

        //时长
        tv_time.setText(TimeUtils.getHourAndMinuteForMin(studyTime));
        //成绩
        tv_score.setText(score + "");

        // Flowers appear from a score of 80, the same threshold that lights the fourth star.
        if (score < 80) {
            img_scatterFlower.setVisibility(View.GONE);
            img_scatterFlower2.setVisibility(View.GONE);
        } else {
            showFlowAnimation(img_scatterFlower);
            showFlowAnimation(img_scatterFlower2);
        }
    }

    /**
     * 开启满屏花的动画
     */
    private void showFlowAnimation(ImageView img) {
        // clearAnimation removes only a view Animation. The property animators started below are
        // stopped through flowerAnimators instead.
        img.clearAnimation();
        // Scaling both axes from 0 to 1 while alpha goes from 0 to 1 makes the flower grow and
        // fade in from nothing on each cycle.
        ObjectAnimator scale = ObjectAnimator.ofFloat(img, View.SCALE_X, 0f, 1f);
        ObjectAnimator scale2 = ObjectAnimator.ofFloat(img, View.SCALE_Y, 0f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img, View.ALPHA, 0f, 1f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so scale and fade loop every 1000 ms
        // until the screen is destroyed.
        scale.setRepeatCount(-1);
        scale2.setRepeatCount(-1);
        objectAnimator.setRepeatCount(-1);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scale, scale2, objectAnimator);
        set.setDuration(1000);
        set.start();
        // Recorded so that onDestroy can cancel it.
        flowerAnimators.add(set);
    }

    /**
     * 获取成绩
     *
     * @param data
     * @return
     */
    private int getScore(List<VideoTrasinSyn> data) {
        // An empty list returns 0, which avoids dividing by zero below.
        if (data.size() == 0) {
            return 0;
        }
        int score = 0;
        for (VideoTrasinSyn trasinSyn : data) {
            score += trasinSyn.getStuScore();
        }

        // Integer division truncates the mean: scores 90 and 85 give 175 / 2 = 87.
        return score / data.size();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_i_know) {
            finish();
        } else if (id == R.id.tv_look_details) {
            Log.e("aaaa", "type:" + getIntent().getStringExtra("type"));
            // trainModel defaults to 0 when absent, so only intents built with trainModel 3 go to
            // the reading result screen.
            if (getIntent().getIntExtra("trainModel", 0) != 3) {

                // TRAINDETAILS uses the list-based ResWriteResultActivity overload. A type of "3"
                // goes to the single-choice result screen instead. Calling "3".equals tolerates a
                // null type.
                if (getIntent().getSerializableExtra("fromStatus") == FromStatus.TRAINDETAILS) {
                    if ("3".equals(getIntent().getStringExtra("type"))) {
                        //单项选择
                        ResListenChoiceResultActivity.launch(this,
                                getIntent().getStringExtra("resCode"),
                                getIntent().getStringExtra("resName"),
                                getIntent().getStringExtra("type"),
                                getIntent().getStringExtra("planID"),
                                getIntent().getStringExtra("answerString"),
                                score, FromStatus.TRAINDETAILS);
                    } else {
                        ResWriteResultActivity.launch(EnglishTrainResultActivity.this,
                                getIntent().getParcelableArrayListExtra("videoTrasinSyns"),
                                getIntent().getStringExtra("resName"),
                                getIntent().getStringExtra("planID"),
                                getIntent().getStringExtra("type"),
                                getIntent().getIntExtra("trainType", 0),
                                FromStatus.TRAINDETAILS);
                    }

                } else {
                    // For any other fromStatus, the detail screen is opened by resCode and the
                    // original fromStatus is passed on.
                    if ("3".equals(getIntent().getStringExtra("type"))) {
                        //单项选择
                        ResListenChoiceResultActivity.launch(this,
                                getIntent().getStringExtra("resCode"),
                                getIntent().getStringExtra("resName"),
                                getIntent().getStringExtra("type"),
                                getIntent().getStringExtra("planID"),
                                getIntent().getStringExtra("answerString"),
                                score, (FromStatus) getIntent().getSerializableExtra("fromStatus"));

                    } else {
                        ResWriteResultActivity.launch(EnglishTrainResultActivity.this,
                                getIntent().getStringExtra("type"),
                                getIntent().getStringExtra("resCode"),
                                getIntent().getStringExtra("resName"),
                                getIntent().getStringExtra("planID"),
                                (FromStatus) getIntent().getSerializableExtra("fromStatus"));
                    }
                }
            } else {
                // None of this class's launch overloads put isTrain, so intents built by them read
                // it as false.
                EnglishTrainReadingResultActivity.launch(EnglishTrainResultActivity.this,
                        getIntent().getStringExtra("resCode"),
                        getIntent().getStringExtra("resName"),
                        getIntent().getStringExtra("type"),
                        getIntent().getStringExtra("answerString"),
                        getIntent().getBooleanExtra("isTrain", false),
                        getIntent().getStringExtra("planID"),
                        getIntent().getIntExtra("trainModel", 0),
                        (FromStatus) getIntent().getSerializableExtra("fromStatus"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is forwarded without data, and this screen finishes, so the user returns
        // straight to the screen that opened it.
        switch (requestCode) {
            case RESWRITERESULT_REQUESTCODE:
                setResult(resultCode);
                //    关闭当前界面
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The sets repeat endlessly, so they are cancelled here to stop them updating views after
        // destruction.
        for (AnimatorSet set : flowerAnimators) {
            set.cancel();
        }
        flowerAnimators.clear();
        super.onDestroy();
    }

    @Override
    public void loadingSuccess(SingleRecourse recourse) {
        // 无需处理
    }

    @Override
    public void loadingSuccess(TrainRecord trainRecord, BasePresenter.LoadStatus status) {
        // Score and time are stored before initView and initData, because on the PLANDETAILS path
        // initData reads these fields and not the extras.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        score = trainRecord.getScore();
        studyTime = trainRecord.getStudyTime();

        initView();
        initData();
    }

    @Override
    public void showLoadingPg() {
        // While loading, the toolbar gets an opaque background. initView makes it transparent
        // again once data arrives.
        if (mToolbar != null) {
            mToolbar.setBackgroundResource(R.drawable.fsbl_shape_head_bg);
        }
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int loadingFailureType) {
        showFailureLoad(loadingFailureType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Outside PLANDETAILS no presenter exists, so there is nothing to request again.
        if (mPresenter != null) {
            mPresenter.requestInfo(getIntent().getStringExtra("planID"), getIntent().getStringExtra("resCode"));
        }
    }
}
