/*
 * Shows a paged, keyword-searched list of student marking entries for one task, filtered by the
 * state id and class id passed in the launching intent. A search begins in loadDataFirstPage,
 * which stores the keyword, clears the list and starts an automatic refresh. Refresh resets the
 * page to the first one and load-more keeps the current page; both send a GetOverviewData intent
 * to the view model with a page size of 20. Results come back through the view model's UI state
 * flow, collected in initView. There the first page replaces the adapter data, later pages are
 * appended, and mCurrentPage advances only when a page actually holds rows. Tapping a row opens
 * the track detail screen with the task id and that row's student and paper ids.
 */
package com.zenreren.ai.mark.overview

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.base.BaseSearchActivity
import com.zenreren.ai.mark.overview.vm.OverviewDataIntent
import com.zenreren.ai.mark.overview.vm.OverviewDataResult
import com.zenreren.ai.mark.overview.vm.OverviewDataViewModel
import com.zenreren.ai.mark.track.TrackDataDetailActivity
import com.zenreren.ai.mark.track.call.GetStuMarkDetail
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.base.widget.SateLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch

class SearchOverviewDataActivity : BaseSearchActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * The keyword from the latest search. It stays empty until loadDataFirstPage runs and is sent
     * with every request.
     */
    private var mFindContent = ""
    private lateinit var mTaskId: String
    /**
     * Holds 0 when the launching intent has no "AllStateId" extra.
     */
    private var mAllStateId = 0
    private lateinit var mAllClassId: String

    override fun initData() {
        super.initData()
        intent.apply {
            // These keys must match the ones written in launcher, or the fields receive default
            // values.
            mTaskId = getStringExtra("TaskId").toString()
            mAllStateId = getIntExtra("AllStateId", 0)
            mAllClassId = getStringExtra("AllClassId").toString()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.ai_mark_app_layout_search_overview_data
    }

    /**
     * The name is built per user as the class name, an underscore, then the current user id, so
     * different user ids produce different names.
     */
    override fun getRecordName(): String {
        return TAG + "_" + Constant.sUserID
    }

    override fun initView() {
        super.initView()
        mRefreshLayout = findViewById(R.id.srl)
        mRecyclerView = findViewById(R.id.rv)

        // Both pull gestures stay off until a search starts. loadDataFirstPage turns refresh back
        // on, and the first-page result decides whether load-more is enabled.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRecyclerView.layoutManager = LinearLayoutManager(applicationContext)
        mAdapter = DataAdapter()
        mRecyclerView.adapter = mAdapter

        // The state layout starts in its normal state, so no empty or error view shows before the
        // first search.
        SateLoader.setOk(findViewById<View>(SateLoader.getRootId()))

        mOverviewDataViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[OverviewDataViewModel::class.java]

        // The collector runs in lifecycleScope, so it stops with the activity. It reacts only to
        // the success and failure results.
        lifecycleScope.launch {
            mOverviewDataViewModel.overviewDataUiState.collect { result ->
                when (result) {
                    is OverviewDataResult.OnGetStuMarkDetailSuccess -> {
                        val total = result.result.total
                        val stuMarkPageList = result.result.stuPapers
                        val isEmpty = stuMarkPageList.isEmpty()
                        val size = stuMarkPageList.size
                        // Handles the first page. For example, with a total of 45 and 20 rows
                        // returned, 20 differs from 45, so load-more is enabled. With a total of
                        // 12 and 12 rows returned, the list is marked as having no more data.
                        if (mCurrentPage == PAGE_FIRST) {
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.setEnableRefresh(true)
                            if (size == total) {
                                mRefreshLayout.setNoMoreData(true)
                                mRefreshLayout.setEnableLoadMore(false)
                            } else {
                                mRefreshLayout.setNoMoreData(false)
                                mRefreshLayout.setEnableLoadMore(true)
                            }
                            val rootView = findViewById<View>(SateLoader.getRootId())
                            if (!isEmpty) {
                                // The page advances only when rows arrived, so the next load-more
                                // asks for page 2. An empty first page leaves the page at 1 and
                                // shows the no-data state.
                                ++mCurrentPage
                                mAdapter.refreshData(stuMarkPageList)
                                SateLoader.setOk(rootView)
                            } else {
                                SateLoader.showNoData(rootView)
                            }
                        } else {
                            if (!isEmpty) {
                                mAdapter.addData(stuMarkPageList)
                            }
                            // Compares the accumulated adapter count, not this page's size, with
                            // the total. After pages of 20, 20 and 5 rows with a total of 45, the
                            // count reaches 45 and load-more ends with no more data.
                            if (mAdapter.itemCount == total) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mRefreshLayout.finishLoadMore()
                            }
                            // An empty later page leaves the page unchanged, so the next load-more
                            // requests the same page again.
                            if (!isEmpty) {
                                ++mCurrentPage
                            }
                        }
                    }

                    is OverviewDataResult.OnGetStuMarkDetailFailure -> {
                        // Every failure stops both indicators and turns load-more off. Only a
                        // first-page failure replaces the list with the fail or no-network state.
                        // Later failures show a toast and keep the rows already loaded.
                        mRefreshLayout.finishRefresh()
                        mRefreshLayout.setNoMoreData(false)
                        mRefreshLayout.finishLoadMore()
                        mRefreshLayout.setEnableLoadMore(false)
                        if (mCurrentPage == PAGE_FIRST) {
                            val rootView = findViewById<View>(SateLoader.getRootId())
                            if (NetworkState.hasNetwork(applicationContext)) {
                                SateLoader.showFail(rootView)
                            } else {
                                SateLoader.showNoNet(rootView)
                            }
                        } else {
                            ToastUtil.fail(result.msg)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener(mRecyclerView) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder): Boolean {
                // Uses the holder's layout position to find the tapped adapter item.
                val item = mAdapter.getItem(viewHolder.layoutPosition)
                TrackDataDetailActivity.start(mActivity, mTaskId, item.stuId, item.paperId)
                return true
            }
        })
    }

    override fun loadDataFirstPage(keywords: String) {
        // The keyword is stored before the refresh starts, because call reads it only when it
        // builds the request.
        mFindContent = keywords
        SateLoader.setOk(findViewById<View>(SateLoader.getRootId()))
        // Clears the old results right away, while autoRefresh triggers onRefresh to fetch the
        // first page.
        mAdapter.clear()
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the page makes the success handler take the replace branch instead of
        // appending.
        mCurrentPage = PAGE_FIRST
        call()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests mCurrentPage, which the success handler already moved past the last non-empty
        // page.
        call()
    }

    private fun call() {
        lifecycleScope.launch {
            // These fields are read when the coroutine runs, then passed to the view model through
            // its intent channel, where send may suspend.
            val taskId = this@SearchOverviewDataActivity.mTaskId
            val stuMarkStateId = this@SearchOverviewDataActivity.mAllStateId
            val classId = this@SearchOverviewDataActivity.mAllClassId
            val pageIndex = this@SearchOverviewDataActivity.mCurrentPage
            val pageSize = 20
            val keyword = this@SearchOverviewDataActivity.mFindContent
            mOverviewDataViewModel.overviewDataIntent.send(
                OverviewDataIntent.GetOverviewData(
                    GetStuMarkDetail.Param().apply {
                        this.taskId = taskId
                        this.stuMarkStateId = stuMarkStateId
                        this.classId = classId
                        this.pageIndex = pageIndex
                        this.pageSize = pageSize
                        this.keyword = keyword
                    }
                )
            )
        }
    }

    companion object {

        private val TAG = SearchOverviewDataActivity::class.simpleName
        private const val PAGE_FIRST = 1
        private const val PAGE_SIZE = 20

        /**
         * Puts the three values into the intent as extras. On API 23 and above it starts the
         * activity with the options bundle; on older versions it starts the activity without the
         * options.
         */
        @JvmStatic
        fun launcher(
            activity: Activity,
            options: ActivityOptionsCompat,
            taskId: String,
            allState: Int,
            allClassId: String,
        ) {
            activity.apply {
                val intent = Intent(this, SearchOverviewDataActivity::class.java)
                intent.putExtra("TaskId", taskId)
                intent.putExtra("AllStateId", allState)
                intent.putExtra("AllClassId", allClassId)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.startActivity(this, intent, options.toBundle())
                } else {
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The page index starts at 1, matching PAGE_FIRST.
     */
    private var mCurrentPage = 1

    lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mOverviewDataViewModel: OverviewDataViewModel

    lateinit var mAdapter: DataAdapter
}
