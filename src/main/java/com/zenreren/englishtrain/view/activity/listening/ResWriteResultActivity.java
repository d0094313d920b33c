/*
 * Shows per-item results of a written-answer listening training as a list, taking the items either
 * straight from the Intent or from a saved record that a presenter loads by plan ID and resource
 * code. The fromStatus extra picks the path: a TRAINDETAILS start reads the items and training
 * type from the Intent at once, and any other start waits for loadingSuccess to fill the same
 * list. Both paths end in initView, which builds the list once. The restart button either returns
 * RESTART_RESULTCODE to the caller or opens the study details screen and finishes, and the back
 * button returns RESWRITERESULT_RESULTCODE.
 */
package com.zenreren.englishtrain.view.activity.listening;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IResWriteResultView;
import com.zenreren.englishtrain.model.FromStatus;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.presenter.ResWriteResultPresenter;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainResultBaseActivity;
import com.zenreren.englishtrain.view.adapter.WriteSentenceResultAdapter;
import com.zenreren.englishtrain.view.adapter.WriteWordResultAdapter;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

public class ResWriteResultActivity extends EnglishTrainResultBaseActivity implements IResWriteResultView {
    private static final String TAG = "ResWriteResultActivity";
    public static final int RESWRITERESULT_REQUESTCODE = 103;
    public static final int RESWRITERESULT_RESULTCODE = 104;
    public static final int RESTART_RESULTCODE = 105;
    /**
     * One list is shared by both loading paths and handed to the adapter by reference, so the
     * presenter path clears and refills it in place before the adapter is built.
     */
    protected List<VideoTrasinSyn> videoTrasinSyns;
    protected ResWriteResultPresenter mPrensenter;
    private TrainRecord trainRecord;
    private boolean isLoadingSuccess = false;




    @Override
    protected int getContentViewId() {
        return R.layout.activity_res_write_result;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        videoTrasinSyns = new ArrayList<>();
        Log.e("aaa", "ResWriteResultActivity,onCreate," + getIntent().getSerializableExtra("fromStatus"));
        // The constant is on the left of equals, so a missing fromStatus extra compares false and
        // falls through to the presenter path.
        if (FromStatus.TRAINDETAILS.equals(getIntent().getSerializableExtra("fromStatus"))) {
            videoTrasinSyns = getIntent().getParcelableArrayListExtra("videoTrasinSyns");
            // studyType is inherited and is only read back by backToReTrain, which sends it to the
            // caller on restart.
            studyType = getIntent().getIntExtra("trainType", 0);
            initView();
        } else {
            // The answer arrives later through loadingSuccess or loadingFailure, which either show
            // the list or show the failure view.
            mPrensenter = new ResWriteResultPresenter(this, this, this);
            mPrensenter.requestInfo(getIntent().getStringExtra("planID"), getIntent().getStringExtra("resCode"));
        }

    }

    /**
     * The cast to ArrayList needs the caller to pass an actual ArrayList; any other List
     * implementation throws ClassCastException here.
     */
    public static void launch(Activity activity, List<VideoTrasinSyn> videoTrasinSyns, String resName, String planID, String type, int trainType, FromStatus fromStatus) {
        Intent intent = new Intent(activity, ResWriteResultActivity.class);
        intent.putParcelableArrayListExtra("videoTrasinSyns", (ArrayList<? extends Parcelable>) videoTrasinSyns);
        intent.putExtra("resName", resName);
        intent.putExtra("planID", planID);
        intent.putExtra("type", type);
        intent.putExtra("trainType", trainType);
        intent.putExtra("fromStatus", fromStatus);
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    /**
     * This overload carries only identifiers, so no items or trainType go into the Intent and the
     * screen must load its data through the presenter.
     */
    public static void launch(Activity activity,String type,String resCode,String resName,String planID, FromStatus fromStatus) {
        Intent intent = new Intent(activity, ResWriteResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("planID", planID);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("fromStatus", fromStatus);
        activity.startActivityForResult(intent, RESWRITERESULT_REQUESTCODE);
    }

    private void initView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // After its first inflate a ViewStub is removed from the layout, so this lookup returns
        // null on later calls and the list and click listeners are set up only once.
        ViewStub viewStubMain = (ViewStub) findViewById(R.id.viewstub_main_view);
        if (viewStubMain != null) {
            viewStubMain.inflate();
            findViewById(R.id.tv_back).setOnClickListener(this);
            findViewById(R.id.tv_restart_train).setOnClickListener(this);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Only the exact string "1" picks the word adapter; any other type, null included,
            // gets the sentence adapter.
            if ("1".equals(getIntent().getStringExtra("type"))) {
                recyclerView.setAdapter(new WriteWordResultAdapter(this, videoTrasinSyns));
            } else {
                recyclerView.setAdapter(new WriteSentenceResultAdapter(this, videoTrasinSyns));
            }
        }



    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.NoBgColorStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.et_dialog_train_result,null);
        builder.setCancelable(true);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.tv_result_score);
        // The span below starts at character 7 of the formatted score text, so the et_train_score
        // format must always give at least seven characters or setSpan throws.
        String scoreStr = String.format(getString(R.string.et_train_score),getScore());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(scoreStr);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0, 153, 0)), 7, scoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(24, true), 7, scoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_label_grade);
        // Grades by average score: below 60 is bad, 60 to 79 is just, 80 to 89 is good, and 90 or
        // more is perfect; for example, an average of 85 shows et_label_good.
        if (getScore()<60){
            imageView.setImageResource(R.mipmap.et_label_bad);
        }else if (getScore() < 80) {
            imageView.setImageResource(R.mipmap.et_label_just);
        } else if (getScore() < 90) {
            imageView.setImageResource(R.mipmap.et_label_good);
        } else {
            imageView.setImageResource(R.mipmap.et_label_perfect);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles any clicks it knows before the ids below are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_restart_train) {
            Log.e("aaaa", "重新训练");
            if (FromStatus.TRAINDETAILS.equals(getIntent().getSerializableExtra("fromStatus"))) {
                backToReTrain();
            } else {
                // Passes along the record that loadingSuccess stored; this branch is reached only
                // on the presenter path, where that record was set.
                ResWriteStudyDetailsActivity.launch(this, videoTrasinSyns, getIntent().getStringExtra("resName"), trainRecord, getIntent().getStringExtra("type"), getIntent().getStringExtra("planID"), FromStatus.RESULT);
                finish();
            }
        } else if (id == R.id.tv_back) {
            Log.e("aaaa", "返回主界面");
            // The caller gets this code with no data Intent; only backToReTrain attaches extras.
            setResult(RESWRITERESULT_RESULTCODE);
            finish();
        }
    }

    private void backToReTrain() {
        Intent data = new Intent();
        data.putExtra("studyType", studyType);
        setResult(RESTART_RESULTCODE, data);
        finish();
    }



    /**
     * Integer mean of the per-item student scores, with an empty list giving 0; for example,
     * scores 80, 90 and 75 sum to 245 and give 245 / 3 = 81.
     */
    private int getScore() {
        int sum = 0;
        if (videoTrasinSyns.size() == 0) {
            return 0;
        }
        for (VideoTrasinSyn videoTrasinSyn : videoTrasinSyns) {
            sum = sum + videoTrasinSyn.getStuScore();
        }
        return sum / videoTrasinSyns.size();
    }

    @Override
    public void loadingSuccess(TrainRecord trainRecord, BasePresenter.LoadStatus loadStatus) {
        this.trainRecord = trainRecord;
        // Clearing first keeps the list from gaining duplicate items when a reload succeeds again.
        videoTrasinSyns.clear();
        videoTrasinSyns.addAll(trainRecord.getStuAnswerTrainRecordList());
        initView();
    }

    @Override
    public void loadingSuccess(SingleRecourse singleRecourse) {

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int resultCode) {
        showFailureLoad(resultCode);
    }

    /**
     * Re-requests only on the presenter path, because mPrensenter is still null when the items
     * came from the Intent.
     */
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPrensenter != null) {
            mPrensenter.requestInfo(getIntent().getStringExtra("planID"), getIntent().getStringExtra("resCode"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaaa", "ResWriteResultActivity," + "onActivityResult," + "requestCode:" + requestCode + "  resultCode :" + resultCode);
        // Closes this screen whenever a child started with request code 302 returns, whatever its
        // result code.
        if (requestCode == 302) {
            finish();
        }
    }
}
