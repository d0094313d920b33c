/*
 * Shows the signed-in user's collected teaching materials in a pull-to-refresh list and opens a
 * detail screen when an item is tapped. On view creation it builds the presenter, the backing list
 * and the adapter. It then either shows a permanent empty state, when the multimedia API base URL
 * is null, empty or equal to one fixed address, or starts an automatic refresh. Each refresh calls
 * the presenter's requestInfo, which answers through loadingSuccess or loadingFailure. Both end
 * the refresh animation and switch the LoadingLayout between content, empty and error states. The
 * same URL check gates reloading in onActivityResult and onResume.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details.TeachMaterialCollectionActivity;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.widget.LoadingLayout;

/**
 * 教材收藏主页面
 */
public class TeachMaterialCollectionFragment extends BaseFragment implements ITeachMaterialCollectionView, OnRefreshListener, OnItemClickListener {

    private TeachMaterialCollectionPresenter materialCollectionPresenter;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private TeachMaterialCollectionAdapter mAdapter;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the current data.
     */
    private List<TeachMaterial> teachMaterialList;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_teach_material_collection;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Must exist before the adapter is built below, because the adapter is handed this same
        // list instance.
        teachMaterialList = new ArrayList<>();
        // The fragment is passed twice: once as the LifecycleOwner that bounds the request, once
        // as the view that receives results.
        materialCollectionPresenter = new TeachMaterialCollectionPresenter(getContext(), this, this);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used; the whole collection arrives in one response, so there
        // is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout = v.findViewById(R.id.loading_layout);
        refreshLayout.setBackgroundColor(-526345);
        loadingLayout.showContent();
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(-10066330);
        }
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TeachMaterialCollectionAdapter(teachMaterialList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // When the API base URL is null, empty or this exact fixed address, no request is ever
        // made: the empty state is shown and refresh is never started.
        if (HttpConnectionConstants.multimediaWebApiUrl == null || TextUtils.isEmpty(HttpConnectionConstants.multimediaWebApiUrl) || TextUtils.equals(HttpConnectionConstants.multimediaWebApiUrl, "http://203.0.113.158:8111/")) {
            loadingLayout.showEmpty();
            loadingLayout.setEmptyText("暂无收藏内容", -7566196);
            loadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(-526345);
        } else {
            // autoRefresh animates the header and fires onRefresh, which is what actually triggers
            // the first load.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void loadingSuccess(List<TeachMaterial> teachMaterialList, BasePresenter.LoadStatus loadStatus) {
        // The refresh animation is stopped first so it ends whichever state is shown next.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // A null or empty response shows the empty state; for null the old items are kept, so
        // onResume will not see an empty list and will not reload.
        if (teachMaterialList == null || teachMaterialList.size() == 0) {
            loadingLayout.showEmpty();
            loadingLayout.setEmptyText("暂无收藏内容", -7566196);
            loadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(-526345);
        } else {
            loadingLayout.showContent();
        }
        if (teachMaterialList != null) {
            // Clear-then-addAll keeps the adapter's list reference; notifyDataSetChanged then
            // redraws every row.
            this.teachMaterialList.clear();
            this.teachMaterialList.addAll(teachMaterialList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadingFailure(int mFailureType) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // The failure type (0 data error, 1 network error from the presenter) is not
        // distinguished; both show the same error view.
        loadingLayout.showError();
        loadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(-526345);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        materialCollectionPresenter.requestInfo();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes teachMaterialList directly, which matches the adapter rows because both
        // use the same list; getSomeCollectWordName must not be null or the size call fails.
        TeachMaterial teachMaterial = teachMaterialList.get(position);
        TeachMaterialCollectionActivity.launch(getActivity(), teachMaterial.getTeachMaterialLibraryName(), teachMaterial.getTeachMaterialID(), teachMaterial.getSomeCollectWordName().size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (HttpConnectionConstants.multimediaWebApiUrl == null || TextUtils.isEmpty(HttpConnectionConstants.multimediaWebApiUrl) || TextUtils.equals(HttpConnectionConstants.multimediaWebApiUrl, "http://203.0.113.158:8111/")) {
            return;
        }
        Log.e("onActivityResult", "TeachMaterialCollectionFragment requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only the pair request 200 with result 666 reloads; any other result, such as a plain
        // back with no changes, leaves the list as is.
        if (requestCode == 200 && resultCode == 666) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HttpConnectionConstants.multimediaWebApiUrl == null || TextUtils.isEmpty(HttpConnectionConstants.multimediaWebApiUrl) || TextUtils.equals(HttpConnectionConstants.multimediaWebApiUrl, "http://203.0.113.158:8111/")) {
            return;
        }
        // Reloads on resume only while nothing has been loaded, so a non-empty list is refreshed
        // only through the onActivityResult path or a manual pull.
        if (teachMaterialList == null || teachMaterialList.size() == 0) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
