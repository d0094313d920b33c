/*
 * Screen that shows the current user's notes with pull-to-refresh, paged loading and a
 * swipe-to-delete list. Setup reads the build parameters from NoteManager.noteBuildParamsBean,
 * builds the adapter over listInfo, then has NoteListPresenter fetch the first page; the presenter
 * reports back through loadingSuccess or loadingFailure. Row events from the adapter either remove
 * the deleted row or open the editor, with the chosen note passed through NoteManager. The
 * isLoading flag hides the new-note menu item and blocks the key-point toggle while a request
 * runs. NoteManager also carries a flag that makes onResume refresh the list.
 */
package com.zenreren.note.ui.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.note.R;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.edit.NoteEditActivity;
import com.zenreren.note.ui.search.SearchNoteActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class NoteListActivity extends BaseActivity implements INoteListView, OnLoadMoreListener, OnRefreshListener {

    private NoteAdapter mAdapter;
    // 笔记列表
    protected List<NoteMsgBean> listInfo;
    private SmartRefreshLayout mRefreshLayout;
    private NoteListPresenter mPresenter;
    private FrameLayout emptyLayout;
    private NoteBuildParamsBean noteBuildParamsBean;

    /**
     * Passed to the adapter, the editor and the search screen; its value comes from the build
     * parameters.
     */
    protected boolean isThirdBuild;

    public static void launcher(Context context) {
        Intent intent = new Intent(context, NoteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.note_activity_list;
    }

    @Override
    protected void setUpViewAndData() {
        initRecyclerView();
        AddressOperater operater = new AddressOperater(this);
        // Created after initRecyclerView so listInfo and mAdapter exist when the first results
        // arrive.
        mPresenter = new NoteListPresenter(this, this, this, operater.getBaseAddress());
        mPresenter.requestInfo();
    }

    @Override
    protected String getTitleName() {
        return "我的笔记";
    }

    @Override
    public void loadingSuccess(List<NoteMsgBean> response, BasePresenter.LoadStatus loadStatus) {
        invalidateOptionsMenu();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            findViewById(R.id.rl_filter).setVisibility(View.VISIBLE);
        }
        isLoading = false;
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            mRefreshLayout.finishRefresh();
            // The list is cleared only after the refresh result arrives, so the old rows stay
            // visible while the request is in flight.
            listInfo.clear();
        }

        listInfo.addAll(response);
        if (listInfo.size() > 0) {
            mRefreshLayout.setEnableLoadMore(true);
            if (null != emptyLayout) {
                emptyLayout.setVisibility(View.GONE);

            }
        } else {
            showEmptyLayout();
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (mPresenter.isLoadMore()) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.resetNoMoreData();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True from the moment a request starts until it succeeds or fails; read by
     * onPrepareOptionsMenu and the key-point toggle.
     */
    private boolean isLoading;

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        isLoading = true;
    }

    @Override
    public void loadingFailure(int failCause) {
        isLoading = false;
        // Both indicators are stopped because the failure may come from either a pull-to-refresh
        // or a load-more.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        invalidateOptionsMenu();
        showFailureLoad(failCause);
    }

    /**
     * 初始化列表数据
     */
    private void initRecyclerView() {
        // With no build parameters set in NoteManager, the method returns before listInfo, the
        // refresh layout and the adapter are created.
        noteBuildParamsBean = NoteManager.noteBuildParamsBean;
        if (noteBuildParamsBean == null) {
            return;
        }
        String sysID = noteBuildParamsBean.getSysID();
        isThirdBuild = noteBuildParamsBean.isThirdBuild();
        String materialID = noteBuildParamsBean.getMaterialID();
        String resourceID = noteBuildParamsBean.getResourceID();
        if (isThirdBuild) {
            //素材id 和 资源id均为空
            if (TextUtils.isEmpty(materialID) && TextUtils.isEmpty(resourceID)) {
                isThirdBuild = true;
            } else {
                if (TextUtils.equals(sysID, resourceID)) {
                    isThirdBuild = true;
                }
            }
        }
        listInfo = new ArrayList<>();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        SwipeMenuRecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // The adapter shares listInfo by reference, so removals here and appends in loadingSuccess
        // are the data it shows.
        mAdapter = new NoteAdapter(listInfo, isThirdBuild);
        mAdapter.setOnItemClickListener((pos, action) -> {
            //action：0=删除后移除该项，
            if (action == 0) {
                listInfo.remove(pos);
                mAdapter.notifyItemRemoved(pos);
                if (listInfo.size() == 0) {
                    showEmptyLayout();
                }
            } else {
                //action：1=跳入笔记编辑页面，
                gotoEditNoteActivity(pos);
            }
        });
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.iv_highlight_star).setOnClickListener(this);
        findViewById(R.id.iv_filter).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);

        //默认影藏筛选列表
        findViewById(R.id.rl_filter).setVisibility(View.GONE);

        //sysID不为空时，隐藏科目筛选按钮及重点笔记按钮
        if (!TextUtils.isEmpty(sysID)) {
            findViewById(R.id.iv_filter).setVisibility(View.GONE);
            findViewById(R.id.iv_highlight_star).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (mPresenter != null) {
            mPresenter.onLoadMore();
        }
        isLoading = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (mPresenter != null) {
            mPresenter.onRefresh();
        }
        isLoading = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_menu_build, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_build) {
            // An empty sysID is replaced with "S22" on the shared bean before the build screen
            // opens, and that value stays on the bean afterwards.
            if (TextUtils.isEmpty(noteBuildParamsBean.getSysID())) {
                noteBuildParamsBean.setSysID("S22");
            }
            NoteManager.launchNoteNewBuildActivity(this, noteBuildParamsBean);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the new-note item while a request runs; loadingSuccess and loadingFailure
        // invalidate the menu so this runs again.
        menu.findItem(R.id.menu_build).setVisible(!isLoading);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 空占位
     */
    private void showEmptyLayout() {
        // The ViewStub is inflated only once; after that it is no longer found by id, so later
        // calls only update and show the inflated layout.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
        }
        TextView emptyTipTv = findViewById(R.id.tv_empty_description);

        // The message depends on whether the presenter has search text: the plain no-notes text,
        // or a no-results text for a search.
        if (TextUtils.isEmpty(mPresenter.getSearchContent())) {
            emptyTipTv.setText(R.string.note_empty);
        } else {
            emptyTipTv.setText(R.string.fsbl_search_lesson_plan_empty);
        }

        emptyLayout = findViewById(R.id.now_not_data);
        emptyLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_tipImage).setOnClickListener(this);
    }

    /**
     * 需要时刷新列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared on every resume, so a refresh requested by another screen runs only
        // once.
        if (NoteManager.isNeedRefresh) {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
        NoteManager.isNeedRefresh = false;
    }

    @Override
    public void onClick(View v) {
        // Drops any click within 500 ms of the last accepted one, before the base class handles
        // it.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_highlight_star) {
            if (isLoading) {
                return;
            }
            // The icon follows the value the presenter returns, and the list is then requested
            // again with that filter.
            boolean isKeyPoint = mPresenter.getIsKeyPoint();
            ImageView view = (ImageView) v;
            if (isKeyPoint) {
                view.setImageResource(R.mipmap.note_icon_important_flag_selected);
            } else {
                view.setImageResource(R.mipmap.note_icon_important_flag_unselect);
            }
            updateListData();
        } else if (viewId == R.id.iv_filter) {
            mPresenter.showCourseChoicePopup(this);
        } else if (viewId == R.id.et_search) {
            // Writes the current build parameters back to NoteManager before opening the search
            // screen.
            NoteManager.noteBuildParamsBean = noteBuildParamsBean;
            gotoSearchActivity();
        } else if (viewId == R.id.no_data_tipImage) {
            mPresenter.requestInfo();
        }
    }

    @Override
    public void updateListData() {
        mPresenter.requestInfo();
    }

    //重新加载网络
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    /**
     * 进入笔记编辑页
     */
    protected void gotoEditNoteActivity(int pos) {
        // The chosen note goes to the editor through the static NoteManager.noteEditParamsBean
        // rather than through the Intent.
        NoteManager.noteEditParamsBean = listInfo.get(pos);
        NoteEditActivity.launcher(this, isThirdBuild);
    }

    protected void gotoSearchActivity() {
        SearchNoteActivity.launcher(this, isThirdBuild);
    }

}
