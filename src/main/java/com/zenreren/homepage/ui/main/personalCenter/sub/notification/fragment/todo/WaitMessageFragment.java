package com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.todo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.message.BaseResult;
import com.zenreren.homepage.module.message.NotificationRecordPostModel;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.MessageBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ToDoBean;
import com.zenreren.homepage.utils.PushMessageControlUtils;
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
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WaitMessageFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener {
    private LoadingLayout mLoadingLayout;
    /**
     * This is the same list object the adapter reads; it is cleared and refilled, never replaced,
     * so the adapter keeps seeing current data.
     */
    private List<MessageBean> messageBeanList;
    private ToDoAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageBeanList = new ArrayList<>();
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // Starts a refresh through the listener set above, which runs onRefresh and so the first
        // load; the listener has to be set before this call.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setBackgroundColor(0xfff7f7f7);
        RefreshHeader refreshHeader = smartRefreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(0xff666666);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ToDoAdapter(messageBeanList);
        // The listener is set before the adapter is attached, since each row holder copies it when
        // created.
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        // Content shows at first; the load callbacks later switch to the empty or error state.
        mLoadingLayout.showContent();

    }

    /**
     * 获取网络回调
     *
     * @param isPostAgain
     */
    public void getTodoList(boolean isPostAgain) {
        // RxLife ties the request to this fragment's lifecycle; the token is passed both as an
        // argument and as an "X-Token=" string.
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl)
                .getTodoList(CurrentUser.SchoolID,
                        CurrentUser.UserID, CurrentUser.UserType, CurrentUser.Token, "002", "", "", 1, 100, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(getContext()))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<BaseResult<ToDoBean>>() {
                    @Override
                    public void onNext(BaseResult<ToDoBean> result) {
                        super.onNext(result);
                        Log.e("eeee", "获取消息未读数结果获取成功");

                        // Success needs status code 200, error code 0 and non-null data; anything
                        // else is handled as a failure.
                        if (result.getStatusCode() == 200 && result.getErrCode() == 0 && result.getData() != null) {
                            ToDoBean messageRecordReceiverBean = result.getData();
                            messageBeanList.clear();
                            // getChildren must return a non-null list here, because addAll throws
                            // NullPointerException on null.
                            messageBeanList.addAll(messageRecordReceiverBean.getChildren());
                            mAdapter.notifyDataSetChanged();
                            //处理数据为空的情况
                            if (messageBeanList.size() == 0) {
                                mLoadingLayout.showEmpty();
                                mLoadingLayout.setEmptyText("暂无待办事项");
                                View emptyView = mLoadingLayout.findViewById(R.id.now_not_data);
                                emptyView.setBackgroundColor(0xfff7f7f7);
                            } else {
                                mLoadingLayout.showContent();
                            }
                            // The read-time post runs only after a successful load, so a failed
                            // load leaves the unread count as it was.
                            postLastReadTime();
                            smartRefreshLayout.finishRefresh();
                        } else {
                            // isPostAgain allows one retry, and the retry passes false. For
                            // example, if the first call fails and the retry fails too, showError
                            // and finishRefresh run once, and the refresh indicator stays up until
                            // then.
                            if (isPostAgain) {
                                getTodoList(false);
                            } else {
                                mLoadingLayout.showError();
                                View emptyView = mLoadingLayout.findViewById(R.id.network_not_connected);
                                emptyView.setBackgroundColor(0xfff7f7f7);
                                smartRefreshLayout.finishRefresh();
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("eeee", "消息数：onError" + e);
                        // Network errors follow the same one-retry rule as a bad result above.
                        if (isPostAgain) {
                            getTodoList(false);
                        } else {
                            smartRefreshLayout.finishRefresh();
                            mLoadingLayout.showError();
                            View emptyView = mLoadingLayout.findViewById(R.id.network_not_connected);
                            emptyView.setBackgroundColor(0xfff7f7f7);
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
        //防连点
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        if (getActivity() != null) {
            clickSubTime = System.currentTimeMillis();
        } else {
            return;
        }
        // position comes from the adapter, which reads the same list, so it indexes
        // messageBeanList directly.
        MessageBean messageBean = messageBeanList.get(position);
        String sysID = messageBean.getSysID();
        String androidLink = messageBean.getAndroidLink();
        String templateID = messageBean.getTemplateID();
        // Where the message leads is decided by PushMessageControlUtils from the system ID,
        // Android link and template ID.
        PushMessageControlUtils.pushMessageReceiverControl(getActivity(), sysID, androidLink, templateID);

    }

    /**
     * 调用整个页面已读
     */
    private void postLastReadTime() {
        NotificationRecordPostModel notificationRecordPostModel = new NotificationRecordPostModel(CurrentUser.UserID, 1);
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl)
                .postLastReadTime(notificationRecordPostModel, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<BaseResult<Integer>>() {
                    @Override
                    public void onNext(BaseResult<Integer> result) {
                        super.onNext(result);
                        if (result.getStatusCode() == 200 && result.getErrCode() == 0) {
                            // The unread count is reset only when the host is
                            // MessageNotificationActivity; other hosts are left alone.
                            if (getActivity() instanceof MessageNotificationActivity) {
                                ((MessageNotificationActivity) getActivity()).updateUnReadCount(0);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed post is handled only by the base subscriber, so the shown
                        // unread count stays unchanged.
                        super.onError(e);

                    }
                });
    }
}
