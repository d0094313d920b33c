/*
 * Shows the marked result of a listening single-choice exercise. On setup it passes the resource
 * code and plan id from the launching intent to the presenter, which loads the questions. On
 * success it flattens each question group into intro, question and summary rows for a RecyclerView
 * adapter in result mode. Student answers arrive as one string with one character per question,
 * handed out in order across all groups. The restart button either returns a result code to the
 * caller or opens the training screen, depending on the origin extra.
 */
package com.zenreren.englishtrain.view.activity.listening;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IChoicePreviewResView;
import com.zenreren.englishtrain.model.FromStatus;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.bean.ListenChoiceReformBen;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.presenter.ChoicePreviewResourceDetailsPresenter;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainResultBaseActivity;
import com.zenreren.englishtrain.view.adapter.ListenChoicePreviewAdapter;
import com.zenreren.englishtrain.view.adapter.SelectOptionAdapter;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * 听力-单选-批阅结果界面
 */
public class ResListenChoiceResultActivity extends EnglishTrainResultBaseActivity implements IChoicePreviewResView {
    /**
     * Result code sent back by backToReTrain when the screen was opened from TRAINDETAILS.
     */
    public static final int RESTART_RESULTCODE = 105;
    /**
     * Request code used by launch; the caller matches it with RESWRITERESULT_RESULTCODE or
     * RESTART_RESULTCODE.
     */
    public final static int RESWRITERESULT_REQUESTCODE = 103;
    public final static int RESWRITERESULT_RESULTCODE = 104;

    protected ChoicePreviewResourceDetailsPresenter mPresenter;
    protected ListenChoicePreviewAdapter mAdapter;

    /**
     * Flattened row list; the same instance is given to the adapter, so clearing and refilling it
     * followed by notifyDataSetChanged updates the list on screen.
     */
    private List<ListenChoiceReformBen> teTContents;

    private boolean isLoadingSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_res_listen_choice_result;

    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        teTContents = new ArrayList<>();
        mPresenter = new ChoicePreviewResourceDetailsPresenter(this, this, this);
        mPresenter.setResCode(getIntent().getStringExtra("resCode"));
        mPresenter.setPlanID(getIntent().getStringExtra("planID"));
        // Passes true only when the fromStatus extra equals PLANDETAILS; any other or missing
        // value gives false.
        mPresenter.requestInfo(FromStatus.PLANDETAILS.equals(getIntent().getSerializableExtra("fromStatus")));
    }

    public static void launch(Activity activity, String resCode, String resName, String resCapId, String planID,
                              String stuAnswers, int score, FromStatus status) {
        Intent intent = new Intent(activity, ResListenChoiceResultActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        // The "type" extra carries resCapId and is forwarded unchanged to the training screen on
        // restart.
        intent.putExtra("type", resCapId);
        intent.putExtra("planID", planID);
        intent.putExtra("answerString", stuAnswers);
        intent.putExtra("stuScore", score);
        intent.putExtra("fromStatus", status);
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    @Override
    public void loadingSuccess(ListenChoiceResQues listenChoiceResQues, BasePresenter.LoadStatus loadStatus) {
        // initView must run before notifyDataSetChanged because mAdapter is first created there.
        initView();
        setData(listenChoiceResQues);
        mAdapter.notifyDataSetChanged();
        isLoadingSuccess = true;
    }

    /**
     * Builds the rows and returns the integer average of each question's stuScore over all
     * questions, e.g. 100, 50 and 0 give 150 / 3 = 50; with no questions it returns 0.
     */
    private int setData(ListenChoiceResQues mResTitle) {
        // Cleared first so a reload does not append duplicate rows.
        teTContents.clear();
        Log.e("aaa", String.valueOf(getIntent().getStringExtra("answerString")));
        int socreInt = 0, num = 0;
        for (QContent subject : mResTitle.getQList()) {
            // Groups with a null or empty question list add no rows and use no answer characters.
            if (subject.getTiList() != null && subject.getTiList().size() > 0) {
                //大题介绍
                ListenChoiceReformBen itemBody = new ListenChoiceReformBen();
                // Show types: 0 is the group intro, 1 a question, 2 the group summary.
                itemBody.setShowType(0);
                itemBody.setQuestionBody(subject.getIntroduction());
                teTContents.add(itemBody);
                //题目（quesBody）+题目选项（TContent）
                int i = 0;
                StringBuilder summaryAnswer = new StringBuilder();
                for (TContent body : subject.getTiList()) {
                    ListenChoiceReformBen bodyBean = new ListenChoiceReformBen();
                    bodyBean.setShowType(1);
                    // Only the first question of a group gets top padding and the group body;
                    // later ones get an empty body, so the shared passage appears once.
                    bodyBean.setShowTopPadding(i == 0);
                    bodyBean.setQuestionAsk(body.getQuesOptionAsk());
                    bodyBean.setQuestionBody(i == 0 ? subject.getQuesbody() : "");
                    //传递学生答案
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("answerString"))) {
                        // num runs across all groups, so with groups of two and two questions and
                        // the answer string "ABDC", the first question of group two gets "D". The
                        // string must hold one character per question, or substring throws.
                        body.setStuAnswer(getIntent().getStringExtra("answerString").substring(num, num + 1));
                    }
                    bodyBean.settContent(body);
                    teTContents.add(bodyBean);
                    // Each correct answer is followed by ", ", including the last, e.g. "A, C, ".
                    summaryAnswer.append(body.getQuesAnswer() + ", ");
                    num++;
                    i++;
                    socreInt = socreInt + body.getStuScore();
                }
                //总结
                ListenChoiceReformBen itemSummary = new ListenChoiceReformBen();
                itemSummary.setShowType(2);
                itemSummary.setQuestionAsk(summaryAnswer.toString());
                // getQuesContent must not be null here, since trim is called on it.
                itemSummary.setQuestionBody(subject.getQuesContent().trim());
                teTContents.add(itemSummary);
            }
        }
        return num == 0 ? 0 : socreInt / num;
    }


    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failureCode) {
        showFailureLoad(failureCode);
    }

    private void initView() {
        // The loading view is hidden before the content is shown.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_main_view);
        // The stub exists only until it is inflated, so later loads skip this block and keep the
        // first adapter.
        if (null != viewStub) {
            viewStub.inflate();
            RecyclerView rvSubjectContainer = (RecyclerView) findViewById(R.id.recycler_view);
            setRecycleViewConfig(rvSubjectContainer);
            mAdapter = new ListenChoicePreviewAdapter(this, teTContents,
                    SelectOptionAdapter.SelectOption.RESULT);
            rvSubjectContainer.setAdapter(mAdapter);
            TextView tvPause = findViewById(R.id.tv_back);
            TextView mTvRestartTrain = findViewById(R.id.tv_restart_train);
            // Both buttons are handled by this activity's onClick.
            mTvRestartTrain.setOnClickListener(this);
            tvPause.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the ids below are handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_restart_train) {
            Log.e("aaaa", "重新训练");
            // From TRAINDETAILS the caller is told to restart; any other origin opens the training
            // screen in PREVIEW mode and closes this one.
            if (FromStatus.TRAINDETAILS.equals(getIntent().getSerializableExtra("fromStatus"))) {//任务训练模式返回上页改变状态
                backToReTrain();
            } else {//其他模式跳转训练页面
                ResListenChoiceDetailsActivity.launch(this, getIntent().getStringExtra("resCode"),
                        getIntent().getStringExtra("resName"), getIntent().getStringExtra
                                ("type"), getIntent().getStringExtra("planID"), FromStatus.PREVIEW);
                finish();
            }
        } else if (id == R.id.tv_back) {
            Log.e("aaaa", "返回主界面");
            // Going back returns RESWRITERESULT_RESULTCODE with no data.
            setResult(RESWRITERESULT_RESULTCODE);
            finish();
        }
    }

    private void backToReTrain() {
        Intent mIntent = new Intent();
        // studyType comes from the base activity and is returned so the caller can restart the
        // same study type.
        mIntent.putExtra("studyType", studyType);
        setResult(RESTART_RESULTCODE, mIntent);
        finish();
    }

    /**
     * Shows the score dialog. The score argument is used only under PLANDETAILS; otherwise it is
     * replaced by the stuScore extra, which defaults to 0.
     */
    private void showTrainDialog(int score) {
        AlertDialog.Builder translateDialog = new AlertDialog.Builder(ResListenChoiceResultActivity.this,
                R.style.NoBgColorStyle);
        View v = LayoutInflater.from(ResListenChoiceResultActivity.this).inflate(R.layout
                .et_dialog_train_result, null);
        translateDialog.setCancelable(true);
        translateDialog.setView(v);
        final AlertDialog alertDialog = translateDialog.create();
        alertDialog.show();
        v.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        TextView tvResultScore = v.findViewById(R.id.tv_result_score);
        //非计划详情模式使用传入的分数
        if (!FromStatus.PLANDETAILS.equals(getIntent().getSerializableExtra("fromStatus"))) {
            score = getIntent().getIntExtra("stuScore", 0);
        }
        String conntent = String.format(getString(R.string.et_train_score), score);
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(conntent);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(0x00, 0x99, 0x00));
        // Colour and size spans cover from character 7 to the end, so the formatted text must have
        // at least 7 characters for setSpan to accept the range.
        mBuilder.setSpan(greenSpan, 7, conntent.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // true makes 24 a size in dip rather than pixels.
        AbsoluteSizeSpan sizeSpanTwo = new AbsoluteSizeSpan(24, true);
        mBuilder.setSpan(sizeSpanTwo, 7, conntent.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResultScore.setText(mBuilder);
        ImageView ImgLabGrade = v.findViewById(R.id.img_label_grade);
        // Grade badge bands: below 60, 60 to 79, 80 to 89, and 90 or more; e.g. 85 gets
        // et_label_good.
        if (score < 60) {
            ImgLabGrade.setImageResource(R.mipmap.et_label_bad);
        } else if (score < 80) {
            ImgLabGrade.setImageResource(R.mipmap.et_label_just);
        } else if (score < 90) {
            ImgLabGrade.setImageResource(R.mipmap.et_label_good);
        } else {
            ImgLabGrade.setImageResource(R.mipmap.et_label_perfect);
        }
    }


    @Override
    protected void reloadRequest() {
        // Retry repeats the setup request with the same PLANDETAILS flag.
        mPresenter.requestInfo(FromStatus.PLANDETAILS.equals(getIntent().getSerializableExtra("fromStatus")));
    }

    @Override
    public void showResourceError() {
    }

    @Override
    public void getTrainRecordMsg(int submitStatus, int reviewStatus, int testCount, int countLimit) {

    }
}
