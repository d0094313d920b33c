/*
 * Fills in the exam header of the answer page. The header layout is inflated once when the view is
 * built, and setData fills it later from the task control held in ConstantBean's companion. The
 * exam name goes into one text view. The question count and time length are bolded through
 * Html.fromHtml, tinted blue and placed in a sentence, with the discipline notes added when the
 * requirement enables them.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.ExamRequireBean;
import com.zenreren.answer.model.entity.TaskControlBean;

/**
 * 答题页面的试题要求部分
 */
public class TestRequirementView extends RelativeLayout {
    public TestRequirementView(Context context) {
        super(context);
        init(context);
    }

    public TestRequirementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TestRequirementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root makes the layout's children its own children, which the
        // findViewById calls in setData rely on.
        LayoutInflater.from(context).inflate(R.layout.ev_item_test_answer_sheet_head, this);
    }

    public void setData() {
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        // With no task control the method returns early, so the header stays visible with whatever
        // text it already had.
        if (taskControlBean == null) {
            return;
        }
        ExamRequireBean examRequireBean = taskControlBean.getExamRequireBean();
        // A task without exam requirements hides the whole header row instead of showing empty
        // fields.
        if (examRequireBean == null) {
            findViewById(R.id.rl_head).setVisibility(GONE);
            return;
        }
        boolean enableShowExamRequirement = examRequireBean.isEnableShowExamRequirement();
        TextView tvTestName = findViewById(R.id.tv_test_name);
        TextView tvMessage = findViewById(R.id.tv_message);

        String name = examRequireBean.getExamName();
        String questionCount = String.valueOf(examRequireBean.getTotalQuesCount());
        String time = String.valueOf(examRequireBean.getExamTimeLength());

        // The strong tags make Html.fromHtml return bold text, so 20 becomes "<strong>20</strong>"
        // and renders as a bold 20.
        questionCount = "<strong>" + questionCount + "</strong>";
        time = "<strong>" + time + "</strong>";

        tvTestName.setText(name);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(Html.fromHtml(questionCount));
        // The color span covers the whole parsed string, so the number ends up both bold and blue.
        spannableString.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString(Html.fromHtml(time));
        spannableString2.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, 20 questions and 90 minutes give "本卷共 20 小题，总时长 90 分钟" with both numbers in
        // bold blue.
        spannableStringBuilder.append("本卷共 ").append(spannableString).append(" 小题，总时长 ").append(spannableString2).append(" 分钟");

        // The discipline and notice lines are added after a line break only when the requirement
        // enables them.
        if (enableShowExamRequirement) {
            spannableStringBuilder.append(" \n纪律：禁止查看资料，视线离开屏幕、交头接耳\n注意事项：疑似舞弊提示后，可继续作答，教师将会公正判别");
        }
        tvMessage.setText(spannableStringBuilder);
    }
}
