/*
 * Shows a pull-to-refresh list of system messages and lets the user delete one from a long-press
 * popup. The automatic refresh started in onViewCreated, and any later pull, calls onRefresh,
 * which runs getTodoList with one retry. Results refill messageBeanList, which the adapter shares,
 * and switch the loading layout between content, empty and error views. Row touches record the
 * screen point that the next long press uses to place the popup, and its menu leads to
 * deletMessage and then deleteMessageCallBack. A successful delete also stamps clickSubTime, so an
 * item click within 500 ms is ignored.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.message.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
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
import zenreren.com.learningbaselib.listener.OnItemLongClickListener;
import zenreren.com.learningbaselib.listener.OnItemTouchListener;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.learningbaselib.widget.PopupList;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class SystemMsgFragment extends BaseFragment implements OnItemClickListener, OnRefreshListener, OnItemLongClickListener, OnItemTouchListener, PopupList.PopupListListener {


    /**
     * Switches between content, empty and error views. It starts as content and changes only on
     * load and delete results.
     */
    private LoadingLayout mLoadingLayout;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place and never
     * reassigned. Assigning a new list would leave the adapter showing the old one.
     */
    private List<MsgTaskInfo> messageBeanList;
    private MsgAdapter mAdapter;

    /**
     * Raw screen coordinates of the latest row touch. onItemTouch writes them and onLongClick
     * reads them to place the popup.
     */
    private int mRawX, mRawY;

    /**
     * Holds the long-press menu entries. onPopupListClick ignores which entry was picked, so any
     * entry deletes the row.
     */
    private List<String> popupMenuItemList;


    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }


    public static Fragment getInstance() {
        Fragment fragment = new SystemMsgFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        popupMenuItemList = new ArrayList<>();
        popupMenuItemList.add("删除");
        messageBeanList = new ArrayList<>();

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);

        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // autoRefresh makes the layout call the listener set just above, so the first load also
        // goes through onRefresh and getTodoList(true).
        smartRefreshLayout.autoRefresh();

        smartRefreshLayout.setBackgroundColor(0xfff7f7f7);
        // The accent color is applied only when the header is the library's ClassicsHeader; any
        // other header keeps its own colors.
        RefreshHeader refreshHeader = smartRefreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ClassicsHeader classicsHeader = (ClassicsHeader) refreshHeader;
            classicsHeader.setAccentColor(0xff666666);
        }


        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter reads messageBeanList directly. The flag 1 here differs from the 0 that
        // WaitToDoFragment passes.
        mAdapter = new MsgAdapter(messageBeanList, 1);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemTouchListener(this);
        recyclerView.setAdapter(mAdapter);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        mLoadingLayout.showContent();

    }


    /**
     * Fetches the list with one retry. With isTryAgain true, a bad response or an error calls
     * getTodoList(false), and only that second failure shows the error view and ends the refresh
     * animation. Example: the first reply has code 0, so a second request goes out; it returns
     * code 1 with three items, so the list holds those three and content is shown. A failure
     * leaves messageBeanList unchanged.
     */
    public void getTodoList(boolean isTryAgain) {
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.messageUrl).getMsgTaskInfoList(1, CurrentUser.UserID, 0).
                compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribeWith(new NormalSubscriber<MsgBaseResponse<List<MsgTaskInfo>>>() {
                    @Override
                    public void onNext(@NonNull MsgBaseResponse<List<MsgTaskInfo>> infoGetUnreadCountResult) {
                        super.onNext(infoGetUnreadCountResult);
                        Log.e("eeee", "获取消息未读数结果获取成功");
                        // Success needs code 1 and non-null data. Code 1 with null data counts as
                        // a failure and takes the retry branch.
                        if (infoGetUnreadCountResult.getCode() == 1 && infoGetUnreadCountResult.getData() != null) {
                            //请求成功
                            List<MsgTaskInfo> msgTaskInfoList = infoGetUnreadCountResult.getData();
                            // Clearing and refilling in place keeps the adapter's reference valid.
                            // notifyDataSetChanged redraws every row, since any position may have
                            // changed.
                            messageBeanList.clear();
                            messageBeanList.addAll(msgTaskInfoList);
                            mAdapter.notifyDataSetChanged();

                            if (messageBeanList.size() == 0) {
                                //列表请求数据为0
                                mLoadingLayout.showEmpty();
                                mLoadingLayout.setEmptyText("暂无系统消息");
                                // The empty view is recolored after it is shown, to match the
                                // light gray set on the refresh layout.
                                mLoadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0xfff7f7f7);
                            } else {
                                mLoadingLayout.showContent();
                            }
                            smartRefreshLayout.finishRefresh();

                            // The update runs only when the host is a MessageActivity. If the
                            // fragment is detached, getActivity gives null and the update is
                            // skipped.
                            Activity activity = getActivity();
                            if (activity instanceof MessageActivity) {
                                ((MessageActivity) activity).updateUnReadCount(2);
                            }
                        } else {
                            if (isTryAgain) {
                                getTodoList(false);
                            } else {
                                mLoadingLayout.showError();
                                // Recolors the error view with the same light gray as the empty
                                // view.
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
        // Clicks within 500 ms of the stored time are dropped. The time is stamped here and also
        // by a successful delete.
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickSubTime < 500) {
            return;
        }
        if (getActivity() != null) {

            clickSubTime = System.currentTimeMillis();

        }

    }

    @Override
    public void onLongClick(View view, int position) {
        // A new PopupList is built for each long press and placed at the point onItemTouch stored.
        // The row position passes through and returns as contextPosition.
        new PopupList(getContext()).showPopupListWindow(view, position, mRawX, mRawY, popupMenuItemList, this);
    }

    /**
     * A touch reaches this before the long press it starts, so the stored point is current when
     * onLongClick reads it.
     */
    @Override
    public void onItemTouch(View v, MotionEvent event) {
        mRawX = (int) event.getRawX();// 获取相对于屏幕的坐标，即以屏幕左上角为原点
        mRawY = (int) event.getRawY();
    }

    @Override
    public void onPopupListClick(View contextView, int contextPosition, int position) {
        Log.e("pmm", "onPopupListClick");
        deletMessage(contextPosition);
    }

    /**
     * The row is read when the menu item is clicked, so position must still be in range then. The
     * request carries that message's id and CurrentUser.UserID.
     */
    private void deletMessage(int position) {
        // position indexes messageBeanList as it was when the popup opened. On success the row's
        // current index is looked up again before it is removed.
        MsgTaskInfo messageBean = messageBeanList.get(position);
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.messageUrl).deleteSystemMsg(messageBean.getMsgID(), CurrentUser.UserID).
                compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<MsgBaseResponse<Boolean>>() {
            @Override
            public void onNext(@NonNull MsgBaseResponse<Boolean> booleanBaseBean) {
                super.onNext(booleanBaseBean);
                // Only code 1 with data exactly Boolean.TRUE counts as deleted; null or false data
                // takes the failure path. If indexOf finds no equal entry, nothing is removed and
                // no toast is shown.
                if (booleanBaseBean.getCode() == 1 && Boolean.TRUE.equals(booleanBaseBean.getData())) {
                    int currentPosition = messageBeanList.indexOf(messageBean);
                    if (currentPosition >= 0) {
                        deleteMessageCallBack(currentPosition, true);
                    }
                } else {
                    // Passes the original position, which deleteMessageCallBack does not read when
                    // success is false.
                    deleteMessageCallBack(position, false);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                super.onError(e);
                deleteMessageCallBack(position, false);
            }
        });
    }

    /**
     * On success, removes the row and animates just that position, then shows the empty view if it
     * was the last row. On failure, shows a toast and leaves the list untouched.
     */
    public void deleteMessageCallBack(int position, boolean success) {

        if (success) {
            // This stamp blocks item clicks for 500 ms, so a tap that lands right after the delete
            // is ignored.
            clickSubTime = System.currentTimeMillis();
            messageBeanList.remove(position);
            mAdapter.notifyItemRemoved(position);
            if (messageBeanList.size() == 0) {
                mLoadingLayout.showEmpty();
                mLoadingLayout.setEmptyText("暂无系统消息");
                mLoadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0xfff7f7f7);
            }
        } else {
            DialogManager.getInstance().showToast(getContext(), 0, "删除消息失败");
        }

    }

    @Override
    public boolean showPopupList(View contextView, View clickView, int contextPosition) {
        return true;
    }
}
