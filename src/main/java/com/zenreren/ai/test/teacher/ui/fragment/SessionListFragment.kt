/*
 * Shows a paged list of exam sessions for one task, with a filter screen and two action buttons on
 * each session row. initData reads the task arguments, and initView wires the refresh layout, the
 * two adapters and a collector on the ViewModel's sessionState. call() sends a GetSessionInfo
 * intent built from mCurrentPage and the current filters, and the collector turns each
 * SessionResult into paging state and adapter swaps. The RecyclerView alternates between
 * LoadAdapter, which shows loading and error states, and SessionListAdapter, which shows real
 * rows. mIsLoading, mCurrentPage and mNowNum are shared between the request side and the result
 * side, and every setup step returns early once mWillContinue is false.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.base.base.BaseFragment2
import com.zenreren.ai.test.base.base.EventBus
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.widget.LoadAdapter
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.base.widget.TipLoading
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.RoomPlanTea
import com.zenreren.ai.test.teacher.bean.session.SessionInfo
import com.zenreren.ai.test.teacher.ui.activity.ExamStuListActivity
import com.zenreren.ai.test.teacher.ui.activity.RoomMonitorActivity
import com.zenreren.ai.test.teacher.ui.activity.Share
import com.zenreren.ai.test.teacher.ui.activity.TestingSituationActivity
import com.zenreren.ai.test.teacher.ui.adapter.SessionHolder
import com.zenreren.ai.test.teacher.ui.adapter.SessionListAdapter
import com.zenreren.ai.test.teacher.ui.vm.SessionIntent
import com.zenreren.ai.test.teacher.ui.vm.SessionListViewModel
import com.zenreren.ai.test.teacher.ui.vm.SessionResult
import com.zenreren.ai.test.teacher.widget.SessionListScreen
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

/**
 * 场次列表
 */
class SessionListFragment : BaseFragment2() {

    /**
     * PAGE_SIZE and the page number are sent as strings in call(), and mCurrentPage advances from
     * PAGE_FIRST only after a non-empty page arrives.
     */
    companion object {
        private const val PAGE_SIZE = 20
        private const val PAGE_FIRST = 1
    }

    /**
     * These are assigned in initData, and mRoomId only when arguments exist, so any later read
     * relies on mWillContinue being true.
     */
    private lateinit var mTaskId: String
    private lateinit var mTaskName: String
    /**
     * A nonzero value makes the filter screen receive mRoomId as its fixed room, and the value is
     * also forwarded to ExamStuListActivity.
     */
    private var mSysFlag: Int = 0
    private lateinit var mRoomId: String

    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mRecyclerView: RecyclerView

    /**
     * The date and state filters are sent unchanged in every request until the filter screen
     * replaces them.
     */
    private var mDateInfo = ""
    private var mRoomState: String = "-1"
    lateinit var mSessionListViewModel: SessionListViewModel
    /**
     * Starts true so onClick ignores the filter button until the first result, either success or
     * failure, sets it false.
     */
    var mIsLoading = true

    lateinit var mAdapter: SessionListAdapter
    lateinit var mLoadAdapter: LoadAdapter
    /**
     * Page number that the next call() will request.
     */
    var mCurrentPage = PAGE_FIRST

    /**
     * Created and registered once, after the first successful first page, and unregistered in
     * onDestroy.
     */
    var mEventCallback: EventBus.OnEventHandleCallback? = null
    /**
     * Set when the refresh event arrives while the fragment is not resumed, then consumed in
     * onResume.
     */
    var mIsRefreshOnReceiver = false

    /**
     * Running count of received sessions, compared with totalNum after each page; for example,
     * with totalNum 45, pages of 20, 20 and 5 give 20, 40 and 45, and at 45 the layout is marked
     * as having no more data.
     */
    var mNowNum: Int = 0

    /**
     * Dialog shown by openMonitor and hidden when either monitor result arrives.
     */
    var mLoading: TipLoading? = null

    /**
     * A missing arguments bundle clears mWillContinue, so setup stops here and the later steps
     * skip their work.
     */
    override fun initData() {
        val bundle: Bundle? = arguments
        bundle?.apply {
            mTaskId = getString("TaskId") ?: ""
            mTaskName = getString("TaskName") ?: ""
            mSysFlag = getInt("SysFlag", 0)
        }
        if (bundle == null) {
            mWillContinue = false
        }
        if (!mWillContinue) return

        // Defaults the room to the first entry of the shared room list, or to an empty string when
        // that list is empty.
        mRoomId = Share.sTrackInfo.lstRBInfo.run {
            if (isEmpty()) "" else get(0).roomID
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ai_tea_fragment_session_list
    }

    override fun findView() {
        mRefreshLayout = findViewById(R.id.srl)
        mRecyclerView = findViewById(R.id.rv)
    }

    override fun initView() {
        if (!mWillContinue) return

        // Refresh and load-more stay disabled until the first-page result enables them as needed.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableAutoLoadMore(false)

        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = SessionListAdapter()
        mLoadAdapter = LoadAdapter()
        // The status adapter is set on the RecyclerView before any data exists and again when a
        // first page is empty or fails.
        mLoadAdapter.setNoBgColor(true)

        // Posted so that it runs after layout, when the refresh layout's height is known; the list
        // is then given that height.
        mRefreshLayout.post {
            val params: SmartRefreshLayout.LayoutParams =
                mRecyclerView.layoutParams as SmartRefreshLayout.LayoutParams
            params.height = mRefreshLayout.height
            mRecyclerView.layoutParams = params
        }

        // NewInstanceFactory with this fragment as owner, so the ViewModel lives in the fragment's
        // ViewModel store.
        mSessionListViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(SessionListViewModel::class.java)


        // A single collector in lifecycleScope handles both the session-list results and the
        // monitor results.
        lifecycleScope.launch {
            mSessionListViewModel.sessionState.collect {
                when (it) {
                    is SessionResult.OnSessionInfoSuccess -> {
                        val totalNum = it.info.totalNum
                        val lstERS = it.info.lstERS
                        val isNoData = lstERS.isEmpty()
                        val size = lstERS.size
                        val sessions = it.sessions
                        // First page: success decides whether load-more is possible and whether
                        // rows or the no-data status are shown.
                        if (mCurrentPage == PAGE_FIRST) {
                            //数据是第一页
                            mRefreshLayout.setEnableRefresh(true)
                            mRefreshLayout.finishRefresh()
                            mNowNum = size
                            // The list is complete when the first page holds everything; for
                            // example, totalNum 12 with 12 rows disables load-more, while 20 of 45
                            // enables it.
                            if (size == totalNum) {
                                mRefreshLayout.setNoMoreData(true)
                                mRefreshLayout.setEnableLoadMore(false)
                            } else {
                                mRefreshLayout.setNoMoreData(false)
                                mRefreshLayout.setEnableLoadMore(true)
                            }
                            if (!isNoData) {
                                mCurrentPage++
                                if (mRecyclerView.adapter is LoadAdapter) {
                                    mLoadAdapter.setState(SateLoader.State.STATE_OK)
                                    Global.postDelay({
                                        mAdapter.refreshData(sessions)
                                        mRecyclerView.adapter = mAdapter
                                    }, 100)
                                } else {
                                    mAdapter.refreshData(sessions)
                                }
                            } else {
                                mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA)
                                if (mRecyclerView.adapter !is LoadAdapter) {
                                    mRecyclerView.adapter = mLoadAdapter
                                }
                            }

                            // Guarded so that repeated first-page loads do not register the
                            // callback more than once.
                            if (mEventCallback == null) {
                                mEventCallback = object : EventBus.OnEventHandleCallback {
                                    override fun isEventAlive(): Boolean {
                                        return !isFinishing
                                    }

                                    // Reloads now if resumed, otherwise defers the reload to
                                    // onResume; in both cases it posts on to the track target.
                                    override fun onEventHandle(parameter: EventBus.EventHandle?): EventBus.EventHandle? {
                                        if (this@SessionListFragment.isResumed) {
                                            refresh()
                                        } else {
                                            //fragment未Resumed时，延迟到onResume里调用refresh
                                            mIsRefreshOnReceiver = true
                                        }
                                        EventBus.post("TARGET_Teacher_TrackFragment")
                                        return null
                                    }
                                }
                                EventBus.register(
                                    "TARGET_Teacher_RoomTestingFragment",
                                    mEventCallback
                                )
                            }
                        } else {
                            // Later pages append rows and end the load-more gesture, with
                            // no-more-data once mNowNum reaches totalNum exactly.
                            if (!isNoData) {
                                mAdapter.addData(sessions)
                            }
                            mNowNum += size
                            if (mNowNum == totalNum) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mRefreshLayout.finishLoadMore()
                            }
                            if (!isNoData) {
                                mCurrentPage++
                            }
                        }
                        // The header count is updated from totalNum after every successful page.
                        setSessionNumber(totalNum)
                        mIsLoading = false
                    }
                    is SessionResult.OnSessionInfoFailure -> {
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()
                        mRefreshLayout.setNoMoreData(false)
                        mRefreshLayout.finishLoadMore()
                        mRefreshLayout.setEnableLoadMore(false)
                        if (mCurrentPage == PAGE_FIRST) {
                            if (NetworkState.hasNetwork(requireContext().applicationContext)) {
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
                    is SessionResult.OnGetTestMonitorSuccess -> {
                        mLoading?.hide()
                        val roomState = it.roomState
                        val roomName = it.testMonitor.roomName
                        // A roomState of 1 gives a monitor title and 2 gives a playback title; any
                        // other value gives an empty title.
                        val title: String = when (roomState) {
                            1 -> roomName + "-考场监控"
                            2 -> roomName + "-考场监控回放"
                            else -> ""
                        }
                        RoomMonitorActivity.open(
                            activity,
                            it.urls,
                            title,
                            false
                        )
                    }
                    is SessionResult.OnGetTestMonitorFailure -> {
                        mLoading?.hide()
                        ToastUtil.fail(it.msg)
                    }
                }
            }
        }

    }

    override fun setListener() {
        if (!mWillContinue) return

        // Row taps are matched against the two buttons by screen coordinates; returning true
        // consumes the tap, and false lets it pass.
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener(mRecyclerView) {

            private val rect = Rect()

            override fun onItemClick(
                viewHolder: RecyclerView.ViewHolder,
                e: MotionEvent
            ): Boolean {
                // No row actions while the status adapter is displayed.
                if (mRecyclerView.adapter is LoadAdapter) {
                    return false
                }
                val layoutPosition: Int = viewHolder.layoutPosition
                // Rows of view type 0 are never handled as session rows.
                if (mAdapter.getItemViewType(layoutPosition) == 0) {
                    return false
                }

                val holder = viewHolder as SessionHolder
                // A row with neither button visible has nothing to hit-test.
                if (holder.tv_btn_left.visibility != View.VISIBLE && holder.tv_btn_right.visibility != View.VISIBLE) {
                    return false
                }

                val roomPlanTea: RoomPlanTea =
                    (mAdapter.getItem(layoutPosition) as SessionInfo).roomPlanTea
                val roomPlanID = roomPlanTea.roomPlanID
                val roomState = roomPlanTea.roomState

                // The left button opens the testing-situation page when mRoomId is "-1", and
                // otherwise requests the room monitor.
                val isAllRoom: Boolean = "-1" == mRoomId
                // Raw screen coordinates match getGlobalVisibleRect, and the single Rect is reused
                // for every tap.
                val x = e.rawX.toInt()
                val y = e.rawY.toInt()
                if (holder.tv_btn_left.visibility == View.VISIBLE) {
                    holder.tv_btn_left.getGlobalVisibleRect(rect)
                    if (rect.contains(x, y)) {
                        if (isAllRoom) {
                            lookTestingSituation(roomPlanTea)
                        } else {
                            openMonitor(roomPlanID, roomState)
                        }
                        return true
                    }
                }

                if (holder.tv_btn_right.visibility == View.VISIBLE) {
                    holder.tv_btn_right.getGlobalVisibleRect(rect)
                    if (rect.contains(x, y)) {
                        ExamStuListActivity.launcher(
                            requireActivity(),
                            mSysFlag,
                            mTaskId, roomPlanID
                        )
                        return true
                    }
                }
                return false
            }

        })

        // Pull-to-refresh restarts from page one, while load-more requests the current
        // mCurrentPage.
        mRefreshLayout.setOnRefreshListener {
            mIsLoading = true
            loadFirstPage()
        }

        mRefreshLayout.setOnLoadMoreListener {
            mIsLoading = true
            call()
        }

        findViewById<View>(R.id.iv_screen).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ignored while a request is pending, so the filters cannot change mid-load.
        if (mIsLoading) {
            return
        }
        when (v.id) {
            R.id.iv_screen -> {
                SessionListScreen.getInstance(
                    if (mSysFlag != 0) mRoomId else null,
                    mDateInfo,
                    mRoomState
                ) { roomIndex, dateIndex, stateIndex ->
                    //筛选考试记录回调
                    val roomId: String = if (roomIndex < Share.sTrackInfo.lstRBInfo.size) {
                        Share.sTrackInfo.lstRBInfo[roomIndex].roomID
                    } else {
                        mRoomId
                    }
                    val dateInfo: String = Share.sTrackInfo.lstDate[dateIndex].value
                    val roomState: String =
                        Share.sTrackInfo.lstState[stateIndex].roomStateCode.toString()
                    // An unchanged selection returns without reloading.
                    if (TextUtils.equals(mRoomId, roomId) && TextUtils.equals(
                            mDateInfo,
                            dateInfo
                        ) && TextUtils.equals(
                            mRoomState,
                            roomState
                        )
                    ) {
                        return@getInstance
                    }
                    if (!TextUtils.equals(mRoomId, roomId)) {
                        mRoomId = roomId
                    }
                    if (!TextUtils.equals(mDateInfo, dateInfo)) {
                        mDateInfo = dateInfo
                    }
                    if (!TextUtils.equals(mRoomState, roomState)) {
                        mRoomState = roomState
                    }
                    // Any changed filter triggers a reload from page one through refresh().
                    refresh()
                }.pop(childFragmentManager)
            }
        }
    }

    /**
     * Shows the status adapter first; without a network it sets the no-network state and sends no
     * request. It also clears any pending deferred refresh.
     */
    override fun loadData() {
        if (!mWillContinue) return
        mIsRefreshOnReceiver = false

        mRecyclerView.adapter = mLoadAdapter

        if (!NetworkState.hasNetwork(requireContext().applicationContext)) {
            mLoadAdapter.setState(SateLoader.State.STATE_NO_NET)
            return
        }

        call()
    }

    /**
     * autoRefresh() normally fires the refresh listener, which calls loadFirstPage; the delayed
     * fallback covers the case where it returns false.
     */
    internal fun refresh() {
        mIsLoading = true
        val autoRefresh = mRefreshLayout.autoRefresh()
        //如果mRefreshLayout.autoRefresh()返回false，那肯定不会调用setOnRefreshListener回调。
        // 所以这里检测一下，返回false的话延迟执行loadFirstPage()
        if (!autoRefresh) {
            Global.postDelay({ loadFirstPage() }, 1000)
        }
    }

    /**
     * Resets the page and clears the rows before requesting, so the first-page result starts from
     * an empty list.
     */
    private fun loadFirstPage() {
        mCurrentPage = PAGE_FIRST
        mAdapter.clear()
        call()
    }

    /**
     * The array order is page size, page, room, token, date, state, task; the boolean is true when
     * mRoomId is "-1".
     */
    private fun call() {
        lifecycleScope.launch {
            mSessionListViewModel.sessionIntent.send(
                SessionIntent.GetSessionInfo(
                    arrayOf(
                        PAGE_SIZE.toString(),
                        mCurrentPage.toString(),
                        mRoomId,
                        Constant.sToken,
                        mDateInfo,
                        mRoomState,
                        mTaskId
                    ), "-1" == mRoomId
                )
            )
        }
    }

    /**
     * Runs the reload that was deferred by the event callback while the fragment was not resumed.
     */
    override fun onResume() {
        super.onResume()
        if (mIsRefreshOnReceiver) {
            mIsRefreshOnReceiver = false
            refresh()
        }
    }

    /**
     * Unregisters only when the callback was ever created, which happens after a successful first
     * page.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mEventCallback != null) {
            EventBus.unregister("TARGET_Teacher_RoomTestingFragment", mEventCallback)
        }
    }


    /**
     * A count of 0 shows the no-sessions text; any other count is shown between "共" and "场次",
     * coloured #0099ff.
     */
    internal fun setSessionNumber(taskNumber: Int) {
        val view = findViewById<TextView>(R.id.tv_item_num)
        if (taskNumber == 0) {
            view.text = "暂无场次"
            return
        }
        val itemNum = SpannableString(taskNumber.toString())
        val span: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#0099ff"))
        itemNum.setSpan(span, 0, itemNum.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val builder = SpannableStringBuilder()
        builder.append("共").append(itemNum).append("场次")
        view.text = builder
    }

    /**
     * Opens the testing-situation screen; IsTesting is true only when roomState is 1, and Duration
     * reads as "openDate startTime - endTime".
     */
    private fun lookTestingSituation(roomPlanTea: RoomPlanTea) {
        val openDate = roomPlanTea.openDate
        val roomState = roomPlanTea.roomState
        val duration = roomPlanTea.openDate + " " + roomPlanTea.startTime + " - " + roomPlanTea.endTime
        val intent = Intent(requireActivity(), TestingSituationActivity::class.java)
        intent.putExtra("TestId", mTaskId)
        intent.putExtra("OutSiteTime", openDate)
        intent.putExtra("TaskName", mTaskName)
        intent.putExtra("IsTesting", roomState == 1)
        intent.putExtra("Duration", duration)
        startActivity(intent)
    }

    /**
     * Shows a non-cancelable loading dialog, then sends the monitor request; the collector hides
     * the dialog on both success and failure.
     */
    private fun openMonitor(roomPlanId: String, roomState: Int) {
        mLoading = TipLoading.Builder().setCancelable(false).setMsg("正在加载...").setTail()
            .pop(childFragmentManager)
        lifecycleScope.launch {
            mSessionListViewModel.sessionIntent.send(
                SessionIntent.GetTestMonitor(
                    arrayOf(
                        roomPlanId,
                        Constant.sToken
                    ), roomState
                )
            )
        }
    }

    /**
     * Scrolls to the top only when the current adapter has at least 5 items.
     */
    fun toTop() {
        if (mRecyclerView.adapter != null && mRecyclerView.adapter?.itemCount ?: 0 >= 5) {
            mRecyclerView.smoothScrollToPosition(0)
        }
    }
}
