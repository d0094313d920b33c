/*
 * Screen that loads and lists the marked difficult points of one task resource and lets the user
 * open or delete each one. launcher passes taskID and resID as extras, and setUpViewAndData reads
 * them, creates the presenter and starts the load, whose result arrives in loadingSuccess or
 * loadingFailure. Deletes go through the presenter and come back in onDifferPointDeleteCallBack,
 * which updates the list, the adapter and the ids published to PreviewManager.
 */
package com.zenreren.lessonPlan.preview.ui.differPoint;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class PreviewDifferPointListActivity extends BaseActivity implements OnSingleDifferPointClickListener, IPreviewDifferPointListView {

    private PreviewDifferPointListPresenter mPresenter;
    private PreviewDifferPointAdapter mAdapter;
    private List<PreviewDifferPointInfo> differPointInfoList;
    /**
     * Key point ids removed on this screen; the same list object is assigned to
     * PreviewManager.deleteDifferPointInfo, so later additions are seen there as well.
     */
    private List<String> deleteDifferPointList;

    public static void launcher(Context context, String taskID, String resID){
        Intent intent = new Intent(context, PreviewDifferPointListActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("resID", resID);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_activity_differ_point_list;
    }

    @Override
    protected void setUpViewAndData() {
        differPointInfoList = new ArrayList<>();
        deleteDifferPointList = new ArrayList<>();
        String taskID = getIntent().getStringExtra("taskID");
        String resID = getIntent().getStringExtra("resID");
        mPresenter = new PreviewDifferPointListPresenter(this, this,
                this, taskID, resID);
        mPresenter.getDiffPointInfo();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.getDiffPointInfo();
    }

    private void showEmptyLayout(){
        // After the first inflate the stub is replaced and findViewById returns null, so repeat
        // calls do nothing.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        //加载空布局
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    @Override
    protected String getTitleName() {
        return "疑难点";
    }

    @Override
    public void onKlgClick(int position) {
        // Shared 500 ms debounce: clickTime is common to item taps and deletes, so a delete within
        // 500 ms of an item tap is also ignored.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        mPresenter.showDifferPointKlgDialog(this, getSupportFragmentManager(), differPointInfoList.get(position));
    }

    @Override
    public void onDifferPointDelete(int pos) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        mPresenter.deleteDifferPoint(pos, differPointInfoList.get(pos));
    }

    @Override
    public void onDifferPointDeleteCallBack(int pos, boolean isDeleteOk) {
        if (isDeleteOk) {
            ToastHelper.showToast(this, 1, R.string.preview_cancel_save_success);
            // The id is read before remove(pos), because after removal pos refers to the next
            // item.
            deleteDifferPointList.add(differPointInfoList.get(pos).getKeyPointID());
            PreviewManager.deleteDifferPointInfo = deleteDifferPointList;
            differPointInfoList.remove(pos);
            // Keeps the adapter in step with the list it shares, so later click positions still
            // match the list.
            mAdapter.notifyItemRemoved(pos);
            if (differPointInfoList.size() == 0) {
                showEmptyLayout();
            }
        } else {
            ToastHelper.showToast(this, 2, R.string.preview_cancel_save_failure);
        }
    }

    @Override
    public void loadingSuccess(List<PreviewDifferPointInfo> previewDifferPointInfos, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
        // A null result and an empty result both lead to the empty layout.
        if (previewDifferPointInfos != null && previewDifferPointInfos.size() != 0) {
            differPointInfoList.clear();
            differPointInfoList.addAll(previewDifferPointInfos);
            SwipeMenuRecyclerView mRecycleView = findViewById(R.id.recycler_view);
            mRecycleView.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter and layout manager are set on each non-empty load. The adapter wraps
            // differPointInfoList itself, so removals made by the delete callback show up in it.
            mAdapter = new PreviewDifferPointAdapter(differPointInfoList);
            mAdapter.setOnSingleDifferPointClickListener(this);
            mRecycleView.setAdapter(mAdapter);
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int err) {
        showFailureLoad(err);
    }
}
