/*
 * Shows the user's preview collection list. A pull to refresh sends a signed request, and the
 * response replaces the list shared with PreviewCollectionAdapter and picks the content, empty or
 * error state of the LoadingLayout. onResume triggers an automatic refresh while the list is
 * empty, and a result forwarded by the host activity with request 200 and result 666 triggers one
 * too. Tapping a row opens the detail screen with the row's assignment ID and first resource ID.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.homepage.R;
import com.zenreren.lessonPlan.preview.api.PreviewApi;
import com.zenreren.lessonPlan.preview.entity.PreviewResponseSmallBean;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewCollectKlgTaskInfo;
import com.zenreren.lessonPlan.preview.ui.collection.PreviewKlgCollectionActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewCollectionFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener {
    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;

    /**
     * The adapter holds this same object, so it is only cleared and refilled, never replaced.
     */
    private List<PreviewCollectKlgTaskInfo> knoAssignInfoList = new ArrayList<>();
    private PreviewCollectionAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_teach_material_collection;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Paging is off; each refresh fetches the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        loadingLayout = view.findViewById(R.id.loading_layout);
        // Content is shown at first; the empty or error state appears only after a response.
        loadingLayout.showContent();

        refreshLayout.setBackgroundColor(0xffF7F7F7);
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        // Only a ClassicsHeader has its accent colour set; other header types keep their defaults.
        if(refreshHeader instanceof ClassicsHeader){
            ((ClassicsHeader) refreshHeader).setAccentColor(0xff666666);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the list reference that getData later fills.
        mAdapter = new PreviewCollectionAdapter(knoAssignInfoList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull, including autoRefresh calls, goes through getData.
        getData();
    }

    private void getData(){
        //请求数据
        long timeStamp = System.currentTimeMillis();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("StudentID", CurrentUser.UserID);
        paramsMap.put("TimeStamp", timeStamp + "");

        // The sign uses the same timeStamp value that is sent with the request, so both must come
        // from this one read of the clock.
        String sign = "TC_kqyx_" + CurrentUser.UserID + timeStamp;
        sign = EncryptUtil.reverseMD5(sign);

        // RxLife ties the subscription to this fragment's lifecycle.
        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getPreviewCollectKnowInfoAll(CurrentUser.UserID, timeStamp, sign)
                .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<List<PreviewCollectKlgTaskInfo>>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<List<PreviewCollectKlgTaskInfo>> responceBean) {
                        super.onNext(responceBean);
                        //根据返回结果处理
                        if (responceBean != null && responceBean.getCode() == 0 && responceBean.getData() != null) {
                            // A success code with at least one item shows the content and replaces
                            // the rows.
                            if (responceBean.getData().size() > 0) {
                                setSuccess();
                                // Clear then addAll keeps the same list object that the adapter
                                // reads.
                                knoAssignInfoList.clear();
                                knoAssignInfoList.addAll(responceBean.getData());

                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty result first drops the old rows, then shows the empty
                                // view.
                                knoAssignInfoList.clear();
                                mAdapter.notifyDataSetChanged();
                                setEmpty();
                            }
                        } else {
                            // A non-zero code or null data is shown as empty rather than as a
                            // network error.
                            Log.e("aaaa", "获取收藏失败！！！");
                            setEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A thrown error, for example no network, shows the error view.
                        setFail();
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        //跳转到备课知识点收藏详情界面
        String assignmentID = knoAssignInfoList.get(position).getAssignmentID();
        // Rows with a null or empty resource list do nothing when tapped.
        List<PreviewCollectKlgTaskInfo.PreviewResInfo> resDataList = knoAssignInfoList.get(position).getResDataList();
        if (resDataList == null || resDataList.isEmpty()) {
            return;
        }
        // Only the first resource's ID is passed to the detail screen.
        PreviewKlgCollectionActivity.launcher(getContext(), assignmentID, resDataList.get(0).getResID());
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result 666 reloads; other results are ignored. autoRefresh then
        // leads to onRefresh and getData.
        if (requestCode == 200 && resultCode == 666){
            if (refreshLayout != null){
                refreshLayout.autoRefresh();
            }
        }
    }
    /**
     * Each state setter ends the refresh animation first, so a pull never stays spinning after a
     * response.
     */
    private void setEmpty() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        loadingLayout.showEmpty();
        loadingLayout.setEmptyText("暂无收藏内容", 0xFF8C8C8C);
        // Tints the empty view to the same background colour as the refresh layout.
        loadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0xffF7F7F7);
    }

    private void setSuccess() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        loadingLayout.showContent();
    }

    private void setFail() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        loadingLayout.showError();
        loadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0xffF7F7F7);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while nothing has loaded, so coming back to a filled list does not refetch
        // it.
        if(knoAssignInfoList == null || knoAssignInfoList.size() == 0){
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
