/*
 * Shows one reading-match question's stem in a single TextView, built as a SpannableStringBuilder:
 * the item's sort index, then a blank drawn by a chain of MatchAnwerSpan pieces, then the child's
 * ask text parsed from HTML. initData keeps the Child and, based on trainType, picks one of three
 * builders: review of the student's answer (2, the default), the correct answer (3), or answering
 * mode (any other value). In each builder the first blank piece is flagged startFill and the last
 * one endFill, every piece uses answer point index 0, and the underline pass then marks every
 * piece whose index equals showIndex. Clicking the horn view pauses or starts MediaManager
 * playback, with a 500 ms guard against repeated taps. markQues flips the item's mark flag and
 * rebuilds the answering view, which puts a tag icon in front while the task state is TRAINING.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.paperUtils.ChildRightOrWrongJudgeUtils;
import com.zenreren.answer.widget.span.CenteredImageSpan;
import com.zenreren.answer.widget.span.MatchAnwerFillCharSpan;
import com.zenreren.answer.widget.span.MatchAnwerSpan;

import java.util.List;

/**
 * @description ReadingMatchQueseBodyView 阅读理解-----题干和音频
 */
public class ReadingMatchQueseBodyView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "MatchQueseBodyView";

    /**
     * Created on the first play request and reused afterwards; it stays null until the horn is
     * clicked, so pause and release check for null first.
     */
    private MediaManager mediaManager;
    // 子题数据
    private Child child;
    // 响应点击事件的时间
    private long subTime;
    /**
     * The only text view the builders write to; each builder replaces its whole text with a newly
     * built SpannableStringBuilder.
     */
    private TextView tv_queseBody;
    /**
     * Every piece is built with answer point index 0, so with this fixed at 0 the underline pass
     * sets underline on every MatchAnwerSpan in the text.
     */
    private final int showIndex = 0;
    /**
     * Must be set through setTrainType before initData, because initData reads it only once to
     * pick a builder. 2 selects the review style, 3 the correct-answer style, and any other value
     * the answering style.
     */
    private int trainType = 2;

    /**
     * All three constructors run init, so the layout is inflated however the view is created,
     * whether from code or from XML.
     */
    public ReadingMatchQueseBodyView(Context context) {
        super(context);
        init(context);
    }

    public ReadingMatchQueseBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadingMatchQueseBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this RelativeLayout, caches the stem TextView, wires the horn click
     * and applies the font size. It needs no question data, so it can run before initData.
     */
    private void init(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.ev_layout_quese_body_match_view, this);
        tv_queseBody = findViewById(R.id.tv_quese_body);
        // 行间距
        final int lineSpace = DpUtils.dip2px(mContext, 6);
        // The 6dp value is converted to pixels once and used both as extra line spacing and,
        // below, as padding on all four sides. For example, at a density of 2 the spacing and
        // padding are both 12px.
        tv_queseBody.setLineSpacing(lineSpace, 1f);
        // Clicks on the horn container go to onClick below, which toggles audio playback.
        findViewById(R.id.rl_horn).setOnClickListener((View.OnClickListener) this);
        tv_queseBody.setBackgroundResource(R.drawable.ev_shape_5_corners_f7_bg);
        // The padding is set after the background resource is applied.
        tv_queseBody.setPadding(lineSpace, lineSpace, lineSpace, lineSpace);
        //调整字号
        adjustFontSize();
    }

    /**
     * A null Child is logged and ignored, and any Child set earlier stays in place. The audio view
     * is hidden on every call, before the text is built.
     */
    public void initData(final Child data) {
        if (data == null) {
            Log.e(TAG, "child is null");
            return;
        }
        this.child = data;
        findViewById(R.id.child_audio_view).setVisibility(View.GONE);
        // For example, with the default trainType of 2 this builds the review style; after
        // setTrainType(3) it shows the correct answer; after setTrainType(1) it builds the
        // answering style.
        if (trainType == 2) {
            loadLookingStyle();
        } else if(trainType == 3){
            loadOriginalStyle();
        }else{
            loadTrainStyle();
        }
    }

    /**
     * 查看作答结果时的样式
     */
    private void loadLookingStyle() {
        // The task control bean is read from shared global state and may be null. Its expired flag
        // changes both the answer state and the line type, and its hide-analysis flag decides
        // whether the correct answer is appended in brackets.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        final String childAsk = child.getChildAsk();
        final List<Item> childItemList = child.getItemList();
        // A null item list ends the build, so the text view keeps whatever it showed before. Only
        // the first item is used after this, so the list must also have at least one element.
        if (childItemList == null) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(childItemList.get(0).getSortIndex()).append(".");
        ssb.append(" ");

        String rightAnwser = child.getChildAnswer();
        Item item = child.getItemList().get(0);

        // The state is worked out from the first item: an empty student answer means not done, and
        // otherwise the judge utility's status 1 means correct and any other status means wrong.
        int itemAnwerState = 0; //0表示未做 1表示做对 2表示做错
        if (TextUtils.isEmpty(item.getStuAnswer())) {
            itemAnwerState = 0;
        } else {
            int status = ChildRightOrWrongJudgeUtils.judateItemAnwerState(item);
            if (status == 1) {
                itemAnwerState = 1;
            } else {
                itemAnwerState = 2;
            }
            // An expired task forces the wrong style for any answered item. For example, an item
            // judged correct (status 1) on an expired task is shown through case 2, with the
            // student's answer on line type 4.
            if (taskControlBean != null && taskControlBean.getExpired()) {
                itemAnwerState = 2;
            }
        }

        // Each case appends one blank made of separate MatchAnwerSpan pieces in order. Only the
        // first piece sets startFill, and the piece that finishes the blank sets endFill.
        switch (itemAnwerState) {
            case 0: { //未做答
                // The three pieces spell 未填写 ("not filled in") inside the blank. Each one uses
                // line type 4 when the task is expired and 1 otherwise.
                SpannableString spannableStringSubTitleSingleWrong = new SpannableString("未");
                MatchAnwerSpan spanSubTitleSingleWrongStart = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                if (taskControlBean != null && taskControlBean.getExpired()) {
                    spanSubTitleSingleWrongStart.setDrawableLineType(4);
                } else {
                    spanSubTitleSingleWrongStart.setDrawableLineType(1);
                }
                spanSubTitleSingleWrongStart.setmText("未");
                spanSubTitleSingleWrongStart.setEndFill(false);
                spanSubTitleSingleWrongStart.setStartFill(true);
                spanSubTitleSingleWrongStart.setAnswerPointIndex(0);
                // The one-character SpannableString only gives the span a range to attach to; what
                // the span shows comes from setmText. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends
                // from growing the span.
                spannableStringSubTitleSingleWrong.setSpan(spanSubTitleSingleWrongStart, 0, spannableStringSubTitleSingleWrong.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleWrong);

                SpannableString spannableStringSubTitleSingleNo = new SpannableString("填");
                MatchAnwerSpan spanSubTitleSingleNo = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                if (taskControlBean != null && taskControlBean.getExpired()) {
                    spanSubTitleSingleNo.setDrawableLineType(4);
                } else {
                    spanSubTitleSingleNo.setDrawableLineType(1);
                }
                spanSubTitleSingleNo.setmText("填");
                spanSubTitleSingleNo.setEndFill(false);
                spanSubTitleSingleNo.setStartFill(false);
                spanSubTitleSingleNo.setAnswerPointIndex(0);
                spannableStringSubTitleSingleNo.setSpan(spanSubTitleSingleNo, 0, spannableStringSubTitleSingleNo.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleNo);

                SpannableString spannableStringSubTitleSingleCorrectAnswer = new SpannableString("写");
                MatchAnwerSpan spanSubTitleSingleCorrectAnswer = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                if (taskControlBean != null && taskControlBean.getExpired()) {
                    spanSubTitleSingleCorrectAnswer.setDrawableLineType(4);
                } else {
                    spanSubTitleSingleCorrectAnswer.setDrawableLineType(1);
                }
                spanSubTitleSingleCorrectAnswer.setmText("写");
                // When the bean is null or answer analysis is hidden, no bracket pieces follow, so
                // this piece takes endFill and closes the blank itself.
                spanSubTitleSingleCorrectAnswer.setEndFill(taskControlBean == null || taskControlBean.isHideAnswerAnalysis());
                spanSubTitleSingleCorrectAnswer.setStartFill(false);
                spanSubTitleSingleCorrectAnswer.setAnswerPointIndex(0);
                spannableStringSubTitleSingleCorrectAnswer.setSpan(spanSubTitleSingleCorrectAnswer, 0, spannableStringSubTitleSingleCorrectAnswer.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleCorrectAnswer);
                // The correct answer is shown in brackets only when a bean exists and analysis is
                // not hidden. A null bean is handled the same way as hidden analysis, so nothing
                // follows the third piece.
                if (taskControlBean != null && !taskControlBean.isHideAnswerAnalysis()) {
                    SpannableString spannableStringSubTitleSingleAnswerStart = new SpannableString("(");
                    MatchAnwerSpan spanSubTitleSingleAnswerStart = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                    spanSubTitleSingleAnswerStart.setDrawableLineType(2);
                    spanSubTitleSingleAnswerStart.setmText("(");
                    spanSubTitleSingleAnswerStart.setEndFill(false);
                    spanSubTitleSingleAnswerStart.setStartFill(false);
                    spanSubTitleSingleAnswerStart.setAnswerPointIndex(0);
                    spannableStringSubTitleSingleAnswerStart.setSpan(spanSubTitleSingleAnswerStart, 0, spannableStringSubTitleSingleAnswerStart.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableStringSubTitleSingleAnswerStart);

                    SpannableString spannableStringSubTitleSingleAnswer = new SpannableString("" + rightAnwser);
                    MatchAnwerSpan spanSubTitleSingleAnswer = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                    spanSubTitleSingleAnswer.setDrawableLineType(2);
                    spanSubTitleSingleAnswer.setmText(rightAnwser);
                    spanSubTitleSingleAnswer.setEndFill(false);
                    spanSubTitleSingleAnswer.setStartFill(false);
                    spanSubTitleSingleAnswer.setAnswerPointIndex(0);
                    spannableStringSubTitleSingleAnswer.setSpan(spanSubTitleSingleAnswer, 0, spannableStringSubTitleSingleAnswer.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableStringSubTitleSingleAnswer);

                    SpannableString spannableStringSubTitleSingleAnswerEnd = new SpannableString(")");
                    MatchAnwerSpan spanSubTitleSingleAnswerEnd = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                    spanSubTitleSingleAnswerEnd.setDrawableLineType(2);
                    spanSubTitleSingleAnswerEnd.setmText(")");
                    // The closing bracket ends the blank in this case, which matches the third
                    // piece leaving endFill false whenever the brackets are present.
                    spanSubTitleSingleAnswerEnd.setEndFill(true);
                    spanSubTitleSingleAnswerEnd.setStartFill(false);
                    spanSubTitleSingleAnswerEnd.setAnswerPointIndex(0);
                    spannableStringSubTitleSingleAnswerEnd.setSpan(spanSubTitleSingleAnswerEnd, 0, spannableStringSubTitleSingleAnswerEnd.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableStringSubTitleSingleAnswerEnd);
                }
            }
            break;
            case 1: {//做对
                // A correct answer shows only the correct answer, padded by two tab pieces on each
                // side, all on line type 2. The first tab piece opens the blank and the last one
                // closes it.
                SpannableString spannableStringSubTitleSingleRight = new SpannableString("1");
                MatchAnwerSpan spanSubTitleSingleRightStart = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                spanSubTitleSingleRightStart.setDrawableLineType(2);
                spanSubTitleSingleRightStart.setmText("\t");
                spanSubTitleSingleRightStart.setEndFill(false);
                spanSubTitleSingleRightStart.setStartFill(true);
                spanSubTitleSingleRightStart.setAnswerPointIndex(0);
                spannableStringSubTitleSingleRight.setSpan(spanSubTitleSingleRightStart, 0, spannableStringSubTitleSingleRight.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleRight);

                SpannableString spannableStringSubTitleSingleRight2 = new SpannableString("1");
                MatchAnwerSpan spanSubTitleSingleRight2 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                spanSubTitleSingleRight2.setDrawableLineType(2);
                spanSubTitleSingleRight2.setmText("\t");
                spanSubTitleSingleRight2.setEndFill(false);
                spanSubTitleSingleRight2.setStartFill(false);
                spanSubTitleSingleRight2.setAnswerPointIndex(0);
                spannableStringSubTitleSingleRight2.setSpan(spanSubTitleSingleRight2, 0, spannableStringSubTitleSingleRight2.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleRight2);

                // Concatenating with an empty string turns a null answer into the text "null", so
                // the SpannableString is never built from null.
                SpannableString spannableStringSubTitleSingleRightAnswer = new SpannableString("" + rightAnwser);
                MatchAnwerSpan spanSubTitleSingleRightAnswer = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                spanSubTitleSingleRightAnswer.setDrawableLineType(2);
                spanSubTitleSingleRightAnswer.setmText(rightAnwser);
                spanSubTitleSingleRightAnswer.setEndFill(false);
                spanSubTitleSingleRightAnswer.setStartFill(false);
                spanSubTitleSingleRightAnswer.setAnswerPointIndex(0);
                spannableStringSubTitleSingleRightAnswer.setSpan(spanSubTitleSingleRightAnswer, 0, spannableStringSubTitleSingleRightAnswer.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleRightAnswer);

                SpannableString spannableStringSubTitleSingleRight3 = new SpannableString("1");
                MatchAnwerSpan spanSubTitleSingleRight3 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                spanSubTitleSingleRight3.setDrawableLineType(2);
                spanSubTitleSingleRight3.setmText("\t");
                spanSubTitleSingleRight3.setEndFill(false);
                spanSubTitleSingleRight3.setStartFill(false);
                spanSubTitleSingleRight3.setAnswerPointIndex(0);
                spannableStringSubTitleSingleRight3.setSpan(spanSubTitleSingleRight3, 0, spannableStringSubTitleSingleRight3.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleRight3);

                SpannableString spannableStringSubTitleSingle = new SpannableString("1");
                MatchAnwerSpan spanSubTitleSingle = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                spanSubTitleSingle.setDrawableLineType(2);
                spanSubTitleSingle.setmText("\t");
                spanSubTitleSingle.setEndFill(true);
                spanSubTitleSingle.setStartFill(false);
                spanSubTitleSingle.setAnswerPointIndex(0);
                spannableStringSubTitleSingle.setSpan(spanSubTitleSingle, 0, spannableStringSubTitleSingle.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingle);
            }
            break;
            case 2://做错

                // A wrong answer shows an opening tab piece, then the student's answer, then the
                // correct answer in brackets when analysis is shown, then a closing tab piece.
                SpannableString spannableStringSubTitleSingleWrong = new SpannableString("1");
                MatchAnwerSpan spanSubTitleSingleWrongStart = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                spanSubTitleSingleWrongStart.setDrawableLineType(2);
                spanSubTitleSingleWrongStart.setmText("\t");
                spanSubTitleSingleWrongStart.setEndFill(false);
                spanSubTitleSingleWrongStart.setStartFill(true);
                spanSubTitleSingleWrongStart.setAnswerPointIndex(0);
                spannableStringSubTitleSingleWrong.setSpan(spanSubTitleSingleWrongStart, 0, spannableStringSubTitleSingleWrong.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleWrong);

                // The "A" is only a one-character anchor; the span is given the student's actual
                // answer through setmText.
                SpannableString spannableStringSubTitleSingleClientAnswr = new SpannableString("A");
                MatchAnwerSpan spanSubTitleSingleClientAnswr = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                if (taskControlBean != null && taskControlBean.getExpired()) {
                    spanSubTitleSingleClientAnswr.setDrawableLineType(4);
                } else {
                    spanSubTitleSingleClientAnswr.setDrawableLineType(1);
                }
                spanSubTitleSingleClientAnswr.setmText(item.getStuAnswer());
                // The student-answer piece is flagged endFill only when a bean exists and analysis
                // is hidden. The trailing tab piece below also sets endFill in every case.
                spanSubTitleSingleClientAnswr.setEndFill(taskControlBean != null && taskControlBean.isHideAnswerAnalysis());
                spanSubTitleSingleClientAnswr.setStartFill(false);
                spanSubTitleSingleClientAnswr.setAnswerPointIndex(0);
                spannableStringSubTitleSingleClientAnswr.setSpan(spanSubTitleSingleClientAnswr, 0, spannableStringSubTitleSingleClientAnswr.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingleClientAnswr);
                if (taskControlBean != null && !taskControlBean.isHideAnswerAnalysis()) {
                    SpannableString spannableStringSubTitleSingleAnswerStart = new SpannableString("(");
                    MatchAnwerSpan spanSubTitleSingleAnswerStart = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                    spanSubTitleSingleAnswerStart.setDrawableLineType(2);
                    spanSubTitleSingleAnswerStart.setmText("(");
                    spanSubTitleSingleAnswerStart.setEndFill(false);
                    spanSubTitleSingleAnswerStart.setStartFill(false);
                    spanSubTitleSingleAnswerStart.setAnswerPointIndex(0);
                    spannableStringSubTitleSingleAnswerStart.setSpan(spanSubTitleSingleAnswerStart, 0, spannableStringSubTitleSingleAnswerStart.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableStringSubTitleSingleAnswerStart);

                    SpannableString spannableStringSubTitleSingleAnswer = new SpannableString("" + rightAnwser);
                    MatchAnwerSpan spanSubTitleSingleAnswer = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                    spanSubTitleSingleAnswer.setDrawableLineType(2);
                    spanSubTitleSingleAnswer.setmText(rightAnwser);
                    spanSubTitleSingleAnswer.setEndFill(false);
                    spanSubTitleSingleAnswer.setStartFill(false);
                    spanSubTitleSingleAnswer.setAnswerPointIndex(0);
                    spannableStringSubTitleSingleAnswer.setSpan(spanSubTitleSingleAnswer, 0, spannableStringSubTitleSingleAnswer.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableStringSubTitleSingleAnswer);

                    SpannableString spannableStringSubTitleSingleAnswerEnd = new SpannableString(")");
                    MatchAnwerSpan spanSubTitleSingleAnswerEnd = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                    spanSubTitleSingleAnswerEnd.setDrawableLineType(2);
                    spanSubTitleSingleAnswerEnd.setmText(")");
                    // Unlike case 0, the closing bracket leaves endFill false here, because the
                    // trailing tab piece appended after it is the last piece of the blank.
                    spanSubTitleSingleAnswerEnd.setEndFill(false);
                    spanSubTitleSingleAnswerEnd.setStartFill(false);
                    spanSubTitleSingleAnswerEnd.setAnswerPointIndex(0);
                    spannableStringSubTitleSingleAnswerEnd.setSpan(spanSubTitleSingleAnswerEnd, 0, spannableStringSubTitleSingleAnswerEnd.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableStringSubTitleSingleAnswerEnd);
                }

                // This piece is appended whether or not the bracketed correct answer was added, so
                // every wrong-answer blank ends with a tab piece flagged endFill.
                SpannableString spannableStringSubTitleSingle = new SpannableString("1");
                MatchAnwerSpan spanSubTitleSingle = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                spanSubTitleSingle.setDrawableLineType(2);
                spanSubTitleSingle.setmText("\t");
                spanSubTitleSingle.setEndFill(true);
                spanSubTitleSingle.setStartFill(false);
                spanSubTitleSingle.setAnswerPointIndex(0);
                spannableStringSubTitleSingle.setSpan(spanSubTitleSingle, 0, spannableStringSubTitleSingle.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableStringSubTitleSingle);
                break;
        }

        ssb.append(" ");
        // The review style removes "____" from the ask text, because the blank is already drawn in
        // front of it. The answering and correct-answer builders append the ask text unchanged.
        ssb.append(Html.fromHtml(childAsk.replace("____", "")));
        tv_queseBody.setText(ssb);
        //处理下划线
        MatchAnwerSpan[] spans = ssb.getSpans(0, ssb.length(), MatchAnwerSpan.class);
        for (MatchAnwerSpan span : spans) {
            span.setUnderLine(span.getAnswerPointIndex() == showIndex);
        }
        // LinkMovementMethod lets clickable spans in the HTML-parsed ask text react to taps.
        tv_queseBody.setMovementMethod(new LinkMovementMethod());
        // The spans were changed after setText, so a new layout pass is requested for the text
        // view to measure and draw them again.
        tv_queseBody.requestLayout();
    }

    /**
     * 作答时的样式
     */
    private void loadTrainStyle() {
        // Answering style: it shows the student's current answer in a fill-char span, with two tab
        // pieces on each side, all on line type 4. The tag icon is placed before the sort index.
        final String childAsk = child.getChildAsk();
        final List<Item> childItemList = child.getItemList();
        if (childItemList == null) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // 拼接标签图片
        SpannableString spannableString = addMarkTagImg(getContext(),child);
        // The tag prefix is an empty SpannableString when the item is not marked or the task is
        // not in training, so appending it adds nothing.
        ssb.append(spannableString);
        Item item = childItemList.get(0);
        ssb.append(item.getSortIndex()).append(".");
        ssb.append(" ");
        String studentAnswser = item.getStuAnswer();
        // Both null and "" become one space, so the answer span below always covers at least one
        // character. For example, a null answer gives the text " " and a span of length 1.
        if (TextUtils.isEmpty(studentAnswser)) {
            studentAnswser = " ";
        }
        SpannableString spannableStringSubTitleSingleNo = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo.setDrawableLineType(4);
        spanSubTitleSingleNo.setmText("\t");
        spanSubTitleSingleNo.setEndFill(false);
        spanSubTitleSingleNo.setStartFill(true);
        spanSubTitleSingleNo.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo.setSpan(spanSubTitleSingleNo, 0, spannableStringSubTitleSingleNo.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo);

        SpannableString spannableStringSubTitleSingleNo2 = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo2 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo2.setDrawableLineType(4);
        spanSubTitleSingleNo2.setmText("\t");
        spanSubTitleSingleNo2.setEndFill(false);
        spanSubTitleSingleNo2.setStartFill(false);
        spanSubTitleSingleNo2.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo2.setSpan(spanSubTitleSingleNo2, 0, spannableStringSubTitleSingleNo2.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo2);

        SpannableString spannableStringSubTitleSingleCorrectAnswer = new SpannableString("" + studentAnswser);
        // Only the answer piece uses MatchAnwerFillCharSpan; the surrounding tab pieces are
        // ordinary MatchAnwerSpan pieces.
        MatchAnwerFillCharSpan spanSubTitleSingleCorrectAnswer = new MatchAnwerFillCharSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleCorrectAnswer.setDrawableLineType(4);
        spanSubTitleSingleCorrectAnswer.setmText(studentAnswser);
        spanSubTitleSingleCorrectAnswer.setEndFill(false);
        spanSubTitleSingleCorrectAnswer.setStartFill(false);
        spanSubTitleSingleCorrectAnswer.setAnswerPointIndex(0);
        spannableStringSubTitleSingleCorrectAnswer.setSpan(spanSubTitleSingleCorrectAnswer, 0, spannableStringSubTitleSingleCorrectAnswer.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleCorrectAnswer);

        SpannableString spannableStringSubTitleSingleNo3 = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo3 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo3.setDrawableLineType(4);
        spanSubTitleSingleNo3.setmText("\t");
        spanSubTitleSingleNo3.setEndFill(false);
        spanSubTitleSingleNo3.setStartFill(false);
        spanSubTitleSingleNo3.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo3.setSpan(spanSubTitleSingleNo3, 0, spannableStringSubTitleSingleNo3.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo3);

        SpannableString spannableStringSubTitleSingleNo4 = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo4 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo4.setDrawableLineType(4);
        spanSubTitleSingleNo4.setmText("\t");
        // The fourth tab piece finishes the blank, so any change to the number of pieces must keep
        // startFill on the first piece and endFill on the last.
        spanSubTitleSingleNo4.setEndFill(true);
        spanSubTitleSingleNo4.setStartFill(false);
        spanSubTitleSingleNo4.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo4.setSpan(spanSubTitleSingleNo4, 0, spannableStringSubTitleSingleNo4.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo4);
        ssb.append(" ");
        // The ask text is appended as is here, with any "____" left in place.
        ssb.append(Html.fromHtml(childAsk));
        tv_queseBody.setText(ssb);
        //处理下划线
        MatchAnwerSpan[] spans = ssb.getSpans(0, ssb.length(), MatchAnwerSpan.class);
        for (MatchAnwerSpan span : spans) {
            span.setUnderLine(span.getAnswerPointIndex() == showIndex);
        }
        tv_queseBody.setMovementMethod(new LinkMovementMethod());
        tv_queseBody.requestLayout();
    }

    /**
     * The play state is set to not-playing even when no MediaManager exists yet, so calling this
     * before any playback is allowed.
     */
    public void pause() {
        Log.e(TAG, "pause");
        if (mediaManager != null) {
            mediaManager.pause();
        }
        showPlayState(false);
    }

    /**
     * The MediaManager is released but the field is not cleared, so a later click reuses the same
     * instance through startPlayRecordSound.
     */
    public void release() {
        if (mediaManager != null) {
            mediaManager.release();
        }
    }

    /**
     * Handles clicks on the horn: it toggles between pausing an active player and starting
     * playback.
     */
    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted click are dropped, and only accepted clicks
        // update subTime. For example, clicks at 1000 ms and 1300 ms leave the second ignored,
        // while a third click at 1600 ms is accepted. Because subTime starts at 0, the first click
        // always passes.
        if ((System.currentTimeMillis() - subTime) < 500)
            return;
        subTime = System.currentTimeMillis();

        // When the manager exists and reports playing, the click pauses it. Otherwise, including
        // when no manager exists yet, the click sets up playback again.
        if (mediaManager != null && mediaManager.isPlay()) {
            showPlayState(false);
            mediaManager.pause();
        } else {
            startPlayRecordSound();
            showPlayState(true);
        }
    }

    /**
     * Called with false on pause, completion and both error callbacks, and with true right after
     * playback is requested.
     */
    private void showPlayState(final boolean isPlay) {
        Looper.myLooper();
        Looper.getMainLooper();
    }

    /**
     * Playback is not started here directly; it starts from the listener's onPrepare callback once
     * the media has been set up.
     */
    private void startPlayRecordSound() {
        // The MediaManager is created lazily on the first play request and reused by later clicks.
        if (mediaManager == null) {
            mediaManager = new MediaManager(getContext());
        }
        mediaManager.setUpMedia("", new MediaManager.OnPlayListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.e(TAG, "onBufferingUpdate:" + percent);
            }

            @Override
            public void onPrepare() {
                // The null check covers the listener firing when the field has no manager.
                if (mediaManager != null) {
                    mediaManager.start();
                }
            }

            @Override
            public void onPausePlay() {
            }

            @Override
            public void onStopPlay() {
            }

            // Completion and both error callbacks reset the play state, so the view does not stay
            // in the playing state after audio stops.
            @Override
            public void onComplete() {
                showPlayState(false);
            }

            @Override
            public void onStartError() {
                showPlayState(false);
            }

            @Override
            public void onSourceError() {
                showPlayState(false);
            }
        });
    }

    /**
     * This only stores the value; it takes effect on the next initData call and does not rebuild
     * text that is already shown.
     */
    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    /**
     * 显示正确答案的样式
     */
    private void loadOriginalStyle() {
        // Correct-answer style: the child's answer sits between two tab pieces on each side, all
        // on line type 2, with no student answer and no tag icon.
        final String childAsk = child.getChildAsk();
        final List<Item> childItemList = child.getItemList();
        if (childItemList == null) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(childItemList.get(0).getSortIndex()).append(".");

        ssb.append(" ");

        // Although the variable is named for the student, the text comes from the child's answer
        // field, which the review style also uses as the correct answer.
        String stuAnswer = child.getChildAnswer();

        SpannableString spannableStringSubTitleSingleNo = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo.setDrawableLineType(2);
        spanSubTitleSingleNo.setmText("\t");
        spanSubTitleSingleNo.setEndFill(false);
        spanSubTitleSingleNo.setStartFill(true);
        spanSubTitleSingleNo.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo.setSpan(spanSubTitleSingleNo, 0, spannableStringSubTitleSingleNo.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo);

        SpannableString spannableStringSubTitleSingleNo2 = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo2 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo2.setDrawableLineType(2);
        spanSubTitleSingleNo2.setmText("\t");
        spanSubTitleSingleNo2.setEndFill(false);
        spanSubTitleSingleNo2.setStartFill(false);
        spanSubTitleSingleNo2.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo2.setSpan(spanSubTitleSingleNo2, 0, spannableStringSubTitleSingleNo2.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo2);

        SpannableString spannableStringSubTitleSingleCorrectAnswer = new SpannableString("" + stuAnswer);
        MatchAnwerSpan spanSubTitleSingleCorrectAnswer = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleCorrectAnswer.setDrawableLineType(2);
        spanSubTitleSingleCorrectAnswer.setmText(stuAnswer);
        spanSubTitleSingleCorrectAnswer.setEndFill(false);
        spanSubTitleSingleCorrectAnswer.setStartFill(false);
        spanSubTitleSingleCorrectAnswer.setAnswerPointIndex(0);
        spannableStringSubTitleSingleCorrectAnswer.setSpan(spanSubTitleSingleCorrectAnswer, 0, spannableStringSubTitleSingleCorrectAnswer.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleCorrectAnswer);

        SpannableString spannableStringSubTitleSingleNo3 = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo3 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo3.setDrawableLineType(2);
        spanSubTitleSingleNo3.setmText("\t");
        spanSubTitleSingleNo3.setEndFill(false);
        spanSubTitleSingleNo3.setStartFill(false);
        spanSubTitleSingleNo3.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo3.setSpan(spanSubTitleSingleNo3, 0, spannableStringSubTitleSingleNo3.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo3);

        SpannableString spannableStringSubTitleSingleNo4 = new SpannableString("1");
        MatchAnwerSpan spanSubTitleSingleNo4 = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
        spanSubTitleSingleNo4.setDrawableLineType(2);
        spanSubTitleSingleNo4.setmText("\t");
        spanSubTitleSingleNo4.setEndFill(true);
        spanSubTitleSingleNo4.setStartFill(false);
        spanSubTitleSingleNo4.setAnswerPointIndex(0);
        spannableStringSubTitleSingleNo4.setSpan(spanSubTitleSingleNo4, 0, spannableStringSubTitleSingleNo4.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableStringSubTitleSingleNo4);
        ssb.append(" ");
        // As in the answering style, the ask text keeps its "____".
        ssb.append(Html.fromHtml(childAsk));
        tv_queseBody.setText(ssb);
        //处理下划线
        MatchAnwerSpan[] spans = ssb.getSpans(0, ssb.length(), MatchAnwerSpan.class);
        for (MatchAnwerSpan span : spans) {
            span.setUnderLine(span.getAnswerPointIndex() == showIndex);
        }
        tv_queseBody.setMovementMethod(new LinkMovementMethod());
        tv_queseBody.requestLayout();
    }

    /**
     * 调整题干字号
     */
    public void adjustFontSize() {
        //题干
        TextView tv_quese_body = findViewById(R.id.tv_quese_body);
        // Looks up the same stem TextView that init cached and passes it 15 as the base size.
        // Because it is public, it can be called again to reapply the size after the setting
        // changes.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_quese_body, 15);
    }

    //生成标记图标
    private static SpannableString addMarkTagImg(Context context, Child child) {
        // Expects an item list with at least one element, because only the first item's mark flag
        // is checked.
        final List<Item> childItemList = child.getItemList();
        Item item = childItemList.get(0);
        // The icon appears only when the item is marked and the global task state is TRAINING. A
        // marked item in any other state gets the empty prefix.
        if (item.getItemMark() && ConstantBean.Companion.getTaskState() == TaskState.TRAINING) {
            String staticTagNumberStr = "123"; //用于定位图片所占的位置
            String tagNumberStr = " "; //空格用于将图片与注释文字隔开
            String originalText = staticTagNumberStr + tagNumberStr;
            SpannableString spannableString = new SpannableString(originalText);
            CenteredImageSpan span = new CenteredImageSpan(context, R.drawable.ev_vector_question_yellow);
            // The image span covers just the three placeholder characters, so the trailing space
            // stays as plain text between the icon and the sort index.
            spannableString.setSpan(span, 0, staticTagNumberStr.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        // An empty SpannableString rather than null, so the caller can append the result without a
        // check.
        return new SpannableString("");
    }

    /**
     * Ignored until initData has set a Child. It assumes the item list has at least one element.
     */
    public void markQues() {
        if(child == null){
            return;
        }
        final List<Item> childItemList = child.getItemList();
        Item item = childItemList.get(0);
        // Flips the mark on the first item in place, so the Child shared with the caller sees the
        // change too.
        item.setItemMark(!item.getItemMark());
        // Always rebuilds in the answering style, whatever trainType is, so the tag icon appears
        // or disappears right away.
        loadTrainStyle();
    }
}
