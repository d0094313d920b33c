/*
 * Shows the user's system messages in a pull-to-refresh list, opens a message when tapped, and
 * deletes one through a long-press popup. onViewCreated builds the list, adapter and refresh
 * layout, then starts a refresh, which calls getMessageList through onRefresh. A successful load
 * refills messageBeanList, the same object the adapter reads, then reports the read time and ends
 * the refresh. Touch events record the finger's screen position so the long-press popup opens
 * there. Picking its entry calls deletMessage, which removes the row only after the server
 * confirms the delete.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.message.BaseResult;
import com.zenreren.homepage.module.message.NotificationRecordPostModel;
import com.zenreren.homepage.module.message.NotificationRequestModel;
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
import java.util.Objects;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.listener.OnItemLongClickListener;
import zenreren.com.learningbaselib.listener.OnItemTouchListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.learningbaselib.widget.PopupList;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class SystemMessageFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, OnItemLongClickListener, OnItemTouchListener, PopupList.PopupListListener {
    private LoadingLayout mLoadingLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private List<MessageBean> messageBeanList;//系统消息 消息列表
    private SystemMessageAdapter mAdapter;
    /**
     * Written by onItemTouch and read on long press; touch-down reaches onItemTouch before the
     * long press fires.
     */
    private int mRawX, mRawY;
    /**
     * Has a single entry, so every popup choice leads to a delete.
     */
    private List<String> popupMenuItemList;// 消息 长按 弹框列表

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once and handed to the adapter. Later loads clear and refill this list instead
        // of replacing it, so the adapter's reference stays valid.
        messageBeanList = new ArrayList<>();
        popupMenuItemList = new ArrayList<>();
        popupMenuItemList.add("删除");
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

        smartRefreshLayout.setOnRefreshListener(this);

        // The same grey is painted on the error and empty views later, so every state shares one
        // background.
        smartRefreshLayout.setBackgroundColor(0XFFF7F7F7);
        RefreshHeader refreshHeader = smartRefreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(0XFF666666);
        }
        // Starts the first load through onRefresh, without the user pulling.
        smartRefreshLayout.autoRefresh();
        //init recyclerView
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        int padding = ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 18 : 12);
        // Top padding with clipping turned off leaves a gap above the first row, while rows can
        // still scroll through that area.
        mRecyclerView.setPadding(0, padding, 0, 0);
        mRecyclerView.setClipToPadding(false);

        mAdapter = new SystemMessageAdapter(messageBeanList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemTouchListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        // Starts on the content view; the load result later switches it to the error or empty
        // view.
        mLoadingLayout.showContent();
    }


    /**
     * 获取 消息 列表
     */
    @SuppressLint("CheckResult")
    public void getMessageList(boolean tryAgain) {
        // Requests page 1 with size 100 and load-more is off, so at most 100 messages show. With
        // tryAgain true, one failure, whether rejected or a network error, triggers a single
        // repeat with tryAgain false. A refresh therefore sends at most two requests before
        // showing the error view.
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl).getMessageList(
                        CurrentUser.SchoolID, CurrentUser.UserID, CurrentUser.UserType, CurrentUser.Token, "002",
                        "", "", 1, 100, "X-Token=" + CurrentUser.Token
                ).compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(getContext()))
                .as(RxLife.as(this)).subscribe(new NormalSubscriber<BaseResult<ToDoBean>>() {
                    @Override
                    public void onNext(BaseResult<ToDoBean> result) {
                        super.onNext(result);
                        Log.e("eeee", "获取消息未读数结果获取成功");
                        // Drops the result once the screen is gone, since the views below belong
                        // to it.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // A non-200 status, a non-zero error code or missing data all count as
                        // failure.
                        if (result.getStatusCode() != 200 || result.getErrCode() != 0 || result.getData() == null) {
                            if (tryAgain) {
                                getMessageList(false);
                                return;
                            }

                            mLoadingLayout.showError();
                            mLoadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0XFFF7F7F7);
                            smartRefreshLayout.finishRefresh();
                            return;
                        }
                        // Replaces the whole list, so a refresh always shows the latest first
                        // page.
                        messageBeanList.clear();
                        messageBeanList.addAll(result.getData().getChildren());
                        mAdapter.notifyDataSetChanged();
                        if (messageBeanList.size() == 0) {
                            mLoadingLayout.showEmpty();
                            mLoadingLayout.setEmptyText("暂无系统消息");
                            mLoadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0XFFF7F7F7);
                        } else {
                            mLoadingLayout.showContent();
                        }
                        // The read time is reported after every successful load, whether the list
                        // is empty or not.
                        postLastReadTime();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("eeee", "消息数：onError" + e.toString());
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }


                        // Network errors follow the same one-retry rule as rejected responses.
                        if (tryAgain) {
                            getMessageList(false);
                        } else {
                            smartRefreshLayout.finishRefresh();
                            mLoadingLayout.showError();
                            mLoadingLayout.findViewById(R.id.network_not_connected).setBackgroundColor(0XFFF7F7F7);
                        }

                    }
                });
    }

    /**
     * 上报 消息的查看时间
     */
    private void postLastReadTime() {
        // Tells the server the messages were viewed, then asks the host activity to update its
        // unread count. A rejected response or an error is ignored, so that count stays as it was.
        NotificationRecordPostModel notificationRecordPostModel = new NotificationRecordPostModel(CurrentUser.UserID, 4);
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl)
                .postLastReadTime(notificationRecordPostModel, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this)).subscribe(new NormalSubscriber<BaseResult<Integer>>() {
                    @Override
                    public void onNext(BaseResult<Integer> result) {
                        super.onNext(result);
                        if (result.getStatusCode() != 200 || result.getErrCode() != 0) {
                            return;
                        }
                        // instanceof is false when getActivity() returns null, so a detached
                        // fragment skips the update.
                        if (getActivity() instanceof MessageNotificationActivity) {
                            ((MessageNotificationActivity) getActivity()).updateUnReadCount(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMessageList(true);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps within 500 ms of the last accepted tap or successful delete. For example, a
        // tap at t=1000 ms after one at t=700 ms is dropped, since 300 < 500.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }

        // Checked before the cast below, which needs a live activity.
        if (getActivity() == null) {
            return;
        }

        clickSubTime = System.currentTimeMillis();
        MessageBean messageBean = messageBeanList.get(position);
        String sysID = messageBean.getSysID();
        String androidLink = messageBean.getAndroidLink();
        PushMessageControlUtils.pushMessageReceiverControl((AppCompatActivity) getActivity(), sysID, androidLink, "");
    }

    @Override
    public void onLongClick(View view, int position) {
        // Builds a new popup each time, placed at the last touch point. The row position passes
        // through and comes back as contextPosition in onPopupListClick.
        PopupList popupList = new PopupList(getContext());
        popupList.showPopupListWindow(view, position, mRawX, mRawY, popupMenuItemList, this);
    }

    @Override
    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
        // Returning true lets the popup open for every row.
        return true;
    }

    @Override
    public void onItemTouch(View v, MotionEvent event) {
        // getRawX and getRawY are measured from the screen rather than from the row.
        mRawX = (int) event.getRawX();
        mRawY = (int) event.getRawY();
    }

    @Override
    public void onPopupListClick(View contextView, int contextPosition, int position) {
        Log.e("pmm", "onPopupListClick");
        // contextPosition is the row's list index. The menu-entry index is not used, since the
        // menu has one entry.
        deletMessage(contextPosition);
    }


    /**
     * 删除一条消息
     *
     * @param position 要删除消息的position
     */
    private void deletMessage(final int position) {
        // The bean is captured now so that, if a refresh changes the list during the request, the
        // row can be found again by its InfoID.
        final MessageBean messageBean = messageBeanList.get(position);
        //2:删除消息
        //思路，调用接口成功后，再UI移除respond item
        NotificationRequestModel model
                = new NotificationRequestModel(-1, messageBean.getInfoID(), CurrentUser.SchoolID, CurrentUser.UserID, 2, CurrentUser.Token, "002", "", "");
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl).
                operateMessage(model, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<BaseResult<Integer>>() {
                    @Override
                    public void onNext(BaseResult<Integer> result) {
                        super.onNext(result);

                        // Success requires status 200, error code 0 and data equal to 1; anything
                        // else shows the failure toast.
                        if (result.getStatusCode() != 200 || result.getErrCode() != 0 || result.getData() != 1) {
                            deletMessageCallBack(position, false);
                            return;
                        }

                        // Looks the row up again by InfoID. If a refresh already dropped it,
                        // nothing is removed and no toast appears.
                        int currentPosition = findMessagePosition(messageBean);
                        if (currentPosition < 0) {
                            return;
                        }
                        deletMessageCallBack(currentPosition, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        deletMessageCallBack(position, false);
                    }
                });
    }


    /**
     * Linear search by InfoID through Objects.equals, so two null IDs count as equal. Returns the
     * first matching index, or -1 when none matches.
     */
    private int findMessagePosition(MessageBean target) {
        for (int i = 0; i < messageBeanList.size(); i++) {
            if (Objects.equals(messageBeanList.get(i).getInfoID(), target.getInfoID())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * On success, removes the row and shows the empty state once the last row is gone. On failure,
     * only a toast is shown and the list is left unchanged.
     */
    public void deletMessageCallBack(int position, boolean deletSuccess) {

        if (deletSuccess) {
            // Resetting the tap time makes onItemClick ignore taps for 500 ms after a removal,
            // while the rows below are shifting up.
            clickSubTime = System.currentTimeMillis();
            //删除消息成功后 再从UI 上删除 item
            messageBeanList.remove(position);
            // Uses the same index as the removal just above, keeping the adapter's item count in
            // step with the list.
            mAdapter.notifyItemRemoved(position);
            if (messageBeanList.size() == 0) {
                mLoadingLayout.showEmpty();
                mLoadingLayout.setEmptyText("暂无系统消息");
                mLoadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0XFFF7F7F7);
            }
        } else {
            DialogManager.getInstance().showToast(getContext(), Toast.LENGTH_SHORT, "删除消息失败");
        }
    }


}
