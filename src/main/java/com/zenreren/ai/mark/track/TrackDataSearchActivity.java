/*
 * Searches one task's student marking records by keyword and shows them in a paged list with
 * pull-to-refresh and load-more. The task, state and class ids come from the launch intent. A
 * keyword search clears the list and starts an automatic refresh, and the refresh callback resets
 * the page counter and sends the request. Each success either replaces or appends the adapter's
 * items, advances mCurrentPage only when items arrive, and compares item counts with the server
 * total to decide whether more pages exist. A failure shows a full-screen state on the first page
 * and a toast on later pages; tapping a row opens that student's paper detail.
 */
package com.zenreren.ai.mark.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.base.BaseSearchActivity;
import com.zenreren.ai.mark.track.bean.StuMarkPage;
import com.zenreren.ai.mark.track.call.GetStuMarkDetail;
import com.zenreren.ai.mark.track.call.GetStuMarkDetail2;
import com.zenreren.ai.mark.track.fragment.DataFragment;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class TrackDataSearchActivity extends BaseSearchActivity implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = TrackDataSearchActivity.class.getName();
    private static final int PAGE_FIRST = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Transition options are applied only on API 23 and above, and optionsCompat.toBundle() is
     * called there, so callers must pass non-null options on those versions; older devices start
     * the activity plainly.
     */
    public static void start(Activity activity, ActivityOptionsCompat optionsCompat, String taskId, int stuStateId, String classId){
        Intent intent = new Intent(activity, TrackDataSearchActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("AllStateId", stuStateId);
        intent.putExtra("AllClassId", classId);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
        }else{
            activity.startActivity(intent);
        }
    }

    private String mTaskId;
    private int mAllStateId;
    private String mAllClassId;
    /**
     * The search keyword stays empty until loadDataFirstPage stores the user's keyword.
     */
    private String mFindContent = "";
    /**
     * mCurrentPage is the page index the next request asks for. It starts at 1 and grows by one
     * only after a non-empty successful page.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        // The state id falls back to 0 when the extra is absent.
        mAllStateId = intent.getIntExtra("AllStateId", 0);
        mAllClassId = intent.getStringExtra("AllClassId");
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_mark_app_layout_search_track_data;
    }

    @Override
    protected String getRecordName() {
        // Combines the class name with the current user id, so each user gets a distinct name.
        return TAG + "_" + Constant.sUserID;
    }
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    private DataFragment.DataAdapter mAdapter;
    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.srl);
        mRecyclerView = findViewById(R.id.rv);
        // Refresh and load-more both start disabled, so nothing can be pulled before the first
        // search; loadDataFirstPage turns refresh back on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new DataFragment.DataAdapter();
        mRecyclerView.setAdapter(mAdapter);
        SateLoader.setOk(findViewById(SateLoader.getRootId()));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position is used directly as the adapter index, because the list has
                // no headers.
                int position = vh.getLayoutPosition();
                StuMarkPage.StuPaper stuPaper = mAdapter.getItem(position);
                TrackDataDetailActivity.start(mActivity, mTaskId, stuPaper.getStuId(), stuPaper.getPaperId());
                return true;
            }
        });
    }

    @Override
    protected void loadDataFirstPage(String keyword) {
        mFindContent = keyword;
        SateLoader.setOk(findViewById(SateLoader.getRootId()));
        // Old results are cleared first, so they don't stay visible while the new keyword loads.
        mAdapter.clear();
        mRefreshLayout.setEnableRefresh(true);
        // autoRefresh triggers onRefresh, which is what actually sends the request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes setListData treat the response as a replacement rather than an
        // append.
        mCurrentPage = PAGE_FIRST;
        loadStu();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadStu();
    }

    private void loadStu(){
        GetStuMarkDetail2 request = new GetStuMarkDetail2();
        request.setKeyWords(mFindContent);
        // The callback routes results into setListData or setListFail.
        request.setCallback(new OnResultCallback<StuMarkPage, String>() {
            @Override
            public void onSuccess(StuMarkPage response, Object extra) {
                setListData(response);
            }

            @Override
            public void onFailure(String errorInfo) {
                setListFail(errorInfo);
            }

            @Override
            public boolean isCancel() {
                // The callback reports itself as cancelled once the activity is finishing.
                return isFinishing();
            }
        });
        GetStuMarkDetail.Param param = new GetStuMarkDetail.Param();
        param.setTaskId(mTaskId);
        param.setStuMarkStateId(mAllStateId);
        param.setClassId(mAllClassId);
        param.setKeyword(mFindContent);
        // The counter is not changed here; it advances only in setListData after a non-empty page.
        param.setPageIndex(mCurrentPage);
        param.setPageSize(PAGE_SIZE);
        request.request(Constant.sMarkSystemAddress, param);
    }

    private void setListData(StuMarkPage response){
        int total = response.getTotal();
        ArrayList<StuMarkPage.StuPaper> list = response.getStuPapers();
        boolean isEmpty = list.isEmpty();
        int size = list.size();
        if(mCurrentPage == PAGE_FIRST){
            //是第一页
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableRefresh(true);
            // The first page decides whether load-more is offered. With total 15 and 15 items, no
            // more data is flagged; with total 45 and 20 items, load-more is enabled. An empty
            // result with total 0 also counts as complete.
            if(size == total){
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            }else{
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }
            View root = findViewById(SateLoader.getRootId());
            if(!isEmpty){
                // After a non-empty first page the counter becomes 2, so the next load-more asks
                // for page 2. An empty first page leaves it at 1.
                mCurrentPage++;
                mAdapter.refreshData(list);
                SateLoader.setOk(root);
            }else{
                SateLoader.showNoData(root);
            }
        }else{
            if(!isEmpty){
                mAdapter.addData(list);
            }
            // Completion is judged by the adapter's full item count. For example, with total 45,
            // page 2 brings the count to 40 and the list keeps loading; page 3 reaches 45 and ends
            // with no more data.
            if(mAdapter.getItemCount() == total){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                mRefreshLayout.finishLoadMore();
            }

            // An empty page leaves the counter unchanged, so the next load-more asks for the same
            // page again.
            if(!isEmpty){
                mCurrentPage++;
            }
        }
    }

    /**
     * Both animations are stopped and load-more is disabled. The page counter is untouched, so a
     * refresh starts again from the first page.
     */
    private void setListFail(String msg){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(false);
        // The counter still equals 1 only if no page has loaded yet, which is when the whole
        // screen shows a failure state instead of a toast.
        if(mCurrentPage == PAGE_FIRST){
            View root = findViewById(SateLoader.getRootId());
            // Without a network connection the no-network state is shown; otherwise the generic
            // failure state is shown.
            if(NetworkState.hasNetwork(getApplicationContext())){
                SateLoader.showFail(root);
            }else{
                SateLoader.showNoNet(root);
            }
        }else{
            ToastUtil.fail(msg);
        }
    }
}
