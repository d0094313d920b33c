/*
 * Shows one tab of trained words in a pull-to-refresh list, picking the list kind from the
 * "position" argument and passing position + 1 to the presenter and adapter as the train model.
 * The presenter answers through loadingSuccess or loadingFailure, which merge pages into the list
 * the adapter draws and close the refresh or load-more state. onResume starts an automatic refresh
 * when the list is empty or a WordTrainManager flag asks for one. updateCollectState and
 * updateMasterState change the in-memory list from events, so rows and counts change without a
 * reload. All of this needs onViewCreated to have run with arguments, because otherwise the
 * presenter and views stay null.
 */
package com.zenreren.wordtrian.ui.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.eventBean.CollectionEventBean;
import com.zenreren.wordtrian.entity.eventBean.MasterEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.widget.LoadingLayout;

public class WordTrainDetailsBaseFragment extends BaseFragment implements IWordTrainDetailView, OnRefreshListener, OnLoadMoreListener {
    private WordTrainDetailsSubPresenter presenter;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private List<TrainWordResponseBean> trainWordBeanList;
    private WordTrainDetailAdapter mAdapter;
    /**
     * The value comes from the "position" argument; the presenter and adapter get trainMode + 1,
     * so position 0 becomes model 1.
     */
    private int trainMode;  //0已学词汇 1未学词汇 2掌握词汇 3收藏词汇
    /**
     * Only ever set to true, after the first successful load; updateMasterState uses it to avoid
     * adding a row before any page has been loaded.
     */
    private boolean isLoadSuccess;

    @Override
    protected int getContentViewId() {
        return R.layout.wtd_fragment_unstudy_words;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets this same list instance, so every later clear, add or remove shows up
        // after notifyDataSetChanged; it must not be reassigned.
        trainWordBeanList = new ArrayList<>();
        // With no arguments the presenter and views are never created; onResume checks
        // refreshLayout for null and the refresh callbacks check presenter for null, so both do
        // nothing.
        if (getArguments() == null) {
            return;
        }
        trainMode = getArguments().getInt("position");
        presenter = new WordTrainDetailsSubPresenter(getContext(), this, this);
        presenter.setTrainModel(trainMode + 1);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loadingLayout.showContent();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(0xffffffff);

        // The accent color is set only when the header is a ClassicsHeader; other header types
        // keep their own colors.
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(0xff666666);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WordTrainDetailAdapter(trainWordBeanList, trainMode + 1);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * A REFRESH result replaces the list and any other result is appended; status is the one the
     * presenter held when the request was made.
     */
    @Override
    public void loadingSuccess(List<TrainWordResponseBean> trainWordList,
                               BasePresenter.LoadStatus status) {
        isLoadSuccess = true;

        if (status == BasePresenter.LoadStatus.REFRESH) {
            trainWordBeanList.clear();
        }

        if (trainWordList != null) {
            // When the last row already shown and the first new row have the same lastLearnTime,
            // the new row's trainTime label is blanked, so a date group header is not repeated
            // across a page boundary.
            TrainWordResponseBean lastBean = null;
            if (trainWordBeanList.size() > 0) {
                lastBean = trainWordBeanList.get(trainWordBeanList.size() - 1);
            }
            TrainWordResponseBean firstBean = null;
            if (trainWordList.size() > 0) {
                firstBean = trainWordList.get(0);
            }
            if (lastBean != null && firstBean != null) {
                if (TextUtils.equals(lastBean.getLastLearnTime(), firstBean.getLastLearnTime())) {
                    firstBean.setTrainTime("");
                }
            }
            trainWordBeanList.addAll(trainWordList);
        }
        // isLoadMore compares the presenter's pageIndex, already increased for this response, with
        // pageTotalCount; when it is false, the "no more data" variants are used, which turns off
        // further load-more.
        if (presenter.isLoadMore()) {
            if (status == BasePresenter.LoadStatus.REFRESH) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            if (status == BasePresenter.LoadStatus.REFRESH) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // An empty result after the merge shows the empty view with text chosen by showEmptyMsg.
        if (trainWordBeanList.size() == 0) {
            loadingLayout.showEmpty();
            showEmptyMsg();
        } else {
            loadingLayout.showContent();
        }
        // The whole list is redrawn because rows may have been cleared or appended, or a trainTime
        // label blanked.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void showLoadingPg() {

    }

    /**
     * On the first visit the list is empty, so autoRefresh runs and ends in onRefresh. Later, only
     * tabs 0 and 1 react to their WordTrainManager flags. Each flag is cleared before the refresh,
     * so it causes a single reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            if (trainWordBeanList.size() == 0) {
                refreshLayout.autoRefresh();
            } else {
                if (trainMode == 0 && WordTrainManager.isNeedRefreshStudy) {
                    WordTrainManager.isNeedRefreshStudy = false;
                    refreshLayout.autoRefresh();
                } else if (trainMode == 1 && WordTrainManager.isNeedRefreshUnStudy) {
                    WordTrainManager.isNeedRefreshUnStudy = false;
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Both finish calls are made because the failure can come from either a refresh or a
     * load-more. The error view replaces the list even when rows are already loaded.
     */
    @Override
    public void loadingFailure(int failureType) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingLayout.showError();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    /**
     * With no presenter, or no page left, the load-more indicator is closed at once instead of
     * sending a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null && presenter.isLoadMore()) {
            presenter.onLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    /**
     * Reads "position" again and picks the text for it; 0 and any value other than 1 to 3 use the
     * default text.
     */
    private void showEmptyMsg() {
        if (loadingLayout == null || getArguments() == null) {
            return;
        }
        int position = getArguments().getInt("position");
        String emptyText;

        switch (position) {
            case 1:
                emptyText = "暂无未学词汇";
                break;
            case 2:
                emptyText = "暂无掌握词汇";
                break;
            case 3:
                emptyText = "暂无收藏词汇";
                break;
            default:
                emptyText = "暂无已学词汇";

        }
        loadingLayout.setEmptyText(emptyText);
    }

    /**
     * For positions below 3, the first row with a matching word ID gets isCollect 1 when
     * collectType is 0, and 0 otherwise. For position 3, collectType 1 removes the word and any
     * other type adds it to the top if it is missing.
     */
    public void updateCollectState(CollectionEventBean collectionEventBean) {
        if (getArguments() == null || mAdapter == null || trainWordBeanList == null) {
            return;
        }
        int position = getArguments().getInt("position");
        if (position < 3) {
            for (TrainWordResponseBean bean : trainWordBeanList) {
                if (TextUtils.equals(collectionEventBean.getWordID(), bean.getWordID())) {
                    bean.setIsCollect(collectionEventBean.getCollectType() == 0 ? 1 : 0);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            if (collectionEventBean.getCollectType() == 1) {
                // If no row matches, the loop ends with deleteIndex equal to the list size, so the
                // bounds check skips the removal.
                int deleteIndex = 0;
                for (TrainWordResponseBean bean : trainWordBeanList) {
                    if (TextUtils.equals(collectionEventBean.getWordID(), bean.getWordID())) {
                        break;
                    }
                    deleteIndex++;
                }
                if (deleteIndex < trainWordBeanList.size()) {
                    trainWordBeanList.remove(deleteIndex);
                }
                if (trainWordBeanList.size() == 0) {
                    loadingLayout.showEmpty();
                    showEmptyMsg();
                } else {
                    // Every row gets the first row's totalCount minus one, for example 25 becomes
                    // 24, and then enableTrainCount is recounted over the remaining rows.
                    int totalCount = trainWordBeanList.get(0).getTotalCount();
                    for (TrainWordResponseBean trainWordResponseBean : trainWordBeanList) {
                        trainWordResponseBean.setTotalCount(totalCount - 1);
                    }
                    updateAllWordsCout(false);
                }
            } else {
                boolean isContain = false;
                for (TrainWordResponseBean bean : trainWordBeanList) {
                    if (TextUtils.equals(collectionEventBean.getWordID(), bean.getWordID())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {//为收藏状态时加入此列表
                    // The new row is built only from the event's name, ID and meaning;
                    // lastLearnTime and trainTime are not set here.
                    TrainWordResponseBean trainWordResponseBean = new TrainWordResponseBean();
                    trainWordResponseBean.setWord(collectionEventBean.getWordName());
                    trainWordResponseBean.setWordID(collectionEventBean.getWordID());
                    trainWordResponseBean.setCxSPmean(collectionEventBean.getMeaning());
                    trainWordResponseBean.setIsCollect(1);
                    trainWordBeanList.add(0, trainWordResponseBean);
                    loadingLayout.showContent();
                    updateAllWordsCout(true);
                    // totalCount is read from the last row, which is an older row unless the list
                    // was empty before, in which case it is the new row itself; for example, 10
                    // becomes 11 in every row.
                    int totalCount = trainWordBeanList.get(trainWordBeanList.size() - 1).getTotalCount();
                    for (TrainWordResponseBean responseBean : trainWordBeanList) {
                        responseBean.setTotalCount(totalCount + 1);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only on position 2. masterType 1 removes the word and any other type inserts it.
     * Afterwards it sets the WordTrainManager flags, so tabs 0 and 1 reload at their next
     * onResume.
     */
    public void updateMasterState(MasterEventBean masterEventBean) {
        if (getArguments() == null || mAdapter == null || trainWordBeanList == null) {
            return;
        }
        int position = getArguments().getInt("position");
        if (position != 2) {
            return;
        }
        // The search and bounds check work as in updateCollectState: a word that is not found
        // leaves the list unchanged.
        if (masterEventBean.getMasterType() == 1) {//取消掌握
            int deleteIndex = 0;
            for (TrainWordResponseBean data : trainWordBeanList) {
                if (TextUtils.equals(masterEventBean.getWordID(), data.getWordID())) {
                    break;
                }
                deleteIndex++;
            }
            if (deleteIndex < trainWordBeanList.size()) {
                trainWordBeanList.remove(deleteIndex);
            }
            if (trainWordBeanList.size() == 0) {
                loadingLayout.showEmpty();
                showEmptyMsg();
            } else {
                // enableTrainCount is recomputed before totalCount is lowered; the two steps do
                // not depend on each other.
                updateAllWordsCout(false);
                int totalCount = trainWordBeanList.get(0).getTotalCount();
                for (TrainWordResponseBean responseBean : trainWordBeanList) {
                    responseBean.setTotalCount(totalCount - 1);
                }
            }
        } else {//为学会时加入此页面
            boolean isContain = false;
            for (TrainWordResponseBean bean : trainWordBeanList) {
                if (TextUtils.equals(masterEventBean.getWordID(), bean.getWordID())) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                // Before any successful load, the word is not added here; the next fetch brings it
                // from the server instead.
                if (isLoadSuccess) {
                    TrainWordResponseBean trainWordResponseBean = new TrainWordResponseBean();
                    trainWordResponseBean.setWord(masterEventBean.getWordName());
                    trainWordResponseBean.setWordID(masterEventBean.getWordID());
                    trainWordResponseBean.setCxSPmean(masterEventBean.getMeaning());
                    trainWordResponseBean.setIsCollect(masterEventBean.getIsCollect());
                    trainWordResponseBean.setIsMaster(1);
                    trainWordBeanList.add(0, trainWordResponseBean);
                    loadingLayout.showContent();
                    updateAllWordsCout(true);
                    int totalCount = trainWordBeanList.get(trainWordBeanList.size() - 1).getTotalCount();
                    for (TrainWordResponseBean responseBean : trainWordBeanList) {
                        responseBean.setTotalCount(totalCount + 1);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        WordTrainManager.isNeedRefreshStudy = true;
        WordTrainManager.isNeedRefreshUnStudy = true;
        WordTrainManager.hasWordSumbit = true;
    }

    /**
     * Counts the rows with isMaster 0 and writes that count into every row; for example, 3 rows
     * with one mastered gives 2 in each.
     */
    private void updateAllWordsCout(boolean isIncrease) {
        int enableTrainCount = 0;
        for (TrainWordResponseBean trainWordResponseBean : trainWordBeanList) {
            if (trainWordResponseBean.getIsMaster() == 0) {
                enableTrainCount++;
            }
        }
        for (TrainWordResponseBean trainWordResponseBean : trainWordBeanList) {
            trainWordResponseBean.setEnableTrainCount(enableTrainCount);
        }
    }
}
