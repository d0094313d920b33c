/*
 * Runs a search screen over one task's student score list and lets the teacher flip a student's
 * pass or fail result. The base search class hands in keywords through loadDataFirstPage, which
 * triggers a refresh. onRefresh and onLoadMore then build a paged parameter array in call and send
 * a GetScoreList intent to ScoreListViewModel. Results come back on the scoreListUiState flow
 * collected in initView, which swaps the RecyclerView between the score list and a LoadAdapter
 * status view, advances mCurrentPage and drives refresh and load-more. Taps on rows either adjust
 * pass state (adjustState, an optional confirm dialog, then adjust), expand or collapse a student
 * row, or open XTeaScoreCountActivity for one record.
 */
package com.zenreren.ai.test.teacher.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.base.base.BaseSearchActivity
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.widget.LoadAdapter
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.base.widget.Tip
import com.zenreren.ai.test.base.widget.TipLoading
import com.zenreren.ai.test.subject.ui.XTeaScoreCountActivity
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.AdjuctScoreTApi
import com.zenreren.ai.test.teacher.bean.StuTestInfoTea
import com.zenreren.ai.test.teacher.ui.adapter.ScoreListAdapter
import com.zenreren.ai.test.teacher.ui.adapter.StudentHolder
import com.zenreren.ai.test.teacher.ui.vm.ScoreListIntent
import com.zenreren.ai.test.teacher.ui.vm.ScoreListResult
import com.zenreren.ai.test.teacher.ui.vm.ScoreListViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

/**
 * @Description: 成绩列表页的搜索页面
 */
class SearchScoreListActivity : BaseSearchActivity() {

    /**
     * Set in initData from the TaskId and ClassId extras that launcher writes; a missing extra
     * becomes an empty string.
     */
    private lateinit var mTaskId: String
    private lateinit var mClassId: String

    /**
     * Sent unchanged as the fifth request parameter; nothing in this class reassigns it.
     */
    private var mStuStatusCode = "-1"
    /**
     * Latest search keywords, stored by loadDataFirstPage and sent as the sixth request parameter.
     */
    private var mFindCondition = ""
    private val mSortBy = 1
    private var mSortOrder = 0
    /**
     * Next page to request. loadFirstPage resets it to PAGE_FIRST, and the result handler
     * increases it only after a non-empty page arrives.
     */
    private var mCurrentPage = PAGE_FIRST

    /**
     * Header inflated in findView; it stays hidden until a successful result arrives and is hidden
     * again on each new search.
     */
    lateinit var mTitleView: View
    lateinit var mAdapter: ScoreListAdapter
    /**
     * Status view shown in place of the list. The RecyclerView's adapter is swapped between this
     * and mAdapter, and checks of adapter is LoadAdapter decide which path the code takes.
     */
    lateinit var mLoadAdapter: LoadAdapter
    /**
     * Dialog created by adjust and hidden by either adjust result branch.
     */
    var mLoading: TipLoading? = null

    private lateinit var mScoreListViewModel: ScoreListViewModel

    /**
     * The mAdjust fields hold the row being adjusted so the success branch can update it. Each
     * adjustState call overwrites them, so only the latest request's row is tracked.
     */
    private lateinit var mAdjustBean: AdjuctScoreTApi
    var mAdjustPosition = 0
    var mAdjustIsPass = false
    var mIsPossibleCheat = false

    override fun initData() {
        super.initData()
        intent?.let {
            mTaskId = it.getStringExtra("TaskId").orEmpty()
            mClassId = it.getStringExtra("ClassId").orEmpty()
        }
    }

    override fun findView() {
        super.findView()
        // The cast throws unless the refresh layout sits in a LinearLayout. Inserting at the
        // refresh layout's own index places the header directly above the list.
        val parent = mRefreshLayout.parent as LinearLayout
        mTitleView = layoutInflater.inflate(
            R.layout.ai_tea_fragment_score_list_title,
            parent, false
        )
        mTitleView.findViewById<View>(R.id.iv_title_sort).visibility = View.GONE
        val index = parent.indexOfChild(mRefreshLayout)
        parent.addView(mTitleView, index)
        mTitleView.visibility = View.GONE
    }

    override fun getRecordName(): String = "com.zenreren.ai.test.teacher.ui.activity.SearchScoreListActivity"

    override fun initView() {
        super.initView()

        setHint("输入姓名、得分")

        // 列表
        mAdapter = ScoreListAdapter()
        mLoadAdapter = LoadAdapter()
        mRecyclerView.adapter = mAdapter

        // NewInstanceFactory builds ScoreListViewModel through its no-argument constructor, scoped
        // to this activity.
        mScoreListViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(ScoreListViewModel::class.java)

        // Collection runs for the life of lifecycleScope, so every result sent after a call or
        // adjust arrives in this when block.
        lifecycleScope.launch {
            mScoreListViewModel.scoreListUiState.collect { result ->
                when (result) {
                    is ScoreListResult.OnGetScoreListSuccess -> {
                        val totalNum = result.result.totalNum
                        val stuTestInfoTeas = result.result.lstStuTestInfo
                        val isEmpty = stuTestInfoTeas.isEmpty()
                        val currCount = stuTestInfoTeas.size
                        val dataList = result.dataList

                        if (mCurrentPage == PAGE_FIRST) {
                            mRefreshLayout.setEnableRefresh(true)
                            mRefreshLayout.finishRefresh()

                            // Compares this page's size with the total. For example, with totalNum
                            // 35 the first 20 rows keep load-more enabled, while with totalNum 12
                            // all 12 rows arrive and load-more is switched off.
                            if (currCount == totalNum) {
                                mRefreshLayout.setNoMoreData(true)
                                mRefreshLayout.setEnableLoadMore(false)
                            } else {
                                mRefreshLayout.setNoMoreData(false)
                                mRefreshLayout.setEnableLoadMore(true)
                            }
                            if (!isEmpty) {
                                // If the status view is showing, its state is set to OK and the
                                // list adapter is swapped back 100 ms later through
                                // Global.postDelay. Otherwise the list is refreshed in place.
                                mCurrentPage++
                                if (mRecyclerView.adapter is LoadAdapter) {
                                    mLoadAdapter.state = SateLoader.State.STATE_OK
                                    Global.postDelay({
                                        mAdapter.refreshData(dataList)
                                        mRecyclerView.adapter = mAdapter
                                    }, 100)
                                } else {
                                    mAdapter.refreshData(dataList)
                                }
                            } else {
                                // An empty first page shows the no-data state and leaves
                                // mCurrentPage at PAGE_FIRST.
                                mLoadAdapter.state = SateLoader.State.STATE_NO_DATA
                                if (mRecyclerView.adapter !is LoadAdapter) {
                                    mRecyclerView.adapter = mLoadAdapter
                                }
                            }
                        } else {
                            if (!isEmpty)
                                mAdapter.addData(dataList)
                            // Uses the adapter's stuCount against totalNum. For example, with
                            // totalNum 45 and pages of 20, 20 and 5, the third page brings
                            // stuCount to 45 and ends load-more.
                            if (mAdapter.stuCount == totalNum) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mRefreshLayout.finishLoadMore()
                            }
                            if (!isEmpty) mCurrentPage++
                        }
                        mTitleView.visibility = View.VISIBLE
                    }

                    is ScoreListResult.OnGetScoreListFailure -> {

                        // Both refresh and load-more are finished and load-more is disabled, so
                        // the user must pull to refresh to retry.
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()
                        mRefreshLayout.setNoMoreData(false)
                        mRefreshLayout.finishLoadMore()
                        mRefreshLayout.setEnableLoadMore(false)
                        // A failed first page shows FAIL or NO_NET depending on NetworkState. A
                        // failed later page only shows a toast and keeps the rows already loaded.
                        if (mCurrentPage == PAGE_FIRST) {
                            // 首页
                            if (NetworkState.hasNetwork(applicationContext)) {
                                mLoadAdapter.state = SateLoader.State.STATE_FAIL
                            } else {
                                mLoadAdapter.state = SateLoader.State.STATE_NO_NET
                            }
                            if (mRecyclerView.adapter !is LoadAdapter) mRecyclerView.adapter = mLoadAdapter
                        } else {
                            ToastUtil.fail(result.msg)
                        }
                    }
                    is ScoreListResult.OnAdjustPassStateSuccess -> {
                        mLoading?.hide()
                        // The row is updated only when isOk is true, using the saved position,
                        // target state and cheat flag. The message is shown either way.
                        if (result.isOk) {
                            mAdapter.adjustPassState(mAdjustPosition, mAdjustIsPass, mIsPossibleCheat)
                        }
                        ToastUtil.success(result.msg)
                    }
                    is ScoreListResult.OnAdjustPassStateFailure -> {
                        mLoading?.hide()
                        ToastUtil.fail(result.msg)
                    }
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()

        // 列表项点击
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener(mRecyclerView) {

            // Reused across taps; each hit test overwrites them.
            private var mRect = Rect()
            private var mLocation = IntArray(2)

            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, e: MotionEvent): Boolean {

                // While the status view is shown, taps are not consumed.
                if (mRecyclerView.adapter is LoadAdapter) return false

                val position = viewHolder.layoutPosition
                val viewType = mAdapter.getItemViewType(position)
                // The student info is read before the view-type check because both branches use
                // it.
                val stuTestInfoTea = mAdapter.getStuItem(position).stuTestInfoTea

                // Type 0 is a student row. The pass and fail areas are hit-tested with their
                // global visible rects against the raw screen coordinates. A tap only acts when it
                // asks for the opposite of the current state, so tapping pass on a student who
                // already passed falls through.
                if (viewType == 0) {
                    val holder = viewHolder as StudentHolder

                    val x = e.rawX.toInt()
                    val y = e.rawY.toInt()

                    // 调整及格/未及格
                    if (stuTestInfoTea.isCanAdject == 1 && holder.layout_adjust.visibility == View.VISIBLE) {
                        // 点击及格
                        holder.layout_pass.getGlobalVisibleRect(mRect)
                        if (mRect.contains(x, y) && !stuTestInfoTea.isPassExam) {
                            adjustState(position)
                            return true
                        }
                        // 点击未及格
                        holder.layout_un_pass.getGlobalVisibleRect(mRect)
                        if (mRect.contains(x, y) && stuTestInfoTea.isPassExam) {
                            adjustState(position)
                            return true
                        }
                    }

                    val layout_adjust = holder.layout_adjust

                    // 获取在屏幕中的位置，返回的是左上角坐标
                    layout_adjust.getLocationOnScreen(mLocation)
                    val ey = e.rawY
                    val dy = mLocation[1]
                    // Only taps outside the adjust strip's vertical band toggle the row. For
                    // example, with the strip top at 600 px and height 80, a tap at rawY 650 does
                    // nothing and a tap at 700 expands the row.
                    if (ey < dy || ey > dy + layout_adjust.height) {
                        mAdapter.openOrCloseTask(position)
                    }

                } else {
                    val testResultTea = mAdapter.getTestItem(position).testResultTea

                    // Rows with isMarking 0 or 1, a recordId of 0 or less, or taskType 1 are
                    // consumed without opening the detail screen.
                    if (testResultTea.isMarking == 0 || testResultTea.isMarking == 1) {
                        return true
                    }

                    val recordId = testResultTea.recordId
                    if (recordId <= 0) return true

                    if (stuTestInfoTea.taskType == 1) {
                        ToastUtil.forbid("暂不支持雅思！")
                        return true
                    }

                    // The recordId is passed as a String, Duration joins date and time with a
                    // space, and Ip takes the form seatName(seatIP).
                    val intent = Intent(mActivity, XTeaScoreCountActivity::class.java)
                    intent.putExtra("TestId", mTaskId)
                    intent.putExtra("PaperId", testResultTea.paperID)
                    intent.putExtra("RecordId", recordId.toString())
                    intent.putExtra("StuName", stuTestInfoTea.studentName)
                    intent.putExtra("StuID", stuTestInfoTea.studentID)
                    intent.putExtra("StuClassName", stuTestInfoTea.className)
                    intent.putExtra("Duration", "${testResultTea.roomOpenDate} ${testResultTea.roomOpenTime}")
                    intent.putExtra("Place", testResultTea.roomName)
                    intent.putExtra("Ip", testResultTea.seatName + "(${testResultTea.seatIP})")
                    startActivity(intent)
                }

                // Every handled row tap is consumed.
                return true
            }
        })
    }

    override fun loadDataFirstPage(keywords: String) {
        // The keywords are stored before autoRefresh leads to onRefresh, so the first request
        // already carries them. The header stays hidden until results arrive.
        mFindCondition = keywords
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.autoRefresh()
        mTitleView.visibility = View.GONE
    }

    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFirstPage()
    }

    /**
     * 加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passes the adapter's last position as the index, whereas the first page passes -1.
        call(mAdapter.itemCount - 1)
    }

    /**
     * 加载首页数据
     */
    private fun loadFirstPage() {
        // call reads mCurrentPage when it builds the parameters, so the reset must come first.
        mCurrentPage = PAGE_FIRST
        mAdapter.clear()
        call(-1)
    }

    private fun call(index: Int) {
        lifecycleScope.launch {
            // The parameter order is fixed: page, page size, task, class, status code, keywords,
            // sortBy, sortOrder, Constant.sToken, then "1". The first request sends "1" and "20"
            // as page and size.
            val ss = arrayOf(
                mCurrentPage.toString(),
                PAGE_SIZE.toString(),
                mTaskId,
                mClassId,
                mStuStatusCode,
                mFindCondition,
                mSortBy.toString(),
                mSortOrder.toString(),
                Constant.sToken,
                "1"
            )
            mScoreListViewModel.scoreListIntent.send(
                ScoreListIntent.GetScoreList(
                    params = ss,
                    index = index
                )
            )
        }
    }

    // 点击及格（未及格）
    private fun adjustState(position: Int) {

        // The requested state is always the opposite of the student's current isPassExam.
        val stuTestInfoTea = mAdapter.getStuItem(position).stuTestInfoTea
        val isChangePass = !stuTestInfoTea.isPassExam

        val bean = AdjuctScoreTApi()
        bean.examID = mTaskId
        bean.studentID = stuTestInfoTea.studentID
        bean.isChangePass = isChangePass
        mAdjustBean = bean

        mAdjustPosition = position
        mAdjustIsPass = isChangePass

        // Students flagged as possible cheats need confirmation, and only button index 1 sends the
        // request. Cancelling leaves the mAdjust fields set but sends nothing.
        if (stuTestInfoTea.isPossibleCheat == 1) {
            mIsPossibleCheat = true
            Tip.Builder().setType(Tip.TipType.ASK)
                .setTitle("提示")
                .setMsg("考生（${stuTestInfoTea.studentID}）疑似舞弊，是否确定调整？")
                .setCancelable(true)
                .setButton("取消", "确定")
                .setListener { which: Int ->
                    if (which == 1) {
                        adjust()
                    }
                }
                .pop(supportFragmentManager)
        } else {
            mIsPossibleCheat = false
            adjust()
        }

    }


    private fun adjust() {
        // 开始调整及格/未及格
        mLoading = TipLoading.Builder()
            .setCancelable(false)
            .setMsg("正在调整...")
            .setTail()
            .pop(supportFragmentManager)
        lifecycleScope.launch {
            // mAdjustBean is read when the coroutine runs; adjustState sets it just before calling
            // adjust.
            mScoreListViewModel.scoreListIntent.send(ScoreListIntent.AdjustPassState(param = mAdjustBean))
        }
    }

    companion object {

        /**
         * Pages are numbered from 1, with 20 rows requested per page.
         */
        private const val PAGE_FIRST = 1
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun launcher(
            activity: Activity,
            options: ActivityOptionsCompat,
            taskId: String,
            classId: String
        ) {
            val intent = Intent(activity, SearchScoreListActivity::class.java)
            intent.putExtra("TaskId", taskId)
            intent.putExtra("ClassId", classId)
            // Transition options are applied only on API 23 and above; older versions start the
            // activity without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.startActivity(activity, intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
