/*
 * Shows a fill-in item's result: its evaluated score, the standard answer text and the analysis,
 * with the score colored by whether the item was judged wrong, right or not yet marked. Callers
 * set the four paper indexes with setPaperIndex before calling setFillResult, which forwards them
 * to the nested AnswerAnalysisView. setFillResult also reads the task-control settings from
 * ConstantBean to hide the standard answer or the score. onlyShowAnalysis and
 * showAnalysisAndAnswer hide parts of the result afterwards, and adjustFontSize reapplies the
 * scaled text sizes.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.paperUtils.ChildRightOrWrongJudgeUtils;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

/**
 * 填空小题的作答结果：得分、标准答案和解析
 */
public class FillContextAnswerResultView extends RelativeLayout {
    private static final String TAG = "AnswerAnalysisView";

    /**
     * The four indexes are kept only to be passed on to AnswerAnalysisView in setFillResult; they
     * stay 0 if setPaperIndex is never called.
     */
    private int typeIndex;//题型Index
    private int quesIndex;//大题Index
    private int childIndex;//小题Index
    private int itemIndex;//小题下的小个个小题的index

    public void setPaperIndex(int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        this.typeIndex = typeIndex;
        this.quesIndex = quesIndex;
        this.childIndex = childIndex;
        this.itemIndex = itemIndex;
    }

    public FillContextAnswerResultView(Context context) {
        super(context);
        init(context);
    }

    public FillContextAnswerResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FillContextAnswerResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_fill_answer_result, this);
        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TextView tv_answer_des = findViewById(R.id.tv_answer_des);
        TextView tv_my_score = findViewById(R.id.tv_my_score);
        TextView tv_answer = findViewById(R.id.tv_answer);
        // Measures the bracket glyph once with the label's paint and negates it, so labels shift
        // left by a third and values by two thirds of that width. For example, a 30 px glyph gives
        // -10 px and -20 px. adjustFontSize does not re-measure, so the shift keeps the size from
        // inflation.
        float width = -tv_score_des.getPaint().measureText("【");
        tv_score_des.setTranslationX(width / 3);
        tv_answer_des.setTranslationX(width / 3);
        tv_my_score.setTranslationX(width * 2 / 3);
        tv_answer.setTranslationX(width * 2 / 3);
    }

    public void setFillResult(Item fillResultBean) {
        //只有 AnswerAnalysisView 单独设置
        AnswerAnalysisView answerAnalysisView = findViewById(R.id.answer_analysis_view);
        // The analysis view is filled and resized first, then this view's four text sizes are
        // applied, and only then are texts and colors set.
        answerAnalysisView.setPaperIndex(typeIndex, quesIndex, childIndex, itemIndex);
        answerAnalysisView.setAnalysis(fillResultBean.getItemAnalysis());
        answerAnalysisView.adjustFontSize();
        adjustFontSize();
        TextView tv_answer = findViewById(R.id.tv_answer);
        String replaceStr = tv_answer.getResources().getString(R.string.ev_standard_answer_replace);
        String answer = fillResultBean.getItemAnswer();
        // A null answer becomes empty so indexOf and replace cannot throw.
        if (answer == null) answer = "";
        // When the answer starts with "$", only "$/" is replaced by the ev_standard_answer_replace
        // string and other "$" stay. So "$x$/$y" keeps its "$" signs around the inserted string.
        // Otherwise "a$/b$" becomes "a", the string, then "b", because "$/" is replaced before the
        // remaining "$" are dropped.
        if (answer.indexOf("$") == 0) {
            answer = answer.replace("$/", replaceStr);
        } else {
            answer = answer.replace("$/", replaceStr).replace("$", "");
        }
        tv_answer.setText(answer);
        TextView tv_my_score = findViewById(R.id.tv_my_score);
        TextView tv_score_des = findViewById(R.id.tv_score_des);
        tv_my_score.setText(String.format("%s分", DecimalFormatUtils.RoundToTheNearestDecimalPlace1(fillResultBean.getEvalScore())));
        // State 0 is wrong, 1 right and 2 unmarked. Any other value keeps the layout's default
        // colors and the score text.
        int judateItemAnwerState = ChildRightOrWrongJudgeUtils.judateItemAnwerState(fillResultBean);
        Log.e(TAG, "setFillResult: " + judateItemAnwerState);
        switch (judateItemAnwerState) {
            case 0://错误
                tv_my_score.setTextColor(0xffff4d4d);
                tv_score_des.setTextColor(0xffff4d4d);
                break;
            case 1://正确
                tv_my_score.setTextColor(0xff00c063);
                tv_score_des.setTextColor(0xff00c063);
                break;
            case 2://未评卷
                // An unmarked item shows "--" in place of the formatted score.
                tv_my_score.setText("--");
                tv_my_score.setTextColor(0xff0099ff);
                tv_score_des.setTextColor(0xff0099ff);
                break;
        }
        // With no task-control bean, neither branch runs and the score and answer stay as the
        // layout shows them. Nothing here makes a view visible again, so views hidden earlier stay
        // hidden.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean != null && taskControlBean.isHideAnswerAnalysis()) {
            findViewById(R.id.tv_answer_des).setVisibility(View.GONE);
            findViewById(R.id.tv_answer).setVisibility(View.GONE);
        }

        if (taskControlBean != null && taskControlBean.getExpired()) {
            tv_my_score.setVisibility(GONE);
            tv_score_des.setVisibility(GONE);
            TextView tv_answer_des = findViewById(R.id.tv_answer_des);
            // With the score rows gone, the answer label's top margin is zeroed so it moves up
            // into their place. The cast relies on the label's parent being this RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_answer_des.getLayoutParams();
            layoutParams.topMargin = 0;
            tv_answer_des.setLayoutParams(layoutParams);
        }
    }

    /**
     * 只显示解析
     */
    public void onlyShowAnalysis() {
        // Hides all four result text views and removes the analysis view's top margin, so only the
        // analysis remains and it starts at the top.
        findViewById(R.id.tv_score_des).setVisibility(View.GONE);
        findViewById(R.id.tv_my_score).setVisibility(View.GONE);
        findViewById(R.id.tv_answer_des).setVisibility(View.GONE);
        findViewById(R.id.tv_answer).setVisibility(View.GONE);

        View av = findViewById(R.id.answer_analysis_view);
        LayoutParams layoutParams = (LayoutParams) av.getLayoutParams();
        layoutParams.topMargin = 0;
        av.setLayoutParams(layoutParams);
    }
    /**
     * 隐藏标准答案，保留得分和解析
     */
    public void showAnalysisAndAnswer() {
        findViewById(R.id.tv_answer_des).setVisibility(View.GONE);
        findViewById(R.id.tv_answer).setVisibility(View.GONE);
    }

    public void adjustFontSize() {

        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TextView tv_my_score = findViewById(R.id.tv_my_score);

        TextView tv_answer_des = findViewById(R.id.tv_answer_des);
        TextView tv_answer = findViewById(R.id.tv_answer);

        // Labels use base size 14 and values 13.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_score_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_my_score, 13);

        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_answer_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_answer, 13);
    }
}
