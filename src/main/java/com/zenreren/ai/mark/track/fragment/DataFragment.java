/*
 * Shows a paged list of students' papers for one marking task, with three summary lines above it,
 * a state and class filter, a search entry and a detail screen on tap. The first load waits until
 * the list area has a real visible height. It then sends four requests in one chain: mark states,
 * task classes, the summary, and the first detail page. The first two fill mStuMarkStates and
 * mStateTaskClasses, and their first entries seed the detail query. Later pull-to-refresh and
 * load-more requests build their query from mIndexFilter against those two lists, and all list
 * results end in setListData or setListFail, which clear the mIsLoading lock.
 */
package com.zenreren.ai.mark.track.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.track.TrackDataDetailActivity;
import com.zenreren.ai.mark.track.TrackDataSearchActivity;
import com.zenreren.ai.mark.track.bean.StateTaskClass;
import com.zenreren.ai.mark.track.bean.StuMarkPage;
import com.zenreren.ai.mark.track.bean.StuMarkPage.StuPaper;
import com.zenreren.ai.mark.track.bean.StuMarkState;
import com.zenreren.ai.mark.track.call.GetStuMarkDetail;
import com.zenreren.ai.mark.track.call.GetStuMarkDetail2;
import com.zenreren.ai.mark.track.call.GetStuMarkState;
import com.zenreren.ai.mark.track.call.GetStuMarkSummary;
import com.zenreren.ai.mark.track.call.GetTaskClass;
import com.zenreren.ai.mark.track.widget.TrackDataScreen;
import com.zenreren.ai.test.base.base.BaseFragment2;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * Registers itself as both the pull-to-refresh and the load-more listener, so onRefresh and
 * onLoadMore share mCurrentPage and mIsLoading.
 */
public class DataFragment extends BaseFragment2 implements OnRefreshListener,
        OnLoadMoreListener {
    /**
     * Pages are 1-based, and each request asks for PAGE_SIZE rows.
     */
    private static final int PAGE_FIRST = 1;
    private static final int PAGE_SIZE = 20;
    protected SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private DataAdapter mAdapter;
    private LoadAdapter mLoadAdapter;
    private String mTaskId;
    private RequestRx mLoadRx;
    /**
     * Next page to request; it only advances after a page that returned rows, so a failed or empty
     * load-more asks for the same page again.
     */
    private int mCurrentPage = PAGE_FIRST;
    /**
     * Selected positions as {stateIndex, taskIndex} into mStuMarkStates and mStateTaskClasses; the
     * same array instance is handed to TrackDataScreen.
     */
    private final int[] mIndexFilter = new int[]{0, 0};
    //刷新和分页锁
    private boolean mIsLoading = true;
    /**
     * Filled once by the initial request chain and read by index afterwards, so refresh and
     * loadNextPage assume both are non-null and cover the indices in mIndexFilter.
     */
    private ArrayList<StuMarkState> mStuMarkStates;
    private ArrayList<StateTaskClass> mStateTaskClasses;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments there is no task id, so mWillContinue is cleared and initView,
        // setListener and loadInitData all return early.
        if (arguments == null) {
            mWillContinue = false;
            return;
        }
        mTaskId = arguments.getString("TaskId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_fragment_track_data;
    }

    @Override
    protected void findView() {
        mRefreshLayout = findViewById(R.id.srl);
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        if (!mWillContinue) {
            return;
        }

        mRefreshLayout.setEnableAutoLoadMore(false);
        mRv.setLayoutManager(new LinearLayoutManager(requireContext()
                .getApplicationContext()));
        mAdapter = new DataAdapter();
        // Posted so the refresh layout has been measured; the RecyclerView is then sized to the
        // full height of the refresh layout.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mRv
                        .getLayoutParams();
                layoutParams.height = mRefreshLayout.getHeight();
                mRv.setLayoutParams(layoutParams);
                //再延迟才能获取高度
                mRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        mRefreshLayout.getLocalVisibleRect(rect);
                        int height = rect.height();
                        // A zero visible height means the layout is not on screen yet, so this
                        // runnable re-posts itself every 1000 until it gets a height. Only then is
                        // mLoadAdapter created, which setListData and setListFail rely on.
                        if (height == 0) {
                            mRefreshLayout.postDelayed(this, 1000);
                        } else {
                            mLoadAdapter = new LoadAdapter(height);
                            //再延迟才有网络请求
                            loadInitData();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setListener() {
        if (!mWillContinue) {
            return;
        }

        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);
        findViewById(R.id.iv_screen).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // While the placeholder adapter is shown, its rows are not papers, so the tap is
                // consumed without opening anything.
                if (mRv.getAdapter() instanceof LoadAdapter) {
                    return true;
                }
                int position = vh.getLayoutPosition();
                StuPaper item = mAdapter.getItem(position);
                TrackDataDetailActivity.start(requireActivity(), mTaskId,
                        item.getStuId(), item.getPaperId());
                return true;
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zenreren.ai.test.base.R.id.iv_load_state) {
            loadInitData();
        } else if (id == R.id.iv_screen) {
            // The filter dialog needs both lists and a settled list, so it is blocked while any
            // load is in flight.
            if (mIsLoading) {
                ToastUtil.info("正在加载，请稍后...");
                return;
            }
            new TrackDataScreen(mStuMarkStates, mStateTaskClasses, mIndexFilter, new TrackDataScreen.OnTrackDataScreenFilterListener() {

                @Override
                public void onTrackDataScreenFilter(int stateIndex, int taskIndex) {
                    // Choosing the same pair again does nothing. A new pair is stored and
                    // autoRefresh triggers onRefresh, which rebuilds page 1 with the new indices.
                    if (mIndexFilter[0] == stateIndex && mIndexFilter[1] == taskIndex) {
                        return;
                    }
                    mIndexFilter[0] = stateIndex;
                    mIndexFilter[1] = taskIndex;
                    mRefreshLayout.autoRefresh();
                }
            }).pop(getChildFragmentManager());
        } else if (id == R.id.iv_search) {
            // Search only needs both lists to exist. It is always opened with their first entries,
            // not the current filter selection.
            if (mStuMarkStates == null || mStateTaskClasses == null) {
                ToastUtil.info("正在加载，请稍后...");
                return;
            }
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeClipRevealAnimation(
                    v, v.getWidth() / 2, v.getHeight() / 2, v.getWidth(), v.getHeight());
            TrackDataSearchActivity.start(requireActivity(), compat, mTaskId, mStuMarkStates.get(0).getId(), mStateTaskClasses.get(0).getClassId());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the adapter and resetting to page 1 makes setListData take its first-page
        // branch when the answer arrives.
        mIsLoading = true;
        mAdapter.clear();
        mCurrentPage = PAGE_FIRST;
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mCurrentPage already points at the next unread page because setListData advanced it
        // after the last non-empty page.
        mIsLoading = true;
        loadNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SateLoader.release(findViewById(SateLoader.getRootId()));
    }

    private void loadInitData() {
        if (!mWillContinue) {
            return;
        }

        // Without a network nothing is sent and the no-network state is shown; the iv_load_state
        // click calls this method again.
        if (!NetworkState.hasNetwork(requireContext().getApplicationContext())) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }
        SateLoader.showLoading(findViewById(SateLoader.getRootId()));
        // A chain that has not yet delivered its detail page is retried as a whole rather than
        // rebuilt; mLoadRx is only cleared in the detail success callback.
        if (mLoadRx != null) {
            mLoadRx.reTry();
            return;
        }

        GetStuMarkState getStuMarkState = new GetStuMarkState();
        getStuMarkState.setCallback(new OnResultCallback<ArrayList<StuMarkState>, String>() {


            @Override
            public void onFailure(String msg) {
                // Each failure callback of the chain picks the fail or no-network view by checking
                // connectivity at the moment of failure.
                if (NetworkState.hasNetwork(requireContext().getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }

            // Left empty because the lists are stored in the FlowRequestState hooks further down,
            // where the detail parameter is also completed.
            @Override
            public void onSuccess(ArrayList<StuMarkState> data, Object param) {

            }
        });
        getStuMarkState.setParameter(Constant.sMarkSystemAddress, null);

        GetTaskClass getTaskClass = new GetTaskClass();
        getTaskClass.setCallback(new OnResultCallback<ArrayList<StateTaskClass>, String>() {


            @Override
            public void onFailure(String msg) {
                if (NetworkState.hasNetwork(requireContext().getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }

            @Override
            public void onSuccess(ArrayList<StateTaskClass> data, Object param) {

            }
        });
        getTaskClass.setParameter(Constant.sMarkSystemAddress, mTaskId);

        GetStuMarkSummary getStuMarkSummary = new GetStuMarkSummary();
        getStuMarkSummary.setCallback(new OnResultCallback<CharSequence[], String>() {


            @Override
            public void onSuccess(CharSequence[] data, Object param) {
                setBaseInfo(data);
            }

            @Override
            public void onFailure(String msg) {
                if (NetworkState.hasNetwork(requireContext().getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        getStuMarkSummary.setParameter(Constant.sMarkSystemAddress, mTaskId);

        GetStuMarkDetail getStuMarkDetail = new GetStuMarkDetail();
        getStuMarkDetail.setCallback(new OnResultCallback<StuMarkPage, String>() {

            @Override
            public void onSuccess(StuMarkPage data, Object param) {
                setListData(data);
                SateLoader.setOk(findViewById(SateLoader.getRootId()));
                mLoadRx = null;
            }

            @Override
            public void onFailure(String msg) {
                if (NetworkState.hasNetwork(requireContext().getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // The state and class ids are not set here. They are filled later by the chain hooks, so
        // the detail request depends on the state and class steps having succeeded first.
        GetStuMarkDetail.Param param = new GetStuMarkDetail.Param();
        param.setTaskId(mTaskId);
        param.setPageIndex(mCurrentPage);
        param.setPageSize(PAGE_SIZE);
        getStuMarkDetail.setParameter(Constant.sMarkSystemAddress, param);

        // The steps are added in this order: state list, class list, summary, detail page. The
        // first two hooks write into the shared param object before handing control back through
        // super.onRequestOk.
        mLoadRx = new RequestRx.Builder(4, this, "跟踪A")
                .add(getStuMarkState, new FlowRequestState() {
                    @Override
                    public void onRequestOk(Object object, RequestRx requestRx) {
                        // Takes the first state as the default, matching the initial {0, 0} in
                        // mIndexFilter; an empty list would throw here.
                        mStuMarkStates = (ArrayList<StuMarkState>) object;
                        param.setStuMarkStateId(mStuMarkStates.get(0).getId());
                        super.onRequestOk(object, requestRx);
                    }
                })
                .add(getTaskClass, new FlowRequestState() {
                    @Override
                    public void onRequestOk(Object object, RequestRx requestRx) {
                        // Likewise takes the first class as the default for the first detail page.
                        mStateTaskClasses = (ArrayList<StateTaskClass>) object;
                        param.setClassId(mStateTaskClasses.get(0).getClassId());
                        super.onRequestOk(object, requestRx);
                    }
                })
                .add(getStuMarkSummary, new FlowRequestState())
                .add(getStuMarkDetail, new FlowRequestState())
                .go();


    }

    /**
     * Reloads the summary and the current page with the selected filter. Unlike the initial chain,
     * failures are reported through setListFail, so they show in the list area rather than the
     * full-screen state view.
     */
    private void refresh() {
        GetStuMarkSummary getStuMarkSummary = new GetStuMarkSummary();
        getStuMarkSummary.setCallback(new OnResultCallback<CharSequence[],
                String>() {

            @Override
            public void onSuccess(CharSequence[] data, Object param) {
                setBaseInfo(data);
            }

            @Override
            public void onFailure(String msg) {
                setListFail(msg);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        getStuMarkSummary.setParameter(Constant.sMarkSystemAddress, mTaskId);

        GetStuMarkDetail getStuMarkDetail = new GetStuMarkDetail();
        getStuMarkDetail.setCallback(new OnResultCallback<StuMarkPage,
                String>() {

            @Override
            public void onSuccess(StuMarkPage data, Object param) {
                setListData(data);
            }

            @Override
            public void onFailure(String msg) {
                setListFail(msg);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        GetStuMarkDetail.Param param = new GetStuMarkDetail.Param();
        param.setTaskId(mTaskId);
        // Indices come from mIndexFilter, so the lists must already be loaded; mIsLoading blocks
        // the filter dialog until then.
        param.setStuMarkStateId(mStuMarkStates.get(mIndexFilter[0]).getId());
        param.setClassId(mStateTaskClasses.get(mIndexFilter[1]).getClassId());
        param.setPageIndex(mCurrentPage);
        param.setPageSize(PAGE_SIZE);
        getStuMarkDetail.setParameter(Constant.sMarkSystemAddress, param);

        new RequestRx.Builder(4, this, "跟踪B").add(getStuMarkSummary,
                        new FlowRequestState() {
                            @Override
                            public boolean onRequestFail(RequestRx requestRx) {
                                //使onRequestFail不走
                                return false;
                            }
                        })
                .add(getStuMarkDetail, new FlowRequestState() {
                    @Override
                    public boolean onRequestFail(RequestRx requestRx) {
                        //使onRequestFail不走
                        return false;
                    }
                })
                .go();
    }

    /**
     * Requests only the detail page, through GetStuMarkDetail2 but with the same Param type. The
     * result goes through the same setListData and setListFail paths as refresh.
     */
    private void loadNextPage() {
        GetStuMarkDetail2 getStuMarkDetail2 = new GetStuMarkDetail2();
        getStuMarkDetail2.setCallback(new OnResultCallback<StuMarkPage,
                String>() {

            @Override
            public void onSuccess(StuMarkPage data, Object param) {
                setListData(data);
            }

            @Override
            public void onFailure(String msg) {
                setListFail(msg);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        GetStuMarkDetail.Param param = new GetStuMarkDetail.Param();
        param.setTaskId(mTaskId);
        param.setStuMarkStateId(mStuMarkStates.get(mIndexFilter[0]).getId());
        param.setClassId(mStateTaskClasses.get(mIndexFilter[1]).getClassId());
        param.setPageIndex(mCurrentPage);
        param.setPageSize(PAGE_SIZE);
        getStuMarkDetail2.request(Constant.sMarkSystemAddress, param);
    }

    private void setBaseInfo(CharSequence[] data) {

        TextView tv_submit_msg = findViewById(R.id.tv_submit_msg);
        TextView tv_mark_tag_msg = findViewById(R.id.tv_mark_tag_msg);
        TextView tv_mark_msg = findViewById(R.id.tv_mark_msg);

        // Expects at least three entries, in order: submit, mark tag and mark text. A shorter
        // array throws ArrayIndexOutOfBoundsException.
        tv_submit_msg.setText(data[0]);
        tv_mark_tag_msg.setText(data[1]);
        tv_mark_msg.setText(data[2]);
    }

    private void setListData(final StuMarkPage data) {
        int total = data.getTotal();
        final ArrayList<StuPaper> stuPapers = data.getStuPapers();
        boolean isEmpty = stuPapers.isEmpty();
        int componentCount = stuPapers.size();

        // Example with total 45 and PAGE_SIZE 20: page 1 returns 20, and 20 != 45 leaves load-more
        // on; page 2 brings the adapter to 40, so finishLoadMore; page 3 adds 5, and 45 == 45 ends
        // paging. With total 12 and 12 rows, the first page already disables load-more.
        if (mCurrentPage == PAGE_FIRST) {
            mRefreshLayout.finishRefresh();
            //不隐藏会出现刷新时提示“没有更多数据”
            if (componentCount == total) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }
            if (!isEmpty) {
                mCurrentPage++;
                // The placeholder is switched to OK first, and the data adapter is swapped in
                // after a delay of 100 so the state change can show before the rows replace it.
                if (mRv.getAdapter() instanceof LoadAdapter) {
                    mLoadAdapter.setState(SateLoader.State.STATE_OK);
                    Global.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.refreshData(stuPapers);
                            mRv.setAdapter(mAdapter);
                        }
                    }, 100);
                } else {
                    mAdapter.refreshData(stuPapers);
                    // The data adapter is only attached if the RecyclerView has none yet;
                    // otherwise refreshData's notify is enough.
                    if (mRv.getAdapter() == null) {
                        mRv.setAdapter(mAdapter);
                    }
                }
            } else {
                // An empty first page, including total 0, shows the no-data placeholder and keeps
                // mCurrentPage at 1.
                mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA);
                if (!(mRv.getAdapter() instanceof LoadAdapter)) {
                    mRv.setAdapter(mLoadAdapter);
                }
            }
        } else {
            if (!isEmpty) {
                mAdapter.addData(stuPapers);
            }

            // Later pages compare the adapter's accumulated count, not this page's size, against
            // total.
            if (mAdapter.getItemCount() == total) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }

            if (!isEmpty) {
                mCurrentPage++;
            }
        }
        mIsLoading = false;
    }

    /**
     * Load-more is switched off on any failure, so after a failed later page paging resumes only
     * once a pull-to-refresh succeeds and re-enables it.
     */
    private void setListFail(String msg) {
        mRefreshLayout.finishRefresh();
        //不隐藏会出现刷新时提示“没有更多数据”
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        //将分页止住
        mRefreshLayout.setEnableLoadMore(false);
        // A first-page failure replaces the list with the fail or no-network placeholder. A
        // later-page failure keeps the rows already shown and only toasts the message.
        if (mCurrentPage == PAGE_FIRST) {
            if (NetworkState.hasNetwork(requireContext().getApplicationContext())) {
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
        mIsLoading = false;
    }


    /**
     * Caches the row's avatar, name, paper, answer type and progress views once per inflated row.
     */
    private static class DataHolder extends RecyclerView.ViewHolder {

        ImageView iv_header;
        TextView tv_name, tv_paper, tv_answer_type, tv_progress;

        public DataHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_paper = itemView.findViewById(R.id.tv_paper);
            tv_answer_type = itemView.findViewById(R.id.tv_answer_type);
            tv_progress = itemView.findViewById(R.id.tv_progress);
        }
    }


    /**
     * Holds the paper rows in one list; every change calls notifyDataSetChanged, so the whole list
     * is rebound.
     */
    public static class DataAdapter extends RecyclerView.Adapter<DataHolder> {

        private final ArrayList<StuPaper> dataList = new ArrayList<>();
        private RequestOptions options;
        private static final int COLOR_NO = Color.parseColor("#ff9900");
        private static final int COLOR_MARKING = Color.parseColor("#00c063");
        private static final int COLOR_MARKED = Color.parseColor("#0099ff");

        public DataAdapter() {
            // The avatar is decoded at 14 dp square, using the same default image while loading
            // and on error.
            int size = (int) (14 * Constant.DP);
            options = RequestOptions.placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default)
                    .override(size);
        }

        /**
         * Replaces the rows, used for page 1; addData appends, used for later pages.
         */
        public void refreshData(ArrayList<StuPaper> stuPapers) {
            dataList.clear();
            addData(stuPapers);
        }


        public void addData(ArrayList<StuPaper> stuPapers) {
            dataList.addAll(stuPapers);
            dataList.trimToSize();
            notifyDataSetChanged();
        }

        public void clear() {
            dataList.clear();
            notifyDataSetChanged();
        }

        public StuPaper getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public DataHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(
                    R.layout.ai_mark_app_fragment_track_data_item, parent, false);
            return new DataHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull DataHolder holder, int position) {

            StuPaper item = dataList.get(position);
            CharSequence nameRich = item.getNameRich();
            // A non-empty rich name takes precedence; otherwise the plain student name is shown.
            if (TextUtils.isEmpty(nameRich)) {
                holder.tv_name.setText(item.getStuName());
            } else {
                holder.tv_name.setText(nameRich);
            }
            holder.tv_paper.setText(item.getPaperName());
            // An answer agent of 1 is shown as electronic answering; any other value is shown as
            // pen and paper.
            if (item.getAnswerAgent() == 1) {
                holder.tv_answer_type.setText("电子");
            } else {
                holder.tv_answer_type.setText("纸笔");
            }
            int state = item.getMarkState();
            if (state == 2) {
                // State 2 shows the progress truncated by the int cast, for example 57.8 becomes
                // "57%". State 3 shows 100%, and every other state shows 0%.
                int progress = (int) item.getProgress();
                holder.tv_progress.setText(progress + "%");
                holder.tv_progress.setTextColor(COLOR_MARKING);
            } else if (state == 3) {
                holder.tv_progress.setText("100%");
                holder.tv_progress.setTextColor(COLOR_MARKED);
            } else {
                //0 未阅卷，待分配
                holder.tv_progress.setText("0%");
                holder.tv_progress.setTextColor(COLOR_NO);
            }
            Context context = holder.itemView.getContext().getApplicationContext();
            // Loads through the application-context request manager, so the image load is not tied
            // to this fragment's lifecycle.
            Glide.with(context).setDefaultRequestOptions(options).asBitmap()
                    .load(item.getPhotoUrl())
                    .into(holder.iv_header);
        }
    }
}
