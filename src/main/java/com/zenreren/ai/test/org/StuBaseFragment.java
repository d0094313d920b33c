/*
 * Base list fragment that supplies a task-count header, a SmartRefreshLayout and a RecyclerView
 * from a shared layout. It wires the filter button to onScreen, and the refresh and load-more
 * gestures to onRefresh and onLoadMore, all of which subclasses override. The filter button is
 * disabled for one second after each tap. setTaskNumber, showScreen and toTop are helpers that
 * subclasses call for the header, the filter entry and scrolling.
 */
package com.zenreren.ai.test.org;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.R;
import com.zenreren.ai.test.base.base.BaseFragment2;
import com.zenreren.ai.test.base.lib.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class StuBaseFragment extends BaseFragment2 implements OnRefreshListener, OnLoadMoreListener {

    protected TextView mTaskNumberTv;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;


    public StuBaseFragment() {
        super(false);
    }

    @Override
    protected void initData() {
        if (getActivity() == null) {
            // Subclasses call super first, so this check runs before their own setup.
            mWillContinue = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_fragment_main_list;
    }

    @Override
    protected void findView() {
        mTaskNumberTv = (TextView) findViewById( R.id.tv_task_number);
        mRefreshLayout = (SmartRefreshLayout) findViewById( R.id.srl);
        mRecyclerView = (RecyclerView) findViewById( R.id.rv);
    }

    @Override
    protected void initView() {
        // Load-more starts only on a user pull, not automatically at the list end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // Exceptions during child layout are caught and printed, so a layout failure does not
        // crash the list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 列表高度固定为刷新控件的可见高度，尚未布局完成时延后重试
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                mRefreshLayout.getLocalVisibleRect(rect);
                int height = rect.height();
                // Zero height means the layout is not yet measured; the task retries every second
                // until the height is positive.
                if (height <= 0) {
                    mRootView.postDelayed(this, 1000);
                    return;
                }
                ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                layoutParams.height = height;
                mRecyclerView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 0 shows "暂无任务"; otherwise e.g. 12 shows "共 12 个任务" with the number in blue.
     */
    protected void setTaskNumber(int number) {
        if (number == 0) {
            mTaskNumberTv.setText("暂无任务");
            return;
        }
        SpannableString spannableString = new SpannableString(String.valueOf(number));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#21a4fa"));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共 ").append(spannableString).append(" 个任务");
        mTaskNumberTv.setText(builder);
    }

    @Override
    protected void setListener() {
        findViewById( R.id.view_screen).setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.view_screen) {
            // Disabled for one second so repeated taps cannot open several dialogs.
            v.setClickable(false);
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    v.setClickable(true);
                }
            }, 1000);
            onScreen();
        }
    }

    protected void onScreen() {

    }

    /**
     * Subclasses call this to show the filter button and its label.
     */
    protected void showScreen() {
        findViewById( R.id.view_screen).setVisibility(View.VISIBLE);
        findViewById( R.id.tv_screen).setVisibility(View.VISIBLE);    }

    public void toTop() {
        // Lists with fewer than 5 items are not scrolled.
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() < 5) {
            return;
        }
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Empty defaults, so a subclass that does not override them ignores these gestures.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
