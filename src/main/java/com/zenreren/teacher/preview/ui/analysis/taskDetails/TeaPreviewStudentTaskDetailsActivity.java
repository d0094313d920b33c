/*
 * Shows one student's preview assignment details to a teacher: a header of summary figures and,
 * below it, one fragment per learning resource, switched from a popup. setUpViewAndData builds the
 * presenter and starts the request. The presenter answers through getHeadData for the header and
 * through loadingSuccess, which asks for resource 0. The presenter owns the resource list and the
 * chosen index. Fragments stay in the frame layout, tagged by their index, and are shown or hidden
 * rather than recreated. They read their data back through getPreviewResInfoBean, and the popup
 * reports choices through the PopFilterListener callbacks.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewDifferPointInfo;
import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.entry.response.PreStuAssignDetailResponse;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.TeaPreviewAudioFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.paper.TeaPaperNoSubmitFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.paper.TeaPreviewPaperFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.TeaPreviewTxtFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.TeaPreviewVideoFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.popupwindow.PopFilterListener;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class TeaPreviewStudentTaskDetailsActivity extends BaseActivity implements IPreviewStudentTaskDetailsView, PopFilterListener {

    private TeaPreviewStudentTaskDetailsPresenter mPresenter;
    /**
     * Decides, for resources of type 4, between the paper fragment and the not-submitted
     * placeholder.
     */
    private boolean isPaperSubmit;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so that a getTitleName call made during the base setup
        // already sees it; a missing UserName extra puts the text "null" into the title.
        title = getIntent().getStringExtra("UserName") + "的课前预习详情";
        super.onCreate(savedInstanceState);
    }

    /**
     * Defaults isPaperSubmit to true, the same default setUpViewAndData uses when the extra is
     * absent.
     */
    public static void launch(Context context, String assignmentID, String assignmentName, String userID
            , String userName, String classID, String subjectID){
        launch(context, assignmentID, assignmentName, userID, userName, classID, subjectID, true);
    }

    public static void launch(Context context, String assignmentID, String assignmentName, String userID
            , String userName, String classID, String subjectID, boolean isPaperSubmit){
        // These extra keys must match the ones read in onCreate and setUpViewAndData.
        Intent intent = new Intent(context, TeaPreviewStudentTaskDetailsActivity.class);
        intent.putExtra("AssignmentID", assignmentID);
        intent.putExtra("AssignmentName", assignmentName);
        intent.putExtra("UserID", userID);
        intent.putExtra("UserName", userName);
        intent.putExtra("classID", classID);
        intent.putExtra("subjectID", subjectID);
        intent.putExtra("isPaperSubmit", isPaperSubmit);
        context.startActivity(intent);
    }

    @Override
    public void loadingSuccess(List<TeaPreviewResInfoBean> data, BasePresenter.LoadStatus status) {
        // The list itself is not kept here; fragments fetch their entries by index through
        // getPreviewResInfoBean.
        if(loadingView!=null)
            loadingView.setVisibility(View.GONE);
        changeAimFragment(0);
    }

    private void changeAimFragment(int resIndex) {
        // Choosing the resource already recorded as chosen leaves the fragments and the label
        // untouched.
        if (resIndex == mPresenter.getChoiceResIndex()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The outgoing fragment is looked up by the old index before setChoiceResIndex changes it;
        // after that call the same lookup would find the target instead.
        Fragment currentFragment = fragmentManager.findFragmentByTag("" + mPresenter.getChoiceResIndex());
        mPresenter.setChoiceResIndex(resIndex);
        // Paused before hiding, because a hidden fragment keeps running and its media would go on
        // playing.
        if (currentFragment != null) {
            TeaPreviewFragmentHelper.onPauseInFragment(currentFragment);
            transaction.hide(currentFragment);
        }
        TeaPreviewResInfoBean resInfoBean = mPresenter.getChoiceResInfo();
        // Each index keeps one fragment, so going back to a resource shows its earlier instance
        // with its state. For example, going from 0 to 2 hides tag "0" and adds tag "2", and going
        // back to 0 hides "2" and shows "0" again.
        Fragment targetFragment = fragmentManager.findFragmentByTag("" + resIndex);
        if (targetFragment == null) {
            // Type 1 and any unknown type open the text fragment, 2 opens audio and 3 video. Type
            // 4 opens the paper fragment, or a placeholder without an index when the paper was not
            // submitted.
            switch (resInfoBean.getResType()) {
                case 1:
                default:
                    targetFragment = TeaPreviewTxtFragment.getInstance(resIndex);
                    break;
                case 2:
                    targetFragment = TeaPreviewAudioFragment.getInstance(resIndex);
                    break;
                case 3:
                    targetFragment = TeaPreviewVideoFragment.getInstance(resIndex);
                    break;
                case 4:
                    if (isPaperSubmit) {
                        targetFragment = TeaPreviewPaperFragment.getInstance(resIndex);
                    } else {
                        targetFragment = TeaPaperNoSubmitFragment.getInstance();
                    }
                    break;
            }
            transaction.add(R.id.frame_layout, targetFragment, "" + resIndex);
        } else {
            transaction.show(targetFragment);
        }
        // Commits even after the activity state is saved instead of throwing; the change may then
        // be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        // Runs after the index update so the label shows the new resource.
        showCurrentChoiceResContent();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The presenter is null until setUpViewAndData has run, so a reload before then does only
        // the base class work.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    public void getHeadData(PreStuAssignDetailResponse response) {
        // Learned time is truncated to int and the score narrowed to float before formatting.
        int completed = response.getLearnProcess();
        int knowledgePointNum = response.getKeyPointNo();
        int spentTime = (int) response.getLearnedTime();
        float score = (float) response.getStuScores();

        // The header views carry other meanings than their ids: scoreTv shows completion,
        // subjectScoreTv the key point count, scoreRateTv the time and objectScoreTv the score,
        // each set to text size 13.
        TextView tv_score = findViewById(R.id.scoreTv);
        tv_score.setTextSize(13);
        TextView tv_knowledge_point_num = findViewById(R.id.subjectScoreTv);
        tv_knowledge_point_num.setTextSize(13);
        TextView tv_spent_time = findViewById(R.id.scoreRateTv);
        tv_spent_time.setTextSize(13);
        TextView tv_subject_score = findViewById(R.id.objectScoreTv);
        tv_subject_score.setTextSize(13);

        tv_score.setText(TeachRichTimeContentUtils.getRichCompleteRateContent(this, completed));
        tv_knowledge_point_num.setText(TeachRichTimeContentUtils.getKeyNumRichContent(this, knowledgePointNum));
        tv_spent_time.setText(TeachRichTimeContentUtils.getRichTimeContent(this, spentTime));
        tv_subject_score.setText(TeachRichTimeContentUtils.getRichScoreContent(this, score));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_preview_student_task_details;
    }


    @Override
    protected String getTitleName() {
        return title;
    }


    @Override
    protected void setUpViewAndData() {
        String assignmentID = getIntent().getStringExtra("AssignmentID");
        String userID = getIntent().getStringExtra("UserID");
        // Read before the request starts, since changeAimFragment needs it when the first fragment
        // is built.
        isPaperSubmit = getIntent().getBooleanExtra("isPaperSubmit", true);
        mPresenter = new TeaPreviewStudentTaskDetailsPresenter(this, this, assignmentID, userID, this);
        mPresenter.requestInfo();
    }

    private void showCurrentChoiceResContent() {
        TextView tv_res_change = (TextView) findViewById(R.id.tv_res_change);
        TeaPreviewResInfoBean choiceResInfo = mPresenter.getChoiceResInfo();
        tv_res_change.setText(choiceResInfo.getResName());
        // The start icon shows the resource type. The end arrow points up while the popup is
        // closed, and onPopFilterShow and onPopFilterDismiss flip it.
        tv_res_change.setCompoundDrawablesRelativeWithIntrinsicBounds(choiceResInfo.getResTypeIcon(), 0, R.mipmap.tea_icon_res_choice_up, 0);
        tv_res_change.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks within 500 ms of the last accepted one are dropped here, though super.onClick has
        // already handled them.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (v.getId() == com.zenreren.lessonPlan.R.id.tv_res_change) {
            mPresenter.showResChangePop(this, findViewById(R.id.view_line), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fragments reach this through TeaPreviewFragmentHelper.getResInfoData, passing the index they
     * were created with.
     */
    public TeaPreviewResInfoBean getPreviewResInfoBean(int index) {
        return mPresenter.getChoiceResInfo(index);
    }

    public void showKlgDialog(String pkResID) {
        mPresenter.showKlgDialog(this, getSupportFragmentManager(), pkResID);
    }

    public List<TeaPreviewDifferPointInfo> getDifferPointInfoList() {
        return mPresenter.getDifferPointInfoList();
    }

    @Override
    public void onPopFilterShow() {
        TextView tv_res_change = (TextView) findViewById(com.zenreren.lessonPlan.R.id.tv_res_change);
        tv_res_change.setCompoundDrawablesRelativeWithIntrinsicBounds(mPresenter.getChoiceResInfo().getResTypeIcon(), 0, R.mipmap.tea_icon_res_choice_down, 0);
    }

    @Override
    public void onPopFilterDismiss() {
        TextView tv_res_change = (TextView) findViewById(com.zenreren.lessonPlan.R.id.tv_res_change);
        tv_res_change.setCompoundDrawablesRelativeWithIntrinsicBounds(mPresenter.getChoiceResInfo().getResTypeIcon(), 0, R.mipmap.tea_icon_res_choice_up, 0);
    }

    @Override
    public void onPopFilterStateChanged(TeaPreviewResInfoBean resInfoBean, int choiceIndex) {
        // Only the index drives the switch; the bean passed in is not used.
        changeAimFragment(choiceIndex);
    }
}
