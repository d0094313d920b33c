/*
 * Shows the current user's notices in a pull-to-refresh list and marks one as read when its detail
 * screen returns. onViewCreated builds the shared list and adapter and starts an automatic
 * refresh. onRefresh calls requesInfo, which replaces the whole list from the server and switches
 * between the content, empty and error views. A tap stores its position in choiceIndex, and
 * onActivityResult later uses that index to update the row and the global unread count.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.message.BaseResult;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.NoticeDetailsActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ItemDataBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.NoticeBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class NotificationFragment extends BaseFragment implements
        OnItemClickListener, OnRefreshListener {

    private NotificationAdapter mAdapter;
    private List<NoticeBean> messageBeanList;
    private LoadingLayout mLoadingLayout;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Position of the last opened notice, read back in onActivityResult; it matches that notice
     * only while the list has not been replaced since the tap.
     */
    private int choiceIndex;

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the adapter, which keeps this same instance; later refreshes clear and
        // refill it rather than reassigning it.
        messageBeanList = new ArrayList<>();

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-down refresh only: requesInfo issues a single request and replaces the list, so
        // there is no load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setBackgroundColor(0xFFF7F7F7);
        RefreshHeader refreshHeader = smartRefreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ClassicsHeader classicsHeader = (ClassicsHeader) refreshHeader;
            classicsHeader.setAccentColor(0xFF666666);
        }
        smartRefreshLayout.autoRefresh();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        int margin = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 18.0F : 12.0F);
        // Top padding equal to the card margin gives the first card the top gap that cards omit;
        // setClipToPadding(false) lets rows scroll through that padding instead of being cut at
        // it.
        recyclerView.setPadding(0, margin, 0, 0);
        recyclerView.setClipToPadding(false);

        mAdapter = new NotificationAdapter(messageBeanList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        mLoadingLayout = view.findViewById(R.id.loading_layout);
        mLoadingLayout.showContent();
    }

    @Override
    public void onItemClick(int position) {
        // Ignore repeated clicks within 500 ms
        if(System.currentTimeMillis() - clickSubTime < 500) return;
        // clickSubTime is updated only when a click is accepted, so a steady stream of taps still
        // opens a screen at most once every 500 ms.
        clickSubTime = System.currentTimeMillis();
        this.choiceIndex = position;

        NoticeBean noticeBean = messageBeanList.get(position);
        NoticeDetailsActivity.launch(getActivity(), noticeBean.getNoticeID());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requesInfo();
    }

    private void requesInfo() {
        // Fetches notices for CurrentUser with the fixed arguments 2, 1 and 100 and a token header
        // string; RxLife binds the subscription to this fragment's lifecycle.
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.notificationUrl)
                .getSendedNoticeList(CurrentUser.UserID, 2, CurrentUser.SchoolID, CurrentUser.Token,
                        1, 100, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(getContext()))
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<BaseResult<ItemDataBean>>() {

                    @Override
                    public void onNext(BaseResult<ItemDataBean> result) {
                        super.onNext(result);
                        // The reply can arrive while the screen is closing; returning here keeps
                        // it from touching views of a finishing or detached activity.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // Stops the refresh indicator before any branch, so it ends on success,
                        // empty and failure alike.
                        smartRefreshLayout.finishRefresh();

                        if (result.getStatusCode() == 200) {
                            messageBeanList.clear();
                            messageBeanList.addAll(result.getData().getItem().getNoticeList());
                            // An empty reply shows the empty state with a message and tints its
                            // panel to match the page background.
                            if (messageBeanList.size() == 0) {
                                mLoadingLayout.showEmpty();
                                mLoadingLayout.setEmptyText("暂无通知");
                                mLoadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0xFFF7F7F7);
                            } else {
                                mLoadingLayout.showContent();
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Any status other than 200 is handled like a network failure and
                            // shows the error view.
                            mLoadingLayout.showError();
                            mLoadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0xFFF7F7F7);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // Same guard and indicator stop as onNext; the list contents are left as
                        // they were.
                        smartRefreshLayout.finishRefresh();
                        mLoadingLayout.showError();
                        mLoadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0xFFF7F7F7);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 300 with result code 301; other results are ignored.
        if (requestCode == 300 && resultCode == 301) {
            Log.e("ppp", "onActivityResult NotificationFragment");
            // Bounds check, because a refresh after the tap may have shortened the list.
            if (choiceIndex < messageBeanList.size()) {
                NoticeBean noticeBean = messageBeanList.get(choiceIndex);
                // Only an unread notice is changed, so returning twice from the same notice lowers
                // the count once.
                if (noticeBean.getIsRead() == 0) {
                    noticeBean.setIsRead(1);
                    mAdapter.notifyItemChanged(choiceIndex);
                    // The global count never drops below zero. The activity is told about one
                    // newly read notice only when it is a MessageNotificationActivity.
                    if (AiManager.noticeCount > 0) {
                        AiManager.noticeCount--;
                        if (getActivity() instanceof MessageNotificationActivity){
                            ((MessageNotificationActivity) getActivity()).updateUnReadCount(1);
                        }
                    }
                }
            }
        }
    }
}
