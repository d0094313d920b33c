/*
 * Shows a paged list of marking tasks. loadData puts a loading placeholder on the list, and
 * loadBaseInfo chains three requests through a RequestRx: system base URL, index filter and
 * config. The address from the first request, stored in Constant.sMarkSystemAddress, becomes the
 * parameter of the other two. When the config arrives, a TaskScreen query is built and loadTask
 * fetches pages; setTaskData swaps the placeholder for MainAdapter on the first non-empty page and
 * appends later pages, while setTaskFail falls back to the placeholder. Refresh, load-more, the
 * filter popup and a RESULT_OK return from a launched screen all lead back to loadTask or the init
 * chain.
 */
package com.zenreren.ai.test.tea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.main.adapter.MainAdapter;
import com.zenreren.ai.mark.main.bean.Config;
import com.zenreren.ai.mark.main.bean.MainIndexFilter;
import com.zenreren.ai.mark.main.bean.MyTask;
import com.zenreren.ai.mark.main.call.GetIndexFilter_MP;
import com.zenreren.ai.mark.main.call.GetMyTask;
import com.zenreren.ai.mark.main.call.GetOther;
import com.zenreren.ai.mark.main.call.GetSystemBaseUrl;
import com.zenreren.ai.mark.main.widget.MainScreen;
import com.zenreren.ai.mark.mark.PackageListActivity;
import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.mark.track.TrackActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.rx.FlowRequestState;
import com.zenreren.ai.test.base.net.rx.RequestRx;
import com.zenreren.ai.test.base.widget.LoadAdapter;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;

/**
 * 试卷评阅
 */
public class MarkFragment extends TeaBaseFragment {
    /**
     * Page the list starts from; onRefresh resets mCurrentPage to it, and setTaskFail compares
     * against it to tell a first-page failure from a load-more failure.
     */
    private static final int PAGE_FIRST = 1;
    /**
     * Copied into the TaskScreen query once the config request succeeds.
     */
    private static final int PAGE_SIZE = 10;
    private LoadAdapter mLoadAdapter;
    private MainAdapter mAdapter;
    private GetMyTask.TaskScreen mTaskScreen;
    /**
     * Next page to request. It advances only after a page returns at least one item, so an empty
     * page is asked for again on the next load-more.
     */
    private int mCurrentPage = PAGE_FIRST;
    /**
     * Starts true and is cleared only after a page result or failure is handled; onScreen refuses
     * to open the filter while it is set.
     */
    private boolean mIsLoading = true;
    /**
     * Non-null from the start of the init chain until the config request succeeds; while it is
     * set, onRefresh retries the chain instead of loading tasks.
     */
    private RequestRx mInitRequestRx;
    /**
     * Filter options from GetIndexFilter_MP; onScreen does nothing while this is still null.
     */
    private MainIndexFilter mMainIndexFilter;
    /**
     * One launcher is shared by every screen opened from a row, so any of them returning RESULT_OK
     * reloads the list.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    @Override
    protected void initData() {
        // Selects the marking-task wording in TeaBaseFragment.setTaskNumber.
        mIsMark = true;
        super.initData();

        // Activity-result registration must happen before the fragment is started; registering at
        // tap time would throw.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled or failed result leaves the list as it is; only RESULT_OK
                        // triggers autoRefresh, which runs onRefresh.
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            return;
                        }
                        mRefreshLayout.autoRefresh();
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();

        // -1 blanks the task count until the first page answers.
        setTaskNumber(-1);

        // Both gestures stay off until loadBaseInfo, a failure handler or setTaskData enables
        // them, so no second load can start during the first.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // Attached to the RecyclerView only once the first non-empty page arrives; until then the
        // LoadAdapter placeholder is the adapter.
        mAdapter = new MainAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            // Reused on every tap to hold the two buttons' on-screen bounds.
            final Rect mLeftRect = new Rect();
            final Rect mRightRect = new Rect();

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                // Placeholder rows are not tasks, so the tap is consumed and nothing opens.
                if (mRecyclerView.getAdapter() instanceof LoadAdapter) {
                    return true;
                }

                int position = vh.getLayoutPosition();
                MyTask.MarkTask markTask = mAdapter.getItem(position);
                String taskId = markTask.getTaskId();
                int taskStateId = markTask.getTaskStateId();
                // State 1 leaves the tap unhandled, state 2 opens SettingActivity, state 4
                // swallows it, and any other state is routed by role. For example, state 3 with
                // role 1 and two unmarked packs goes through the button hit test.
                if (taskStateId == 1) {
                    return false;
                } else if (taskStateId == 2) {
                    SettingActivity.start(requireActivity(), mLauncher, taskId);
                    return true;
                } else if (taskStateId == 4) {
                    return true;
                } else {
                    int packBy = markTask.getPackBy();
                    boolean endable = markTask.isEndable();
                    int packNumUnmarked = markTask.getPackNumUnmarked();
                    int taskRole = markTask.getTaskRole();
                    // Role 1 uses the hit test only while unmarked packs remain and otherwise
                    // opens TrackActivity directly. Role 3 always uses the hit test, and any other
                    // role opens the package list.
                    if (taskRole == 1) {
                        if (packNumUnmarked > 0) {
                            //有未评卷包
                            onClick((MainAdapter.NormalHolder) vh, e, taskId, packBy, endable);
                        } else {
                            TrackActivity.start(requireActivity(), mLauncher, taskId, packBy, endable);
                        }
                    } else if (taskRole == 3) {
                        onClick((MainAdapter.NormalHolder) vh, e, taskId, packBy, endable);
                    } else {
                        PackageListActivity.start(requireActivity(), mLauncher, taskId);
                    }
                    return true;
                }
            }

            // Acts only when the left button is visible. A tap that hits neither button does
            // nothing, yet the caller still reports the tap as handled.
            private void onClick(MainAdapter.NormalHolder vh, MotionEvent e, String taskId, int packBy, boolean endable) {
                if (vh.tv_btn_left.getVisibility() == View.VISIBLE) {
                    //有2个操作按钮
                    vh.tv_btn_left.getGlobalVisibleRect(mLeftRect);
                    vh.tv_btn_right.getGlobalVisibleRect(mRightRect);
                    // Raw coordinates are used because the rects come from getGlobalVisibleRect,
                    // not from view-local bounds.
                    int x = (int) e.getRawX();
                    int y = (int) e.getRawY();
                    if (mLeftRect.contains(x, y)) {
                        TrackActivity.start(requireActivity(), mLauncher, taskId, packBy, endable);
                    } else if (mRightRect.contains(x, y)) {
                        PackageListActivity.start(requireActivity(), mLauncher, taskId);
                    }
                }
            }
        });
    }

    @Override
    protected void onScreen() {
        // The popup is blocked during a refresh or load-more animation, before filter options
        // arrive, and while a load is in flight.
        if (mRefreshLayout.getState() != RefreshState.None) {
            return;
        }
        if (mMainIndexFilter == null) {
            return;
        }
        if (mIsLoading) {
            ToastUtil.info("正在加载，请稍后...");
            return;
        }
        // Opens with the current duration preselected. A pick stores the index, copies that
        // duration's id into the query and auto-refreshes, so the list reloads from page 1.
        new MainScreen(mMainIndexFilter, mMainIndexFilter.getDurationIndex(), new MainScreen.OnMainScreenFilterListener() {
            @Override
            public void onMainScreenFilter(int durationIndex) {
                // Set immediately so that a second onScreen call is refused before onRefresh runs.
                mIsLoading = true;
                mMainIndexFilter.setDurationIndex(durationIndex);
                mTaskScreen.setDurationId(mMainIndexFilter.getDuration().get(durationIndex).getId());
                mRefreshLayout.autoRefresh();
            }
        }).pop(getChildFragmentManager());
    }

    @Override
    protected void loadData() {
        // Loading placeholder shown until base info and the first page arrive.
        mLoadAdapter = new LoadAdapter(0, SateLoader.State.STATE_LOADING, true);
        mRecyclerView.setAdapter(mLoadAdapter);

        loadBaseInfo();
    }

    private void loadBaseInfo() {
        Context context = requireContext();
        Context applicationContext = context.getApplicationContext();
        // With no network, pull-to-refresh is enabled for retrying. The retry goes back through
        // loadBaseInfo because mTaskScreen is still null.
        if (!NetworkState.hasNetwork(applicationContext)) {
            mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableRefresh(true);
            return;
        }

        // The stored base address is the host that is asked for the marking system's address.
        String cpBaseUrl = new AddressOperater(applicationContext).getBaseAddress();
        GetSystemBaseUrl getSystemBaseUrl = new GetSystemBaseUrl();
        getSystemBaseUrl.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(String markSystemAddress, Object o) {
                // Read right after this in onRequestOk, and later by loadTask.
                Constant.sMarkSystemAddress = markSystemAddress;
            }

            @Override
            public void onFailure(String errMsg) {
                // Each failure handler in this chain recovers the same way: a fail or no-net
                // placeholder chosen by current connectivity, the refresh animation stopped, and
                // pull-to-refresh enabled.
                Context context = requireContext();
                Context applicationContext = context.getApplicationContext();
                if (NetworkState.hasNetwork(applicationContext)) {
                    mLoadAdapter.setState(SateLoader.State.STATE_FAIL);
                } else {
                    mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableRefresh(true);
            }

            @Override
            public boolean isCancel() {
                // Results are dropped once the fragment is finishing.
                return isFinishing();
            }
        });
        getSystemBaseUrl.setParameter(cpBaseUrl, "J00");

        GetIndexFilter_MP getIndexFilter_mp = new GetIndexFilter_MP();
        getIndexFilter_mp.setCallback(new OnResultCallback<MainIndexFilter, String>() {
            @Override
            public void onSuccess(MainIndexFilter mainIndexFilter, Object o) {
                // Kept for onScreen, which needs it to build the filter popup.
                mMainIndexFilter = mainIndexFilter;
            }

            @Override
            public void onFailure(String errMsg) {
                Context context = requireContext();
                Context applicationContext = context.getApplicationContext();
                if (NetworkState.hasNetwork(applicationContext)) {
                    mLoadAdapter.setState(SateLoader.State.STATE_FAIL);
                } else {
                    mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableRefresh(true);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });

        GetOther getOther = new GetOther();
        getOther.setCallback(new OnResultCallback<Config, String>() {
            @Override
            public void onSuccess(Config config, Object o) {
                // Clearing mInitRequestRx makes later refreshes reload tasks instead of rerunning
                // the chain. The new query asks for task type 1 in states 2 and 3; its duration id
                // stays unset until a filter is picked.
                Config.sConfig = config;
                mInitRequestRx = null;

                mTaskScreen = new GetMyTask.TaskScreen();
                mTaskScreen.setTaskTypeId(1);
                mTaskScreen.setTaskStates(new int[]{2, 3});
                mTaskScreen.setPageSize(PAGE_SIZE);

                loadTask();
            }

            @Override
            public void onFailure(String errMsg) {
                Context context = requireContext();
                Context applicationContext = context.getApplicationContext();
                if (NetworkState.hasNetwork(applicationContext)) {
                    mLoadAdapter.setState(SateLoader.State.STATE_FAIL);
                } else {
                    mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableRefresh(true);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });

        // The chain is tied to the view lifecycle owner, so it follows the view rather than the
        // fragment.
        mInitRequestRx = new RequestRx.Builder(2, getViewLifecycleOwner(), "首页")
                .add(getSystemBaseUrl, new FlowRequestState() {
                    @Override
                    public void onRequestOk(Object data, RequestRx requestRx) {
                        // Parameters are set here rather than at construction, because the address
                        // is known only after the first request has succeeded.
                        getIndexFilter_mp.setParameter(Constant.sMarkSystemAddress, null);
                        getOther.setParameter(Constant.sMarkSystemAddress, null);
                        super.onRequestOk(data, requestRx);
                    }
                })
                .add(getIndexFilter_mp, new FlowRequestState())
                .add(getOther, new FlowRequestState())
                .go();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // If the chain is unfinished, it is retried. If no query exists, setup starts over.
        // Otherwise the rows are cleared and page 1 is loaded.
        mIsLoading = true;
        if (mInitRequestRx != null) {
            mInitRequestRx.reTry();
            return;
        }
        if (mTaskScreen == null) {
            loadBaseInfo();
            return;
        }
        mAdapter.clear();
        //第一页
        mCurrentPage = PAGE_FIRST;
        loadTask();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests mCurrentPage, which setTaskData has already advanced past the last non-empty
        // page.
        mIsLoading = true;
        loadTask();
    }

    private void loadTask() {
        Context context = requireContext();
        // When offline, no request is sent, and the failure path shows the no-net state.
        if (!NetworkState.hasNetwork(context.getApplicationContext())) {
            setTaskFail("网路丢失了哦~");
            return;
        }
        GetMyTask getTask = new GetMyTask();
        getTask.setCallback(new OnResultCallback<MyTask, String>() {
            @Override
            public void onSuccess(MyTask task, Object o) {
                setTaskData(task);
            }

            @Override
            public void onFailure(String errMsg) {
                setTaskFail(errMsg);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // The page index goes into the shared query on each call, so refresh and load-more keep
        // the same filters.
        mTaskScreen.setPageIndex(mCurrentPage);
        getTask.request(Constant.sMarkSystemAddress, mTaskScreen);
    }

    private void setTaskData(MyTask task) {
        int total = task.getTotal();
        final ArrayList<MyTask.MarkTask> taskList = task.getTaskList();
        boolean isDataEmpty = taskList.isEmpty();
        int size = taskList.size();
        if (mCurrentPage == 1) {
            showScreen();
            setTaskNumber(total);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableRefresh(true);
            // Load-more is enabled only when page 1 does not hold everything: a total of 25 with
            // 10 rows enables it, while 7 of 7, or 0 of 0, disables it.
            if (size == total) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }
            if (!isDataEmpty) {
                mCurrentPage++;
                // While the placeholder is attached, it is switched to the OK state and
                // MainAdapter is swapped in after 100 ms; otherwise rows are replaced in place.
                if (mRecyclerView.getAdapter() instanceof LoadAdapter) {
                    mLoadAdapter.setState(SateLoader.State.STATE_OK);
                    Global.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.refreshData(taskList);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }, 100);
                } else {
                    mAdapter.refreshData(taskList);
                }
            } else {
                // An empty first page shows the no-data placeholder, reattaching it if task rows
                // were showing.
                mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA);
                if (!(mRecyclerView.getAdapter() instanceof LoadAdapter)) {
                    mRecyclerView.setAdapter(mLoadAdapter);
                }
            }
        } else {
            if (!isDataEmpty) {
                mAdapter.addData(taskList);
            }
            //当所有数据都已加载完毕的时候，无更多数据
            if (mAdapter.getItemCount() == total) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            if (!isDataEmpty) {
                mCurrentPage++;
            }
        }
        // Cleared on both branches so that onScreen accepts the filter again.
        mIsLoading = false;
    }

    /**
     * After any failure, load-more is disabled and only pull-to-refresh recovers.
     */
    private void setTaskFail(String errMsg) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(false);

        // Also true after a refresh, which resets mCurrentPage, so a failed reload falls back to
        // the placeholder and a blank count. A later-page failure shows a toast and keeps the
        // loaded rows.
        if (mCurrentPage == PAGE_FIRST) {
            Context context = requireContext();
            Context applicationContext = context.getApplicationContext();
            if (NetworkState.hasNetwork(applicationContext)) {
                mLoadAdapter.setState(SateLoader.State.STATE_FAIL);
            } else {
                mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
            }
            if (!(mRecyclerView.getAdapter() instanceof LoadAdapter)) {
                mRecyclerView.setAdapter(mLoadAdapter);
            }
            setTaskNumber(-1);
        } else {
            ToastUtil.fail(errMsg);
        }
        mIsLoading = false;
    }

}
