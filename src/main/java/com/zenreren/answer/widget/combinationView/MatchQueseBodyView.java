/*
 * Renders the stem of a matching question as one spannable text. The stem HTML is parsed with
 * Jsoup: plain text is kept, and each blank marker is replaced by a run of one-character pieces.
 * Each piece carries a MatchAnwerSpan (or a MatchAnwerFillCharSpan) plus a ClickableSpan tied to
 * that blank's index. Which run is built depends on trainType and, for type 2, on whether the
 * student's answer is empty, right or wrong. A tap on a piece moves the highlighted blank
 * (showIndex) and reports the index to the MatchFillCallBack, so setCallBack must come before the
 * user can tap. The horn button toggles audio through a lazily created MediaManager, with a 500 ms
 * tap guard.
 */
package com.zenreren.answer.widget.combinationView;

import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.paperUtils.ChildRightOrWrongJudgeUtils;
import com.zenreren.answer.widget.span.MatchAnwerFillCharSpan;
import com.zenreren.answer.widget.span.MatchAnwerSpan;
import com.zenreren.answer.widget.span.view.MatchFillCallBack;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Custom layout holding the question-stem TextView and a horn button; it also acts as the horn's
 * click listener, so onClick below handles only that button.
 */
public class MatchQueseBodyView extends RelativeLayout implements View.OnClickListener {



    /**
     * Index of the blank whose spans get the underline flag; it starts at the first blank and is
     * applied on the next initData or updateCurrentShowIndex.
     */
    private int showIndex=0;
    private TextView tv_queseBody;
    private static final String TAG = "MatchQueseBodyView";
    /**
     * Time in milliseconds of the last accepted horn tap; starting at 0 lets the very first tap
     * through the 500 ms guard.
     */
    private long subTime;
    /**
     * Created on the first play request and reused afterwards; stays null until the horn is
     * tapped, which pause and release both allow for.
     */
    private MediaManager mediaManager;

    /**
     * Each constructor form inflates the same layout through init, so views built in code and from
     * XML end up identical.
     */
    public MatchQueseBodyView(Context context) {
        super(context);
        init(context);
    }

    private ImageView img_horn;
    public MatchQueseBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchQueseBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and styles the stem TextView; must run before initData,
     * which reads tv_queseBody and its paint.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_quese_body_match_view,this);
        tv_queseBody=(TextView) findViewById(R.id.tv_quese_body);
        // One dp-based value is used both as extra line spacing and as the padding on all four
        // sides of the stem.
        int padding=DpUtils.dip2px(context,12f);
        // Adds the value as extra spacing with a multiplier of 1.0, so lines keep their normal
        // height plus this gap and leave room for the answer spans.
        tv_queseBody.setLineSpacing(padding, 1.0f);
        tv_queseBody.setBackgroundResource(R.drawable.ev_shape_5_corners_f7_bg);
        // The horn container, not the image, receives taps; initData later hides it, so this
        // listener only matters while it is visible.
        findViewById(R.id.rl_horn).setOnClickListener(this);
        img_horn = (ImageView) findViewById(R.id.img_horn);
        tv_queseBody.setPadding(padding,padding,padding,padding);
    }
    /**
     * Receives the index of a tapped blank; setOnClick calls it without a null check, so it must
     * be set before any tap reaches the text.
     */
    private MatchFillCallBack callBack;
    /**
     * Chooses how blanks are drawn: 2 builds the marked result runs, any other value builds the
     * fill-in run with MatchAnwerFillCharSpan.
     */
    private int trainType=2;
    /**
     * Rebuilds the whole stem text from the child's HTML and answer items. Blanks are numbered in
     * document order from 0, and the n-th blank reads the n-th entry of the item list. The list
     * must have at least as many entries as there are blanks.
     */
    public void initData(Child child) {
        if(child==null){
            Log.e(TAG, "child is null");
            return;
        }
        // Hides the horn for every stem built here, so the audio toggle stays out of reach after
        // this call.
        findViewById(R.id.rl_horn).setVisibility(GONE);
        //试卷的题干
        String childAsk = child.getChildAsk();
        // A null stem is treated as empty, so parsing still yields a body with no child nodes and
        // the text is simply cleared.
        if(childAsk==null){
            childAsk="";
        }
        // Jsoup wraps the fragment in html and body elements, so the body's child nodes are the
        // stem's top-level nodes.
        Document doc = Jsoup.parse(childAsk);
        Element body = doc.body();
        List<Node> nodes =  body.childNodes();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Counts blanks found so far; it is both the item-list position and the answer-point index
        // stored in every span of that blank.
        int index=0;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            // Only the direct children of top-level elements are checked for blanks; a blank
            // marker nested one level deeper is rendered as plain HTML instead.
            if(node instanceof  Element){
                Element item = (Element)node;
                List<Node> aclass = item.childNodes();
                for(Node  aitem:aclass){
                    String name = aitem.nodeName();
                    String nodeYpe = aitem.attr("class");
                    Log.e(TAG, "aClass1 size:"+index);
                    // A blank is a span element whose class attribute is exactly znbkblank; any
                    // other child node falls through to the HTML branch below.
                    if(TextUtils.equals("span",name) && TextUtils.equals(nodeYpe,"znbkblank")){
                        // A plain space on each side separates the blank's run from the
                        // surrounding stem text.
                        sb.append(" ");

                        List<Item> itemList = child.getItemList();
                        // With no item list the method returns before setText, so the TextView
                        // keeps whatever text it showed before.
                        if(itemList==null){
                            return;
                        }
                        if(trainType==2){
                            Item itemTemp = itemList.get(index);

                            // Maps the item to 0 (empty answer), 1 (judged right) or 2 (judged
                            // wrong). Any judge result other than 1 counts as wrong, e.g. a result
                            // of 0 on a non-empty answer gives state 2.
                            int answerState =0;
                            if(TextUtils.isEmpty(itemTemp.getStuAnswer())){
                                answerState=0;//未填写
                            }else{
                                int isRight = ChildRightOrWrongJudgeUtils.judateItemAnwerState(itemTemp);
                                answerState=isRight==1?1:2;
                            }
                            String anwer = child.getItemList().get(index).getItemAnswer();
                            // A copy of the current blank number is passed to every click handler
                            // of this run; index itself keeps growing after the run is built.
                            int temp = index;

                            // Every case builds its run piece by piece. The first piece sets
                            // startFill, only one later piece sets endFill, and all pieces share
                            // the same answer-point index, so the whole run is treated as one
                            // blank.
                            switch (answerState) {
                                case 0:	//未填写
                                    // For an empty answer the run is the three characters of the
                                    // 'not filled' label, then the correct answer in brackets. The
                                    // label pieces use line type 1 and the bracket pieces use line
                                    // type 2.
                                    SpannableString spo =  new SpannableString("未");
                                    setOnClick(spo,temp);
                                    MatchAnwerSpan matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(1);
                                    matchAnwerSpan.setmText("未");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(true);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("填");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(1);
                                    matchAnwerSpan.setmText("填");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("写");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(1);
                                    matchAnwerSpan.setmText("写");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("(");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("(");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    // Concatenating with an empty string turns a null answer into
                                    // the text "null" instead of throwing inside SpannableString.
                                    spo =  new SpannableString(""+anwer);
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText(anwer);
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString(")");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText(")");
                                    // The closing bracket ends the run, so here it carries endFill
                                    // while every other piece has it off.
                                    matchAnwerSpan.setEndFill(true);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);
                                    break;
                                case 1://正确
                                    // For a right answer the shown characters are placeholders;
                                    // the span's mText decides what is drawn. The run is two tab
                                    // pieces, the correct answer, and two more tab pieces, all of
                                    // line type 2.
                                    spo =  new SpannableString("1");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("\t");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(true);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("1");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("\t");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString(""+anwer);
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText(anwer);
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("1");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("\t");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("1");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("\t");
                                    matchAnwerSpan.setEndFill(true);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);
                                    break;
                                case 2://错误
                                    // For a wrong answer the run is a tab piece, then the
                                    // student's answer as a type-1 piece, then the correct answer
                                    // in brackets, then a closing tab piece that carries endFill.
                                    spo =  new SpannableString("1");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("\t");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(true);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    // The placeholder character is one letter long whatever the
                                    // student wrote; the real answer text goes to the span through
                                    // setmText.
                                    spo =  new SpannableString("A");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(1);
                                    matchAnwerSpan.setmText(itemTemp.getStuAnswer());
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("(");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("(");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString(""+anwer);
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText(anwer);
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString(")");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText(")");
                                    matchAnwerSpan.setEndFill(false);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);

                                    spo =  new SpannableString("1");
                                    setOnClick(spo,temp);
                                    matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                                    matchAnwerSpan.setDrawableLineType(2);
                                    matchAnwerSpan.setmText("\t");
                                    matchAnwerSpan.setEndFill(true);
                                    matchAnwerSpan.setStartFill(false);
                                    matchAnwerSpan.setAnswerPointIndex(index);
                                    spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sb.append(spo);
                                    break;
                            }
                        }else{
                            // For trainType values other than 2, the student's own answer is
                            // shown. An empty answer becomes a single space, so the piece still
                            // has one character to hold its spans.
                            String stuAnswer = itemList.get(index).getStuAnswer();
                            if(TextUtils.isEmpty(stuAnswer)){
                                stuAnswer =" ";
                            }
                            SpannableString spo =  new SpannableString("1");
                            int temp = index;
                            setOnClick(spo,temp);
                            MatchAnwerSpan matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                            matchAnwerSpan.setDrawableLineType(4);
                            matchAnwerSpan.setmText("\t");
                            matchAnwerSpan.setEndFill(false);
                            matchAnwerSpan.setStartFill(true);
                            matchAnwerSpan.setAnswerPointIndex(index);
                            spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(spo);

                            spo =  new SpannableString("1");
                            setOnClick(spo,temp);
                            matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                            matchAnwerSpan.setDrawableLineType(4);
                            matchAnwerSpan.setmText("\t");
                            matchAnwerSpan.setEndFill(false);
                            matchAnwerSpan.setStartFill(false);
                            matchAnwerSpan.setAnswerPointIndex(index);
                            spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(spo);

                            // The answer piece is the only one drawn by MatchAnwerFillCharSpan. It
                            // sits between two tab pieces on each side, and all pieces use line
                            // type 4.
                            spo =  new SpannableString(""+stuAnswer);
                            setOnClick(spo,temp);
                            MatchAnwerFillCharSpan matchAnwerFillCharSpan = new MatchAnwerFillCharSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                            matchAnwerFillCharSpan.setDrawableLineType(4);
                            matchAnwerFillCharSpan.setmText(stuAnswer);
                            matchAnwerFillCharSpan.setEndFill(false);
                            matchAnwerFillCharSpan.setStartFill(false);
                            matchAnwerFillCharSpan.setAnswerPointIndex(index);
                            spo.setSpan(matchAnwerFillCharSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(spo);

                            spo =  new SpannableString("1");
                            setOnClick(spo,temp);
                            matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                            matchAnwerSpan.setDrawableLineType(4);
                            matchAnwerSpan.setmText("\t");
                            matchAnwerSpan.setEndFill(false);
                            matchAnwerSpan.setStartFill(false);
                            matchAnwerSpan.setAnswerPointIndex(index);
                            spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(spo);

                            spo =  new SpannableString("1");
                            setOnClick(spo,temp);
                            matchAnwerSpan = new MatchAnwerSpan(tv_queseBody.getContext(), tv_queseBody.getPaint());
                            matchAnwerSpan.setDrawableLineType(4);
                            matchAnwerSpan.setmText("\t");
                            matchAnwerSpan.setEndFill(true);
                            matchAnwerSpan.setStartFill(false);
                            matchAnwerSpan.setAnswerPointIndex(index);
                            spo.setSpan(matchAnwerSpan,0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(spo);
                        }
                        // The space after the run mirrors the one before it; index then moves on
                        // to the next item for the next blank.
                        sb.append(" ");
                        index++;
                    }else{
                        // Non-blank children are converted from their own HTML, so inline tags
                        // inside the stem keep their styling in the built text.
                        sb.append(Html.fromHtml(aitem.outerHtml()));
                    }
                }
            }else{
                // Top-level nodes that are not elements, such as bare text, are converted and
                // painted dark grey over their full length.
                SpannableString spanString = new SpannableString(Html.fromHtml(node.outerHtml()));
                int len = spanString.length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                spanString.setSpan(span,0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//起始位置为0，截止位置为spannableString的长度
                sb.append(spanString);
            }
        }
        // Drops any composing state and clears the old text before the new builder is set.
        tv_queseBody.clearComposingText();
        tv_queseBody.setText("");
        tv_queseBody.setText(sb);
        // The flag is set on each answer span after setText, marking only the pieces whose
        // answer-point index equals showIndex. For example, with showIndex 1, only the second
        // blank's run is flagged.
        MatchAnwerSpan[] underLinespan = sb.getSpans(0, sb.length(), MatchAnwerSpan.class);
        for (MatchAnwerSpan anwerSpan:underLinespan){
            anwerSpan.setUnderLine(anwerSpan.getAnswerPointIndex()==showIndex);
        }
        MatchAnwerFillCharSpan[] underLineFillchar = sb.getSpans(0, sb.length(), MatchAnwerFillCharSpan.class);
        for (MatchAnwerFillCharSpan anwerSpan:underLineFillchar){
            anwerSpan.setUnderLine(anwerSpan.getAnswerPointIndex()==showIndex);
        }
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // no blank could be selected.
        tv_queseBody.setMovementMethod(new LinkMovementMethod());
        // Asks for a new layout so the spans are measured again with the underline flags just set.
        tv_queseBody.requestLayout();
    }
    /**
     * Lays a ClickableSpan over the whole piece, on the same range as its answer span. Tapping any
     * one character of a run therefore selects that run's blank.
     */
    private void setOnClick(SpannableString spo, final int temp) {
        spo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "ClickableSpan onClick");
                // Moves the highlight first, then informs the callback with the same blank index.
                updateCurrentShowIndex(temp);
                callBack.onClick(temp);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                Log.e( TAG,"updateDrawState");
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, 0, spo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Must be set before the user taps a blank, since the click handler calls it directly.
     */
    public void setCallBack(MatchFillCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Pauses any playback and resets the horn icon; safe to call before anything has played
     * because a null manager is skipped.
     */
    public void pause(){
        Log.e( TAG,"pause");
        if(mediaManager!=null){
            mediaManager.pause();
        }
        showPlayState(false);
    }

    /**
     * Releases the player once the view is done with it; the manager reference is kept as it is.
     */
    public void release(){
        if(mediaManager!=null){
            mediaManager.release();
        }
    }

    @Override
    public void onClick(View v) {
        long current_time = System.currentTimeMillis();
        if(current_time-subTime<500){
            return;
        }
        subTime=current_time;
        // Pauses while the manager reports playback; otherwise sets up and starts playback and
        // shows the animating icon at once, before the player is prepared.
        if(mediaManager!=null&&mediaManager.isPlay()){
            showPlayState(false);
            mediaManager.pause();
        }else{
            startPlayRecordSound();
            showPlayState(true);
        }
    }

    //显示是否正在播放
    private void showPlayState(boolean isPlay) {
        // Returns without any change when called off the main thread, so player callbacks from
        // another thread leave the icon as it was.
        if(Looper.myLooper()!=Looper.getMainLooper()){
            return;
        }
        // Only a visible horn is updated, and its drawable is expected to be an AnimationDrawable;
        // stopping it also selects frame 0 to reset the icon.
        if(img_horn !=null&& img_horn.getVisibility()==View.VISIBLE){
            if(isPlay){
                // The background is cleared before the animation starts so only the animated
                // frames show.
                img_horn.setBackground(null);
                ((AnimationDrawable) img_horn .getDrawable()).start();
            }else{
                ((AnimationDrawable) img_horn .getDrawable()).stop();
                ((AnimationDrawable) img_horn .getDrawable()).selectDrawable(0);
            }
        }
    }

    /**
     * Reuses one MediaManager across taps and sets up the media again on each play request;
     * playback itself starts only once the prepare callback fires.
     */
    private void startPlayRecordSound() {
        if(mediaManager==null){
            mediaManager = new MediaManager(getContext());
        }
        mediaManager.setUpMedia("", new MediaManager.OnPlayListener() {
            @Override
            public void onComplete() {
                // Completion and both error callbacks return the icon to its idle frame, subject
                // to the main-thread check in showPlayState.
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

            @Override
            public void onPrepare() {
                // Guards against a manager that is absent when preparation finishes before
                // starting playback.
                if(mediaManager!=null){
                    mediaManager.start();
                }
            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.e( TAG,"onBufferingUpdate:"+percent);
            }
        });
    }
    /**
     * Moves the highlight to another blank without rebuilding the text. The copy of the current
     * text holds the same span objects that the TextView draws, so setting their underline flags
     * and asking for a new layout changes the display.
     */
    public void updateCurrentShowIndex(int index) {
        Log.e( TAG,"updateCurrentShowIndex"+index);
        SpannableString sb = new SpannableString(tv_queseBody.getText());
        MatchAnwerSpan[] underLinespan = sb.getSpans(0, sb.length(), MatchAnwerSpan.class);
        for (MatchAnwerSpan anwerSpan:underLinespan){
            anwerSpan.setUnderLine(anwerSpan.getAnswerPointIndex()==index);
        }
        MatchAnwerFillCharSpan[] underLineFillchar = sb.getSpans(0, sb.length(), MatchAnwerFillCharSpan.class);
        for (MatchAnwerFillCharSpan anwerSpan:underLineFillchar){
            anwerSpan.setUnderLine(anwerSpan.getAnswerPointIndex()==index);
        }
        tv_queseBody.requestLayout();
        // The index is saved last, so a later initData highlights the same blank again.
        showIndex=index;
    }
    /**
     * Only stores the index; the display changes at the next initData, unlike
     * updateCurrentShowIndex, which applies it at once.
     */
    public void setShowIndex(int curSelectPoint) {
        showIndex=curSelectPoint;
    }

    public int getShowIndex() {
        return showIndex;
    }
    /**
     * Must be set before initData to take effect, since the blank runs are chosen while the text
     * is built.
     */
    public void setTrainType(int trainType) {
        this.trainType=trainType;
    }

    /**
     * 按用户选择的字号调整题干
     */
    public void adjustFontSize() {
        // Hands the stem TextView and the value 15 to the shared helper, which applies the user's
        // chosen font size.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_queseBody, 15);
    }
}
