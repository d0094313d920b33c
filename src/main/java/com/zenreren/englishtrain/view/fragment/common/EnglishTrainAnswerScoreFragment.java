/*
 * Shows a training result as a star count, a verdict image and text, the study time and the score,
 * plus looping flower animations for high scores. onViewCreated binds the views and renders from
 * the "score" and "studyTime" arguments, and upDateAnswerResultData lets the base class render
 * again with new values. Every render cancels the flower animators kept in flowerAnimators before
 * starting any new ones, and onDestroyView cancels them too, so endless animations do not pile up.
 * Clicks are debounced through the time field.
 */
package com.zenreren.englishtrain.view.fragment.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainReadingBaseFragment;

import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练结果
 */

public class EnglishTrainAnswerScoreFragment extends EnglishTrainReadingBaseFragment {

    protected ImageView img_start1, img_start2, img_start3, img_start4, img_start5, img_description, img_scatterFlower, img_scatterFlower2;
    protected TextView tv_resultDesription, tv_score, tv_time;
    /**
     * Timestamp in milliseconds of the last accepted click, used by the 500 ms debounce in
     * onClick.
     */
    protected long time;
    /**
     * Every flower AnimatorSet started here is kept in this list, because the sets repeat forever
     * and must be cancelled by hand.
     */
    private final List<AnimatorSet> flowerAnimators = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_english_train_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        int score = getArguments().getInt("score", 0);
        // This local int shadows the time field, so reading the argument leaves the click
        // timestamp untouched.
        int time = getArguments().getInt("studyTime", 0);
        showAnswerResult(score, time);
    }

    @Override
    public void onClick(View v) {
        // A tap less than 500 ms after the last accepted one is dropped. For example, with time at
        // 1000, a tap at 1300 is ignored and a tap at 1600 is handled.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_look_details) {
            enterAnswerAnalysicDetails();
        } else if (id == R.id.tv_i_know) {
            // With no planID, changeOtherOneTrain runs before the activity finishes; with a
            // planID, the activity only finishes. initView sets the button label from the same
            // test.
            if (TextUtils.isEmpty(getArguments().getString("planID"))) {
                changeOtherOneTrain();
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    }

    private void initView(View view) {
        img_start1 = (ImageView) view.findViewById(R.id.img_start_1);
        img_start2 = (ImageView) view.findViewById(R.id.img_start_2);
        img_start3 = (ImageView) view.findViewById(R.id.img_start_3);
        img_start4 = (ImageView) view.findViewById(R.id.img_start_4);
        img_start5 = (ImageView) view.findViewById(R.id.img_start_5);
        img_description = (ImageView) view.findViewById(R.id.img_result_description);
        tv_resultDesription = (TextView) view.findViewById(R.id.tv_result_desription);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        view.findViewById(R.id.tv_look_details).setOnClickListener(this);
        view.findViewById(R.id.tv_i_know).setOnClickListener(this);
        img_scatterFlower = (ImageView) view.findViewById(R.id.img_scatter_flower);
        img_scatterFlower2 = (ImageView) view.findViewById(R.id.img_scatter_flower2);
        // On phones the header's margins are set to zero, and on pads the layout's margins stay.
        // The cast assumes ll_head sits in a RelativeLayout.
        if (!ToolsUtils.isPad(getContext())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LinearLayout) view.findViewById(R.id.ll_head)).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        TextView tv_i_know = ((TextView) view.findViewById(R.id.tv_i_know));
        tv_i_know.setText(!TextUtils.isEmpty(getArguments().getString("planID")) ? R.string.et_I_know : R.string.et_study_change_one);
    }

    private void showAnswerResult(int score, int studyTime) {
        // Returns early if the views are not bound yet, for example when upDateAnswerResultData
        // comes before onViewCreated.
        if (img_start1 == null) return;
        //显示星星数
        if (score < 20) {
            img_start1.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 40) {
            img_start2.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 60) {
            img_start3.setImageResource(R.mipmap.fsbl_icon_star_gray);
            img_description.setImageResource(R.mipmap.fsbl_icon_fight_txt);
            tv_resultDesription.setText(R.string.et_train_result_justsoso);
        } else {
            img_description.setImageResource(R.mipmap.fsbl_icon_good_txt);
            tv_resultDesription.setText(R.string.et_train_result_better);
        }
        if (score < 80) {
            img_start4.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        if (score < 95) {
            img_start5.setImageResource(R.mipmap.fsbl_icon_star_gray);
        }
        //显示时间、提示信息，分数
        tv_time.setText(TimeUtils.getHourAndMinuteForMin(studyTime));
        tv_score.setText(score + "");
        // Without cancelling first, a second render would start another pair of endless animations
        // next to the old ones.
        cancelFlowAnimations();
        // Scores below 80 hide both flower images; 80 and above animates both.
        if (score < 80) {
            img_scatterFlower.setVisibility(View.GONE);
            img_scatterFlower2.setVisibility(View.GONE);
        } else {
            //播放花动画
            showFlowAnimation(img_scatterFlower);
            showFlowAnimation(img_scatterFlower2);
        }
    }

    private void showFlowAnimation(ImageView img_scatterFlower) {
        img_scatterFlower.clearAnimation();
        // Pads grow the flower to 1.5x scale over 1500 ms, and phones to 1x over 1000 ms.
        float maxValue = ToolsUtils.isPad(getContext()) ? 1.5f : 1f;
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(img_scatterFlower, View.SCALE_X, 0f, maxValue);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(img_scatterFlower, View.SCALE_Y, 0f, maxValue);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(img_scatterFlower, View.ALPHA, 0f, 1f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so these loop until cancelled.
        scaleAnimatorX.setRepeatCount(-1);
        scaleAnimatorY.setRepeatCount(-1);
        alphaAnimator.setRepeatCount(-1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY, alphaAnimator);
        animatorSet.setDuration(ToolsUtils.isPad(getContext()) ? 1500 : 1000);
        animatorSet.start();
        flowerAnimators.add(animatorSet);


    }

    private void cancelFlowAnimations() {
        for (AnimatorSet set : flowerAnimators) {
            set.cancel();
        }
        flowerAnimators.clear();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops the endless animators while the views are still being torn
        // down.
        cancelFlowAnimations();
        super.onDestroyView();
    }

    @Override
    protected void upDateAnswerResultData(int time, int score) {
        // The base class passes (time, score), but showAnswerResult takes score first, so the
        // arguments are swapped here on purpose.
        showAnswerResult(score, time);
    }
}
