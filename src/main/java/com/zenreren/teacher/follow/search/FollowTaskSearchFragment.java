/*
 * Lists follow-up tasks that match a search keyword within one class. initView reads the keyword
 * and class from the arguments, builds an AITaskFollowListPresenter and a TaskListAdapter over the
 * shared listData, and passes refresh and load-more gestures to the presenter. The presenter
 * answers through loadingSuccess, loadingFailure and updateOneAssignmentTask. Through EventBus,
 * the fragment records which row was tapped; when a mark-state event arrives, it reloads just that
 * task by name and swaps it into the same row. Registration happens in onViewCreated and is undone
 * in onDestroyView.
 */
package com.zenreren.teacher.follow.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entity.event.UpdatePositionEventBean;
import com.zenreren.teacher.follow.AITaskFollowListIView;
import com.zenreren.teacher.follow.AITaskFollowListPresenter;
import com.zenreren.teacher.follow.TaskListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowTaskSearchFragment extends BaseFragment implements AITaskFollowListIView,
        OnLoadMoreListener, OnRefreshListener {

    /**
     * 标记当前点击的任务的下标
     */
    private int choiceIndex;
    private TaskListAdapter mAdapter;

    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private AITaskFollowListPresenter presenter;
    /**
     * Backs the adapter: it is cleared on refresh and appended with each page, so it holds every
     * loaded page in order.
     */
    private List<AssignmentFollowListInfo> listData;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_task_follow_search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before the arguments check, so events arrive even when there are no
        // arguments and presenter stays null; onRefreshEvent checks for that.
        EventBus.getDefault().register(this);
        if (getArguments() == null) {
            return;
        }
        initView();
        initLoadView();
    }

    private void initView() {
        listData = new ArrayList<>();
        presenter = new AITaskFollowListPresenter(getContext(), this, this);
        // The keyword and class default to empty strings, and the index defaults to 0, when their
        // keys are absent.
        presenter.setSearchContent(getArguments().getString("keyWords", ""));
        String classID = getArguments().getString("classID", "");
        int classIDIndex = getArguments().getInt("classIDIndex", 0);
        presenter.setCurrentClassID(classID);
        RecyclerView mRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TaskListAdapter(listData);
        // The same keyword is given to the adapter as the text to highlight in each row.
        mAdapter.setHighContent(getArguments().getString("keyWords", ""));
        mAdapter.setClassID(classID);
        mAdapter.setClassIdIndex(classIDIndex);
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout = (SmartRefreshLayout) convertView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initLoadView() {
        if (getArguments() == null) {
            return;
        }
        // Progress shows before the first request; loadingSuccess hides it, and loadingFailure
        // shows the failure state instead.
        showLoadingProgress();
        loadingLayout = (LoadingLayout) convertView.findViewById(R.id.loading_layout);

        presenter.getAIHomeworkAssignments(false);
    }

    @Override
    public void loadingSuccess(List<AssignmentFollowListInfo> taskList, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.tv_total_count);
        // The count comes from presenter.getTotalSize(), not from listData.size(); a total of 12,
        // for example, renders as 共搜索到12份作业 with only 12 in red.
        int searchSize = presenter.getTotalSize();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString numberStr = new SpannableString(searchSize + "");
        ForegroundColorSpan lightSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // The span covers just the digits, from 0 to the number's length, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to the text appended around it.
        numberStr.setSpan(lightSpan, 0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("共搜索到");
        spannableStringBuilder.append(numberStr);
        spannableStringBuilder.append("份作业");
        textView.setText(spannableStringBuilder);
        textView.setVisibility(View.VISIBLE);

        // A refresh clears the old rows before the new page is added; if the presenter reports no
        // further page, load-more closes at once with a no-more-data footer.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            if (!presenter.isLoadMore()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // For a load-more result, the footer either finishes normally or switches to
            // no-more-data, depending on presenter.isLoadMore().
            if (presenter.isLoadMore()) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // A null or empty page shows the empty state and disables load-more; listData is left as
        // it is.
        if (taskList == null || taskList.size() == 0) {
            loadingLayout.showEmpty();
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        loadingLayout.showContent();
        refreshLayout.setEnableLoadMore(true);
        // New rows are appended, so on load-more the list grows by the size of the page.
        listData.addAll(taskList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a destroyed view receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        // Both refresh and load-more are finished because the failure may answer either one;
        // refreshLayout is null-checked because it is set only in initView.
        showFailureLoad(code);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Listeners are set in initView after presenter is created, so presenter is non-null when
        // a gesture arrives here.
        presenter.loadMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.onRefreshData();
    }

    //标记后刷新任务状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MarkStateEvent markStateEvent) {
        Log.e("aaa", "同步指定下标的任务");
        // presenter is null when the fragment had no arguments.
        if (presenter == null) {
            return;
        }
        // choiceIndex starts at 0, so without an earlier position event the first row is the one
        // reloaded; indexes outside listData are ignored.
        if (choiceIndex < 0 || choiceIndex >= listData.size()) {
            return;
        }
        String taskName = listData.get(choiceIndex).getAssignmentName();
        // The task is looked up again by its assignment name, not by an ID.
        presenter.getAIHomeworkAssignmentsByTaskName(taskName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePositionEvent(UpdatePositionEventBean eventBean) {
        // Only records the index; nothing is reloaded until a MarkStateEvent arrives.
        choiceIndex = eventBean.getPosition();
        Log.e("aaa", "点击任务下标：" + eventBean.getPosition());
    }

    @Override
    public void updateOneAssignmentTask(AssignmentFollowListInfo assignmentTask) {
        // Bounds are checked again because listData may have changed since the index was recorded,
        // for example through a refresh.
        if (choiceIndex < 0 || choiceIndex >= listData.size()) {
            return;
        }
        // Removing and then inserting at the same index replaces the row in place, so row 3 of 10
        // stays at 3; notifyItemChanged redraws just that row.
        listData.remove(choiceIndex);
        listData.add(choiceIndex, assignmentTask);
        mAdapter.notifyItemChanged(choiceIndex);
    }

}
