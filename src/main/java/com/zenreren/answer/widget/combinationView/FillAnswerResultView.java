/*
 * Shows a fill-in child's result: the standard answer text, the earned score and an embedded
 * analysis view. init shifts the four labels left and sizes their fonts. setFillResult fills the
 * analysis, rewrites the answer markers, then either hides the score section or sums, rounds and
 * colours the item scores. setHideScore must be called before setFillResult to take effect.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.paperUtils.ChildRightOrWrongJudgeUtils;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

public class FillAnswerResultView extends RelativeLayout {
    private static final String TAG = "AnswerAnalysisView";
    private boolean isHideScore;

    public FillAnswerResultView(Context context) {
        super(context);
        init(context);
    }

    public FillAnswerResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FillAnswerResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_fill_answer_result, this);
        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TextView tv_answer_des = findViewById(R.id.tv_answer_des);
        TextView tv_my_score = findViewById(R.id.tv_my_score);
        TextView tv_answer = findViewById(R.id.tv_answer);

        //根据字体的宽度偏移
        float offset = -tv_score_des.getPaint().measureText("【") * 1 / 2;
        tv_score_des.setTranslationX(offset);
        tv_answer_des.setTranslationX(offset);
        tv_my_score.setTranslationX(offset);
        tv_answer.setTranslationX(offset);
        adjustFontSize();
    }

    public void setFillResult(Child child, String paperType, int parentIndex, int parentSize, int childIndex, int childSize) {
        AnswerAnalysisView analysisView = findViewById(R.id.answer_analysis_view);
        analysisView.setPaperIndex(parentIndex, parentSize, childIndex, childSize);
        // The analysis is filled before the item-list check, so an early return still leaves it
        // shown.
        analysisView.setAnalysis(child.getChildAnalysis());
        TextView tv_answer = findViewById(R.id.tv_answer);
        //先获取字符串
        String standardAnswer = tv_answer.getResources().getString(R.string.ev_standard_answer_replace);
        String childAnswer = child.getChildAnswer();

        //如果子题答案是空的，就取第一个小题的答案
        if (child.getItemList() == null) {
            return;
        }
        // Falls back to the first item's answer, which requires at least one item when the child
        // answer is empty.
        if (TextUtils.isEmpty(child.getChildAnswer())) {
            childAnswer = child.getItemList().get(0).getItemAnswer();
        }

        // The "$/" separator is replaced before any lone "$" is removed; removing "$" first would
        // destroy the separator. For example "A$/B" becomes A, the separator text, then B, and
        // "$x$" becomes "x".
        if (childAnswer == null) {
            childAnswer = "";
        }
        //将$/替换为标准答案的分隔文本
        childAnswer = childAnswer.replace("$/", standardAnswer);
        //再将$替换成空
        childAnswer = childAnswer.replace("$", "");
        tv_answer.setText(childAnswer);

        TextView tv_my_score = findViewById(R.id.tv_my_score);
        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();

        //如果答案解析隐藏的时候，答案也隐藏
        if (taskControlBean != null && taskControlBean.isHideAnswerAnalysis()) {
            TextView tv_answer_des = findViewById(R.id.tv_answer_des);
            tv_answer_des.setVisibility(GONE);
            tv_answer.setVisibility(GONE);
        }

        // A hidden or expired score removes both score labels, pulls the answer heading up to a
        // zero top margin and returns before any score is computed.
        if (isHideScore || (taskControlBean != null && taskControlBean.getExpired())) {
            tv_my_score.setVisibility(GONE);
            tv_score_des.setVisibility(GONE);

            TextView tv_answer_des = findViewById(R.id.tv_answer_des);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_answer_des.getLayoutParams();
            layoutParams.topMargin = 0;
            tv_answer_des.setLayoutParams(layoutParams);
            return;
        }

        //分数问题
        float evalScore = 0;
        float totalScore = 0;
        // Negative item scores are left out of the earned total, while every item counts toward
        // the maximum.
        for (Item item : child.getItemList()) {
            if (item.getEvalScore() > 0) {
                evalScore += item.getEvalScore();
            }
            totalScore += item.getTotalScore();
        }
        //小数部分小于0.25舍去，0.25到0.75之间记为0.5，大于等于0.75进1

        float decimal = evalScore - (int) evalScore;
        float newScore = 0;
        if (decimal >= 0 && decimal < 0.25f) {
            newScore = (int) evalScore;
        } else if (decimal >= 0.25f && decimal < 0.75f) {
            newScore = (int) evalScore + 0.5f;
        } else {
            newScore = (int) evalScore + 1;
        }

        evalScore = newScore;
        String evalS = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(evalScore);
        String totalS = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalScore);

        int flag = ChildRightOrWrongJudgeUtils.judgeChildAnswerState(child);

        Log.e(TAG, "setFillResult: " + flag);

        // State 0 shows the score in red, 1 in green and 2 shows "--" in blue; any other state
        // keeps the layout's text and colours.
        switch (flag) {
            case 0:
                tv_my_score.setTextColor(0xFFFF4D4D);
                tv_score_des.setTextColor(0xFFFF4D4D);
                tv_my_score.setText(String.format("%s分", evalS));
                break;
            case 1:
                tv_my_score.setTextColor(0xFF00C063);
                tv_score_des.setTextColor(0xFF00C063);
                tv_my_score.setText(String.format("%s分", evalS));
                break;
            case 2:
                tv_my_score.setText("--");
                tv_my_score.setTextColor(0xFF0099FF);
                tv_score_des.setTextColor(0xFF0099FF);
                break;
        }

        //类型为14时显示 得分/总分，得分大于0时显示为正确颜色
        if (TextUtils.equals("14", paperType)) {
            tv_my_score.setText(String.format("%s分", evalS + "/" + totalS));
            if (evalScore > 0) {
                tv_my_score.setTextColor(0xFF00C063);
                tv_score_des.setTextColor(0xFF00C063);
            }
        }
    }


    /**
     * 是否隐藏分数
     */
    public void setHideScore(boolean isHideScore) {
        // Read only by the next setFillResult call.
        this.isHideScore = isHideScore;
    }

    /**
     * 调整字体大小
     */
    public void adjustFontSize() {
        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TextView tv_answer_des = findViewById(R.id.tv_answer_des);
        TextView tv_my_score = findViewById(R.id.tv_my_score);
        TextView tv_answer = findViewById(R.id.tv_answer);
        AnswerAnalysisView analysisView = findViewById(R.id.answer_analysis_view);

        // Headings use base size 14 and values 13; the embedded analysis view resizes its own
        // text.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_score_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_answer_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_my_score, 13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_answer, 13);
        analysisView.adjustFontSize();
    }
}
