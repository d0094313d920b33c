/*
 * Shows one item's analysis text as rich text, or a placeholder string when it is empty. It hides
 * or replaces that text according to the global TaskControlBean and TaskState in ConstantBean. In
 * the LOOKING state it shows a look-analysis button instead. A click on that button posts an
 * AnalysisLookEventBean on the default EventBus carrying the four indices from setPaperIndex, so
 * the indices must be set before the user can tap. Font sizes come from ExamFontSizeAdjustUtils
 * and are applied at creation and again whenever the host calls adjustFontSize.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AnalysisLookEventBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;

import org.greenrobot.eventbus.EventBus;

public class AnswerAnalysisView extends RelativeLayout implements View.OnClickListener {

    private TextView tv_analysis;
    private static final String TAG = "AnswerAnalysisView";
    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;
    /**
     * The time of the last accepted click, used for the debounce in onClick; it starts at 0, so
     * the first click always passes.
     */
    private long clickTime;
    /**
     * Fixed at 0, so the start margin set in init is always the 2dp one.
     */
    private final int alignmentType = 0;
    private int orientationType = 0;


    public AnswerAnalysisView(Context context) {
        super(context);
        init(context);
    }

    public AnswerAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_answer_analysis, this);
        TextView analysisDes = findViewById(R.id.tv_analysis_des);
        tv_analysis = findViewById(R.id.tv_analysis);
        String text = "【";
        float width = analysisDes.getPaint().measureText(text);
        Log.e(TAG, "width:" + width);
        // Moves the label left by half the measured width of the 【 glyph in the label's own paint;
        // e.g. a 28px glyph gives a translation of -14px.
        analysisDes.setTranslationX(-1.0f * width / 2);
        setAlignmentType(alignmentType);
        // Run once here so the text sizes are correct before any content is set.
        adjustFontSize();
    }

    public void setAnalysis(String analysis) {
        // TextUtils.isEmpty covers both null and "", so either one shows the placeholder string.
        if (TextUtils.isEmpty(analysis)) {
            tv_analysis.setText(R.string.ev_item_null);
        } else {
            tv_analysis.setText(RichTextUtils.getQueseAnswerStr(analysis, false, false));
        }

        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        TaskState taskState = ConstantBean.Companion.getTaskState();

        // Analysis and label are hidden only when trainSence is nonzero and the state is not
        // ORIGINAL; among those states, only LOOKING shows the look button and divider and wires
        // the click.
        if (taskControlBean != null && taskControlBean.getTrainSence() != 0 && taskState != TaskState.ORIGINAL) {
            tv_analysis.setVisibility(GONE);
            findViewById(R.id.tv_analysis_des).setVisibility(GONE);
            Log.e("eee", "考试场景不显示答案解析");
            if (taskState == TaskState.LOOKING) {
                findViewById(R.id.tv_look_answer_analysis).setVisibility(VISIBLE);
                findViewById(R.id.view_line).setVisibility(VISIBLE);
                findViewById(R.id.tv_look_answer_analysis).setOnClickListener(this);
            }
        }
        // Checked separately, so isHideAnswerAnalysis hides the text whatever trainSence and state
        // are, and leaves the look button as it is.
        if (taskControlBean != null && taskControlBean.isHideAnswerAnalysis()) {
            findViewById(R.id.tv_analysis_des).setVisibility(GONE);
            tv_analysis.setVisibility(GONE);
        }

    }

    public void setAlignmentType(int type) {
        if (tv_analysis == null) {
            return;
        }
        // The cast relies on tv_analysis sitting directly inside a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_analysis.getLayoutParams();
        int dip8 = DpUtils.dip2px(getContext(), 8);
        int dip2 = DpUtils.dip2px(getContext(), 2);
        //type为1时使用较大的左边距
        if (type == 1) {
            layoutParams.setMarginStart(dip8);
        } else {
            layoutParams.setMarginStart(dip2);
        }
        tv_analysis.setLayoutParams(layoutParams);
    }

    /**
     * Applies a base size of 14 to the label and the look button and 13 to the analysis body,
     * through the shared exam font utility.
     */
    public void adjustFontSize() {
        TextView analysisDes = findViewById(R.id.tv_analysis_des);
        TextView analysis = findViewById(R.id.tv_analysis);
        TextView lookAnswer = findViewById(R.id.tv_look_answer_analysis);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(analysisDes, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(lookAnswer, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(analysis, 13);
    }

    /**
     * The item value is the page position supplied by the pager adapter; all four values are
     * copied into the event on click.
     */
    public void setPaperIndex(int type, int ques, int child, int item) {
        this.typeIndex = type;
        this.quesIndex = ques;
        this.childIndex = child;
        this.itemIndex = item;
    }

    @Override
    public void onClick(View v) {
        // A 500ms debounce: a click at t=1000 is accepted, one at 1300 is ignored, and one at 1600
        // passes again.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        AnalysisLookEventBean eventBean = new AnalysisLookEventBean();
        eventBean.setTypeIndex(typeIndex);
        eventBean.setQuesIndex(quesIndex);
        eventBean.setChildIndex(childIndex);
        eventBean.setItemIndex(itemIndex);
        // Any subscriber on the default EventBus receives the bean with the indices of the item
        // whose analysis was requested.
        EventBus.getDefault().post(eventBean);
        Log.e("eee", ""+new Gson().toJson(eventBean));
    }
}
