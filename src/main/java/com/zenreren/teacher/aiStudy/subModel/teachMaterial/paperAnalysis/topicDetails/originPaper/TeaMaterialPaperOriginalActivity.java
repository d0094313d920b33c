/*
 * Shows the detail of a single question opened from a teaching-material paper. The launch helper
 * packs the book, material and topic IDs and a source type into the intent, and setUpViewAndData
 * reads them back, builds the presenter and starts the first request. The presenter calls back
 * through the view interface with showLoadingPg, then either loadingSuccess, which mounts the
 * question fragment, or loadingFailure. After a failure, reloadRequest retries with the same
 * presenter.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.originPaper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.teacher.R;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class TeaMaterialPaperOriginalActivity extends BaseActivity implements TeaMaterialOriginalPaperIView {

    private TeaMaterialPaperOriginalDetailsPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_material_paper_original_details;
    }

    @Override
    protected void setUpViewAndData() {
        // A missing fromType extra defaults to 0, which the presenter treats as the consolidation
        // source.
        int fromType = getIntent().getIntExtra("fromType", 0);
        String bookID = getIntent().getStringExtra("bookID");
        String materialID = getIntent().getStringExtra("materialID");
        String topicID = getIntent().getStringExtra("topicID");
        // The activity is passed three times: as context, as lifecycle owner and as the view
        // callback.
        mPresenter = new TeaMaterialPaperOriginalDetailsPresenter(this, this, this, bookID, materialID, topicID, fromType);
        mPresenter.requestInfo();
    }

    public static void launch(Context context, String bookID, String materialID, String topicID, int fromType) {
        Intent starter = new Intent(context, TeaMaterialPaperOriginalActivity.class);
        // These keys must match the ones read back in setUpViewAndData.
        starter.putExtra("bookID", bookID);
        starter.putExtra("materialID", materialID);
        starter.putExtra("topicID", topicID);
        starter.putExtra("fromType", fromType);
        context.startActivity(starter);
    }

    @Override
    public void loadingSuccess(List<Type> data, BasePresenter.LoadStatus whichStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The fragment gets the ORIGINAL task state, the type-leader flag set to 0 and the already
        // filtered type list, and is placed in frame_layout. whichStatus is not used.
        TaskManager taskManager = new TaskManager();
        TaskControlBean taskControlBean = new TaskControlBean();
        taskControlBean.setTaskState(TaskState.ORIGINAL);
        taskControlBean.setIsCloseTypeLeader(0);
        taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, data, R.id.frame_layout);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int result) {
        showFailureLoad(result);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // mPresenter is null until setUpViewAndData has run, so a reload before then does nothing.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    protected String getTitleName() {
        return "题目详情";
    }

}
