/*
 * Shows the user's collected lesson plans in a pull-to-refresh list, with MyCollectionPresenter
 * doing the fetch and calling back loadingSuccess or loadingFailure. Every reload, whether pulled
 * by hand or started by autoRefresh in onResume or onActivityResult, goes through onRefresh to
 * requestInfo. Results replace the contents of teachMaterialList, which the adapter reads by
 * reference. Tapping a row puts the plan ID and a placeholder details bean into static
 * ClassPlanManager fields before KlgCollectionActivity is launched.
 */
package com.zenreren.classlessplan.ui.collection.myColletion;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.ui.collection.KlgCollectionActivity;
import com.zenreren.classlessplan.ui.collection.myColletion.Bean.LessonPlanCollectionBean;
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

public class ClassPlanlCollectionFragment extends BaseFragment implements IMyCollectionView, OnRefreshListener, OnItemClickListener {


    private MyCollectionPresenter mPresenter;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;

    private MyCollectionAdapter mAdapter;
    /**
     * This is the same list object handed to MyCollectionAdapter, so it must be cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<LessonPlanCollectionBean> teachMaterialList;

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }


    /**
     * Left empty, so the presenter's call before each request changes nothing on screen; the
     * refresh header is the only progress shown.
     */
    @Override
    public void showLoadingPg() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the adapter so that the fragment and the adapter share this one instance.
        teachMaterialList = new ArrayList<>();
        // The fragment is passed twice, as the LifecycleOwner that RxLife binds the request to and
        // as the view that receives the callbacks.
        mPresenter = new MyCollectionPresenter(getContext(), this, this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled because the presenter loads the whole list in one
        // request, with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        //列表背景
        refreshLayout.setBackgroundColor(0xFFF7F7F7);
        //刷新头部颜色
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ClassicsHeader header = (ClassicsHeader) refreshHeader;
            header.setAccentColor(0xFF666666);
        }

        loadingLayout = view.findViewById(R.id.loading_layout);
        // Content is shown until the first response arrives; the empty and error overlays are set
        // only in the callbacks.
        loadingLayout.showContent();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyCollectionAdapter(teachMaterialList);
        mAdapter.setOnItemClickListener(this);


        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void loadingSuccess(List<LessonPlanCollectionBean> data, BasePresenter.LoadStatus loadStatus) {
        // Both callbacks end the header animation, so an autoRefresh always settles whether the
        // request succeeds or fails.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }

        // Null and empty data both show the empty overlay, and its background is repainted to
        // match the list background.
        if (null != data && data.size() != 0) {
            loadingLayout.showContent();
        } else {
            loadingLayout.showEmpty();
            loadingLayout.setEmptyText("暂无收藏内容", 0xFF8C8C8C);
            loadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0xFFF7F7F7);
        }

        // The presenter always passes a list, never null, so an empty result also clears any rows
        // left from before.
        if (null != data) {
            teachMaterialList.clear();
            teachMaterialList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadingFailure(int result) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
        // On failure the previous rows stay in teachMaterialList and only the overlay changes; the
        // result code passed in is not used here.
        loadingLayout.showError();
        loadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0xFFF7F7F7);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestInfo();
    }


    @Override
    public void onItemClick(int pos) {
        // pos comes from the holder's binding position, which the holder has already checked is
        // not negative.
        LessonPlanCollectionBean bean = teachMaterialList.get(pos);
        ClassPlanManager.LessonPlanID = bean.getLessonPlanID();
        //收藏场景，虚拟教案bean
        ClassLessonDetailsBean detailsBean = new ClassLessonDetailsBean();
        // Only the lesson plan ID is set; every other field of the placeholder bean keeps its
        // default.
        detailsBean.setLessonPlanID(bean.getLessonPlanID());
        //设置收藏场景
        ClassPlanManager.classLessonDetailsBean = detailsBean;
        KlgCollectionActivity.launch(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "TeachMaterialCollectionFragment requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only the pair 200 and 666 triggers a reload; any other result is only logged.
        if (requestCode == 200 && resultCode == 666) {
            if (null != refreshLayout) {
                refreshLayout.autoRefresh();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty list means a load is needed on every resume, including the first. Otherwise the
        // list reloads only while cancelKlgCollectionList has entries; this method never clears
        // that list, so each resume reloads while it stays non-empty.
        if (null == teachMaterialList || teachMaterialList.size() == 0) {
            if (null != refreshLayout) {
                refreshLayout.autoRefresh();
            }
        } else {
            //收藏详情页的取消收藏了某些知识点
            if (null != ClassPlanManager.cancelKlgCollectionList && ClassPlanManager.cancelKlgCollectionList.size() > 0) {
                if (null != refreshLayout) {
                    refreshLayout.autoRefresh();
                }
            }
        }

    }
}
