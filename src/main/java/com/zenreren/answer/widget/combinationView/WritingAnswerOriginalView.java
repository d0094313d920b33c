/*
 * Shows the standard answer and analysis of a written-answer sub-question, with the score and "my
 * answer" rows hidden. The constructor path inflates the result layout, shifts four label views
 * left by the same amount and hides the score rows, then removes the answer label's top margin.
 * setItemIndex must be called before setChild so that one item's answer and analysis are chosen
 * over the whole child's. adjustFontSize rescales only the answer text.
 */
package com.zenreren.answer.widget.combinationView;

import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.util.RichTextUtils;

/**
 * 简答题的答案与解析视图，隐藏得分与我的作答部分
 */
public class WritingAnswerOriginalView extends RelativeLayout {
    public WritingAnswerOriginalView(Context context) {
        super(context);
        init(context);
    }

    public WritingAnswerOriginalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WritingAnswerOriginalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_writing_answer_result, this);

        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TextView tv_answer_des = findViewById(R.id.tv_answer_des);
        TextView tv_my_answer_des = findViewById(R.id.tv_my_answer_des);
        TextView tv_my_score = findViewById(R.id.tv_my_score);
        // The offset is negative half the width of the full-width "【", measured with
        // tv_score_des's paint. The same value is applied to all four labels so they stay aligned
        // with one another.
        float wid = -tv_score_des.getPaint().measureText("【") / 2;
        tv_score_des.setTranslationX(wid);
        tv_answer_des.setTranslationX(wid);
        tv_my_answer_des.setTranslationX(wid);
        tv_my_score.setTranslationX(wid);

        //隐藏得分和我的作答信息
        tv_score_des.setVisibility(GONE);
        tv_my_score.setVisibility(GONE);
        tv_my_answer_des.setVisibility(GONE);
        findViewById(R.id.tv_my_answer).setVisibility(GONE);

        // The cast requires the parent to be a RelativeLayout. The top margin is cleared because
        // the score rows above the answer label are hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_answer_des.getLayoutParams();
        layoutParams.topMargin = 0;
        tv_answer_des.setLayoutParams(layoutParams);
    }

    /**
     * 数据都在一个子题中时，显示该子题中第 itemIndex 个小空的答案与解析
     */
    public void setItemIndex(int itemIndex) {
        // Only setChild reads this value, so a change takes effect on the next setChild call.
        this.itemIndex = itemIndex;
    }

    /**
     * -1 means no item is selected, so setChild uses the child-level answer and analysis.
     */
    private int itemIndex = -1;

    /**
     * 按用户选择的字号调整答案文字
     */
    public void adjustFontSize() {
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(findViewById(R.id.tv_answer), 15);
    }

    public void setChild(Child child) {
        //答案解析部分
        AnswerAnalysisView answer_analysis_view = findViewById(R.id.answer_analysis_view);
        answer_analysis_view.setAnalysis(child.getChildAnalysis());
        answer_analysis_view.setAlignmentType(1);

        //正确答案部分
        TextView tv_answer = findViewById(R.id.tv_answer);
        String childAnswer = child.getChildAnswer();
        // The item overrides both the analysis and the answer only when the index is within the
        // list. With three items, index 2 uses the third item, while index 3 keeps the child's own
        // values.
        if (itemIndex >= 0 && child.getItemList() != null && itemIndex < child.getItemList().size()) {
            answer_analysis_view.setAnalysis(child.getItemList().get(itemIndex).getItemAnalysis());
            childAnswer = child.getItemList().get(itemIndex).getItemAnswer();
        }
        // A null or empty answer shows the placeholder string resource instead of rich text.
        if (TextUtils.isEmpty(childAnswer)) {
            tv_answer.setText(R.string.ev_item_null);
        } else {
            if (childAnswer == null) {
                childAnswer = "";
            }
            // The "$/" marker becomes the localized replacement string and "$、" becomes a plain
            // "、" before the text goes through rich-text conversion.
            childAnswer = childAnswer.replace("$/", tv_answer.getResources().getString(R.string.ev_standard_answer_replace));
            childAnswer = childAnswer.replace("$、", "、");
            tv_answer.setText(RichTextUtils.getQueseAnswerStr(childAnswer, child.getIsIndentChildAnswer(), false));
        }
    }
}
