/*
 * Shows one student's preview homework answers for review. On view creation it reads the student
 * ID that getInstance stored in the arguments and asks the presenter to fetch the answers. The
 * presenter calls back with a loading state, a failure code, or the merged question list. On
 * success a new TaskManager renders that list into a child fragment. The knowledge-list and
 * answer-sheet actions do nothing until that has happened.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.teacher.R;

import java.util.List;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

public class PreviewHomeWorkFragment extends BaseFragment implements IPreviewHomeworkView {

    private PreviewHomeWorkPresenter mPresenter;
    private TaskManager taskManager;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_homework;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come from getInstance; a fragment built any other way has none.
        String stuID = getArguments().getString("stuID");
        mPresenter = new PreviewHomeWorkPresenter(getContext(), this, this, stuID);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<Type> data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Each success builds a fresh TaskManager, which replaces the earlier reference. It loads
        // the questions in the LOOKING state into the frame layout.
        taskManager = new TaskManager();
        TaskControlBean controlBean = new TaskControlBean();
        controlBean.setTaskState(TaskState.LOOKING);
        controlBean.setMediaAnswerSaveType(1);

        taskManager.loadTaskFragment(getChildFragmentManager(), controlBean, data, R.id.frameLayout_preview_homework);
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
        // mPresenter stays null until onViewCreated has run, so a reload before then does nothing.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    public void showKlg() {
        if (taskManager == null || getContext() == null) return;
        // Only the first two indexes of the question now shown are passed on; the third is
        // ignored.
        Triple<Integer, Integer, Integer> stuIndex = taskManager.getCurrentIndex(getChildFragmentManager());
        EvKnowledgeListActivity.Companion.loadActivity(getContext(), stuIndex.getFirst(), stuIndex.getSecond(), true);
    }

    public void showAnswerSheetDialog() {
        if (taskManager == null) {
            return;
        }
        taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
    }


    public static Fragment getInstance(String stuid) {
        Fragment preViewHomeWorkFragment = new PreviewHomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stuID", stuid);
        preViewHomeWorkFragment.setArguments(bundle);
        return preViewHomeWorkFragment;
    }
}
