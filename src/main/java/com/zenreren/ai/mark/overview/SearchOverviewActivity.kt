/*
 * Shows a paged, searchable list of tasks: a keyword from the search base class starts a refresh,
 * and each refresh or load-more sends an OverviewIntent with the current page and keyword to
 * OverviewViewModel. Results arrive on its overviewUiState flow and fill the adapter, update the
 * refresh layout and set the state loader view. mCurrentPage is shared between the request side
 * and the result collector: refresh resets it to the first page, and it advances only after a
 * non-empty page arrives. initView must run before setListener or any search, since both use the
 * lateinit views, adapter and view model.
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
import com.zenreren.ai.mark.overview.vm.OverviewIntent
import com.zenreren.ai.mark.overview.vm.OverviewResult
import com.zenreren.ai.mark.overview.vm.OverviewViewModel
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

class SearchOverviewActivity:BaseSearchActivity(),OnRefreshListener, OnLoadMoreListener {

    companion object {
        private const val PAGE_FIRST = 1
        private val TAG = SearchOverviewActivity::class.simpleName

        @JvmStatic
        fun launcher(activity: Activity, options: ActivityOptionsCompat) {
            val intent = Intent(activity, SearchOverviewActivity::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.startActivity(activity, intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }
    }

    override fun getContentLayoutId(): Int {
       return R.layout.ai_mark_app_layout_common_search
    }

    /**
     * Joins the class name and the current user ID with an underscore, so the name differs for
     * each user.
     */
    override fun getRecordName(): String {
        return TAG + "_" + Constant.sUserID
    }
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mAdapter: TaskItemAdapter
    private lateinit var mRecyclerView: RecyclerView
    private var mFindContent: String = ""
    private lateinit var mOverviewViewModel: OverviewViewModel
    private var mCurrentPage: Int = PAGE_FIRST

    override fun initView() {
        super.initView()
        mRefreshLayout = findViewById(R.id.srl)
        mRecyclerView = findViewById(R.id.rv)
        // Refresh and load-more stay off until a search starts; loadDataFirstPage turns refresh
        // on, and the first result decides whether load-more is allowed.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRecyclerView.layoutManager = LinearLayoutManager(applicationContext)
        mAdapter = TaskItemAdapter()
        mRecyclerView.adapter = mAdapter
        SateLoader.setOk(findViewById(SateLoader.getRootId()))
        mOverviewViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[OverviewViewModel::class.java]
        // The collector is tied to the activity's lifecycle scope and handles every state the view
        // model emits, for both first and later pages.
        lifecycleScope.launch {
            mOverviewViewModel.overviewUiState.collect { viewState: OverviewResult ->

                if (viewState is OverviewResult.OnGetOverviewSuccess) {
                    val total = viewState.taskInfo.total
                    val tasks = viewState.taskInfo.tasks
                    val empty = tasks.isEmpty()
                    val size = tasks.size
                    if (mCurrentPage == PAGE_FIRST) {
                        mRefreshLayout.finishRefresh()
                        mRefreshLayout.setEnableRefresh(true)
                        // Example: a total of 25 with 10 tasks on the first page enables
                        // load-more, while a total of 10 with 10 tasks marks no more data; an
                        // empty page with a total of 0 also counts as complete.
                        if (size == total) {
                            mRefreshLayout.setNoMoreData(true)
                            mRefreshLayout.setEnableLoadMore(false)
                        } else {
                            mRefreshLayout.setNoMoreData(false)
                            mRefreshLayout.setEnableLoadMore(true)
                        }
                        val rootView: View = findViewById(SateLoader.getRootId())
                        if (empty)
                            SateLoader.showNoData(rootView)
                        else {
                            // The page advances only when data arrived, so after an empty first
                            // result the next request still asks for page 1.
                            mCurrentPage ++
                            mAdapter.refreshData(tasks)
                            SateLoader.setOk(rootView)
                        }
                    } else {
                        if (!empty)
                            mAdapter.addData(tasks)
                        // Compares the accumulated item count, not this page's size, with the
                        // total: after pages of 10, 10 and 5 with a total of 25, the list is
                        // marked complete.
                        if (mAdapter.itemCount == total)
                            mRefreshLayout.finishLoadMoreWithNoMoreData()
                        else
                            mRefreshLayout.finishLoadMore()
                        if (!empty)
                            // An empty later page keeps the page number, so the next load-more
                            // requests the same page again.
                            mCurrentPage++
                    }
                }else if (viewState is OverviewResult.OnGetOverviewFailure){
                    // Stops both the refresh and load-more animations and disables load-more until
                    // the next successful first page turns it back on.
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.setNoMoreData(false)
                    mRefreshLayout.finishLoadMore()
                    mRefreshLayout.setEnableLoadMore(false)
                    // A failed first page replaces the list with a failure or no-network view
                    // depending on connectivity; a failed later page keeps the loaded rows and
                    // only shows the message.
                    if (mCurrentPage == PAGE_FIRST){
                        val rootView: View = findViewById(SateLoader.getRootId())
                        if (NetworkState.hasNetwork(applicationContext)){
                            SateLoader.showFail(rootView)
                        }else{
                            SateLoader.showNoNet(rootView)
                        }
                    }else{
                        ToastUtil.fail(viewState.msg)
                    }
                }
            }

        }
    }

    override fun setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener(mRecyclerView) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder): Boolean {
                //跳转到查看页
                val layoutPosition = viewHolder.layoutPosition
                val item = mAdapter.getItem(layoutPosition)
                // Returning false for a task with zero submissions leaves the touch unhandled and
                // opens nothing.
                if (item.submitNum == 0) {
                    return false
                }
                OverviewDataActivity.launcher(mActivity, item.taskId)
                return true
            }
        })
    }

    /**
     * Stores the keyword that every later request uses, clears old rows and calls autoRefresh,
     * which leads to onRefresh and a first-page request.
     */
    override fun loadDataFirstPage(keywords: String) {
        mFindContent = keywords
        SateLoader.setOk(findViewById(SateLoader.getRootId()))
        mAdapter.clear()
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The reset must come before call(), because the request reads mCurrentPage.
        mCurrentPage = PAGE_FIRST
        call()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
       call()
    }

    private fun call(){
        lifecycleScope.launch {
            // The result comes back through overviewUiState in the collector started in initView,
            // not from this send.
            val params  = OverviewIntent(arrayOf("751", "753"),mCurrentPage, mFindContent)
            mOverviewViewModel.overviewIntent.send(params)
        }
    }

}
