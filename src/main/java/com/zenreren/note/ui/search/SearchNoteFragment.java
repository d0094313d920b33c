/*
 * Shows paged search results for one query, which arrives as fragment arguments, in a list inside
 * a SmartRefreshLayout. onViewCreated reads the query and builds the list and adapter. It then
 * creates a NoteSearchPresenter and starts the first load. Pull-to-refresh and load-more go to the
 * presenter, and its results come back through the INoteListView callbacks. listInfo is the one
 * list shared with NoteAdapter, so it is cleared or appended in place and the adapter is notified.
 * Non-empty results make the host SearchNoteActivity save the query; the empty state comes from a
 * ViewStub inflated on first use.
 */
package com.zenreren.note.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenreren.note.R;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.ui.list.INoteListView;
import com.zenreren.note.ui.list.NoteAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * 展示笔记搜索结果
 */
public class SearchNoteFragment extends BaseFragment implements INoteListView, OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout mRefreshLayout;
    private FrameLayout emptyLayout;
    private NoteSearchPresenter mPresenter;
    /**
     * Owned here and handed to the adapter once; it is only mutated in place, never replaced.
     */
    private List<NoteMsgBean> listInfo;
    private NoteAdapter mAdapter;

    /**
     * The "searchContent" and "isThirdEnter" keys are read back in onViewCreated and
     * initRecyclerView.
     */
    public static Fragment getInstance(String searCHContent, boolean isThirdEnter) {
        SearchNoteFragment fragment = new SearchNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchContent", searCHContent);
        bundle.putBoolean("isThirdEnter", isThirdEnter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.note_fragment_note_search;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Without arguments no list, adapter or presenter is set up, and no request is made.
        if (getArguments() == null) {
            return;
        }

        String searchContent = getArguments().getString("searchContent");
        // The list and adapter must exist before the request starts, since loadingSuccess writes
        // to both.
        initRecyclerView(rootView, searchContent);
        mPresenter = new NoteSearchPresenter(getContext(), this, this);
        mPresenter.setSearchContent(searchContent);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<NoteMsgBean> data, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A refresh replaces the list contents, while a load-more page is appended below the
        // current items.
        if (status == BasePresenter.LoadStatus.REFRESH) {
            mRefreshLayout.finishRefresh();
            listInfo.clear();
        }
        listInfo.addAll(data);
        if (listInfo.size() > 0) {
            mRefreshLayout.setEnableLoadMore(true);
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            // Runs on every non-empty success, including each load-more page, so the host may save
            // the same query more than once.
            if(getActivity() instanceof SearchNoteActivity){
                ((SearchNoteActivity)getActivity()).addSearchContent();
            }
        } else {
            showEmptyLayout();
            mRefreshLayout.setEnableLoadMore(false);
        }

        // On page 3 of 3 isLoadMore is false, so the footer switches to its no-more-data state.
        if (mPresenter.isLoadMore()) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.resetNoMoreData();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int status) {
        // Both indicators are stopped because the failure can come from either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        showFailureLoad(status);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // A retry reloads from page 1 with the loading view shown.
        mPresenter.requestInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click that reaches this handler, including a tap on the empty-state image, reloads
        // from page 1.
        mPresenter.requestInfo();
    }

    private void initRecyclerView(View rootView, String searchContent) {
        boolean isThirdEnter = getArguments().getBoolean("isThirdEnter", false);

        listInfo = new ArrayList<>();
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        SwipeMenuRecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Load-more stays off until a non-empty page arrives in loadingSuccess.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        mAdapter = new NoteAdapter(listInfo, isThirdEnter);
        mAdapter.setSearchContent(searchContent);
        mAdapter.setOnItemClickListener((position, type) -> {
            // type 0 表示删除
            if (type == 0) {
                listInfo.remove(position);
                mAdapter.notifyItemRemoved(position);
                if (listInfo.size() == 0) {
                    showEmptyLayout();
                }
            } else {
                // Any other type opens the note for editing through the host activity.
                if(getActivity() instanceof SearchNoteActivity){
                    ((SearchNoteActivity)getActivity()).gotoEditActivity( listInfo.get(position));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void updateListData() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (mPresenter != null) {
            mPresenter.onRefresh();
        }
    }

    private void showEmptyLayout() {
        // After its first inflation the stub is replaced in the layout and this lookup returns
        // null, so it is inflated only once.
        ViewStub viewstub = (ViewStub) convertView.findViewById(R.id.viewstub_empty);
        if (viewstub != null) {
            viewstub.inflate();
        }
        TextView tv_empty_description = convertView.findViewById(R.id.tv_empty_description);
        // An empty query shows the general no-notes text, and any other query shows the
        // search-specific empty text.
        tv_empty_description.setText(TextUtils.isEmpty(mPresenter.getSearchContent()) ? R.string.note_empty : R.string.fsbl_search_lesson_plan_empty);
        emptyLayout = (FrameLayout) convertView.findViewById(R.id.now_not_data);
        emptyLayout.setVisibility(View.VISIBLE);
        // Tapping the empty image goes through onClick, which reloads the search.
        convertView.findViewById(R.id.no_data_tipImage).setOnClickListener(this);

    }

}
