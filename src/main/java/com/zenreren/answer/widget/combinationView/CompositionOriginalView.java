/*
 * Shows a composition question's reference answer, its analysis and a word count in a shared
 * result layout whose score and student-answer parts are hidden at construction. setChild joins
 * each item's answer and analysis into HTML strings separated by <br>, passes the analysis to the
 * analysis view and the answer to a rich-text formatter, then counts words on a computation thread
 * and writes the count on the main thread. With more than one item the count shows the first two
 * items separately; otherwise it counts the joined answer. adjustFontSize applies exam font
 * scaling to the answer, the count and the analysis.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 组合题原答案及解析
 */
public class CompositionOriginalView extends RelativeLayout {

    private static final String TAG = "CompositionOriginalView";

    /**
     * Every constructor ends in init, so the view is set up whether it is built in code or
     * inflated from XML.
     */
    public CompositionOriginalView(Context context) {
        super(context);
        init(context);
    }

    public CompositionOriginalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompositionOriginalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates the layout into this view itself, then hides the score, student-answer and
     * description parts so only the reference answer, its analysis and the count remain.
     */
    private void init(Context context) {
        //增加布局
        LayoutInflater.from(context).inflate(R.layout.ev_layout_composition_answer_result, this);

        TextView tvScoreDes = findViewById(R.id.tv_score_des);
        TextView tvAnswerDes = findViewById(R.id.tv_answer_des);
        TextView tvMyAnswerDes = findViewById(R.id.tv_my_answer_des);
        TextView tvMyScore = findViewById(R.id.tv_my_score);
        TextView tvDes = findViewById(R.id.tv_ev_des);

        // Shifts four labels left by half the measured width of that character in the score
        // label's paint; if it measures 26 px, each label gets a translationX of -13 px.
        float translationX = -1.0f * tvScoreDes.getPaint().measureText("【") / 2.0f;

        tvScoreDes.setTranslationX(translationX);
        tvAnswerDes.setTranslationX(translationX);
        tvMyAnswerDes.setTranslationX(translationX);
        tvMyScore.setTranslationX(translationX);


        tvScoreDes.setVisibility(GONE);
        tvMyScore.setVisibility(GONE);
        tvMyAnswerDes.setVisibility(GONE);
        tvDes.setVisibility(GONE);

        findViewById(R.id.rl_my_answer).setVisibility(GONE);
        // The answer label's top margin is set to 0; the unqualified LayoutParams is
        // RelativeLayout's, so the cast holds only while that label's parent is a RelativeLayout.
        ViewGroup.LayoutParams layoutParams = tvAnswerDes.getLayoutParams();
        ((LayoutParams) layoutParams).topMargin = 0;
        tvAnswerDes.setLayoutParams(layoutParams);
        // Run at the end of init so the scaled font sizes are in place from the start.
        adjustFontSize();
    }


    /**
     * Builds the answer and analysis from the child's items in list order, then starts the
     * asynchronous word count, which writes into the count label when it finishes.
     */
    public void setChild(Child child, String questionType) {
        Log.e(TAG, "setChild: CompositionOriginalView,setChild" + questionType);

        //解析
        AnswerAnalysisView answerAnalysisView = findViewById(R.id.answer_analysis_view);
        StringBuffer analysisStrBuffer = new StringBuffer();
        StringBuffer answerStrBuffer = new StringBuffer();

        // A <br> goes in only when something is already joined and the next value is non-empty;
        // analyses "A", "", "B" give "A<br>B".
        for (Item item : child.getItemList()) {
            if (!TextUtils.isEmpty(analysisStrBuffer) && !TextUtils.isEmpty(item.getItemAnalysis())) {
                analysisStrBuffer.append("<br>");
            }
            analysisStrBuffer.append(item.getItemAnalysis());

            if (!TextUtils.isEmpty(answerStrBuffer) && !TextUtils.isEmpty(item.getItemAnswer())) {
                answerStrBuffer.append("<br>");
            }
            answerStrBuffer.append(item.getItemAnswer());
        }


        answerAnalysisView.setAnalysis(analysisStrBuffer.toString());
        answerAnalysisView.setAlignmentType(1);

        //答案
        TextView tvAnswer = findViewById(R.id.tv_answer);
        // Each "$/" marker is replaced by a fixed word followed by <br>, so the alternative after
        // it starts on a new line.
        String answer = answerStrBuffer.toString().replace("$/", "或<br>");

        // An empty joined answer shows a fixed string resource instead of formatted text.
        if (TextUtils.isEmpty(answer)) {
            tvAnswer.setText(R.string.ev_item_null);
        } else {


            if (TextUtils.equals("52", questionType)) {

            } else if (TextUtils.equals("34", questionType)) {

            } else if (TextUtils.equals("84", questionType)) {

            }

            int childNoCount = answer.split(":\u0020").length;

            // Formatting follows the child's indent flag for sub-answers.
            tvAnswer.setText(RichTextUtils.getQueseAnswerStr(answer, child.getIsIndentChildAnswer(), false));
        }
        TextView tvChildAnswerCount = findViewById(R.id.tv_child_answer_count);


        // Counts the first two items' answers separately, each stripped of HTML by Html.fromHtml
        // and then counted by splitting on spaces; answers "a b" and "c" give "2 / 1". Items past
        // the second are not counted.
        if (child.getItemList().size() > 1) {
            Single.fromCallable(() -> {


                        int count1 = 0;
                        int count2 = 0;


                        String answer1 = child.getItemList().get(0).getItemAnswer();
                        String answer2 = child.getItemList().get(1).getItemAnswer();

                        // An empty answer skips HTML parsing and leaves its count at 0.
                        String text1 = TextUtils.isEmpty(answer1) ? "" : Html.fromHtml(answer1).toString();
                        String text2 = TextUtils.isEmpty(answer2) ? "" : Html.fromHtml(answer2).toString();

                        if (!TextUtils.isEmpty(answer1)) {
                            String[] words = text1.replace("\n", " ").split(" ");
                            count1 = words.length;
                            for (String word : words) {
                                if (word.isEmpty()) {
                                    count1--;
                                }
                            }
                        }


                        if (!TextUtils.isEmpty(answer2)) {
                            String[] words = text2.replace("\n", " ").split(" ");
                            count2 = words.length;
                            for (String word : words) {
                                if (word.isEmpty()) {
                                    count2--;
                                }
                            }
                        }

                        return count1 + " / " + count2;


                    }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(CompositionOriginalView.this, true))
                    .subscribe(c -> {

                        SpannableStringBuilder sb = new SpannableStringBuilder();

                        sb.append("Word Count:");

                        SpannableString spannableString = new SpannableString("" + c);
                        spannableString.setSpan(new ForegroundColorSpan(0xff666666), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.append(spannableString);

                        tvChildAnswerCount.setText(sb);
                    }, e -> {
                    });


        } else {

            // The joined answer is copied into a final local so the lambda can capture it;
            // Html.fromHtml turns each <br> into a newline, which the counter treats as a space,
            // so "one two<br>three" counts 3.
            String finalAnswer = answer;
            Single.fromCallable(() -> {

                        int count = 0;
                        String text = Html.fromHtml(finalAnswer).toString();

                        if (!TextUtils.isEmpty(text)) {
                            String[] words = text.replace("\n", " ").split(" ");
                            count = words.length;
                            for (String word : words) {
                                if (word.isEmpty()) {
                                    count--;
                                }
                            }
                        }


                        return Math.max(count, 0);

                    }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(CompositionOriginalView.this, true))
                    .subscribe(c -> {

                        SpannableStringBuilder sb = new SpannableStringBuilder();

                        sb.append("Word Count:");

                        SpannableString spannableString = new SpannableString("" + c);
                        spannableString.setSpan(new ForegroundColorSpan(0xff666666), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.append(spannableString);

                        tvChildAnswerCount.setText(sb);
                    }, e -> {
                    });

        }


    }

    /**
     * Applies font scaling with 13 as the base size to the count and answer labels, then delegates
     * to the analysis view's own adjustment.
     */
    public void adjustFontSize() {
        TextView tvAnswerCount = findViewById(R.id.tv_child_answer_count);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvAnswerCount, 13);
        TextView tvAnswer = findViewById(R.id.tv_answer);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvAnswer, 13);
        AnswerAnalysisView answerAnalysisView = findViewById(R.id.answer_analysis_view);
        answerAnalysisView.adjustFontSize();
    }
}
