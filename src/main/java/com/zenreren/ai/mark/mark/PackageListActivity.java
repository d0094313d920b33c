/*
 * Shows a paged list of marking packages for one task and lets the user open or give back a
 * package. GetPacks_MP fetches pages of 20, tracked by mCurrentPage. The first page replaces the
 * list and sets the total shown in the header; later pages are appended by load-more. A
 * LoadAdapter placeholder fills the RecyclerView until the first non-empty page arrives. Rows open
 * MarkActivity through a result launcher. Swipeable rows can be cancelled with UnpickPack after a
 * confirmation dialog. Every returned result or cancel triggers a full refresh from page one.
 */
package com.zenreren.ai.mark.mark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.mark.bean.MarkPackageInfo;
import com.zenreren.ai.mark.mark.call.GetPacks_MP;
import com.zenreren.ai.mark.mark.call.UnpickPack;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.view.SwipeMenuLayout;
import com.zenreren.ai.test.base.widget.LoadAdapter;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.zenreren.ai.test.base.widget.Tip;
import com.zenreren.ai.test.base.widget.TipLoading;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PackageListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Number of the first page. mCurrentPage is compared to it to decide whether a response
     * replaces the list or is appended to it.
     */
    private static final int PAGE_FIRST = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * Plain start, with no result path back to the caller.
     */
    public static void start(Activity context, String taskId) {
        Intent intent = new Intent(context, PackageListActivity.class);
        intent.putExtra("TaskId", taskId);
        context.startActivity(intent);
    }

    /**
     * Start through the caller's launcher, so the caller can receive the RESULT_OK that
     * onBackPressed sets. The context only builds the intent.
     */
    public static void start(Activity context, ActivityResultLauncher<Intent> launcher, String taskId) {
        Intent intent = new Intent(context, PackageListActivity.class);
        intent.putExtra("TaskId", taskId);
        launcher.launch(intent);
    }

    /**
     * Task id read from the "TaskId" extra and sent with every list and cancel request.
     */
    private String mTaskId;
    private ActivityResultLauncher<Intent> mLauncher;
    /**
     * Set from the "IsSubmit" extra of a MarkActivity result, then reported to this activity's
     * caller on back.
     */
    private boolean mIsBackFresh;

    /**
     * Page number to request next. It only advances after a non-empty page, so an empty response
     * asks for the same page again.
     */
    private int mCurrentPage = PAGE_FIRST;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PackageAdapter mAdapter;
    private LoadAdapter mLoadAdapter;

    /**
     * Second value of the list request's extra, forwarded unchanged to MarkActivity.
     */
    private int mPackBy;

    @Override
    protected void initData() {
        mTaskId = getIntent().getStringExtra("TaskId");

        // The result API requires registration before the activity reaches STARTED, so it happens
        // in initData rather than on click.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Non-OK results, such as the user backing out of MarkActivity, change
                        // nothing. On OK, autoRefresh calls onRefresh, which reloads from page
                        // one.
                        if (result.getResultCode() != Activity.RESULT_OK) return;
                        Intent intent = result.getData();
                        mIsBackFresh = intent.getBooleanExtra("IsSubmit", false);
                        mRefreshLayout.autoRefresh();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_mark_package;
    }

    @Override
    protected void findView() {
        super.findView();
        mRefreshLayout = findViewById(R.id.srl);

        mRecyclerView = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleTv("阅卷任务");

        // A negative number shows the placeholder count until the server total arrives.
        setNumber(-1);

        // Refresh and load-more stay off until the first response. setPackageData and
        // setPackageFail turn refresh back on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // mAdapter is built here but attached only after the first non-empty page. Until then
        // loadData shows mLoadAdapter.
        mAdapter = new PackageAdapter();
        mLoadAdapter = new LoadAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder viewHolder, MotionEvent motionEvent) {
                RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
                // While the placeholder adapter is attached, taps are consumed and ignored,
                // because mAdapter's positions do not match the rows on screen.
                if (adapter instanceof LoadAdapter) return true;

                int position = viewHolder.getLayoutPosition();
                MarkPackageInfo info = mAdapter.getItem(position);
                // The last argument is true when the package has no teacher id.
                MarkActivity.start(mActivity, mLauncher, mTaskId, info.getPaperId(),
                        info.getPackName(), info.getPackId(), mPackBy, info.getPackState(),
                        TextUtils.isEmpty(info.getTeaId()));
                return true;
            }
        });

        mAdapter.setOnTaskCancelListener(new OnTaskCancelListener() {
            @Override
            public void onTaskCancel(int position) {
                new Tip.Builder()
                        .setType(Tip.TipType.ASK)
                        .setTitle("提示")
                        .setMsg("您确定要取消这个阅卷包吗？")
                        .setCancelable(true)
                        .setButton("取消", "确定")
                        .setListener(new Tip.OnTipButtonClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                // Index 1 is the second button, "确定". Index 0, "取消", just closes
                                // the dialog.
                                if (which == 1) {
                                    unPickPack(position);
                                }
                            }
                        })
                        .pop(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A RESULT_OK goes back only if a child screen reported a submit. Otherwise the activity's
        // default result stays.
        if (mIsBackFresh) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    @Override
    protected void loadData() {
        // The placeholder shows while the first page loads.
        mRecyclerView.setAdapter(mLoadAdapter);
        loadPackageList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Rows are cleared and the page is reset before the request, so the page-one response is
        // treated as a replacement.
        mAdapter.clear();
        mCurrentPage = PAGE_FIRST;
        loadPackageList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // mCurrentPage was already advanced after the last non-empty page, so this asks for the
        // next one.
        loadPackageList();
    }

    // 1 this method perform a request
    private void loadPackageList() {
        // Each call builds a new request. The callbacks route the result to setPackageData or
        // setPackageFail.
        GetPacks_MP request = new GetPacks_MP();
        request.setCallback(new OnResultCallback<ArrayList<MarkPackageInfo>, String>() {
            @Override
            public void onSuccess(ArrayList<MarkPackageInfo> packageInfoList, Object extra) {
                // The extra is an int array: index 0 is the total package count and index 1 is the
                // value kept in mPackBy.
                int[] ids = (int[]) extra;
                mPackBy = ids[1];
                setPackageData(ids[0], packageInfoList);
            }

            @Override
            public void onFailure(String msg) {
                setPackageFail(msg);
            }

            @Override
            public boolean isCancel() {
                // The request is asked to cancel once the activity is finishing.
                return isFinishing();
            }
        });

        // Parameters are task id, page size and page number. The third page, for example, sends
        // {mTaskId, "20", "3"}.
        String[] params = new String[]{mTaskId, String.valueOf(PAGE_SIZE), String.valueOf(mCurrentPage)};
        request.request(Constant.sMarkSystemAddress, params);
    }

    // 2 this method process request result data
    private void setPackageData(int totalCount, ArrayList<MarkPackageInfo> packageInfoList) {

        boolean isEmpty = packageInfoList.isEmpty();
        int packageCount = packageInfoList.size();

        // The page-one response sets the header total and ends the refresh animation.
        if (mCurrentPage == PAGE_FIRST) {
            setNumber(totalCount);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishRefresh();

            // With a total of 15 and 15 rows returned, load-more is switched off. With a total of
            // 45 and 20 rows returned, it is switched on.
            if (packageCount == totalCount) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }

            if (!isEmpty) {
                // The page advances only when rows came back, so the next load-more requests page
                // 2.
                mCurrentPage++;

                RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
                // Coming from the placeholder, it is first set to OK. The 100 ms delayed runnable
                // then fills mAdapter with the captured list and attaches it.
                if (adapter instanceof LoadAdapter) {
                    mLoadAdapter.setState(SateLoader.State.STATE_OK);
                    // 稍后再切换到列表适配器
                    Global.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.refreshData(packageInfoList);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }, 100);
                } else {
                    // The list adapter is already attached (a refresh), so its rows are replaced
                    // in place.
                    mAdapter.refreshData(packageInfoList);
                }
            } else {
                // An empty first page shows the placeholder in its no-data state, reattaching it
                // if the list adapter was showing.
                mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA);
                RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
                if (!(adapter instanceof LoadAdapter)) {
                    mRecyclerView.setAdapter(mLoadAdapter);
                }
            }
        } else {
            if (!isEmpty) {
                mAdapter.addData(packageInfoList);
            }

            // The accumulated row count is compared to the total. With a total of 45, after pages
            // of 20, 20 and 5 the count reaches 45 and load-more reports no more data.
            if (mAdapter.getItemCount() == totalCount) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }

            if (!isEmpty) {
                mCurrentPage++;
            }
        }
    }

    /**
     * Refresh and load-more are both closed out, and load-more is disabled, whatever the page.
     * Refresh stays enabled so the user can retry by pulling.
     */
    private void setPackageFail(String msg) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(false);

        // When the first page fails, the placeholder shows either a failure or a no-network state
        // based on current connectivity. The header goes back to the placeholder count.
        if (mCurrentPage == PAGE_FIRST) {
            if (NetworkState.hasNetwork(getApplicationContext())) {
                mLoadAdapter.setState(SateLoader.State.STATE_FAIL);
            } else {
                mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
            }

            RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
            if (!(adapter instanceof LoadAdapter)) {
                mRecyclerView.setAdapter(mLoadAdapter);
            }

            setNumber(-1);
        } else {
            // When a later page fails, the rows already shown stay and only a toast reports the
            // message.
            ToastUtil.fail(msg);
        }
    }

    /**
     * A negative value shows the placeholder text and zero shows the empty text. Any other value
     * shows the number in blue, so 12 gives "共 12 个阅卷包" with only "12" coloured.
     */
    protected void setNumber(int number) {
        TextView tv = findViewById(R.id.tv_sum);
        if (number < 0) {
            tv.setText("共 * 个评阅包");
        } else if (number == 0) {
            tv.setText("暂无阅卷包");
        } else {
            SpannableString numberSpan = new SpannableString(String.valueOf(number));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099ff"));
            // The span covers the whole number string. Exclusive bounds keep the text appended
            // after it uncoloured.
            numberSpan.setSpan(foregroundColorSpan, 0, numberSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共 ").append(numberSpan).append(" 个阅卷包");
            tv.setText(builder);
        }
    }

    /**
     * The position comes from the row tag at the time of the cancel click. The pack id is read
     * from mAdapter before the request is sent.
     */
    private void unPickPack(int position) {
        // 显示正在取消的加载框
        final TipLoading tipLoading = new TipLoading
                .Builder()
                .setCancelable(false)
                .setMsg("正在取消")
                .setTail()
                .pop(getSupportFragmentManager());

        // 获取要取消实体对应的packId
        int packId = mAdapter.getItem(position).getPackId();

        // A loading dialog that cannot be cancelled blocks the screen until either callback hides
        // it.
        UnpickPack request = new UnpickPack();
        request.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void aVoid, Object extra) {
                tipLoading.hide();
                // 取消成功后刷新列表
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.fail(msg);
                tipLoading.hide();
                // 取消失败也刷新列表
                mRefreshLayout.autoRefresh();
            }

            @Override
            public boolean isCancel() {
                // Returning false means the request is never asked to cancel, even while the
                // activity is finishing.
                return false;
            }
        });

        String[] params = new String[]{mTaskId, String.valueOf(packId)};
        request.request(Constant.sMarkSystemAddress, params);
    }

    /**
     * Callback from the adapter to the activity carrying the tapped row's position.
     */
    private interface OnTaskCancelListener {
        void onTaskCancel(int position);
    }

    /**
     * List adapter with two row types chosen by isDeletable. Deletable rows use a swipe layout
     * with a cancel button, and the other rows use a plain layout. Both holders share
     * MergeHolder's text fields.
     */
    private static class PackageAdapter extends RecyclerView.Adapter<MergeHolder>
            implements View.OnClickListener {
        /**
         * Text colours for state 1 and state 2 in onBindViewHolder.
         */
        private static final int COLOR_UN_MARK = Color.parseColor("#ff9900");
        private static final int COLOR_MARKING = Color.parseColor("#14cc33");

        private final ArrayList<MarkPackageInfo> mDataList = new ArrayList<>();
        private OnTaskCancelListener mListener;

        void setOnTaskCancelListener(OnTaskCancelListener listener) {
            this.mListener = listener;
        }

        void refreshData(ArrayList<MarkPackageInfo> packageInfoList) {
            mDataList.clear();
            addData(packageInfoList);
        }

        void addData(ArrayList<MarkPackageInfo> packageInfoList) {
            mDataList.addAll(packageInfoList);
            // trimToSize shrinks the backing array to the current row count after each append.
            mDataList.trimToSize();
            // A full rebind of all rows, since the adapter does not track which positions changed.
            notifyDataSetChanged();
        }

        void clear() {
            mDataList.clear();
            notifyDataSetChanged();
        }

        MarkPackageInfo getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 1 selects the swipeable StateHolder layout and 0 the plain MergeHolder layout.
            // onCreateViewHolder and onBindViewHolder both rely on this mapping.
            return mDataList.get(position).isDeletable() ? 1 : 0;
        }

        @NonNull
        @Override
        public MergeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.ai_mark_app_activity_mark_package_item_1, parent, false);
                return new StateHolder(view);
            } else {
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.ai_mark_app_activity_mark_package_item_0, parent, false);
                return new MergeHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MergeHolder holder, int position, @NonNull List<Object> payloads) {
            //1、 payloads 为空：表示第一次进行渲染
            //     走完整的 onBindViewHolder(holder, position) 方法
            //2、 payloads 不为空：表示之前已经渲染过一次，执行局部更新
            //     只关联那些需要更新的 holder 项，提升性能
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // A non-empty payload comes from onClick's notifyItemChanged. It only closes the
                // swipe menu and leaves the text as it is.
                if (holder instanceof StateHolder) {
                    ((StateHolder) holder).sml.smoothClose();
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MergeHolder holder, int position) {
            MarkPackageInfo info = mDataList.get(position);
            String packName = info.getPackName();
            String title = info.getTitle();
            String progress = info.getProgress();
            int packState = info.getPackState();
            String packStateName = info.getPackStateName();

            holder.tv_name.setText(packName);
            holder.tv_type.setText(title);

            // Only states 1 and 2 set the state and button texts. Any other value leaves those
            // views as they were.
            switch (packState) {
                case 1:
                    holder.tv_state.setText(packStateName);
                    holder.tv_state.setTextColor(COLOR_UN_MARK);
                    holder.tv_btn.setText("评阅");
                    break;
                case 2:
                    // State 2 shows the state name and the progress string separated by one space.
                    holder.tv_state.setText(packStateName + " " + progress);
                    holder.tv_state.setTextColor(COLOR_MARKING);
                    holder.tv_btn.setText("继续评阅");
                    break;
                default:
                    // Do nothing
            }

            if (getItemViewType(position) == 1) {
                StateHolder stateHolder = (StateHolder) holder;
                // The position is stored as the button's tag at bind time so onClick can read it
                // back. A later rebind overwrites it.
                stateHolder.tv_cancel.setOnClickListener(this);
                stateHolder.tv_cancel.setTag(position);
            }
        }

        @Override
        public void onClick(View view) {
            // The listener opens the confirmation dialog. The payload of 1 then routes through the
            // partial bind, which closes the swipe menu. mListener must be set before any cancel
            // button is tapped.
            int position = (int) view.getTag();
            mListener.onTaskCancel(position);
            notifyItemChanged(position, 1);
        }
    }

    // 1 可取消的阅卷包
    private static class StateHolder extends MergeHolder {

        /**
         * Swipe container and the cancel button it reveals, both present only in the deletable
         * layout.
         */
        SwipeMenuLayout sml;
        TextView tv_cancel;

        public StateHolder(@NonNull View itemView) {
            super(itemView);
            sml = itemView.findViewById(R.id.sml);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    // 0 不可取消的阅卷包
    private static class MergeHolder extends RecyclerView.ViewHolder {

        /**
         * Base holder for both layouts, so each item layout must contain these four view ids.
         */
        TextView tv_name;
        TextView tv_type;
        TextView tv_btn;
        TextView tv_state;

        public MergeHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_btn = itemView.findViewById(R.id.tv_btn);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

}
