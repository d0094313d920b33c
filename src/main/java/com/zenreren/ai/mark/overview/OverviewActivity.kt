/*
 * Shows a paged list of marking tasks under a header list that is filled from a summary result,
 * all inside a pull-to-refresh layout. The activity sends OverviewIntent requests to
 * OverviewViewModel from call(). It reacts to each OverviewResult collected from overviewUiState
 * by updating the two adapters, the refresh layout's load-more state and the SateLoader state
 * view. mCurrentPage is the paging cursor: call() always requests its current value, and only a
 * success that returned tasks advances it. Pull-to-refresh therefore goes through loadFirstPage(),
 * which resets the cursor and clears old rows.
 */
package com.zenreren.ai.mark.overview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.overview.vm.OverviewIntent
import com.zenreren.ai.mark.overview.vm.OverviewResult
import com.zenreren.ai.mark.overview.vm.OverviewViewModel
import com.zenreren.ai.test.base.base.BaseTitleActivity
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.base.widget.SateLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

class OverviewActivity : BaseTitleActivity() {
    private lateinit var mRv: RecyclerView

    private lateinit var mRefreshLayout: SmartRefreshLayout

    lateinit var mItemAdapter: ItemAdapter
    lateinit var mTaskItemAdapter: TaskItemAdapter
    /**
     * Page number the next call() requests. It starts at PAGE_FIRST and is incremented only after
     * a success that returned at least one task.
     */
    var mCurrentPage = PAGE_FIRST
    private lateinit var mTopRv: RecyclerView
    private lateinit var mOverviewViewModel: OverviewViewModel
    override fun getLayoutId(): Int {
        return R.layout.ai_mark_app_activity_overview
    }

    override fun findView() {
        super.findView()
        mRefreshLayout = findViewById(R.id.srl)
        mTopRv = findViewById(R.id.rv_top)
        mRv = findViewById(R.id.rv)
    }
    override fun initView() {
        super.initView()

        setTitleTv("评阅统计")

        // Load-more fires only on an explicit pull, not when the list reaches its end.
        mRefreshLayout.setEnableAutoLoadMore(false)

        mTopRv.layoutManager = LinearLayoutManager(applicationContext)
        mItemAdapter = ItemAdapter()
        mTopRv.adapter = mItemAdapter

        mRv.layoutManager = LinearLayoutManager(applicationContext)
        mTaskItemAdapter = TaskItemAdapter()
        mRv.adapter = mTaskItemAdapter
        // Posted so the refresh layout has been measured before its height is copied to the list.
        // The cast throws unless mRv's layout params are SmartRefreshLayout.LayoutParams.
        mRefreshLayout.post {
            val layoutParams = mRv.layoutParams as SmartRefreshLayout.LayoutParams
            layoutParams.height = mRefreshLayout.height
            mRv.layoutParams = layoutParams
        }
        // NewInstanceFactory creates the view model through its no-argument constructor, and the
        // provider keeps it across configuration changes.
        mOverviewViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(OverviewViewModel::class.java)
        //observe
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            mOverviewViewModel.overviewUiState.collect { data ->
                when (data) {
                    is OverviewResult.OnGetSummarySuccess -> {
                        // The duration label shows the summary's term, and the whole summary goes
                        // to the header adapter, which is then redrawn in full.
                        findViewById<TextView>(R.id.tv_duration).text = data.summary.term
                        mItemAdapter.mSummary = data.summary
                        mItemAdapter.notifyDataSetChanged()
                    }
                    is OverviewResult.OnGetSummaryFailure -> {
                        // Current connectivity picks the error view: with no network the
                        // no-network view is shown, otherwise the generic failure view.
                        if (NetworkState.hasNetwork(applicationContext)) {
                            SateLoader.showFail(findViewById(SateLoader.getRootId()))
                        } else {
                            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                        }
                    }
                    is OverviewResult.OnGetOverviewSuccess -> {
                        val total = data.taskInfo.total
                        val tasks = data.taskInfo.tasks
                        val emptyTask = tasks.isEmpty()
                        val moreSize = tasks.size
                        // A zero total ends any pending refresh or load-more and shows the no-data
                        // view. return@collect leaves only this emission's handler, so later
                        // results are still collected.
                        if (total == 0) {
                            //无数据

                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                            SateLoader.showNoData(findViewById(SateLoader.getRootId()))
                            return@collect
                        } else {
                            findViewById<TextView>(R.id.tv_num).text =
                                mItemAdapter.setBlueMsg("共", total.toString(), "个任务")
                            // Example with total 25 and pages of 10. Page 1 returns 10, so
                            // load-more is enabled and the page becomes 2. Page 2 brings the
                            // adapter to 20, finishLoadMore keeps loading possible, and the page
                            // becomes 3. Page 3 returns 5, itemCount reaches 25, and the footer
                            // switches to no-more-data.
                            if (mCurrentPage == PAGE_FIRST) {
                                //访问第一页的时候
                                mRefreshLayout.setEnableRefresh(true)
                                mRefreshLayout.finishRefresh()
                                //第一页已包含全部数据时关闭加载更多
                                if (moreSize == total) {
                                    mRefreshLayout.setNoMoreData(true)
                                    mRefreshLayout.setEnableLoadMore(false)
                                } else {
                                    mRefreshLayout.setNoMoreData(false)
                                    mRefreshLayout.setEnableLoadMore(true)
                                }
                                // An empty page leaves both the page number and the shown rows
                                // unchanged, so the next request asks for the same page again.
                                if (!emptyTask) {
                                    mCurrentPage++
                                    mTaskItemAdapter.refreshData(tasks)
                                }
                            } else {
                                //加载更多
                                if (!emptyTask) {
                                    mTaskItemAdapter.addData(tasks)
                                }
                                // The end test compares the adapter's whole item count with the
                                // server total, so the count must hold only rows from this paging
                                // run.
                                if (mTaskItemAdapter.itemCount == total) {
                                    //结束
                                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                                } else {
                                    mRefreshLayout.finishLoadMore()
                                }
                                if (!emptyTask) {
                                    mCurrentPage++
                                }
                            }
                            SateLoader.setOk(findViewById(SateLoader.getRootId()))
                        }
                    }
                    is OverviewResult.OnGetOverviewFailure -> {
                        // Any failure re-enables refresh and turns load-more off, so after an
                        // error the user can only pull to refresh or tap the retry icon.
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()
                        mRefreshLayout.setNoMoreData(false)
                        mRefreshLayout.finishLoadMore()
                        mRefreshLayout.setEnableLoadMore(false)

                        // A failure on the first page replaces the content with the fail or
                        // no-network view. On later pages the loaded rows stay, and only a toast
                        // with the message appears.
                        if (mCurrentPage == PAGE_FIRST) {
                            if (NetworkState.hasNetwork(applicationContext)) {
                                SateLoader.showFail(findViewById(SateLoader.getRootId()))
                            } else {
                                SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                            }
                        } else {
                            //TOAST
                            ToastUtil.error(data.msg)
                        }

                    }
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        mRv.addOnItemTouchListener(object : OnItemClickListener(mRv) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder): Boolean {
                val layoutPosition = viewHolder.layoutPosition
                val taskInfo = mTaskItemAdapter.getItem(layoutPosition)
                // Tasks with no submissions return false, which leaves the touch unconsumed and
                // opens nothing. Any other task passes its id to OverviewDataActivity.
                return if (taskInfo.submitNum == 0) {
                    //未提交
                    false
                } else {
                    OverviewDataActivity.launcher(mActivity, taskInfo.taskId)
                    true
                }

            }

        })

        //刷新，加载更多回调
        mRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh resets paging before it requests. Load-more below requests whatever
            // page mCurrentPage already points to.
            loadFirstPage()
        }
        mRefreshLayout.setOnLoadMoreListener {
            call()
        }

        // The state view's icon acts as a retry button, handled in onClick.
        findViewById<View>(SateLoader.getStateIvId()).setOnClickListener(this)
        findViewById<View>(R.id.iv_search).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            SateLoader.getStateIvId() -> {
                loadData()
            }
            R.id.iv_search -> {
                // The search screen is revealed from a rectangle the size of the icon, offset to
                // the icon's centre.
                val options = ActivityOptionsCompat.makeClipRevealAnimation(
                    v,
                    v.width / 2,
                    v.height / 2,
                    v.width,
                    v.height
                )
                SearchOverviewActivity.launcher(this, options)
            }
        }
    }

    /**
     * The list is cleared before the request, so stale rows are gone even if the request fails.
     */
    private fun loadFirstPage() {
        mCurrentPage = PAGE_FIRST
        mTaskItemAdapter.clear()
        call()
    }

    /**
     * send suspends, so it runs inside lifecycleScope. The two fixed ids and the empty string are
     * the same on every request; only the page varies.
     */
    private fun call() {

        lifecycleScope.launch {
            mOverviewViewModel.overviewIntent.send(
                OverviewIntent(
                    arrayOf("751", "753"),
                    mCurrentPage, ""
                )
            )
        }
    }

    /**
     * This is also the retry handler. It does not reset mCurrentPage, so a retry after a
     * later-page failure requests that same page again.
     */
    override fun loadData() {
        if (NetworkState.hasNetwork(applicationContext)) {
            SateLoader.showLoading(findViewById(SateLoader.getRootId()))
            call()
        } else {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
        }
    }

    override fun onDestroyedCompat() {
        SateLoader.release(findViewById(SateLoader.getRootId()))

    }

    companion object {
        private const val PAGE_FIRST = 1


        @JvmStatic
        fun launcher(activity: Activity) {
            // Nothing is started while Constant.sMarkSystemAddress is null.
            if (Constant.sMarkSystemAddress == null) {
                return
            }
            val starter = Intent(activity, OverviewActivity::class.java)
            activity.startActivity(starter)
        }
    }
}
