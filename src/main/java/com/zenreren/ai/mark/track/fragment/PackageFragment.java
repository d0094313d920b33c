/*
 * Shows a refreshable list of marking-package groups for one task. The task id comes from the
 * fragment arguments, and the grouping mode comes from switchMsg. Each refresh clears the adapter
 * and requests group headers for the task and mode. On success the data adapter is shown; on
 * failure or an empty result a LoadAdapter status view is shown instead. The mIsLoading flag is
 * shared by onRefresh, the request callbacks and switchMsg, and it blocks mode switches until 1500
 * ms after a result arrives. Tapping a group with packages opens TrackPackageActivity for that
 * group.
 */
package com.zenreren.ai.mark.track.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.track.TrackPackageActivity;
import com.zenreren.ai.mark.track.bean.GroupHeader;
import com.zenreren.ai.mark.track.call.GetGroupHeader;
import com.zenreren.ai.test.base.base.BaseFragment2;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LoadAdapter;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class PackageFragment extends BaseFragment2 implements OnRefreshListener {
    public static final String TAG = "com.zenreren.ai.mark.track.fragment.PackageFragment";

    // 是否正在加载 防抖
    private boolean mIsLoading = true;

    private String mTaskId;
    private RecyclerView mRv;
    private PackageAdapter mAdapter;
    private LoadAdapter mLoadAdapter;

    // 分组方式
    private int mGroupType;
    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments there is no task id, so mWillContinue is cleared and initView,
        // setListener and lazyLoadData all return early.
        if (arguments == null) {
            mWillContinue = false;
            return;
        }

        mTaskId = arguments.getString("TaskId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_fragment_track_package;
    }

    @Override
    protected void findView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl);
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        if (!mWillContinue) {
            return;
        }

        mRefreshLayout.setEnableLoadMore(false);
        mRv.setLayoutManager(new LinearLayoutManager(requireContext().getApplicationContext()));
        mAdapter = new PackageAdapter();
        mRv.setAdapter(mAdapter);

        mLoadAdapter = new LoadAdapter();
        // 不设置背景色
        mLoadAdapter.setNoBgColor(true);

        // Posted so the refresh layout has been measured before its height is read. For example, a
        // 600 px layout with Constant.DP at 3 gives the list 600 - 36 = 564 px.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                SmartRefreshLayout.LayoutParams lp = (SmartRefreshLayout.LayoutParams) mRv.getLayoutParams();
                lp.height = (int) (mRefreshLayout.getHeight() - 12 * Constant.DP);
                mRv.setLayoutParams(lp);
            }
        });
    }

    @Override
    protected void setListener() {
        if (!mWillContinue) {
            return;
        }

        mRefreshLayout.setOnRefreshListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // While the status view is the adapter, positions do not map to dataList, so taps
                // are ignored.
                if (mRv.getAdapter() instanceof LoadAdapter) {
                    return false;
                }

                int position = vh.getLayoutPosition();
                GroupHeader header = mAdapter.dataList.get(position);
                // Groups with no packages are not clickable, which matches their hidden state
                // label.
                if (header.getPackNum() == 0) {
                    return false;
                }

                String groupId = header.getGroupId();
                // 传入参数 TaskId 类型 分组ID
                TrackPackageActivity.start(requireActivity(), mTaskId, mGroupType, groupId);
                return true;
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        if (!mWillContinue) {
            return;
        }

        // If autoRefresh does not start, onRefresh is called directly after one second so the
        // first load still happens.
        if (!mRefreshLayout.autoRefresh()) {
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    onRefresh(mRefreshLayout);
                }
            }, 1000);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Set again here so a pull-to-refresh also blocks switchMsg until this load finishes.
        mIsLoading = true;

        // Empties the current list in place, so stale rows are gone while the request runs.
        mAdapter.clear();

        freshData();
    }

    private void freshData() {
        GetGroupHeader getGroupHeader = new GetGroupHeader();
        // Every branch ends the refresh animation and then clears mIsLoading 1500 ms later, which
        // spaces out rapid mode switches.
        getGroupHeader.setCallback(new OnResultCallback<ArrayList<GroupHeader>, String>() {
            @Override
            public void onSuccess(ArrayList<GroupHeader> groupHeaders, Object object) {
                mRefreshLayout.finishRefresh();

                //当前请求是否有数据
                boolean hasData = (boolean) object;
                if (!hasData) {
                    // 无数据提示
                    mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA);
                    if (!(mRv.getAdapter() instanceof LoadAdapter)) {
                        mRv.setAdapter(mLoadAdapter);
                    }
                } else {
                    // Coming from the status view, it is first set to OK, and the data adapter is
                    // swapped in 100 ms later. When the data adapter is already attached, only its
                    // data is replaced.
                    if (mRv.getAdapter() instanceof LoadAdapter) {
                        mLoadAdapter.setState(SateLoader.State.STATE_OK);
                        Global.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.switchType(mGroupType, groupHeaders);
                                mRv.setAdapter(mAdapter);
                            }
                        }, 100);
                    } else {
                        mAdapter.switchType(mGroupType, groupHeaders);
                    }
                }

                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        mIsLoading = false;
                    }
                }, 1500);
            }

            @Override
            public void onFailure(String s) {
                mRefreshLayout.finishRefresh();

                // 刷新失败提示
                if (NetworkState.hasNetwork(requireContext().getApplicationContext())) {
                    mLoadAdapter.setState(SateLoader.State.STATE_FAIL);
                } else {
                    mLoadAdapter.setState(SateLoader.State.STATE_NO_NET);
                }

                if (!(mRv.getAdapter() instanceof LoadAdapter)) {
                    mRv.setAdapter(mLoadAdapter);
                }

                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        mIsLoading = false;
                    }
                }, 1500);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });

        // 发送网络请求
        getGroupHeader.request(Constant.sMarkSystemAddress, new String[]{mTaskId, String.valueOf(mGroupType), ""});
    }

    /**
     * 切换分组方式
     */
    public synchronized boolean switchMsg(int newStatus) {
        // Rejects switches while a load is running or within 1500 ms of its result, and returns
        // false so the caller can keep its old selection.
        if (mIsLoading) {
            // 刷新中
            return false;
        }

        mIsLoading = true;

        // When no refresh can be started, the flag is reset and the switch is refused, which
        // leaves mGroupType unchanged.
        if (!mRefreshLayout.autoRefresh()) {
            mIsLoading = false;
            return false;
        }

        // freshData reads mGroupType when the refresh listener runs, so the accepted mode must be
        // stored before that request is built.
        mGroupType = newStatus;
        return true;
    }

    /**
     * Caches the row views from the item layout so binding does not repeat findViewById.
     */
    private static class PackageHolder extends RecyclerView.ViewHolder {
        ShapeableImageView iv_header;
        ImageView iv_tag;
        TextView tv_name;
        TextView tv_msg;
        TextView tv_state;

        public PackageHolder(@NonNull View itemView) {
            super(itemView);

            iv_header = itemView.findViewById(R.id.iv_header);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    private static class PackageAdapter extends RecyclerView.Adapter<PackageHolder> {
        /**
         * Colors for the not-started state, the in-progress text, marked counts and the package
         * total.
         */
        private static final int COLOR_NO = Color.parseColor("#ff9900");
        private static final int COLOR_MARKING = Color.parseColor("#666666");
        private static final int COLOR_MARKED = Color.parseColor("#14cc33");
        private static final int COLOR_NUM = Color.parseColor("#0099ff");

        private int type;
        /**
         * Null until the first successful load. After that it is the list object handed over by
         * the request callback, and clear empties that same list.
         */
        private ArrayList<GroupHeader> dataList;
        private RequestOptions options;

        public PackageAdapter() {
            // A square size of 42 dp, with the same default avatar used as placeholder and error
            // image.
            int size = (int) (42 * Constant.DP);
            options = RequestOptions.
                    placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default)
                    .override(size);
        }

        /**
         * Mode and data are replaced together, so every row is rebound with the icon style that
         * matches the loaded grouping.
         */
        private void switchType(int newType, ArrayList<GroupHeader> newData) {
            this.type = newType;
            this.dataList = newData;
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
            return dataList == null ? 0 : dataList.size();
        }

        @NonNull
        @Override
        public PackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_fragment_track_package_item, parent, false);
            return new PackageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PackageHolder holder, int position) {
            // max is the group's package total. It drives the count text and decides whether a
            // state label is shown.
            GroupHeader header = dataList.get(position);
            //总数
            int max = header.getPackNum();

            //标题
            holder.tv_name.setText(header.getGroupName());
            //阅卷包数量
            setNum(holder, max);

            if (max > 0) {
                holder.tv_state.setVisibility(View.VISIBLE);
                //状态
                setState(holder, max, header.getPackNumMarked());
            } else {
                // INVISIBLE rather than GONE, so the row keeps its layout space when there is no
                // state text.
                holder.tv_state.setVisibility(View.INVISIBLE);
            }

            // Mode 0 loads the group icon as an avatar image, mode 1 maps the icon code to a
            // question-type vector, and mode 2 always shows the paper icon.
            if (type == 0) {
                //显示头像
                holder.iv_header.setVisibility(View.VISIBLE);
                holder.iv_tag.setVisibility(View.INVISIBLE);

                // Uses the application context so the load is not tied to the activity's
                // lifecycle.
                Glide.with(holder.itemView.getContext().getApplicationContext())
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(header.getGroupIcon())
                        .into(holder.iv_header);
            } else if (type == 1) {
                //按题型分
                holder.iv_header.setVisibility(View.INVISIBLE);
                holder.iv_tag.setVisibility(View.VISIBLE);

                holder.iv_tag.setBackgroundResource(R.drawable.ai_mark_app_shape_track_package_type_bg);
                String groupIcon = header.getGroupIcon();
                // Compares the code with equals on the literal, so a null groupIcon falls through
                // to the pen icon instead of throwing.
                if ("1".equals(groupIcon)) {
                    holder.iv_tag.setImageResource(R.drawable.ai_mark_app_vector_track_package_type_listen);
                } else if ("".equals(groupIcon)) {
                    holder.iv_tag.setImageResource(R.drawable.ai_mark_app_vector_track_package_type_choice);
                } else if ("2".equals(groupIcon)) {
                    holder.iv_tag.setImageResource(R.drawable.ai_mark_app_vector_track_package_type_oral);
                } else {
                    holder.iv_tag.setImageResource(R.drawable.ai_mark_app_vector_track_package_type_pen);
                }
            } else if (type == 2) {
                //显示试卷图标
                holder.iv_header.setVisibility(View.INVISIBLE);
                holder.iv_tag.setVisibility(View.VISIBLE);
                holder.iv_tag.setImageResource(R.mipmap.ai_mark_app_ic_paper);
            }
        }

        private void setNum(PackageHolder holder, int max) {
            // Only the number is colored. For example, max 5 gives "共 5 个阅卷包" with 5 in COLOR_NUM.
            SpannableString siSpannableString = new SpannableString(String.valueOf(max));
            siSpannableString.setSpan(new ForegroundColorSpan(COLOR_NUM), 0,
                    siSpannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append("共 ").append(siSpannableString).append(" 个阅卷包");
            holder.tv_msg.setText(text);
        }

        /**
         * Only called when max is above 0, so the zero and equal-to-max checks never both match.
         */
        private void setState(PackageHolder holder, int max, int appoint) {
            if (appoint == 0) {
                //未开始评阅
                holder.tv_state.setText("未开始评阅");
                holder.tv_state.setTextColor(COLOR_NO);
            } else if (appoint > 0 && appoint < max) {
                //已评阅 n 个
                holder.tv_state.setTextColor(COLOR_MARKING);

                SpannableString siSpannableString = new SpannableString(String.valueOf(appoint));
                siSpannableString.setSpan(new ForegroundColorSpan(COLOR_MARKED), 0,
                        siSpannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder text = new SpannableStringBuilder();
                text.append("已评阅 ").append(siSpannableString).append(" 个");
                holder.tv_state.setText(text);
            } else if (appoint == max) {
                //已完成评阅
                holder.tv_state.setText("已完成评阅");
                holder.tv_state.setTextColor(COLOR_MARKED);
            }
        }

        private CharSequence createMsg(int type, int[] statistics) {
            int total = statistics[0];
            int marked = statistics[1];
            int unAssign = statistics[2];

            SpannableString s1 = new SpannableString(String.valueOf(total));
            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0,
                    s1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString s2 = new SpannableString(String.valueOf(marked));
            s2.setSpan(new ForegroundColorSpan(Color.parseColor("#14cc33")), 0,
                    s2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append("共 ");
            text.append(s1);
            text.append(" 个阅卷包，已完成 ");
            text.append(s2);
            text.append(" 个");

            if (type == 0 && unAssign > 0) {
                SpannableString s3 = new SpannableString(String.valueOf(unAssign));
                s3.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9900")), 0,
                        s3.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                text.append("，未分配");
                text.append(s3);
                text.append("个");
            }

            return text;
        }
    }
}
