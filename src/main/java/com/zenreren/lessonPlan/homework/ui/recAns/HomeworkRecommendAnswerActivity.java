/*
 * Screen that lists recommended answers for one assignment, resource and question. launcher puts
 * the three ids into the Intent, and setUpViewAndData reads them back, builds the presenter and
 * starts the request. The presenter then calls showLoadingPg, loadingSuccess or loadingFailure on
 * this activity, and reloadRequest sends the same request again.
 */
package com.zenreren.lessonPlan.homework.ui.recAns;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.entity.greatAns.GreateAns;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class HomeworkRecommendAnswerActivity extends BaseActivity implements IHomeworkRecommendAnswerView {
    /**
     * The extra keys must match the ones read in setUpViewAndData.
     */
    public static void launcher(Context context, String taskID, String resID, String quesID) {
        Intent intent = new Intent(context, HomeworkRecommendAnswerActivity.class);
        intent.putExtra("taskId", taskID);
        intent.putExtra("resId", resID);
        intent.putExtra("topicId", quesID);
        context.startActivity(intent);
    }


    private HomeworkRecommendAnswerPresenter mPresenter;
    @Override
    protected int getContentViewId() {
        return R.layout.homework_activity_recommend_answer;
    }

    @Override
    protected void setUpViewAndData() {
        String taskID = getIntent().getStringExtra("taskId");
        String resId = getIntent().getStringExtra("resId");
        String topicId = getIntent().getStringExtra("topicId");
        // The activity serves as the Context, the LifecycleOwner and the view callback.
        mPresenter = new HomeworkRecommendAnswerPresenter(this, this, this, taskID, resId, topicId);
        mPresenter.requestInfo();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    @Override
    protected String getTitleName() {
        return "优秀作答";
    }

    @Override
    public void loadingSuccess(List<GreateAns> data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
        // Each successful load installs a new layout manager and adapter instead of updating the
        // existing ones.
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Recommend is hidden here (false), so the empty callback has no button to trigger it.
        recyclerView.setAdapter(new GreateAnsAdapter(this, data, false, new GreateAnsAdapter.IRecommendCallback() {
            @Override
            public void onRecommendClick(String userId, int pos) {

            }
        }));
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int type) {
        showFailureLoad(type);
    }
}
