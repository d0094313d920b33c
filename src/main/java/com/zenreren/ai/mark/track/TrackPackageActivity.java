/*
 * Shows a paged list of marking packages for one task, filtered by group type and search key, and
 * opens the marking screen for a package that can be marked. The extras set in start are read in
 * initData. loadData triggers the refresh layout, and both its refresh and load-more callbacks go
 * through loadPageData. loadPageData requests one page and either fills the package adapter or
 * swaps in a load-state adapter. mCurrentPage is shared state: refresh resets it to the first
 * page, and each non-empty page advances it. When the marking screen returns RESULT_OK, the list
 * refreshes, and a later back press passes RESULT_OK on to the caller if that result carried
 * IsSubmit.
 */
package com.zenreren.ai.mark.track;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.mark.MarkActivity;
import com.zenreren.ai.mark.track.bean.Packs;
import com.zenreren.ai.mark.track.call.GetPacks;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LoadAdapter;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 阅卷包列表 activity
 */
public class TrackPackageActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Page numbers start at 1. onSuccess and onFailure also compare against this value to tell a
     * first-page response from a load-more response.
     */
    private static final int PAGE_FIRST = 1;
    private static final int PAGE_SIZE = 20;

    private RecyclerView mRv;
    private PackageAdapter mAdapter;
    private LoadAdapter mLoadAdapter;
    protected SmartRefreshLayout mRefreshLayout;

    private String mTaskId;
    private int mGroupType;
    private String mSearchKey;
    /**
     * Holds the number of the page to request next, not the page last loaded.
     */
    private int mCurrentPage = PAGE_FIRST;
    /**
     * Holds the IsSubmit flag of the latest OK result from the marking screen, so each new result
     * overwrites it; onBackPressed reads it.
     */
    private boolean mIsBackFresh;
    private ActivityResultLauncher<Intent> mLauncher;

    /**
     * 启动 activity
     */
    public static void start(
            Activity activity,
            String taskId,
            int groupType,
            String searchKey
    ) {
        // The extra keys must match the ones initData reads back.
        Intent intent = new Intent(activity, TrackPackageActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("GroupType", groupType);
        intent.putExtra("SearchKey", searchKey);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        // A missing GroupType falls back to 1.
        mGroupType = intent.getIntExtra("GroupType", 1);
        mSearchKey = intent.getStringExtra("SearchKey");

        ActivityResultContract<Intent, ActivityResult> contract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                // Cancelled or other results leave the list as it is.
                if (resultCode != RESULT_OK) {
                    return;
                }
                Intent data = result.getData();
                // Any OK result refreshes the list; IsSubmit only decides whether the caller is
                // told later.
                mIsBackFresh = data.getBooleanExtra("IsSubmit", false);
                // autoRefresh leads to onRefresh, which restarts from the first page.
                mRefreshLayout.autoRefresh();
            }
        };
        // Registration happens here, during setup, because registerForActivityResult must be
        // called before the activity is started.
        mLauncher = registerForActivityResult(contract, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_track_package;
    }

    @Override
    protected void findView() {
        super.findView();
        mRefreshLayout = findViewById(R.id.srl);
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        super.initView();
        //title
        setTitleTv("阅卷包详情");
        // With auto load-more off, further pages load only on an explicit pull-up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new PackageAdapter();
        mRv.setAdapter(mAdapter);
        // Not attached yet; it replaces mAdapter on the RecyclerView only when the first page is
        // empty or fails.
        mLoadAdapter = new LoadAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                // While the load-state adapter is shown, positions do not refer to packages, so
                // taps are ignored.
                if (mRv.getAdapter() instanceof LoadAdapter) {
                    return false;
                }
                int position = vh.getLayoutPosition();
                // The layout position indexes dataList directly because mAdapter has no header or
                // footer rows.
                Packs.MarkPackageInfo info = mAdapter.dataList.get(position);
                if (!info.isCanMark()) {
                    return false;
                }
                // True when the package has no teacher id.
                boolean isSasFlag = TextUtils.isEmpty(info.getTeaId());
                // Passing mLauncher routes the marking screen's result to the callback registered
                // in initData.
                MarkActivity.start(
                        mActivity,
                        mLauncher,
                        mTaskId,
                        info.getPaperId(),
                        info.getPackName(),
                        info.getPackId(),
                        info.getPackBy(),
                        info.getPackState(),
                        isSasFlag,
                        true
                );
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a submit, no result is set and the caller gets the default RESULT_CANCELED.
        if (mIsBackFresh) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void loadData() {
        // Posting runs autoRefresh after the current setup work on the main thread has finished.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page must be reset before the request so that onSuccess treats the response as a
        // first page.
        mCurrentPage = PAGE_FIRST;
        // Clearing immediately removes the old rows while the new first page is loading.
        mAdapter.clear();
        loadPageData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses mCurrentPage as advanced by the previous successful page.
        loadPageData();
    }

    /**
     * 分页加载数据
     */
    private void loadPageData() {
        GetPacks pageData = new GetPacks();
        pageData.setCallback(new OnResultCallback<Packs, String>() {
            @Override
            public void onSuccess(Packs data, Object other) {
                // total counts all packages across pages and is compared with loaded counts to
                // decide whether more pages exist.
                int total = data.getTotal();
                ArrayList<Packs.MarkPackageInfo> appList = data.getPackList();
                int itemCount = appList.size();
                boolean isEmpty = appList.isEmpty();


                if (mCurrentPage == PAGE_FIRST) {
                    //刷新
                    mRefreshLayout.finishRefresh();
                    //是否加载完所有数据
                    if (itemCount == total) {
                        mRefreshLayout.setNoMoreData(true);
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                        mRefreshLayout.setEnableLoadMore(true);
                    }

                    if (!isEmpty) {
                        //页数++
                        mCurrentPage++;

                        //当前显示的是加载状态页
                        if (mRv.getAdapter() instanceof LoadAdapter) {
                            mLoadAdapter.setState(SateLoader.State.STATE_OK);
                            Global.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.refreshData(appList);
                                    mRv.setAdapter(mAdapter);
                                }
                            }, 100L);
                        } else {
                            mAdapter.refreshData(appList);
                        }
                    } else {
                        //无数据
                        mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA);
                        // Sets the adapter only if it is not already attached, so an existing
                        // state page is just updated.
                        if (!(mRv.getAdapter() instanceof LoadAdapter)) {
                            mRv.setAdapter(mLoadAdapter);
                        }
                    }
                } else {
                    //加载
                    if (!isEmpty) {
                        mAdapter.addData(appList);
                    }
                    //是否加载完所有数据
                    if (mAdapter.getItemCount() == total) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    // An empty page leaves the page number unchanged, so the next pull-up requests
                    // the same page again.
                    if (!isEmpty) {
                        //页数++
                        mCurrentPage++;
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both refresh and load-more indicators are stopped and load-more is disabled;
                // only a later successful refresh turns it back on.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setEnableLoadMore(false);

                // A first-page failure shows the state page as FAIL or NO_NET depending on
                // connectivity; a later-page failure keeps the loaded rows and only shows a toast.
                if (mCurrentPage == PAGE_FIRST) {
                    if (NetworkState.hasNetwork(getApplicationContext())) {
                        mLoadAdapter.setState(SateLoader.State.STATE_FAIL);
                    } else {
                        mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
                    }
                    if (!(mRv.getAdapter() instanceof LoadAdapter)) {
                        mRv.setAdapter(mLoadAdapter);
                    }
                } else {
                    ToastUtil.fail(msg);
                }
            }

            @Override
            public boolean isCancel() {
                // Returns true once the activity is finishing; the callback exposes this as its
                // cancel condition.
                return isFinishing();
            }
        });
        GetPacks.Param param = new GetPacks.Param();
        param.setTaskId(mTaskId);
        param.setGroupType(mGroupType);
        param.setSearchKey(mSearchKey);
        // The page index comes from mCurrentPage, and the page size is fixed at PAGE_SIZE.
        param.setPageIndex(mCurrentPage);
        param.setPageSize(PAGE_SIZE);
        pageData.request(Constant.sMarkSystemAddress, param);
    }

    //列表项
    private static class PackageHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_size;
        TextView tv_type;
        TextView tv_btn;
        TextView tv_state;

        public PackageHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_btn = itemView.findViewById(R.id.tv_btn);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    //适配器
    private static class PackageAdapter extends RecyclerView.Adapter<PackageHolder> {
        /**
         * Text colours for the three package states shown in onBindViewHolder.
         */
        private static final int COLOR_UN_MARK = Color.parseColor("#ff9900");
        private static final int COLOR_MARKING = Color.parseColor("#14cc33");
        private static final int COLOR_MARKED = Color.parseColor("#0099ff");
        /**
         * Null until the first refreshData call. After that, the first list passed in is kept and
         * is cleared or extended by later calls.
         */
        private ArrayList<Packs.MarkPackageInfo> dataList;

        //刷新数据
        private void refreshData(ArrayList<Packs.MarkPackageInfo> list) {
            // The first call adopts the given list itself; later calls copy the given list's items
            // into it.
            if (dataList == null) {
                dataList = list;
            } else {
                dataList.clear();
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        private void addData(ArrayList<Packs.MarkPackageInfo> list) {
            // Relies on dataList having been set by an earlier refreshData call.
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        private void clear() {
            if (dataList == null) {
                return;
            }
            dataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list means nothing has been loaded yet, so the adapter reports no rows.
            return dataList == null ? 0 : dataList.size();
        }

        @NonNull
        @Override
        public PackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.ai_mark_app_activity_track_package_item, parent, false
            );
            return new PackageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PackageHolder holder, int position) {
            Packs.MarkPackageInfo info = dataList.get(position);

            holder.tv_name.setText(info.getPackName());
            holder.tv_type.setText(info.getTitle());

            // Holders are recycled, so both branches set every constraint field and margin to keep
            // no values from a previous binding.
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) holder.tv_state.getLayoutParams();
            if (info.isCanMark()) {
                holder.tv_btn.setVisibility(View.VISIBLE);

                // When the package can be marked, the state text sits 12dp above the button,
                // aligned to both of its sides.
                layoutParams.bottomToTop = R.id.tv_btn;
                layoutParams.leftToLeft = R.id.tv_btn;
                layoutParams.rightToRight = R.id.tv_btn;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomMargin = (int) (Constant.DP * 12);
                layoutParams.rightMargin = 0;
                holder.tv_btn.setText("评阅");
            } else {
                holder.tv_btn.setVisibility(View.GONE);

                // Without the button, the state text is centred vertically in the item and placed
                // 16dp from the right edge.
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomMargin = 0;
                layoutParams.rightMargin = (int) (Constant.DP * 16);
            }
            holder.tv_state.setLayoutParams(layoutParams);

            // State 1 shows as not marked, and 2 shows as in progress with its percentage; any
            // other value shows as completed.
            int packState = info.getPackState();
            if (packState == 1) {
                //未评阅
                holder.tv_state.setText("未评阅");
                holder.tv_state.setTextColor(COLOR_UN_MARK);
            } else if (packState == 2) {
                String progress = info.getProgress();
                holder.tv_state.setText("评阅中 " + progress + "%");
                holder.tv_state.setTextColor(COLOR_MARKING);
            } else {
                holder.tv_state.setText("已完成");
                holder.tv_state.setTextColor(COLOR_MARKED);
            }

            int stuCount = info.getStuCount();
            int smallQuesCount = info.getSmallQuesCount();
            // Example: 30 students and 5 sub-questions gives "（任务量：30人*5小题）". A sub-question count
            // of zero or less shows only the student count.
            if (smallQuesCount <= 0) {
                holder.tv_size.setText("（任务量：" + stuCount + "人）");
            } else {
                holder.tv_size.setText("（任务量：" + stuCount + "人*" + smallQuesCount + "小题）");
            }
        }
    }
}
