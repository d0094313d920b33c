/*
 * Shows a paged, score-sortable list of the students in one test or exam and opens a score detail
 * screen for a marked row. Each request goes out through call(), which sends an ExamStuListIntent
 * holding the current page and sort settings to the view model. Results come back through
 * examInfoState, which is collected in initView and updates the adapters and the refresh layout.
 * The listeners and the collector share mCurrentPage, mIsLoading, mSortBy and mSortOrder. The
 * RecyclerView switches between the LoadAdapter placeholder (loading, empty, failure or no
 * network) and ExamStuListAdapter, which holds the real rows.
 */
package com.zenreren.ai.test.teacher.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.base.base.BaseTitleActivity
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.lib.Util
import com.zenreren.ai.test.base.widget.LoadAdapter
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.subject.ui.XTeaScoreCountActivity
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.ui.adapter.ExamStuListAdapter
import com.zenreren.ai.test.teacher.ui.vm.ExamStuListIntent
import com.zenreren.ai.test.teacher.ui.vm.ExamStuListResult
import com.zenreren.ai.test.teacher.ui.vm.ExamStuListViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

class ExamStuListActivity : BaseTitleActivity() {
    private lateinit var mExamStuListViewModel: ExamStuListViewModel

    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: ExamStuListAdapter
    lateinit var mLoadAdapter: LoadAdapter

    /**
     * Starts true, so header sort clicks are ignored until the first result or failure arrives;
     * only the collector sets it back to false.
     */
    var mIsLoading = true
    /**
     * This is the next page to request, and it only moves forward when a non-empty page arrives.
     */
    var mCurrentPage = PAGE_FIRST

    /**
     * A value of 0 selects the test title; any other value selects the exam title.
     */
    private var mSysFlag = 0
    private lateinit var mTaskId: String
    private lateinit var mRoomPlanId: String

    /**
     * Both sort values are sent as strings; mSortBy starts at 1, and mSortOrder only toggles while
     * mSortBy is 3.
     */
    private var mSortBy = 1
    private var mSortOrder = 0

    companion object {
        private const val PAGE_FIRST = 1
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun launcher(activity: Activity, sysFlag: Int, taskId: String, roomPlanId: String) {
            with(Intent(activity, ExamStuListActivity::class.java)) {
                putExtra("SysFlag", sysFlag)
                putExtra("TaskId", taskId)
                putExtra("RoomPlanId", roomPlanId)
                activity.startActivity(this)
            }
        }
    }

    /**
     * Missing string extras become empty strings, so both lateinit ids are assigned whenever an
     * intent is present.
     */
    override fun initData() {
        intent?.let {
            mSysFlag = it.getIntExtra("SysFlag", 0)
            mTaskId = it.getStringExtra("TaskId") ?: ""
            mRoomPlanId = it.getStringExtra("RoomPlanId") ?: ""
        }
    }

    override fun getLayoutId(): Int = R.layout.ai_tea_activity_exam_stu_list

    override fun findView() {
        super.findView()
        mRefreshLayout = findViewById(R.id.srl)
        mRecyclerView = findViewById(R.id.rv)
    }

    override fun initView() {
        super.initView()

        if (mSysFlag == 0) {
            setTitleTv("测试情况")
        } else {
            setTitleTv("考试情况")
        }

        // Refresh and load-more start disabled; the first-page result turns refresh on and decides
        // whether load-more is allowed.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableAutoLoadMore(false)

        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mAdapter = ExamStuListAdapter()
        mLoadAdapter = LoadAdapter()

        mExamStuListViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(ExamStuListViewModel::class.java)
        // The collector stays active for as long as lifecycleScope is, and it handles every result
        // whether it came from a first-page request or a load-more request.
        lifecycleScope.launch {
            mExamStuListViewModel.examInfoState.collect {
                when (it) {
                    is ExamStuListResult.GetExamInfoSuccess -> {
                        val dataList = it.dataList
                        val totalNum = it.totalNum
                        val dataListIsEmpty = dataList.isEmpty()
                        val dataListSize = dataList.size

                        // For example, totalNum 45 with 20 rows enables load-more, while totalNum
                        // 12 with 12 rows marks the list as having no more data.
                        if (mCurrentPage == PAGE_FIRST) {
                            mRefreshLayout.setEnableRefresh(true)
                            mRefreshLayout.finishRefresh()

                            if (dataListSize == totalNum) {
                                mRefreshLayout.setNoMoreData(true)
                                mRefreshLayout.setEnableLoadMore(false)
                            } else {
                                mRefreshLayout.setNoMoreData(false)
                                mRefreshLayout.setEnableLoadMore(true)
                            }

                            if (!dataListIsEmpty) {
                                // The page only advances on a non-empty result, so an empty first
                                // page leaves the next request at page 1.
                                ++mCurrentPage

                                // When the placeholder is attached, it is set to OK and the list
                                // adapter is swapped in 100 ms later; when the list adapter is
                                // already attached, as after a pull refresh, its rows are replaced
                                // in place.
                                if (mRecyclerView.adapter is LoadAdapter) {
                                    mLoadAdapter.setState(SateLoader.State.STATE_OK)

                                    Global.postDelay(
                                        {
                                            mAdapter.refreshData(dataList)
                                            mRecyclerView.adapter = mAdapter
                                        }, 100
                                    )
                                } else {
                                    mAdapter.refreshData(dataList)
                                }
                            } else {
                                mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA)
                                if (mRecyclerView.adapter !is LoadAdapter) {
                                    mRecyclerView.adapter = mLoadAdapter
                                }
                            }
                        } else {
                            // Later pages are appended, and the total rows shown decide the footer
                            // state; for example, 40 of 45 calls finishLoadMore, while 45 of 45
                            // reports no more data.
                            if (!dataListIsEmpty) {
                                mAdapter.addData(dataList)
                            }

                            if (mAdapter.itemCount == totalNum) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mRefreshLayout.finishLoadMore()
                            }

                            // After an empty later page the page number stays the same, so the
                            // next load-more asks for the same page again.
                            if (!dataListIsEmpty) ++mCurrentPage
                        }

                        mIsLoading = false
                    }

                    is ExamStuListResult.GetExamInfoFailure -> {
                        // Any failure stops the refresh and load-more animations and disables
                        // load-more, so only a pull refresh can retry.
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()
                        mRefreshLayout.setNoMoreData(false)
                        mRefreshLayout.finishLoadMore()
                        mRefreshLayout.setEnableLoadMore(false)

                        // A failed first page replaces the list with a fail or no-network
                        // placeholder, chosen by the current connectivity; a failed later page
                        // only shows a toast and keeps the rows already loaded.
                        if (mCurrentPage == PAGE_FIRST) {
                            if (NetworkState.hasNetwork(applicationContext)) {
                                mLoadAdapter.setState(SateLoader.State.STATE_FAIL)
                            } else {
                                mLoadAdapter.setState(SateLoader.State.STATE_NO_NET)
                            }

                            if (mRecyclerView.adapter !is LoadAdapter) {
                                mRecyclerView.adapter = mLoadAdapter
                            }
                        } else {
                            ToastUtil.fail(it.msg)
                        }

                        mIsLoading = false
                    }
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()

        // Taps are ignored while the placeholder is attached, because mAdapter rows cannot be
        // looked up then.
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener(mRecyclerView) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, e: MotionEvent): Boolean {
                if (mRecyclerView.adapter is LoadAdapter) return false

                val position = viewHolder.layoutPosition
                val data = mAdapter.getItem(position)
                val isMarking = data.isMarking
                val recordId = data.recordId
                // Only rows with isMarking of at least 5 and a positive recordId react to taps;
                // other rows return false.
                if (isMarking >= 5 && recordId > 0) {
                    if (data.taskType == 1) {
                        // Rows with taskType 1 are blocked with a toast on devices that are not
                        // tablets.
                        if (!Util.isPad(applicationContext)) {
                            ToastUtil.forbid("雅思暂时仅支持在平板上运行！")
                            return false
                        }
                    } else {
                        // The extras are built from the tapped row: recordId is sent as a string,
                        // Duration joins the date and time with a space, and Ip is formatted as
                        // seatName(seatIP).
                        val intent = Intent(mActivity, XTeaScoreCountActivity::class.java)
                        with(intent) {
                            putExtra("TestId", mTaskId)
                            putExtra("PaperId", data.paperID)
                            putExtra("RecordId", recordId.toString())
                            putExtra("StuName", data.studentName)
                            putExtra("StuID", data.studentID)
                            putExtra("StuClassName", data.className)
                            putExtra("Duration", data.roomOpenDate + " " + data.roomOpenTime)
                            putExtra("Place", data.roomName)
                            putExtra("Ip", data.seatName + "(" + data.seatIP + ")")
                        }
                        startActivity(intent)
                    }
                    return true
                } else {
                    return false
                }
            }
        })

        mRefreshLayout.setOnRefreshListener {
            // This blocks sort clicks until the first page's result arrives.
            mIsLoading = true

            loadFirstPage()
        }

        // Load-more requests whatever mCurrentPage currently holds; the collector advances it once
        // a non-empty page arrives.
        mRefreshLayout.setOnLoadMoreListener {
            mIsLoading = true

            call()
        }

        findViewById<View>(R.id.layout_title_score).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        // Ignoring clicks during a request keeps the sort settings from changing before its result
        // arrives.
        if (mIsLoading) return

        if (v.id == R.id.layout_title_score) {
            val iv = findViewById<ImageView>(R.id.iv_title_sort)

            // Successive clicks go 1 → 3 with order 0 (up icon) → 3 with order 1 (down icon) → 3
            // with order 0, and so on; mSortBy never returns to 1.
            if (mSortBy == 1) {
                mSortBy = 3
                mSortOrder = 0

                iv.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_sort_up)
            } else if (mSortBy == 3) {
                if (mSortOrder == 0) {
                    mSortOrder = 1

                    iv.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_sort_down)
                } else if (mSortOrder == 1) {
                    mSortOrder = 0

                    iv.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_sort_up)
                }
            }

            // Each accepted click reloads the list from the first page with the new sort.
            refresh()
        }
    }

    override fun loadData() {
        // The placeholder is attached before any request, so the first-page branch of the
        // collector swaps in the list adapter when the data arrives.
        mRecyclerView.adapter = mLoadAdapter

        // With no network, the no-network state is shown and no request is sent.
        if (!NetworkState.hasNetwork(applicationContext)) {
            mLoadAdapter.setState(SateLoader.State.STATE_NO_NET)

            return
        }

        call()
    }

    /**
     * When autoRefresh reports that it did not start, the first page is loaded directly after 1000
     * ms; otherwise the refresh listener loads it.
     */
    private fun refresh() {
        mIsLoading = true

        if (!mRefreshLayout.autoRefresh()) {
            Global.postDelay({ loadFirstPage() }, 1000)
        }
    }

    /**
     * Resetting the page and clearing the rows before the request makes the collector treat the
     * result as a new first page.
     */
    private fun loadFirstPage() {
        mCurrentPage = PAGE_FIRST
        mAdapter.clear()

        call()
    }

    /**
     * The intent reads the page and sort fields at the moment the coroutine runs, and the page
     * size is always 20.
     */
    private fun call() {
        lifecycleScope.launch {
            mExamStuListViewModel.examInfoIntent.send(
                ExamStuListIntent(
                    mRoomPlanId,
                    Constant.sToken,
                    mSortBy.toString(),
                    mSortOrder.toString(),
                    mTaskId,
                    mCurrentPage.toString(),
                    PAGE_SIZE.toString()
                )
            )
        }
    }
}
