/*
 * Shows the graded result of one written-answer question: the standard answer and its analysis,
 * the student's own answer, the score and its colour, teacher comments, and an optional
 * manual-scoring control. setWriteResult is the entry point. It stores the child, the chosen item
 * and quesID in fields that updateScoreState, loadHPMode, showComment and the click handlers read
 * later. setShowItemIndex has to be called before setWriteResult to pick a single sub-item. Flags
 * from the global TaskControlBean steer most branches. When a child has several items, their
 * comments go into a RecyclerView whose rows inflate this same layout and use only its comment
 * views.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.model.bean.DetailComment;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.CommentDetailEventBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;
import com.zenreren.answer.util.paperUtils.ChildRightOrWrongJudgeUtils;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.answer.view.activity.CompositionCommentActivity;
import com.zenreren.answer.view.fragment.composition.adapter.ImageAdapter;
import com.zenreren.answer.widget.PcDialog;
import com.zenreren.answer.widget.span.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WritingAnswerResultView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "AnswerAnalysisView";
    private Item item;
    private Child child;
    /**
     * Time in milliseconds of the last click onClick accepted. Used to drop any click that comes
     * within 500 ms of it.
     */
    private long clickTime;
    private String quesID;
    /**
     * A value of -1, or any index outside 0..itemList.size()-1, means no single item is picked and
     * the whole child is shown.
     */
    private int showItemIndex = -1;
    public WritingAnswerResultView(Context context) {
        super(context);
        init(context);
    }

    public WritingAnswerResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WritingAnswerResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setShowItemIndex(int showItemIndex) {
        this.showItemIndex = showItemIndex;
    }

    /**
     * Inflates the layout straight into this RelativeLayout. It then shifts the five label views
     * left by half the width of "【", and applies the exam font sizes.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.ev_layout_writing_answer_result, this);
        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TextView tv_answer_des = findViewById(R.id.tv_answer_des);
        TextView tv_my_answer_des = findViewById(R.id.tv_my_answer_des);
        TextView tv_my_score = findViewById(R.id.tv_my_score);

        TextView tv_comment_des = findViewById(R.id.tv_comment_des);


        // One width, measured with the score label's paint, is applied to all five labels.
        float measureText = tv_score_des.getPaint().measureText("【");

        tv_score_des.setTranslationX(-measureText/2);
        tv_answer_des.setTranslationX(-measureText/2);
        tv_my_answer_des.setTranslationX(-measureText/2);
        tv_my_score.setTranslationX(-measureText/2);
        tv_comment_des.setTranslationX(-measureText/2);


        // At construction rv_comment has no adapter yet, so the notifyDataSetChanged step inside
        // adjustFontSize is skipped.
        adjustFontSize();
    }

    /**
     * Fills every section for one child. child must have a non-empty item list, because item 0 is
     * read without a check. The four trailing ints are passed as they are to
     * AnswerAnalysisView.setPaperIndex. type "39" sets the last flag of the rich-text answer, and
     * type "0" with several items joins all the answers.
     */
    public void setWriteResult(Child child, String type, String quesID, int variable, int variable2, int variable3, int i) {
        this.quesID = quesID;
        this.child = child;
        // item defaults to the first sub-item and may be replaced below. It must be final before
        // showComment and updateScoreState run, because both read it.
        this.item = child.getItemList().get(0);
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        AnswerAnalysisView answer_analysis_view = findViewById(R.id.answer_analysis_view);
        answer_analysis_view.setPaperIndex(variable, variable2, variable3, i);
        answer_analysis_view.setAnalysis(child.getChildAnalysis());
        answer_analysis_view.setAlignmentType(1);

        TextView tv_answer = findViewById(R.id.tv_answer);
        String answer = child.getChildAnswer();


        // 隐藏当前组合题的答案和解析
        if(taskControlBean.isHideAnswerAnalysis()){
            findViewById(R.id.tv_answer_des).setVisibility(GONE);
            findViewById(R.id.tv_answer).setVisibility(GONE);
        }


        //区分不同小题的答案和解析
        if(showItemIndex >= 0 && showItemIndex <  child.getItemList().size()){
            item = child.getItemList().get(showItemIndex);
            answer = item.getItemAnswer();
            answer_analysis_view.setAnalysis(item.getItemAnalysis());
        }else{
            answer_analysis_view.setAnalysis(child.getChildAnalysis());
        }



        // Runs after item and quesID are set, since the comment list and the click events need
        // both.
        showComment();

        if (TextUtils.isEmpty(answer)) {
            tv_answer.setText(R.string.ev_item_null);
        } else {
            // Every "$/" becomes the localized separator string and every "$、" becomes a plain
            // "、". The child's indent flag is passed along, and the last argument is true only
            // when type is "39".
            tv_answer.setText(RichTextUtils.getQueseAnswerStr(answer.replace("$/", tv_answer.getResources().getString(R.string.ev_standard_answer_replace)).replace("$、", "、"), child.getIsIndentChildAnswer(),
                    TextUtils.equals("39", type)));
        }

        // Colours and formats the score for the item chosen above.
        updateScoreState();


        TextView tvMyAnswer = findViewById(R.id.tv_my_answer);

        // A scan image takes priority over everything else. Once it is shown, none of the expired,
        // audio, image or text branches run, and loadHPMode is never called.
        if(!TextUtils.isEmpty(item.getScanImagePath())){
            ImageView img_scanner = findViewById(R.id.img_scanner);
            img_scanner.setVisibility(VISIBLE);
            Glide.with(img_scanner.getContext()).load(item.getScanImagePath()).into(img_scanner);
            findViewById(R.id.tv_my_answer).setVisibility(GONE);
        } else {

            //过期任务
            if(taskControlBean.getExpired()){
                List<String> imagePathList = item.getImagePathList();
                String stuAnswer = item.getStuAnswer();
                // Writing type 2 shows the answer as images. Any other type shows the text answer.
                if (item.getWrittingAnswerType() == 2) {
                    // A null or empty list, or an empty first path, counts as no answer. Returning
                    // here also skips loadHPMode.
                    if (imagePathList == null || imagePathList.size() <= 0 || TextUtils.isEmpty(imagePathList.get(0))) {
                        tvMyAnswer.setText(R.string.ev_no_answer);
                        tvMyAnswer.setVisibility(VISIBLE);
                        findViewById(R.id.tv_ev_des).setVisibility(GONE);
                        // 无作答
                        //无图片和文字
                        return;
                    }
                    //显示图片
                    tvMyAnswer.setVisibility(View.GONE);
                    RecyclerView recyclerView = findViewById(R.id.recyclerView);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Lays the images out in one horizontal row. The adapter receives the item's
                    // own list, with mode argument 1.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    ImageAdapter imageAdapter = new ImageAdapter(item.getImagePathList(), 1);
                    imageAdapter.setImageOperateCallBack(new ImageAdapter.ImageOperateCallBack() {



                        @Override
                        public void lookChoiceImage(int index) {
                            // Both casts must hold at run time, or a ClassCastException is thrown.
                            // The host context must be a FragmentActivity, and the list must be an
                            // ArrayList.
                            EasyPhotos.startPreviewPaths((FragmentActivity) getContext(), GlideEngine.getInstance(), (ArrayList<String>) item.getImagePathList(), true, index);
                        }

                        @Override
                        public void deletChoiceImage(int index) {
                        }

                        @Override
                        public void gotoImageLibChoice() {
                        }
                    });

                    recyclerView.setAdapter(imageAdapter);

                    // 12 dp converted to pixels. The list is pulled 12 dp toward the start and
                    // pushed 12 dp down.
                    int margin = DpUtils.dip2px(getContext(), 12);
                    LayoutParams lp = (LayoutParams) recyclerView.getLayoutParams();
                    lp.setMarginStart(-margin);
                    lp.setMarginEnd(0);
                    lp.topMargin = margin;
                    recyclerView.setLayoutParams(lp);

                    // loadHPMode runs before the train-scene check. So when getTrainSence() is 0,
                    // the scoring row is still set up, but any typed text is not shown beside the
                    // images.
                    loadHPMode(this);
                    if(ConstantBean.Companion.getTaskControlBean().getTrainSence() == 0) return;
                    if (!TextUtils.isEmpty(stuAnswer) && !TextUtils.isEmpty(stuAnswer.trim())) {
                        tvMyAnswer.setText(stuAnswer);
                        tvMyAnswer.setVisibility(View.VISIBLE);
                    }

                } else {
                    // An empty text answer shows the no-answer string and hides tv_ev_des.
                    if (TextUtils.isEmpty(stuAnswer)) {
                        tvMyAnswer.setText(R.string.ev_no_answer);
                        tvMyAnswer.setVisibility(VISIBLE);
                        findViewById(R.id.tv_ev_des).setVisibility(GONE);
                        // 无作答
                    } else {
                        tvMyAnswer.setText(stuAnswer);
                        tvMyAnswer.setVisibility(View.VISIBLE);
                    }
                }

                // This return keeps expired tasks out of the audio, image and text display below.
                return;

            }




            //如果有录音,优先显示录音
            if(!TextUtils.isEmpty(item.getAudioPath())){
                ChildAudioView child_audio_view = findViewById(R.id.child_audio_view);
                tvMyAnswer.setVisibility(View.GONE);

                child_audio_view.setVisibility(View.VISIBLE);
                // Neither this audio branch nor the scan-image branch calls loadHPMode, so
                // ll_score keeps its layout visibility.
                child_audio_view.setAudioPath(item.getAudioPath());
                child_audio_view.setAudioTxt(R.string.ev_my_audio);


            } else if (item.getImagePathList() != null && item.getImagePathList().size() > 0) {
                //然后优先显示图片
                tvMyAnswer.setVisibility(View.GONE);
                // The image setup matches the expired-task image branch above.
                RecyclerView recyclerView = findViewById(R.id.recyclerView);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                ImageAdapter imageAdapter = new ImageAdapter(item.getImagePathList(), 1);
                imageAdapter.setImageOperateCallBack(new ImageAdapter.ImageOperateCallBack() {
                    @Override
                    public void lookChoiceImage(int index) {
                        EasyPhotos.startPreviewPaths((FragmentActivity) getContext(), GlideEngine.getInstance(), (ArrayList<String>) item.getImagePathList(), true, index);
                    }

                    @Override
                    public void deletChoiceImage(int index) {
                    }

                    @Override
                    public void gotoImageLibChoice() {
                    }
                });

                recyclerView.setAdapter(imageAdapter);

                int margin = DpUtils.dip2px(getContext(), 12);
                LayoutParams lp = (LayoutParams) recyclerView.getLayoutParams();
                lp.setMarginStart(-margin);
                lp.setMarginEnd(0);
                lp.topMargin = margin;
                recyclerView.setLayoutParams(lp);


                // Typed text and recognized text can both fill tvMyAnswer, and the one set last
                // wins. Example: stuAnswer "abc" with recognition text "xyz" shows "xyz".
                String stuAnswer = item.getStuAnswer();
                loadHPMode(this);

                if (!TextUtils.isEmpty(stuAnswer) && !TextUtils.isEmpty(stuAnswer.trim())) {
                    tvMyAnswer.setText(stuAnswer);
                    tvMyAnswer.setVisibility(View.VISIBLE);
                }

                String text = item.getImgRecognitionTxt();

                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                    tvMyAnswer.setText(text);
                    tvMyAnswer.setVisibility(View.VISIBLE);
                }



            }else{
                //如果图片和录音都没有,就优先显示文字
                String stuAnswer = item.getStuAnswer();
                if(!TextUtils.isEmpty(item.getImgRecognitionTxt())){
                    stuAnswer = item.getImgRecognitionTxt();
                }

                Log.e("eee", "学生作答：" + stuAnswer);

                if(!TextUtils.isEmpty(item.getImgRecognitionTxt())){
                    stuAnswer = item.getImgRecognitionTxt();
                }

                // Text that is only whitespace counts as no answer.
                if (!TextUtils.isEmpty(stuAnswer) && !TextUtils.isEmpty(stuAnswer.trim())) {
                    tvMyAnswer.setText(stuAnswer);
                } else {
                    tvMyAnswer.setText(R.string.ev_no_answer);
                }
                // With several items and type "0", the single text is replaced by every item's
                // answer, joined by "、". Example: answers "A", "  ", "C" show "A、" + no-answer
                // string + "、C". The loop variable hides the item field.
                if (child.getItemList().size() > 1 && TextUtils.equals(type, "0")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Item item : child.getItemList()) {
                        String itemAnswer = item.getStuAnswer();

                        if(!TextUtils.isEmpty(stringBuilder.toString())){
                            stringBuilder.append("、");
                        }

                        if (itemAnswer == null || TextUtils.isEmpty(itemAnswer) || TextUtils.isEmpty(itemAnswer.trim())) {
                            stringBuilder.append(getContext().getString(R.string.ev_no_answer));
                        } else {
                            stringBuilder.append(item.getStuAnswer().trim());
                        }
                    }
                    tvMyAnswer.setText(stringBuilder.toString());
                }

                // In this text branch, loadHPMode runs after tvMyAnswer has been filled.
                loadHPMode(this);

            }
        }



    }

    /**
     * Public so it can be run again after scores change. It does nothing until setWriteResult has
     * set child. The score text comes from item's evalScore, rounded to one decimal.
     */
    public void updateScoreState() {

        if(child == null) return;

        TextView tv_my_score = findViewById(R.id.tv_my_score);
        TextView tv_score_des = findViewById(R.id.tv_score_des);

        tv_my_score.setText(String.format("%s分", DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.getEvalScore())));

        // The answer state is judged over the whole child by default.
        int state = ChildRightOrWrongJudgeUtils.judgeChildAnswerState(child);

        if (showItemIndex >= 0 && showItemIndex < child.getItemList().size()) {
            // A temporary Child holding only the picked item, so the state reflects that sub-item
            // alone.
            Child mChild = new Child();
            List<Item> mItems = new ArrayList<>();
            mItems.add(item);
            mChild.setItemList(mItems);
            state = ChildRightOrWrongJudgeUtils.judgeChildAnswerState(mChild);
        }


        Log.e(TAG, "setFillResult: " + state);
        // A state value other than 0, 1 or 2 leaves the layout's default colours. Only state 2
        // replaces the score text with "--".
        switch (state) {
            case 0:
                tv_my_score.setTextColor(0xFFFF4D4D);
                tv_score_des.setTextColor(0xFFFF4D4D);
                break;
            case 1:
                tv_my_score.setTextColor(0xFF00C063);
                tv_score_des.setTextColor(0xFF00C063);
                break;
            case 2:
                tv_my_score.setText("--");
                tv_my_score.setTextColor(0xFF0099FF);
                tv_score_des.setTextColor(0xFF0099FF);
                break;
        }


        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();


        //过期任务只显示答案不显示评分
        if(taskControlBean.getExpired()){
            tv_my_score.setVisibility(GONE);
            tv_score_des.setVisibility(GONE);
            TextView tv_my_answer_des = findViewById(R.id.tv_my_answer_des);
            LayoutParams lp = (LayoutParams) tv_my_answer_des.getLayoutParams();
            lp.topMargin = 0;
            tv_my_answer_des.setLayoutParams(lp);
        }

        // A non-zero showLookingScoreType switches the label to score rate. The rate is truncated
        // to a whole percent: 0.857 gives (int) 85.7 = 85, shown as "85%". State 2 keeps the "--".
        if (taskControlBean != null && taskControlBean.getShowLookingScoreType() != 0) {
            tv_score_des.setText(R.string.ev_answer_score_rate);
            if (state == 2) {
                return;
            }
            tv_my_score.setText(String.format("%s%%", (int) (item.getScoreRate() * 100)));
        }
    }

    /**
     * Pauses playback in the audio sub-view when the host pauses.
     */
    public void onPause() {
        ChildAudioView childAudioView = findViewById(R.id.child_audio_view);
        if (childAudioView != null){
            childAudioView.pause();
        }
    }

    /**
     * Forwards release to the audio sub-view. The host calls it when this view is discarded.
     */
    public void release() {
        ChildAudioView childAudioView = findViewById(R.id.child_audio_view);
        if (childAudioView != null){
            childAudioView.release();
        }
    }
    /**
     * Returns true only when the item has no text, no images, no video and no audio.
     * Whitespace-only text counts as answered here, and the scan-image path is not checked.
     */
    private boolean isAnsweredEmpty(Item item) {
        if (!TextUtils.isEmpty(item.getStuAnswer())) return false;
        if (item.getImagePathList() != null && item.getImagePathList().size() > 0)
            return false;
        if (!TextUtils.isEmpty(item.getVideoPath())) return false;

        if (!TextUtils.isEmpty(item.getAudioPath())) return false;


        return true;
    }
    /**
     * The manual score text view. It is set only in loadHPMode's HP branch and read by the dialog
     * callback, addScore and reduceScore, whose listeners are attached only in that same branch.
     */
    private TextView tv_score;
    /**
     * In HP mode, hides the automatic score and shows the manual scoring row with its total. It
     * then wires up the dialog and the ±0.5 buttons, unless the answer is empty. Outside HP mode,
     * it hides the row and tv_ev_des.
     */
    private void loadHPMode(View inflate) {
        if (ConstantBean.Companion.getTaskControlBean().isHp()) {
            Log.e("aaaa", "loadHPMode");
            inflate.findViewById(R.id.tv_score_des).setVisibility(View.INVISIBLE);
            inflate.findViewById(R.id.tv_my_score).setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.scoreLayout);
            // The new wrap-content params replace every earlier rule and margin on the label,
            // including the top margin of 0 that updateScoreState may have set.
            inflate.findViewById(R.id.tv_my_answer_des).setLayoutParams(layoutParams);

            inflate.findViewById(R.id.tv_ev_des).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_score).setVisibility(View.VISIBLE);
            TextView tv_total_score = findViewById(R.id.totalScoreTv);
            tv_score = findViewById(R.id.scoreTv);

            // A stored score of -1 means not yet scored, so a prompt is shown instead of a number.
            if (item.getMutEvaluateScore() == -1) {
                tv_score.setText("请评分...");
            } else {
                tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.getMutEvaluateScore()));
            }
            // The total is formatted with RoundToTheNearestDecimalPlace, not the one-decimal
            // variant used for the score.
            tv_total_score.setText("分 (总分" + DecimalFormatUtils.RoundToTheNearestDecimalPlace(item.getTotalScore()) + "分)");
            tv_score = inflate.findViewById(R.id.scoreTv);
            // For an empty answer the buttons turn grey and "0" is only displayed. No listeners
            // are attached in this call, and the item's stored score is not changed.
            if (isAnsweredEmpty(item)) {
                inflate.findViewById(R.id.addBtn).setBackgroundResource(R.drawable.ev_shape_pc_right_test_gray);
                inflate.findViewById(R.id.reduceBtn).setBackgroundResource(R.drawable.ev_subject_card_shape_pc_left_test_gray);
                tv_score.setText("0");
            } else {
                inflate.findViewById(R.id.addBtn).setBackgroundResource(R.drawable.ev_shape_pc_right_test);
                inflate.findViewById(R.id.reduceBtn).setBackgroundResource(R.drawable.ev_subject_card_shape_pc_left_test);
                //评分
                inflate.findViewById(R.id.scoreTv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the dialog with the current score (possibly -1) and the total.
                        showPcDialog(item.getMutEvaluateScore(), item.getTotalScore());
                    }
                });

                inflate.findViewById(R.id.addBtn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addScore();
                    }
                });

                inflate.findViewById(R.id.reduceBtn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reduceScore();
                    }
                });

            }
        } else {
            inflate.findViewById(R.id.ll_score).setVisibility(View.GONE);
            inflate.findViewById(R.id.tv_ev_des).setVisibility(View.GONE);
        }
    }
    /**
     * Whatever the dialog confirms is written into the item and into tv_score. The change is kept
     * on the item object, not saved anywhere here.
     */
    private void showPcDialog(float myScore, float courseMaxScore) {
        PcDialog pcDialog = new PcDialog(getContext());
        pcDialog.setOnPcEnsureListener(new PcDialog.OnPcEnsureListener() {
            @Override
            public void onPcEnsure(float mPcScore) {
                item.setMutEvaluateScore(mPcScore);
                tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(mPcScore));
            }
        });
        pcDialog.show(myScore, courseMaxScore);
    }

    /**
     * Adds 0.5. The range check runs only when a score already exists. From -1, the first step
     * treats the score as 0 and gives 0.5. Example: with a total of 10, 9.5 becomes 10, but 10
     * would give 10.5 and is refused with a toast.
     */
    private void addScore() {
        float score = item.getMutEvaluateScore();
        if (score >= 0 && checkScoreRange(score + 0.5f)) return;

        // -1 表示尚未评分
        score = (score != -1 ? score : 0) + 0.5f;
        item.setMutEvaluateScore(score);
        tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(score));
    }


    /**
     * Returns true, and shows a toast, when the score is above the item's total or below 0. Both
     * bounds are inclusive: 0 and the full total pass.
     */
    private boolean checkScoreRange(float score) {
        if (score > item.getTotalScore()) {
            Toast.makeText(getContext(), "输入分值不能大于总分", Toast.LENGTH_SHORT).show();
            return true;
        } else if (score < 0) {
            Toast.makeText(getContext(), "输入分值不能小于0", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Example: 3.0 becomes 2.5, and 0.5 becomes 0, which is still in range.
     */
    private void reduceScore() {
        float score = item.getMutEvaluateScore();
        // Same rule as addScore, stepping down, but the range check always runs. Unscored (-1)
        // counts as 0, so a step to -0.5 is refused with a toast.
        if (checkScoreRange((score != -1 ? score : 0) - 0.5f)) return;
        score = (score != -1 ? score : 0) - 0.5f;
        item.setMutEvaluateScore(score);
        tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(score));
    }


    /**
     * Public so it can run again when the font setting changes. Labels use base size 14 and
     * content uses 13. The sizes are also pushed into the analysis and audio sub-views, and the
     * comment rows are rebound.
     */
    public void adjustFontSize(){

        TextView tv_score_des = findViewById(R.id.tv_score_des);
        TextView tv_my_score = findViewById(R.id.tv_my_score);

        TextView tv_my_answer_des = findViewById(R.id.tv_my_answer_des);

        TextView tv_my_answer = findViewById(R.id.tv_my_answer);

        TextView tv_comment_des = findViewById(R.id.tv_comment_des);

        TextView tv_comment = findViewById(R.id.tv_comment);

        TextView tv_answer_des = findViewById(R.id.tv_answer_des);
        TextView tv_answer = findViewById(R.id.tv_answer);


        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_score_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_my_score, 13);

        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_my_answer_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_my_answer, 13);


        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_comment_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_comment, 13);

        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_answer_des, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_answer, 13);


        AnswerAnalysisView answer_analysis_view = findViewById(R.id.answer_analysis_view);
        answer_analysis_view.adjustFontSize();


        ChildAudioView child_audio_view = findViewById(R.id.child_audio_view);
        child_audio_view.adjustFontSize();


        // rv_comment only has an adapter after showComment ran for a child with more than one
        // item. Rebinding makes each row reapply its fonts.
        RecyclerView recyclerView = findViewById(R.id.rv_comment);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }


    }


    /**
     * A child with several items gets one comment row per item. Otherwise the single item's
     * comment is shown inline with a details icon and made clickable. A null or empty comment
     * leaves the views as the layout sets them.
     */
    private void showComment(){
        List<Item> items = child.getItemList();
        if(items != null && items.size() > 1){
            RecyclerView recyclerView = findViewById(R.id.rv_comment);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new CommentAdapter(items, quesID));
        }else{
            // Reads the item field, which may be the sub-item chosen by showItemIndex.
            String text = item.getComment();
            if(text != null && !TextUtils.isEmpty(text)){
                findViewById(R.id.tv_comment).setVisibility(VISIBLE);
                findViewById(R.id.tv_comment_des).setVisibility(VISIBLE);
                TextView tv_score = findViewById(R.id.tv_comment);


                // The label and the comment text both go to onClick.
                findViewById(R.id.tv_comment).setOnClickListener(this);
                findViewById(R.id.tv_comment_des).setOnClickListener(this);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text.trim());
                // The span covers the whole three-character placeholder, so the icon is drawn in
                // its place. The space before it keeps the icon apart from the trimmed text.
                SpannableString imageSpan = new SpannableString("123");
                CenteredImageSpan span = new CenteredImageSpan(tv_score.getContext(), com.zenreren.answer.R.drawable.ev_vector_comment_details);
                imageSpan.setSpan(span, 0, imageSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(imageSpan);

                tv_score.setText(builder);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are debounced. Example: a click at t=1000 is accepted, t=1300 is ignored, t=1600
        // is accepted because 1600-1000=600. An ignored click does not move clickTime.
        long nowTime = System.currentTimeMillis();
        if (nowTime-clickTime<500)return;
        clickTime = nowTime;

        int id = view.getId();
        if (id == R.id.tv_comment_des || id == R.id.tv_comment) {
            List<Item> items = child.getItemList();
            if(items == null) return;
            // Opens the item at the child's selectedItemIndex, which may differ from the item
            // shown above. That index must lie inside the list.
            gotoCommentDetails(items.get(child.getSelectedItemIndex()));
        }
    }

    /**
     * With no detail comment, posts a CommentDetailEventBean on the default EventBus. It carries
     * quesID and the item's indices, with quesIndex 0, commentType 1 and childIndex 0. Otherwise
     * it builds a CompositionComment (a null comment becomes "") and launches the composition
     * comment screen with arguments 1 and 1.
     */
    private void gotoCommentDetails(Item item){
        DetailComment detailComment = item.getDetailComment();
        //无明细评语时发送事件,否则打开作文评语页
        if(detailComment == null){
            CommentDetailEventBean commentDetailEventBean = new CommentDetailEventBean();
            commentDetailEventBean.setAnswerPointIndex(item.getAnswerPointIndex());
            commentDetailEventBean.setQuesID(quesID);
            commentDetailEventBean.setItemIndex(item.getItemIndex());
            commentDetailEventBean.setQuesIndex(0);
            commentDetailEventBean.setCommentType(1);
            commentDetailEventBean.setChildIndex(0);
            EventBus.getDefault().post(commentDetailEventBean);
        } else {
            CompositionComment compositionComment = new CompositionComment(item.getComment()==null?"":item.getComment(), item.getEvalScore(), item.getTotalScore(), detailComment);
            CompositionCommentActivity.Companion.launch(getContext(), compositionComment, 1, 1);
        }

    }

    /**
     * Binds one row per item of the child's own list, kept by reference. Each row inflates the
     * full result layout but fills only its comment views.
     */
    private static class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Item> itemList;
        private final String quesID;

        public CommentAdapter(List<Item> itemList, String id) {
            this.itemList = itemList;
            this.quesID = id;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_layout_writing_answer_result, parent, false);
            return new VH(inflate, quesID);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((VH) holder).adjustFontSize();
            ((VH) holder).initData(itemList.get(position));
        }


        @Override
        public int getItemCount() {
            return itemList.size();
        }


        /**
         * Holds the bound item and the question id, which onClick and gotoCommentDetails use.
         */
        private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            private Item item;
            private final String quesID;
            /**
             * Rows get the same half-bracket shift as the outer labels, and their fonts are set
             * when the holder is created and again on every bind.
             */
            public VH(@NonNull View itemView, String id) {
                super(itemView);
                this.quesID = id;
                TextView tv_comment_des = itemView.findViewById(R.id.tv_comment_des);
                float measureText = tv_comment_des.getPaint().measureText("【");
                tv_comment_des.setTranslationX(-measureText/2);
                itemView.findViewById(R.id.tv_comment).setOnClickListener(this);
                itemView.findViewById(R.id.tv_comment_des).setOnClickListener(this);
                adjustFontSize();

            }

            private void initData(Item item){
                this.item = item;
                TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                TextView tv_comment_des = itemView.findViewById(R.id.tv_comment_des);

                // The label number is the row position plus one. Position 0 shows "【评语1】".
                tv_comment_des.setText(String.format("【评语%s】", getBindingAdapterPosition()+1));



                String text = item.getComment();
                if(text == null) text = "";


                // An empty comment hides the whole row. Visibility is set in both branches,
                // because holders are reused across positions.
                if(TextUtils.isEmpty(text)){
                    itemView.setVisibility(View.GONE);
                    tv_comment.setVisibility(View.GONE);
                    tv_comment_des.setVisibility(View.GONE);
                }else{
                    itemView.setVisibility(View.VISIBLE);
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_comment_des.setVisibility(View.VISIBLE);
                }


                // The same trailing details icon as the single-comment case in the outer view.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text.trim());
                SpannableString imageSpan = new SpannableString("123");
                CenteredImageSpan span = new CenteredImageSpan(tv_comment.getContext(), R.drawable.ev_vector_comment_details);
                imageSpan.setSpan(span, 0, imageSpan.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(imageSpan);

                tv_comment.setText(builder);



            }

            /**
             * Same base sizes as the outer comment views: 14 for the label, 13 for the text.
             */
            private void adjustFontSize(){
                TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                TextView tv_comment_des = itemView.findViewById(R.id.tv_comment_des);

                ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_comment_des, 14);


                ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_comment, 13);

            }



            @Override
            public void onClick(View v) {
                // Opens details for the item bound at the time of the click.
                gotoCommentDetails(item);
            }

            private void gotoCommentDetails(Item item){
                DetailComment detailComment = item.getDetailComment();
                //无明细评语时发送事件,否则打开作文评语页
                if(detailComment == null){
                    CommentDetailEventBean commentDetailEventBean = new CommentDetailEventBean();
                    commentDetailEventBean.setAnswerPointIndex(item.getAnswerPointIndex());
                    commentDetailEventBean.setQuesID(quesID);
                    commentDetailEventBean.setItemIndex(item.getItemIndex());
                    // Adds the row's adapter position to the event. It is RecyclerView.NO_POSITION
                    // (-1) if the holder is not currently bound.
                    commentDetailEventBean.setItemIndexInChild(getBindingAdapterPosition());
                    commentDetailEventBean.setQuesIndex(0);
                    commentDetailEventBean.setCommentType(1);
                    commentDetailEventBean.setChildIndex(0);
                    EventBus.getDefault().post(commentDetailEventBean);
                } else {
                    CompositionComment compositionComment = new CompositionComment(item.getComment()==null?"":item.getComment(), item.getEvalScore(), item.getTotalScore(), detailComment);
                    CompositionCommentActivity.Companion.launch(itemView.getContext(),
                                                                compositionComment, 1, 1);
                }

            }
        }
    }
}
