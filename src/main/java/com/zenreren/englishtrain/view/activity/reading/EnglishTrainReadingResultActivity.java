/*
 * Shows the result page of a reading exercise: launch packs the resource code, title, answers and
 * mode into the intent, setUpViewAndData has a presenter load the question, and loadingSuccess
 * writes the student's answers into the first question, inflates the main layout and fills the web
 * view and pager. The restart button either returns a restart code to the caller, when the page
 * was opened from the training details page, or opens the details page anew, while the back button
 * returns code 104. A result coming back to this page closes it unless it is a restart for request
 * code 103.
 */
package com.zenreren.englishtrain.view.activity.reading;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IChoicePreviewResView;
import com.zenreren.englishtrain.model.FromStatus;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.presenter.EnglishTrainReading1Presenter;
import com.zenreren.englishtrain.view.activity.base.ReadingTrainBaseActivity;
import com.tencent.smtt.sdk.WebView;

import zenreren.com.learningbaselib.base.BasePresenter;

public class EnglishTrainReadingResultActivity extends ReadingTrainBaseActivity implements IChoicePreviewResView {
    private static final String TAG = "EnglishTrainReadingDeta";
    protected EnglishTrainReading1Presenter mPresenter;
    protected QContent qContent;//试题文本
    protected String resLevel;
    protected String source;

    /**
     * 打开阅读结果页
     *
     * @param answerString 学生答案，每个字符对应一道小题
     */
    public static void launch(Activity activity, String ResCode, String grade, String type, String answerString, boolean isTrain, String resType, int studyType, FromStatus fromStatus) {
        // The grade argument is stored as "resName", which getTitleName shows as the page title;
        // resType goes under "planID" and studyType under "trainModel". onClick reads these same
        // keys back to relaunch the details page.
        Intent intent = new Intent(activity, EnglishTrainReadingResultActivity.class);
        intent.putExtra("resCode", ResCode);//静态资源编号
        intent.putExtra("resName", grade);
        intent.putExtra("isTrain", isTrain);
        intent.putExtra("answerString", answerString);
        intent.putExtra("type", type);
        intent.putExtra("planID", resType);
        intent.putExtra("trainModel", studyType);
        intent.putExtra("fromStatus", fromStatus);


        // Started for a result with request code 103, so the caller gets either the back code 104
        // or the restart code 105 from this page.
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    /**
     * 重新挑战
     */
    public static final int RESTART_RESULTCODE = 105;
    /**
     * 返回
     */
    public static final int RESWRITERESULT_RESULTCODE = 104;
    /**
     * Request code used by launch and checked again in onActivityResult.
     */
    public static final int RESWRITERESULT_REQUESTCODE = 103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaa", "EnglishTrainReadingDeta    onActivityResult");
        // Only a restart result for request code 103 keeps this page open; any other pair,
        // including a plain cancel, finishes it.
        if (requestCode == RESWRITERESULT_REQUESTCODE && resultCode == RESTART_RESULTCODE) {
            Log.e("aaa", "重新开始训练");
        } else {
            finish();//返回主界面
        }
    }

    private void backToReTrain() {
        Intent intent = new Intent();
        // studyType is inherited from the base activity and is passed back together with the
        // restart code 105.
        intent.putExtra("studyType", studyType);//将学习类型传给主界面
        setResult(RESTART_RESULTCODE, intent);
        finish();
    }

    @Override
    public void showResourceError() {

    }

    /**
     * 获取当前训练模块的记录数据
     *
     * @param correctNumber
     * @param completeNumber
     * @param yushu
     * @param resCodes
     */
    @Override
    public void getTrainRecordMsg(int correctNumber, int completeNumber, int yushu, int resCodes) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_english_train_reading_result;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {

        // The presenter picks its requests by planID itself, so the page loads with or without a
        // plan.
        mPresenter = new EnglishTrainReading1Presenter(this, this, this, getIntent().getStringExtra("resCode"), getIntent().getStringExtra("planID"));
        mPresenter.requestInfo(false);
    }

    @Override
    public void loadingSuccess(ListenChoiceResQues info, BasePresenter.LoadStatus status) {
        // Only the first question of the list is used, so an empty list makes get(0) throw.
        // qContent has to be set before addAnswerToQContent, which returns early while it is null.
        qContent = info.getQList().get(0);
        resLevel = info.getResLevel();
        source = info.getSource();
        addAnswerToQContent();
        // initView assigns the viewPager and webView fields from the inflated stub, so it runs
        // before the two base-class calls that follow.
        initView();
        getHtmlContent(info, mPresenter.getImpKlgList());
        initViewPager(info.getQList().get(0).getTiList(), 1);
    }


    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failType) {
        showFailureLoad(failType);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_restart_train) {
            Log.e("aaaa", "重新训练");
            // When the page was opened from the training details page, the restart code goes back
            // to that caller. From anywhere else, the details page is started anew with the same
            // extras and this page is closed.
            if (FromStatus.TRAINDETAILS.equals(getIntent().getSerializableExtra("fromStatus"))) {
                backToReTrain();
            } else {
                EnglishTrainReadingDetailsActivity.launch(this, getIntent().getStringExtra("resCode"), getIntent().getStringExtra("resName"), getIntent().getStringExtra("type"),
                        getIntent().getBooleanExtra("isTrain", false), getIntent().getStringExtra("planID"), getIntent().getIntExtra("trainModel", 0));
                finish();
            }
        } else if (id == R.id.tv_back) {
            Log.e("aaaa", "返回主界面");
            setResult(RESWRITERESULT_RESULTCODE);//返回主界面
            finish();
        }
    }

    private void initView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // After the first inflate the stub is replaced in the hierarchy and findViewById returns
        // null. A later successful load therefore skips reinflating and keeps the existing views
        // and listeners.
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
            viewPager = findViewById(R.id.viewPager);
            webView = findViewById(R.id.webView);
            findViewById(R.id.tv_back).setOnClickListener(this);
            findViewById(R.id.tv_restart_train).setOnClickListener(this);
            setWebViewSetting();
        }
    }

    private void addAnswerToQContent() {
        // Each character of answerString answers one sub-question in order. For example, "AB" with
        // three sub-questions sets the first to "A" and the second to "B" and leaves the third
        // unchanged; characters beyond the list are ignored.
        if (TextUtils.isEmpty(getIntent().getStringExtra("answerString"))) return;
        if (qContent == null) return;
        String answer = getIntent().getStringExtra("answerString");
        for (int i = 0; i < qContent.getTiList().size(); i++) {
            if (i < answer.length()) {
                qContent.getTiList().get(i).setStuAnswer(answer.substring(i, i + 1));
            }
        }
    }
}
