/*
 * Shows one student's difficult points for the current preview assignment as a list. The student
 * ID comes in through the "stuID" intent extra set by launch. setUpViewAndData builds the
 * presenter and starts the first request. The presenter then calls back into showLoadingPg,
 * loadingSuccess or loadingFailure. reloadRequest repeats the same request.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails.difficultPoint;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.IPreviewKeyPointStatisticsView;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.KeyPointStatisticsAdapter;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class PreviewOneStudentDifficultPointDetailsActivity extends BaseActivity implements IPreviewKeyPointStatisticsView {

    private PreviewOneStudentDifficultPointPresenter mPresenter;

    @Override
    protected String getTitleName() {
        return "疑难点详情";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_one_student_difficult_point_details;
    }

    @Override
    protected void setUpViewAndData() {
        // The "stuID" key must match the one written in launch, or the presenter receives a null
        // student ID.
        String stuId=getIntent().getStringExtra("stuID");
        // The activity passes itself three times: as the Context, as the LifecycleOwner that
        // scopes the request, and as the view that gets the callbacks.
        mPresenter=new PreviewOneStudentDifficultPointPresenter(this,this,stuId,this);
        mPresenter.requestInfo();
    }

    public static void launch(Context context,String stuId){
        Intent intent=new Intent(context,PreviewOneStudentDifficultPointDetailsActivity.class);
        intent.putExtra("stuID",stuId);
        context.startActivity(intent);
    }

    @Override
    public void loadingSuccess(List<KeyPointInfo> data, BasePresenter.LoadStatus status) {
        if (loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
        // No null check is needed here because the presenter always maps its response into a new
        // list. An absent payload therefore arrives as an empty list and shows the empty layout.
        if (data.size()==0){
            showEmptyLayout();
            return;
        }
        // Each successful load builds a fresh layout manager and adapter, so a reload replaces the
        // old list instead of appending to it.
        RecyclerView recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        KeyPointStatisticsAdapter adapter=new KeyPointStatisticsAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        if (mPresenter!=null){
            mPresenter.requestInfo();
        }
    }

    private void showEmptyLayout() {
        ViewStub emptyLayout =  findViewById(R.id.emptyLayout);
        // After the first inflate, the ViewStub is replaced in the hierarchy and findViewById
        // returns null, so repeat calls do nothing.
        if (emptyLayout!=null){
            emptyLayout.inflate();
        }
    }
}
