/*
 * Shows a pull-to-refresh list of to-do items for the current user. The automatic refresh started
 * in onViewCreated, and any later pull, calls onRefresh, which runs getTodoList with one retry.
 * Results refill messageBeanList in place, which the adapter shares, and switch the loading layout
 * between content, empty and error views. The flow matches SystemMsgFragment except for the first
 * request argument (2 rather than 1), the adapter flag (0), the empty text and the value passed to
 * updateUnReadCount (0). There are no long-press or delete actions, and item clicks are debounced
 * through clickSubTime at 500 ms.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.message.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.message.MsgBaseResponse;
import com.zenreren.homepage.module.message.MsgTaskInfo;
import com.zenreren.homepage.ui.main.personalCenter.sub.message.MessageActivity;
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
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WaitToDoFragment extends BaseFragment implements OnItemClickListener, OnRefreshListener {


    private LoadingLayout mLoadingLayout;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<MsgTaskInfo> messageBeanList;
    private MsgAdapter mAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }


    public static Fragment getInstance() {
        Fragment fragment = new WaitToDoFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messageBeanList = new ArrayList<>();

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);

        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // Makes the layout call the listener set just above, so the first load runs through
        // onRefresh and getTodoList(true).
        smartRefreshLayout.autoRefresh();

        smartRefreshLayout.setBackgroundColor(0xfff7f7f7);
        RefreshHeader refreshHeader = smartRefreshLayout.getRefreshHeader();
        // The accent color is applied only when the header is a ClassicsHeader.
        if (refreshHeader instanceof ClassicsHeader) {
            ClassicsHeader classicsHeader = (ClassicsHeader) refreshHeader;
            classicsHeader.setAccentColor(0xff666666);
        }


        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only a click listener is registered here, so rows in this list have no long-press popup.
        mAdapter = new MsgAdapter(messageBeanList, 0);

        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        mLoadingLayout.showContent();

    }


    /**
     * Fetches the list with one retry. With isTryAgain true, any failure calls getTodoList(false),
     * and only that second failure shows the error view and ends the refresh animation. Example: a
     * pull triggers a request that errors, then a second request returns code 1 with an empty
     * list, so the empty view is shown with its text.
     */
    public void getTodoList(boolean isTryAgain) {
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.messageUrl).getMsgTaskInfoList(2, CurrentUser.UserID, 0).
                compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribeWith(new NormalSubscriber<MsgBaseResponse<List<MsgTaskInfo>>>() {
                    @Override
                    public void onNext(@NonNull MsgBaseResponse<List<MsgTaskInfo>> infoGetUnreadCountResult) {
                        super.onNext(infoGetUnreadCountResult);
                        Log.e("eeee", "获取消息未读数结果获取成功");
                        // Success needs code 1 and non-null data. Code 1 with null data is treated
                        // like a failed request.
                        if (infoGetUnreadCountResult.getCode() == 1 && infoGetUnreadCountResult.getData() != null) {
                            //请求成功
                            List<MsgTaskInfo> msgTaskInfoList = infoGetUnreadCountResult.getData();
                            // Refilling in place keeps the adapter's list reference valid.
                            // notifyDataSetChanged redraws every row, since positions may all
                            // differ.
                            messageBeanList.clear();
                            messageBeanList.addAll(msgTaskInfoList);
                            mAdapter.notifyDataSetChanged();

                            if (messageBeanList.size() == 0) {
                                //列表请求数据为0
                                mLoadingLayout.showEmpty();
                                mLoadingLayout.setEmptyText("暂无待办事项");
                                // The empty view is recolored after it is shown, to match the
                                // refresh layout's light gray.
                                mLoadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0xfff7f7f7);
                            } else {
                                mLoadingLayout.showContent();
                            }
                            smartRefreshLayout.finishRefresh();

                            Activity activity = getActivity();
                            // The update runs only when the host is a MessageActivity. If the
                            // fragment is detached, getActivity gives null and the update is
                            // skipped.
                            if (activity instanceof MessageActivity) {
                                ((MessageActivity) activity).updateUnReadCount(0);
                            }
                        } else {
                            if (isTryAgain) {
                                getTodoList(false);
                            } else {
                                mLoadingLayout.showError();
                                mLoadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0xfff7f7f7);
                                smartRefreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        Log.e("eeee", "消息数：onError" + e);
                        if (isTryAgain) {
                            getTodoList(false);
                        } else {
                            // On the final failure the refresh animation ends and the error view
                            // is shown with the shared light gray background.
                            smartRefreshLayout.finishRefresh();
                            mLoadingLayout.showError();
                            mLoadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0xfff7f7f7);
                        }
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getTodoList(true);
    }


    @Override
    public void onItemClick(int position) {
        // Debounce: a first click at time T stamps T, a click at T+300 ms is dropped, and one at
        // T+600 ms passes and stamps again. No stamp is set while the fragment is detached.
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickSubTime < 500) {
            return;
        }
        if (getActivity() != null) {
            clickSubTime = System.currentTimeMillis();
            // The row is looked up by adapter position. This stays valid because the list is only
            // ever changed in place and then passed to notifyDataSetChanged.
            MsgTaskInfo messageBean = messageBeanList.get(position);
            messageBean.getSysID();
            messageBean.getMobileLink();

        }

    }

}
