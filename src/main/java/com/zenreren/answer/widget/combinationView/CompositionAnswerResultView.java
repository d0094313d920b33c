/*
 * Builds a read-only result panel for one composition-style question, showing reference answers,
 * analysis, the learner's typed, picture, audio or video answer, the score and teacher comments.
 * setWriteResult is the entry point: it stores the child, question and selected item, then picks
 * display branches from the task settings held in ConstantBean and inflates only the ViewStubs
 * that branch needs. updateScoreState, loadHPMode and the scoring helpers share the selected item
 * and the score TextView that loadHPMode finds. Clicks on comments, notes, videos and the
 * excellent-answers link go out as EventBus events or an activity launch. pause and release
 * forward to any audio view or continuation adapter that was created.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.model.bean.DetailComment;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.CommentDetailEventBean;
import com.zenreren.answer.model.eventBean.CommentsNoteEventBean;
import com.zenreren.answer.model.eventBean.GreateAnsEvent;
import com.zenreren.answer.model.eventBean.VideoEventBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;
import com.zenreren.answer.util.imageLoadUtils.ImageLoadUtils;
import com.zenreren.answer.util.paperUtils.ChildRightOrWrongJudgeUtils;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.answer.view.activity.CompositionCommentActivity;
import com.zenreren.answer.view.fragment.composition.adapter.ImageAdapter;
import com.zenreren.answer.widget.PcDialog;
import com.zenreren.answer.widget.VideoPlayView;
import com.zenreren.answer.widget.span.CenteredImageSpan;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel view that inflates its own layout, holds the question data passed to setWriteResult, and
 * listens for clicks on the comment and note entries.
 */
public class CompositionAnswerResultView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "CompositionAnswerResult";
    /**
     * Time of the last handled click in onClick. It is shared by every clickable view here, so a
     * tap on any of them within 500 ms of the last one is dropped.
     */
    private long clickTime;
    /**
     * Set by setWriteResult; showComment, updateScoreState and onClick all read its item list and
     * selected index.
     */
    private Child child;

    /**
     * Adapter for the continuation answer list. It is kept only so that pause and release can
     * reach it, and stays null unless showContinueAnswer ran.
     */
    private CompositionAnswerResultSubView compositionAnswerResultSubView;
    private ChildAudioView childAudioView;

    /**
     * Sent with GreateAnsEvent when the excellent-answers link is tapped, so setQueseID has to be
     * called before that tap.
     */
    private String queseID;
    /**
     * Selected item, clamped to the last index of the child's list. Set only when the list is
     * non-empty; the manual scoring methods read and write its evaluate score.
     */
    private Item item;
    private Ques ques;
    /**
     * Score field of the manual scoring row. Found in loadHPMode and later updated by
     * showPcDialog, addScore and reduceScore.
     */
    private TextView tv_score;


    public CompositionAnswerResultView(Context context) {
        super(context);

        init(context);
    }

    public CompositionAnswerResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CompositionAnswerResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Inflates the layout into this RelativeLayout and shifts five heading texts left, then
     * applies font scaling. Views inside ViewStubs do not exist yet at this point.
     */
    private void init(Context context) {

        LayoutInflater inflate = LayoutInflater.from(context);
        inflate.inflate(R.layout.ev_layout_composition_answer_result, this);

        TextView tvScore = (TextView) findViewById(R.id.tv_score_des);
        TextView tvAnswerDes = (TextView) findViewById(R.id.tv_answer_des);
        TextView tvMyAnswerDes = (TextView) findViewById(R.id.tv_my_answer_des);
        TextView tvMyScore = (TextView) findViewById(R.id.tv_my_score);
        TextView tvCommentDes = (TextView) findViewById(R.id.tv_comment_des);
        // Half the width of the bracket character "【" in the score heading's paint, made negative.
        // If it measures 28 px, each heading moves 14 px to the left.
        float dimension = -tvScore.getPaint().measureText("【") / 2f;
        tvScore.setTranslationX(dimension);
        tvAnswerDes.setTranslationX(dimension);
        tvMyAnswerDes.setTranslationX(dimension);
        tvMyScore.setTranslationX(dimension);
        tvCommentDes.setTranslationX(dimension);
        adjustFontSize();
    }

    /**
     * 设置当前题目的ID
     *
     * @param queseID
     */
    public void setQueseID(String queseID) {
        // Only stored here. It is read when the excellent-answers link is tapped.
        this.queseID = queseID;
    }


    /**
     * The three indexes are passed on to the analysis view's setPaperIndex with a fourth value of
     * 0. When the item list is null, only child and ques are stored and nothing is shown.
     */
    public void setWriteResult(Child child,
                               Ques ques, int index, int index2, int index3) {
        this.child = child;

        this.ques = ques;

        String genreID = ques.getGenreID();

        if (child.getItemList() == null) {
            return;
        }
        List<Item> itemList = child.getItemList();
        if (!itemList.isEmpty()) {
            // Clamps the stored selected index to the last item. With 3 items and a selected index
            // of 5, item 2 is used.
            int selectedItemIndex = Math.min(child.getItemList().size() - 1, child.getSelectedItemIndex());
            item = itemList.get(selectedItemIndex);

            showComment();
        }

        //   答案和分析
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer analyzeBuffer = new StringBuffer();
        // stringBuffer collects each item's analysis and analyzeBuffer each item's answer. A
        // "<br>" is added only when the buffer already has text and the next part is non-empty:
        // answers "A", "", "B" give "A<br>B".
        for (Item childItem : child.getItemList()) {
            if (!TextUtils.isEmpty(stringBuffer) && !TextUtils.isEmpty(childItem.getItemAnalysis())) {
                stringBuffer.append("<br>");
            }
            stringBuffer.append(childItem.getItemAnalysis());
            if (!TextUtils.isEmpty(analyzeBuffer) && !TextUtils.isEmpty(childItem.getItemAnswer())) {
                analyzeBuffer.append("<br>");
            }
            analyzeBuffer.append(childItem.getItemAnswer());
        }
        AnswerAnalysisView answerAnalysisView = findViewById(R.id.answer_analysis_view);
        answerAnalysisView.setPaperIndex(index, index2, index3, 0);
        answerAnalysisView.setAnalysis(stringBuffer.toString());
        answerAnalysisView.setAlignmentType(1);
        //   参考答案
        TextView textView = findViewById(R.id.tv_answer);
        //  多个答案之间的$/替换为“或”并换行
        String string = analyzeBuffer.toString().replace("$/", "或<br>");
        if (TextUtils.isEmpty(string)) {
            textView.setText(R.string.ev_item_null);
        } else {
            // Genres "52" and "34" turn indentation off whatever the child's indent flag says.
            // Other genres follow that flag.
            boolean isStyle = false;
            if (TextUtils.equals("52", genreID)) {
                isStyle = true;
            } else if (TextUtils.equals("34", genreID)) {
                isStyle = true;
            }
            boolean indentChildAnswer = child.getIsIndentChildAnswer();
            CharSequence queseAnswerStr = RichTextUtils.getQueseAnswerStr(string, !isStyle && indentChildAnswer, false);
            textView.setText(queseAnswerStr);
        }

        TextView tvChildAnswerCount = (TextView) findViewById(R.id.tv_child_answer_count);
        /**
         * 统计答案单词数
         * 1、去除html格式标签
         * 2、按空格和换行拆分，统计非空单词数量
         */
        Observable.create((ObservableEmitter<Integer> observableEmitter) -> {
            // Runs on an IO thread. Html.fromHtml removes the markup before newlines become spaces
            // and the text is split on single spaces.
            String fromHtml = Html.fromHtml(string).toString();
            int spaceCount = 0;
            if (!TextUtils.isEmpty(fromHtml)) {
                // Java's split drops trailing empty strings but keeps leading and inner ones, and
                // the loop below subtracts those. "a  b\nc" splits to [a, "", b, c], giving 4 − 1
                // = 3.
                spaceCount = fromHtml.replace("\n", " ").split(" ").length;
                for (String s1 : fromHtml.replace("\n", " ").split(" ")) {
                    if (s1.isEmpty()) {
                        spaceCount--;
                    }
                }
            }
            // Math.max keeps the emitted count at 0 or above.
            observableEmitter.onNext(Math.max(spaceCount, 0));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this, true)).subscribe(spaceCount -> {
            // Runs on the main thread and is bound to this view through RxLife. The error handler
            // is empty, so a failure leaves the count text as it was.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("Word Count:");
            SpannableString ss = new SpannableString("" + spaceCount);
            ss.setSpan(new ForegroundColorSpan(0xFF666666), 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
            tvChildAnswerCount.setText(builder);
        }, throwable -> {

        });

        // Stops here for an empty list, before any of the code below reads the item field, which
        // is only set for a non-empty list.
        if (child.getItemList() == null || child.getItemList().size() == 0) {
            return;
        }

        //   续写题
        if (TextUtils.equals(genreID, "34")) {
            // The continuation list replaces the learner's own answer display and returns before
            // the score, link and manual scoring setup.
            showContinueAnswer();
            return;
        }
        // Without task settings, only the answers, analysis and word count above stay on screen.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean == null) {
            return;
        }
        String stuAnswer = item.getStuAnswer();
        String stuAnswerAudioPath = item.getAudioPath();
        String stuAnswerVideoPath = item.getVideoPath();
        List<String> stuAnswerImgPathList = item.getImagePathList();

        //  有扫描图片时只显示扫描图片
        String scanImagePath = item.getScanImagePath();
        // A scan image returns early, so the score, the excellent-answers link and manual scoring
        // are never set up on this path.
        if (!TextUtils.isEmpty(scanImagePath)) {
            ImageView scannerIv = findViewById(R.id.img_scanner);
            scannerIv.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageBitmap(scannerIv.getContext(), scanImagePath, new RequestOptions(), scannerIv);
            findViewById(R.id.tv_ev_des).setVisibility(GONE);
            return;
        }
        // Hides only the reference answer heading, its word count and its text. The analysis view
        // stays visible.
        if (taskControlBean.isHideAnswerAnalysis()) {
            findViewById(R.id.tv_answer_des).setVisibility(GONE);
            findViewById(R.id.tv_child_answer_count).setVisibility(GONE);
            findViewById(R.id.tv_answer).setVisibility(GONE);
        }

        //  判断是否填写答案
        if (TextUtils.isEmpty(stuAnswer) && TextUtils.isEmpty(stuAnswerAudioPath) && (stuAnswerImgPathList == null || stuAnswerImgPathList.size() == 0 || TextUtils.isEmpty(stuAnswerImgPathList.get(0))) && TextUtils.isEmpty(stuAnswerVideoPath) && TextUtils.isEmpty(item.getImgRecognitionTxt())) {
            //   显示未作答

            TextView noAnswerTv = findViewById(R.id.tv_my_answer);
            // Reached when the item has no typed answer, audio, first image path, video or
            // recognition text. An image list whose first path is empty counts as no pictures.
            noAnswerTv.setText(R.string.ev_no_answer);
            noAnswerTv.setVisibility(VISIBLE);

            findViewById(R.id.tv_ev_des).setVisibility(GONE);
        } else {

            //   考试后查看结果
            if (taskControlBean.getExpired()) {
                // On the expired path, type 2 shows only pictures and recognition text, and any
                // other type shows only audio and typed text. Video is not shown here.
                if (item.getWrittingAnswerType() == 2) {
                    boolean hasLoadPicture = false;//是否已加载作答内容
                    //   展示图片
                    if (stuAnswerImgPathList != null && stuAnswerImgPathList.size() > 0 && !TextUtils.isEmpty(stuAnswerImgPathList.get(0))) {
                        // Inflates the picture stub, so the recognition text below goes into the
                        // text box of that same layout.
                        loadPictureAnswer(stuAnswerImgPathList);
                        hasLoadPicture = true;
                    }

                    //   查看识别的文本内容
                    if (!TextUtils.isEmpty(item.getImgRecognitionTxt()) && !TextUtils.isEmpty(item.getImgRecognitionTxt().trim())) {
                        // Passes whether pictures loaded, so the text uses the picture layout's
                        // box only when that layout was inflated.
                        loadTxtAnswer(item.getImgRecognitionTxt(), hasLoadPicture);
                        hasLoadPicture = true;
                    }

                    // Type 2 with neither a usable picture nor recognition text still shows the
                    // no-answer text.
                    if (!hasLoadPicture) {
                        //   显示未作答

                        TextView noAnswerTv = findViewById(R.id.tv_my_answer);
                        noAnswerTv.setText(R.string.ev_no_answer);
                        noAnswerTv.setVisibility(VISIBLE);

                        findViewById(R.id.tv_ev_des).setVisibility(GONE);
                    }
                } else {
                    // Typed text and audio can both be shown when both are present.
                    if (TextUtils.isEmpty(stuAnswer) && TextUtils.isEmpty(stuAnswerAudioPath)) {
                        //   显示未作答
                        TextView noAnswerTv = findViewById(R.id.tv_my_answer);
                        noAnswerTv.setText(R.string.ev_no_answer);
                        noAnswerTv.setVisibility(VISIBLE);

                        findViewById(R.id.tv_ev_des).setVisibility(GONE);
                    } else {
                        //   显示语音
                        if (!TextUtils.isEmpty(stuAnswerAudioPath)) {
                            loadAudioAnswer(stuAnswerAudioPath);
                        }

                        //   显示文本
                        if (!TextUtils.isEmpty(stuAnswer)) {
                            loadTxtAnswer(stuAnswer, false);
                        }
                    }
                }
                // The expired path skips updateScoreState, the excellent-answers link and
                // loadHPMode.
                return;
            }
            //   展示图片
            if (stuAnswerImgPathList != null && stuAnswerImgPathList.size() > 0 && !TextUtils.isEmpty(stuAnswerImgPathList.get(0))) {

                // Pictures are shown whether or not the training scene value below is 0.
                loadPictureAnswer(stuAnswerImgPathList);

                // A non-zero training scene shows recognition text, or the typed answer when there
                // is none, inside the picture layout, then returns before the score is shown.
                if (taskControlBean.getTrainSence() != 0) {
                    //   优先显示识别文字，没有则显示文本作答

                    loadTxtAnswer((!TextUtils.isEmpty(item.getImgRecognitionTxt())) ? item.getImgRecognitionTxt() : stuAnswer, true);

                    findViewById(R.id.tv_ev_des).setVisibility(GONE);

                    return;
                } else {
                    // With scene 0 the typed answer is cleared on the item as well as locally.
                    // Later reads such as the notes event in onClick then get "".
                    stuAnswer = "";
                    item.setStuAnswer(stuAnswer);
                }
            }

            //   显示文本
            if (!TextUtils.isEmpty(stuAnswer)) {
                // Cleared to "" above whenever pictures were loaded with scene 0, so it is skipped
                // then.
                loadTxtAnswer(stuAnswer, false);
            }
            String imgRecognitionTxt = item.getImgRecognitionTxt();
            if (!TextUtils.isEmpty(imgRecognitionTxt) && !TextUtils.isEmpty(imgRecognitionTxt.trim())) {
                // Recognition text is always put in the picture layout's box, whether or not
                // pictures were loaded.
                loadTxtAnswer(imgRecognitionTxt, true);
            }

            //   显示语音
            if (!TextUtils.isEmpty(stuAnswerAudioPath)) {
                loadAudioAnswer(stuAnswerAudioPath);
            }

            //   显示视频
            if (!TextUtils.isEmpty(stuAnswerVideoPath)) {
                Long videoDuration = item.getVideoDuration();
                // The item's duration is multiplied by 1000 for the millisecond parameter, and
                // null becomes 0. A value of 12 is passed as 12000.
                loadVideoAnswer(stuAnswerVideoPath, (videoDuration == null ? 0L : videoDuration) * 1000L, item.getVideoThumbnail());
            }
        }

        //显示分数
        updateScoreState();
        // UnderlineSpan makes the label look like a link.
        TextView tv_greate_ans = findViewById(R.id.tv_greate_ans);
        SpannableString ss = new SpannableString("查看更多优秀作答");
        ss.setSpan(new UnderlineSpan(), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_greate_ans.setText(ss);
        // Visibility depends only on the first item's RECNum, not on the selected item.
        int visibility = child.getItemList().get(0).getRECNum() > 0 ? View.VISIBLE : View.GONE;
        tv_greate_ans.setVisibility(visibility);
        // The click only posts an event holding queseID; whoever subscribes does the navigation.
        tv_greate_ans.setOnClickListener(p -> {
            GreateAnsEvent volitoEventBean = new GreateAnsEvent(queseID);
            EventBus.getDefault().post(volitoEventBean);
        });

        // Must run after the answer display, because in HP mode it shows tv_ev_des again even when
        // a branch above hid it.
        loadHPMode(this);

    }

    /**
     * 加载文本答案
     *
     * @param txt                   答案文本
     * @param isExistPictureContent 是否存在图片答案内容
     */
    private void loadTxtAnswer(String txt, boolean isExistPictureContent) {

        // Fills the read-only text box with the given answer and a word count. Empty text returns
        // before any stub is inflated.
        Log.e("eee", "加载文本作答内容" + txt + "," + isExistPictureContent);
        if (TextUtils.isEmpty(txt)) {
            return;
        }

        ViewStub viewStub;

        //存在图片时使用图片布局中的文本框
        if (!isExistPictureContent) {
            // A ViewStub removes itself when inflated, so a later lookup returns null. The null
            // check below is what stops a second inflate when this is called twice or after
            // loadPictureAnswer.
            viewStub = (ViewStub) findViewById(R.id.viewstub_composition_answer_looking_txt);
        } else {
            viewStub = (ViewStub) findViewById(R.id.viewstub_composition_answer_looking_picture);
        }
        if (viewStub != null) {
            viewStub.inflate();
        }
        // Looked up across the whole panel, so it is whichever text box the inflated layouts
        // contain. If there is none, the method stops before the count is set.
        EditText editText = findViewById(R.id.edittext);
        if (editText == null) {
            return;
        }
        editText.setVisibility(View.VISIBLE);
        editText.setBackgroundResource(R.drawable.ev_shape_3_corners_half_f7_bg);
        // Disabled so the answer can be read but not edited.
        editText.setEnabled(false);
        editText.setText(txt);
        // Removes any minimum height from the layout so a one-line answer stays one line tall.
        editText.setMinHeight(0);
        editText.setMinLines(1);

        TextView countTxt = findViewById(R.id.tv_answer_count);
        countTxt.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);

        /**
         * 统计作答单词数
         * 按空格和换行拆分，统计非空单词数量
         */
        Observable.create((ObservableEmitter<Integer> observableEmitter) -> {

            // Same counting rule as in setWriteResult, but on the raw text without HTML stripping.
            // "x\n\ny" becomes "x  y" and counts 2.
            int spaceCount = 0;
            if (!TextUtils.isEmpty(txt)) {
                spaceCount = txt.replace("\n", " ").split(" ").length;
                for (String s1 : txt.replace("\n", " ").split(" ")) {
                    if (s1.isEmpty()) {
                        spaceCount--;
                    }
                }
            }
            observableEmitter.onNext(Math.max(spaceCount, 0));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this, true)).subscribe(spaceCount -> {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("Word Count:");
            SpannableString ss = new SpannableString("" + spaceCount);
            ss.setSpan(new ForegroundColorSpan(0xFF666666), 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
            countTxt.setText(builder);
        }, throwable -> {

        });

        // 12 dp converted to pixels for the current display density.
        int marginTop = DpUtils.dip2px(getContext(), 12f);

        ViewGroup.LayoutParams layoutParams = countTxt.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;

            // Only LinearLayout and RelativeLayout parameters are adjusted; any other type keeps
            // its layout values.
            lp.setMarginStart(0);
            lp.setMarginEnd(0);
            lp.topMargin = marginTop;

            countTxt.setLayoutParams(lp);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;

            lp.setMarginStart(0);
            lp.setMarginEnd(0);
            lp.topMargin = marginTop;

            countTxt.setLayoutParams(lp);
        }


        // The RelativeLayout branch below sets width, height and bottom margin but leaves the left
        // and right margins unchanged.
        ViewGroup.LayoutParams layoutParams2 = editText.getLayoutParams();
        if (layoutParams2 instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams2;

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.bottomMargin = 0;
            lp.leftMargin = 0;
            lp.rightMargin = 0;

            editText.setLayoutParams(lp);
        } else if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams2;


            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.bottomMargin = 0;

            editText.setLayoutParams(lp);
        }

    }

    /**
     * 加载图片答案
     *
     * @param stuAnswerImgPathList 图片链接集合
     */
    private void loadPictureAnswer(List<String> stuAnswerImgPathList) {
        // Shows the picture answers in a horizontal list; tapping one opens a full-screen preview
        // at that position.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_composition_answer_looking_picture);
        if (viewStub != null) {
            viewStub.inflate();
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // HORIZONTAL with reverseLayout false lays the pictures out from start to end.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The delete and gallery callbacks below do nothing, so only preview works from this list.
        ImageAdapter imageAdapter = new ImageAdapter(stuAnswerImgPathList, 1);
        imageAdapter.setImageOperateCallBack(new ImageAdapter.ImageOperateCallBack() {
            @Override
            public void lookChoiceImage(int position) {
                // Casts the context to FragmentActivity, so this view must sit in a
                // FragmentActivity for the preview to open.
                EasyPhotos.startPreviewPaths((FragmentActivity) getContext(), GlideEngine.getInstance(), stuAnswerImgPathList, true, position);
            }

            @Override
            public void deletChoiceImage(int position) {

            }

            @Override
            public void gotoImageLibChoice() {

            }
        });
        recyclerView.setAdapter(imageAdapter);

        int marginTop = DpUtils.dip2px(getContext(), 8f);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;

            // A negative start margin of 8 dp pulls the list 8 dp toward the start edge. The top
            // margin is a positive 8 dp.
            int offset = -DpUtils.dip2px(getContext(), 8f);
            lp.setMarginStart(offset);
            lp.setMarginEnd(0);
            lp.topMargin = marginTop;

            recyclerView.setLayoutParams(lp);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;

            int offset = -DpUtils.dip2px(getContext(), 8f);
            lp.setMarginStart(offset);
            lp.setMarginEnd(0);
            lp.topMargin = marginTop;

            recyclerView.setLayoutParams(lp);
        }

    }

    /**
     * 加载音频答案
     *
     * @param stuAnswerAudioPath 音频链接
     */
    private void loadAudioAnswer(String stuAnswerAudioPath) {
        // Inflates the audio stub on first use and fills the audio view with the path and a label.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_composition_answer_looking_audio);
        if (viewStub != null) {
            viewStub.inflate();
        }

        //  加载音频View
        childAudioView = findViewById(R.id.child_audio_view);
        // Kept in the field so that pause and release can stop it later.
        childAudioView.setAudioPath(stuAnswerAudioPath);
        childAudioView.setAudioTxt(R.string.ev_my_audio);
    }

    /**
     * 加载视频答案
     *
     * @param stuAnswerVideoPath 视频链接
     * @param videoDuration      视频时长（毫秒）
     * @param videoThumbnail     视频缩略图
     */
    private void loadVideoAnswer(String stuAnswerVideoPath, long videoDuration, String videoThumbnail) {
        // Inflates the video stub on first use and shows the recorded video with its thumbnail and
        // duration.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_composition_answer_looking_video);
        if (viewStub != null) {
            viewStub.inflate();
        }
        //  刷新VideoView
        VideoPlayView videoPlayView = findViewById(R.id.videoPlayView);
        // The false argument is passed as the view's second parameter, unchanged from the caller.
        videoPlayView.reFresh(stuAnswerVideoPath, false, videoDuration, videoThumbnail);

        //  点击视频时发送查看视频事件
        videoPlayView.setiVideoClick(new VideoPlayView.IVideoClick() {
            @Override
            public void onVideoClick(String videoPath2, boolean b) {
                // Wraps the single tapped path in a new list, since the event carries a list.
                List<String> videoList = new ArrayList<>();
                videoList.add(videoPath2);
                postVideoEvent(videoList);
            }

            @Override
            public void onVideoLongClick(String videoPath2) {

            }
        });
    }


    /**
     * 显示作答得分
     */
    public void updateScoreState() {
        // Public so callers can refresh the score after setWriteResult. A null child or item list
        // does nothing.
        if (child == null || child.getItemList() == null) {
            return;
        }
        // Runs showComment again, so comment views that became visible stay visible and have their
        // text rebuilt.
        showComment();
        TextView tv_my_score = findViewById(R.id.tv_my_score);
        TextView tv_score_des = findViewById(R.id.tv_score_des);
        tv_my_score.setText(String.format("%s分", DecimalFormatUtils.RoundToTheNearestDecimalPlace1(child.getItemList().get(0).getEvalScore())));
        //   得分
        int answerState = ChildRightOrWrongJudgeUtils.judgeChildAnswerState(child);
        Log.e(TAG, "setFillResult: " + answerState);
        switch (answerState) {
            case 0:
                tv_my_score.setTextColor(0xFFFF4D4D);
                tv_score_des.setTextColor(0xFFFF4D4D);
                break;
            case 1:
                tv_my_score.setTextColor(0xFF00C063);
                tv_score_des.setTextColor(0xFF00C063);
                break;
            case 2:
                // State 2 replaces the number with "--". The score-rate step below also skips this
                // state, so the "--" stays.
                tv_my_score.setText("--");
                tv_my_score.setTextColor(0xFF0099FF);
                tv_score_des.setTextColor(0xFF0099FF);
                break;
            default:
                break;
        }

        // The score text is still set above when expired; these lines only hide it.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        //   考试后则隐藏分数和标题
        if (taskControlBean != null && taskControlBean.getExpired()) {
            tv_my_score.setVisibility(GONE);
            tv_score_des.setVisibility(GONE);
            TextView tv_my_answer_des = findViewById(R.id.tv_my_answer_des);
            // Casts to RelativeLayout params, so the "my answer" heading must stay a direct child
            // of a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_my_answer_des.getLayoutParams();
            layoutParams.topMargin = 0;
            tv_my_answer_des.setLayoutParams(layoutParams);
        }


        //   是否展示得分选项
        if (taskControlBean == null || taskControlBean.getShowLookingScoreType() == 0) {
            // Missing settings or a score display type of 0 keep the plain score in 分.
            return;
        }
        //  改为得分率显示
        tv_score_des.setText(R.string.ev_answer_score_rate);

        // The rate is multiplied by 100 and cut to an int, not rounded: 0.875 shows "87%".
        if (answerState != 2) {
            Float scoreRate = child.getItemList().get(0).getScoreRate();

            tv_my_score.setText(String.format("%s%%", (int) (100 * scoreRate)));
        }
    }


    /**
     * 发送视频事件
     *
     * @param list
     */
    private void postVideoEvent(List<String> list) {
        // Operate type 2 goes with the list to EventBus subscribers.
        VideoEventBean videoEventBean = new VideoEventBean();
        videoEventBean.setVideoList(list);
        videoEventBean.setOperateType(2);
        EventBus.getDefault().post(videoEventBean);
    }


    /**
     * 暂停
     */
    public void pause() {
        // Stops any playback in the audio view and the continuation list. Both may be null if
        // their branch never ran.
        Log.e("CompositionAnswerResult", "pause");
        if (childAudioView != null) {
            childAudioView.pause();
        }
        if (compositionAnswerResultSubView != null) {
            compositionAnswerResultSubView.pause();
        }
    }


    /**
     * Frees the audio view and the continuation adapter if they exist.
     */
    public void release() {
        if (childAudioView != null) {
            childAudioView.release();
        }
        if (compositionAnswerResultSubView != null) {
            compositionAnswerResultSubView.release();
        }
    }


    /**
     * Unlike the check in setWriteResult, any non-empty image list counts as answered even when
     * its first path is empty, and recognition text is not checked.
     */
    private boolean isAnsweredEmpty(Item item) {

        if (!TextUtils.isEmpty(item.getStuAnswer())) {
            return false;
        }
        // Any image list with at least one entry counts as answered, even if that entry is empty.
        if (item.getImagePathList() != null && item.getImagePathList().size() > 0) {
            return false;
        }
        if (!TextUtils.isEmpty(item.getVideoPath())) {
            return false;
        }
        return TextUtils.isEmpty(item.getAudioPath());
    }

    /**
     * In HP mode, replaces the score display with a manual scoring row that has minus and plus
     * buttons and a tappable score. Otherwise it hides that row and tv_ev_des. It reads the item
     * field, so it runs only after setWriteResult has set it.
     */
    private void loadHPMode(View view) {
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean == null) {
            return;
        }
        // The view's own score and heading are hidden. The "my answer" heading is moved below the
        // score layout.
        if (taskControlBean.isHp()) {
            view.findViewById(R.id.tv_ev_des).setVisibility(VISIBLE);
            view.findViewById(R.id.tv_my_score).setVisibility(GONE);
            view.findViewById(R.id.tv_score_des).setVisibility(GONE);
            // New wrap-content params replace any margins or rules the heading had before; only
            // the BELOW rule is set.
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.scoreLayout);
            view.findViewById(R.id.tv_my_answer_des).setLayoutParams(layoutParams);

            view.findViewById(R.id.ll_score).setVisibility(VISIBLE);
            TextView totalScoreTv = (TextView) findViewById(R.id.totalScoreTv);
            // Kept in the field because the dialog and the plus and minus handlers update this
            // view later.
            tv_score = (TextView) findViewById(R.id.scoreTv);
            // An evaluate score of -1 marks an item not yet scored, so a prompt is shown instead
            // of a number.
            if (item.getMutEvaluateScore() == -1) {
                tv_score.setText("请评分...");
            } else {
                tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.getMutEvaluateScore()));
            }
            totalScoreTv.setText(String.format("分 (总分%s分)", DecimalFormatUtils.RoundToTheNearestDecimalPlace(item.getTotalScore())));
            tv_score = view.findViewById(R.id.scoreTv);
            // An unanswered item shows "0" with grey buttons and gets no click listeners, so its
            // score cannot be changed here.
            if (isAnsweredEmpty(item)) {//未作答
                view.findViewById(R.id.addBtn).setBackgroundResource(R.drawable.ev_shape_pc_right_test_gray);
                view.findViewById(R.id.reduceBtn).setBackgroundResource(R.drawable.ev_subject_card_shape_pc_left_test_gray);
                tv_score.setText("0");
            } else {
                view.findViewById(R.id.addBtn).setBackgroundResource(R.drawable.ev_shape_pc_right_test);
                view.findViewById(R.id.reduceBtn).setBackgroundResource(R.drawable.ev_subject_card_shape_pc_left_test);

                // Tapping the score opens the entry dialog with the current value and the total.
                view.findViewById(R.id.scoreTv).setOnClickListener(v -> {
                    showPcDialog(item.getMutEvaluateScore(), item.getTotalScore());
                });
                view.findViewById(R.id.addBtn).setOnClickListener(v -> {
                    addScore();
                });
                view.findViewById(R.id.reduceBtn).setOnClickListener(v -> {
                    reduceScore();
                });
            }
        } else {
            view.findViewById(R.id.ll_score).setVisibility(GONE);
            view.findViewById(R.id.tv_ev_des).setVisibility(GONE);

        }
    }

    /**
     * Opens the score entry dialog. A confirmed value is written to the item and shown in
     * tv_score, so loadHPMode must have set that field first.
     */
    private void showPcDialog(float score, float total) {
        PcDialog pcDialog = new PcDialog(getContext());
        // Only confirmation changes anything; the value is stored without a range check in this
        // method.
        pcDialog.setOnPcEnsureListener(pcValue -> {
            item.setMutEvaluateScore(pcValue);
            tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(pcValue));
        });
        pcDialog.show(score, total);
    }

    /**
     * Raises the manual score by 0.5. When the score is set and the result would exceed the total,
     * a toast is shown and nothing changes.
     */
    private void addScore() {
        // This check is skipped for an unscored item, so -1 goes straight to 0.5 without checking
        // the total.
        if (item.getMutEvaluateScore() >= 0 &&
                checkScoreRange(item.getMutEvaluateScore() + 0.5f)) {
            return;
        }
        // -1 is the unscored mark; it is treated as 0 before the step.
        float x = item.getMutEvaluateScore();
        if (x == -1) {
            x = 0;
        }
        // Total 10: 9.5 becomes 10, and from 10 the next tap is refused with a toast.
        x = x + 0.5f;
        item.setMutEvaluateScore(x);
        tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(x));
    }

    /**
     * Returns true when the value is outside 0 to the total and shows a toast saying which bound
     * was crossed; returns false when the value is in range.
     */
    private boolean checkScoreRange(float s) {
        if (s > item.getTotalScore()) {
            Toast.makeText(getContext(), "输入分值不能大于总分", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (s < 0) {
            Toast.makeText(getContext(), "输入分值不能小于0", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Lowers the manual score by 0.5 and refuses to go below 0. A null item returns before
     * anything is read.
     */
    private void reduceScore() {
        if (item == null) {
            return;
        }
        // A set score of 0 gives -0.5, which is refused here with a toast.
        if (item.getMutEvaluateScore() >= 0 &&
                checkScoreRange(item.getMutEvaluateScore() - 0.5f)) {
            return;
        }
        // An unscored item becomes 0, steps to -0.5, and is refused by the check below, so it
        // stays unscored.
        float x = item.getMutEvaluateScore();
        if (x == -1) {
            x = 0;
        }
        x = x - 0.5f;
        if (checkScoreRange(x)) {
            return;
        }
        item.setMutEvaluateScore(x);
        tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(x));
    }


    /**
     * Lists the selected item's ask list with a vertical layout and keeps the adapter for pause
     * and release.
     */
    private void showContinueAnswer() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_continue);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the selected item, so the item field must already be set.
        List<ItemAsk> itemList = item.getItemAskList();
        compositionAnswerResultSubView = new CompositionAnswerResultSubView(itemList);
        recyclerView.setAdapter(compositionAnswerResultSubView);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * 显示批注信息
     */
    private void showComment() {

        // Shows the note entry and the comment text for the selected item and routes their clicks
        // to onClick. It only shows views and never hides them.
        Log.e("eee", "展示评语");
        if (child.getItemList() == null) {
            return;
        }
        // Clamps the selected index to the last item, as setWriteResult does.
        Item selectedItem = child.getItemList().get(Math.min(child.getItemList().size() - 1, child.getSelectedItemIndex()));
        String comment = selectedItem.getComment();
        Log.e("eee", selectedItem.getNoteFlag() + "展示评语:" + comment);

        // Only a note flag of exactly 1 shows the note entry.
        if (selectedItem.getNoteFlag() == 1) {//有批注
            findViewById(R.id.tv_comments_look).setVisibility(VISIBLE);
            findViewById(R.id.tv_comments_look).setOnClickListener(this);
        }

        // A comment of only whitespace is treated as no comment.
        if (comment != null && !TextUtils.isEmpty(comment) && !TextUtils.isEmpty(comment.trim())) {
            findViewById(R.id.tv_comment_des).setVisibility(VISIBLE);
            findViewById(R.id.tv_comment).setVisibility(VISIBLE);
            findViewById(R.id.tv_comment).setOnClickListener(this);
            findViewById(R.id.tv_comment_des).setOnClickListener(this);

            TextView commentTV = findViewById(R.id.tv_comment);

            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append(comment.trim());
            // An ImageSpan draws its image in place of the text it covers, so these three
            // characters appear as the details icon after the trimmed comment.
            SpannableString ss = new SpannableString("123");
            CenteredImageSpan imageSpan = new CenteredImageSpan(commentTV.getContext(), R.drawable.ev_vector_comment_details);
            ss.setSpan(imageSpan, 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ").append(ss);

            commentTV.setText(builder);
        }
    }


    /**
     * Handles taps on the note entry and on the comment heading or text, ignoring repeats within
     * 500 ms.
     */
    @Override
    public void onClick(View v) {
        // clickTime is updated only for taps that get through, so steady tapping still goes
        // through every 500 ms.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_comments_look) {//查看批注
            Log.e("CompositionAnswerResult", "onClick: 点击查看批注");
            List<Item> itemList = child.getItemList();
            if (itemList == null) {
                return;
            }
            // The local item is the clamped selected item from the child, looked up again here
            // rather than taken from the field.
            Item item = itemList.get(Math.min(itemList.size() - 1, child.getSelectedItemIndex()));
            //  发送批注请求的事件，带上itemIndex
            CommentsNoteEventBean volitoEventBean = new CommentsNoteEventBean();
            volitoEventBean.setItemIndex(item.getItemIndex());
            // For type 2 the note request carries the recognition text, and for other types the
            // typed answer.
            if (item.getWrittingAnswerType() == 2) {
                volitoEventBean.setStuAnswer(item.getImgRecognitionTxt());
            } else {
                volitoEventBean.setStuAnswer(item.getStuAnswer());
            }
            EventBus.getDefault().post(volitoEventBean);

            return;
        }

        if (v.getId() == R.id.tv_comment_des || v.getId() == R.id.tv_comment) {
            List<Item> itemList = child.getItemList();
            if (itemList == null) {
                return;
            }
            Item item = itemList.get(Math.min(itemList.size() - 1, child.getSelectedItemIndex()));
            // Without a detail comment an event is posted with the item's indexes; with one, the
            // comment screen is opened directly.
            DetailComment detailComment = item.getDetailComment();
            if (detailComment == null) {
                //   点击评语
                CommentDetailEventBean commentDetailEventBean = new CommentDetailEventBean();

                commentDetailEventBean.setAnswerPointIndex(item.getAnswerPointIndex());
                // Reads the question ID from ques, which setWriteResult stored.
                commentDetailEventBean.setQuesID(ques.getQuesID());

                commentDetailEventBean.setItemIndex(item.getItemIndex());
                // Question and child indexes are always sent as 0 from this view.
                commentDetailEventBean.setQuesIndex(0);
                commentDetailEventBean.setChildIndex(0);

                //发送查看评语详情的事件
                EventBus.getDefault().post(commentDetailEventBean);
            } else {

                String comment = item.getComment();
                float evalScore = item.getEvalScore();
                float totalScore = item.getTotalScore();

                // A null comment is passed as "" together with the item's evaluated score, total
                // score and detail comment.
                CompositionComment compositionComment = new CompositionComment(comment == null ? "" : comment, evalScore, totalScore, detailComment);
                CompositionCommentActivity.Companion.launch(getContext(), compositionComment, 1, 0);
            }

        }
    }

    /**
     * Public so callers can reapply font scaling. Each call looks views up again, so views
     * inflated from stubs after the first call are scaled on a later call.
     */
    public void adjustFontSize() {
        //  基础设置
        TextView tvScoreDes=findViewById(R.id.tv_score_des);
        TextView tvMyScore=findViewById(R.id.tv_my_score);
        TextView tvMyAnswerDes=findViewById(R.id.tv_my_answer_des);
        TextView tvCommentsLook=findViewById(R.id.tv_comments_look);
        TextView tvMyAnswer=findViewById(R.id.tv_my_answer);
        TextView tvCommentDes=findViewById(R.id.tv_comment_des);
        TextView commentTV=findViewById(R.id.tv_comment);
        TextView tvAnswerDes=findViewById(R.id.tv_answer_des);
        TextView tvGreateAns=findViewById(R.id.tv_greate_ans);
        TextView tvChildAnswerCount=findViewById(R.id.tv_child_answer_count);
        TextView textView=findViewById(R.id.tv_answer);
        AnswerAnalysisView answerAnalysisView=findViewById(R.id.answer_analysis_view);
        // The analysis view scales its own text.
        answerAnalysisView.adjustFontSize();

        ExamFontSizeAdjustUtils.adjustTextViewFontSize(textView, 13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvChildAnswerCount, 13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvGreateAns, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvAnswerDes, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(commentTV, 13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvCommentDes, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvMyAnswer, 13);

        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvCommentsLook, 14);
        //   我的作答
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvMyAnswerDes, 14);

        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvMyScore, 13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvScoreDes, 13);

        //  音频调整
        ChildAudioView childAudioView=findViewById(R.id.child_audio_view);
        // The audio view exists only after its stub is inflated, so it is null-checked.
        if (childAudioView != null) {
            childAudioView.adjustFontSize();
        }
        //  图片调整
        PictureAnswerView pav=findViewById(R.id.pav);
        // Null-checked because it may not exist in the inflated view tree.
        if (pav != null) {
            pav.adjustFontSize();
        }

        //  作答的单词数和输入框
        TextView countTxt=findViewById(R.id.tv_answer_count);
        TextView editText=findViewById(R.id.edittext);
        // These views come from inflated stubs and may be absent; they are passed to the font
        // utility without a null check.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(countTxt, 13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(editText, 13);

    }
}
