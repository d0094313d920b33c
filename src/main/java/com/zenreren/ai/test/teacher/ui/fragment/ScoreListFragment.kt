/*
 * Shows a paged, sortable and filterable list of students' test results for one task, and lets the
 * teacher flip a student's pass state or open the score detail of one test. Every list request
 * goes through call, which sends a GetScoreList intent built from the current page, filter and
 * sort fields to the view model. The collector started in initView receives each result, moves
 * mCurrentPage forward, and switches the RecyclerView between the status-only LoadAdapter and the
 * data-holding ScoreListAdapter. A pass-state change first stores its target in the mAdjust
 * fields, because the success handler reads them back later. mIsLoading blocks header clicks while
 * a list request is in flight, and mWillContinue set to false makes initView, setListener and
 * loadData return at once.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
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
import com.zenreren.ai.test.base.widget.Tip
import com.zenreren.ai.test.base.widget.TipLoading
import com.zenreren.ai.test.subject.ui.XTeaScoreCountActivity
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.AdjuctScoreTApi
import com.zenreren.ai.test.teacher.ui.activity.ScoreActivity
import com.zenreren.ai.test.teacher.ui.activity.SearchScoreListActivity
import com.zenreren.ai.test.teacher.ui.activity.Share
import com.zenreren.ai.test.teacher.ui.adapter.ScoreListAdapter
import com.zenreren.ai.test.teacher.ui.adapter.StudentHolder
import com.zenreren.ai.test.teacher.ui.vm.ScoreListIntent
import com.zenreren.ai.test.teacher.ui.vm.ScoreListResult
import com.zenreren.ai.test.teacher.ui.vm.ScoreListViewModel
import com.zenreren.ai.test.teacher.widget.ScoreListScreen
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlinx.coroutines.launch

class ScoreListFragment: BaseFragment2(), View.OnClickListener {

    private lateinit var mScoreListViewModel: ScoreListViewModel

    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Read from the arguments in initData and sent with every list request, adjust request and
     * score-detail launch.
     */
    private lateinit var mTaskId: String
    /**
     * Set to the first class of the shared track info in initData, then changed only through the
     * screen dialog.
     */
    private var mClassId = ""
    /**
     * Sent as the student-status filter and replaced when a different status is chosen in the
     * screen dialog.
     */
    private var mStuStatusCode = "-1"
    /**
     * Never reassigned, so every request sends it unchanged.
     */
    private val mFindCondition = ""
    /**
     * Sort field sent with each request; the title click moves it from 1 to 3 and never back to 1.
     */
    private var mSortBy = 1
    private var mSortOrder = 0
    /**
     * Page number the next request will ask for. loadFirstPage resets it to 1, and it only grows
     * when a response holds rows.
     */
    private var mCurrentPage = 1

    private lateinit var mLoadAdapter: LoadAdapter
    private lateinit var mAdapter: ScoreListAdapter
    /**
     * Starts as true, so header clicks are ignored until the first result, success or failure,
     * arrives.
     */
    private var mIsLoading: Boolean = true
    private var mEventCallback: EventBus.OnEventHandleCallback? = null
    private var mNeedAutomaticRefresh = false
    /**
     * Set when a refresh event arrives while the fragment is not resumed; onResume consumes it.
     */
    private var mIsRefreshOnReceiver = false

    companion object {
        private const val PAGE_FIRST = 1
        private const val PAGE_SIZE = 20
    }

    override fun getLayoutId() = R.layout.ai_tea_fragment_score_list

    override fun initData() {
        arguments?.let {
            mTaskId = it.getString("TaskId").orEmpty()
            mNeedAutomaticRefresh = it.getBoolean("NeedAutomaticRefresh", false)
        } ?: kotlin.run { mWillContinue = false }
        if (!mWillContinue) return
        // If the class list is empty, mClassId keeps its initial value.
        Share.sTrackInfo.lstClass.let {
            if (it.isEmpty()) return@let
            mClassId = it[0].classId
        }
    }

    override fun findView() {
        mRefreshLayout = findViewById(R.id.srl) as SmartRefreshLayout
        mRecyclerView = findViewById(R.id.rv) as RecyclerView
    }

    override fun initView() {
        if (!mWillContinue) return
        // Inside ScoreActivity the list background loses its top margin.
        if (requireActivity() is ScoreActivity) {
            val vScoreListBg = findViewById(R.id.v_bg_score_list) as View
            val layoutParams = vScoreListBg.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            vScoreListBg.layoutParams = layoutParams
        }
        // Refresh and load-more stay off until a first-page result arrives, which turns refresh on
        // and turns load-more on only when more rows remain.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = ScoreListAdapter()
        mLoadAdapter = LoadAdapter()
        // Runs after layout so the refresh layout's measured height is known, and the RecyclerView
        // is sized to match it.
        mRefreshLayout.post {
            val layoutParams = mRecyclerView.layoutParams as SmartRefreshLayout.LayoutParams
            layoutParams.height = mRefreshLayout.height
            mRecyclerView.layoutParams = layoutParams
        }

        mScoreListViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                ScoreListViewModel::class.java
            )

        // The collection lives in the fragment's lifecycleScope, so results are handled only while
        // that scope is active.
        lifecycleScope.launch {
            mScoreListViewModel.scoreListUiState.collect {
                if (it is ScoreListResult.OnGetScoreListSuccess) {
                    val totalStu = it.result.totalNum
                    val lstStuTestInfo = it.result.lstStuTestInfo
                    val isEmpty = lstStuTestInfo.isEmpty()
                    val stuCount = lstStuTestInfo.size
                    val dataList = it.dataList
                    // A first-page result resets the refresh controls and replaces the list rather
                    // than appending to it.
                    if (mCurrentPage == PAGE_FIRST) {
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()
                        // The page count is compared with the total. For example, if totalNum is
                        // 15 and 15 rows arrive, load-more is disabled; if totalNum is 45 and 20
                        // rows arrive, load-more is enabled.
                        if (stuCount == totalStu) {
                            mRefreshLayout.setNoMoreData(true)
                            mRefreshLayout.setEnableLoadMore(false)
                        } else {
                            mRefreshLayout.setNoMoreData(false)
                            mRefreshLayout.setEnableLoadMore(true)
                        }
                        if (!isEmpty) {
                            ++mCurrentPage
                            // When the status adapter is showing, it first displays the OK state,
                            // and the data adapter takes over 100 ms later.
                            if (mRecyclerView.adapter is LoadAdapter) {
                                mLoadAdapter.setState(SateLoader.State.STATE_OK)
                                Global.postDelay( {
                                    mAdapter.refreshData(dataList)
                                    mRecyclerView.adapter = mAdapter
                                }, 100)
                            } else mAdapter.refreshData(dataList)
                        } else {
                            mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA)
                            if (mRecyclerView.adapter !is LoadAdapter)
                                mRecyclerView.adapter = mLoadAdapter
                        }
                        // The event callback is registered at most once, after the first
                        // successful first page, and only when the NeedAutomaticRefresh argument
                        // was true.
                        if (mNeedAutomaticRefresh && mEventCallback == null) {
                            mEventCallback = object : EventBus.OnEventHandleCallback {
                                override fun isEventAlive() = !isFinishing()
                                override fun onEventHandle(parameter: EventBus.EventHandle?): EventBus.EventHandle? {
                                    // Refreshes at once if resumed, otherwise defers the refresh
                                    // to onResume, and in both cases passes an event on to the
                                    // track target.
                                    if (this@ScoreListFragment.isResumed) refresh() else mIsRefreshOnReceiver = true
                                    EventBus.post("TARGET_Teacher_TrackFragment")
                                    return null
                                }
                            }
                            EventBus.register("TARGET_Teacher_ScoreFragment", mEventCallback)
                        }
                    } else {
                        // Later pages append and compare the adapter's student count with the
                        // total. With totalNum 45, pages of 20, 20 and 5 give 20, 40 and then 45,
                        // which ends loading with no more data.
                        if (!isEmpty) mAdapter.addData(dataList)
                        if (mAdapter.stuCount == totalStu)
                            mRefreshLayout.finishLoadMoreWithNoMoreData()
                        else
                            mRefreshLayout.finishLoadMore()
                        if (!isEmpty) ++mCurrentPage
                    }
                    mIsLoading = false
                } else if (it is ScoreListResult.OnGetScoreListFailure) {
                    mRefreshLayout.setEnableRefresh(true)
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.setNoMoreData(false)
                    mRefreshLayout.finishLoadMore()
                    mRefreshLayout.setEnableLoadMore(false)
                    if (mCurrentPage == PAGE_FIRST) {
                        if (NetworkState.hasNetwork(this@ScoreListFragment.requireContext().applicationContext))
                            mLoadAdapter.setState(SateLoader.State.STATE_FAIL)
                        else
                            mLoadAdapter.setState(SateLoader.State.STATE_NO_NET)
                        if (mRecyclerView.adapter !is LoadAdapter)
                            mRecyclerView.adapter = mLoadAdapter
                    } else ToastUtil.fail(it.msg)
                    mIsLoading = false
                } else if (it is ScoreListResult.OnAdjustPassStateSuccess) {
                    mLoading?.hide()
                    if (it.isOk) mAdapter.adjustPassState(mAdjustPosition, mAdjustIsPass, mIsPossibleCheat)
                    ToastUtil.success(it.msg)
                } else if (it is ScoreListResult.OnAdjustPassStateFailure) {
                    mLoading?.hide()
                    ToastUtil.fail(it.msg)
                }
            }
        }
    }

    override fun setListener() {
        if (!mWillContinue) return
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener(mRecyclerView) {
            private val rect = Rect()
            private val location = IntArray(2)
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, e: MotionEvent): Boolean {
                // While the status adapter is shown, taps are not consumed.
                if (mRecyclerView.adapter is LoadAdapter) return false
                val position = viewHolder.layoutPosition
                val viewType = mAdapter.getItemViewType(position)
                val stuTestInfo = mAdapter.getStuItem(position).stuTestInfoTea
                // View type 0 is a student row, and any other type is a test row under a student.
                if (viewType == 0) {
                    val studentHolder = viewHolder as StudentHolder
                    val x = e.rawX.toInt()
                    val y = e.rawY.toInt()
                    // Adjusting needs isCanAdject == 1 and a visible adjust row. A tap on the pass
                    // area works only for a student who has not passed, and a tap on the un-pass
                    // area only for one who has. The shared rect is refilled before each check.
                    if (stuTestInfo.isCanAdject == 1) {
                        if (studentHolder.layout_adjust.visibility == View.VISIBLE) {
                            studentHolder.layout_pass.getGlobalVisibleRect(rect)
                            if (rect.contains(x, y) && !stuTestInfo.isPassExam) {
                                adjustState(position)
                                return true
                            }
                            studentHolder.layout_un_pass.getGlobalVisibleRect(rect)
                            if (rect.contains(x, y) && stuTestInfo.isPassExam) {
                                adjustState(position)
                                return true
                            }
                        }
                    }
                    // Taps outside the adjust row expand or collapse the student's tests
                    studentHolder.layout_adjust.getLocationOnScreen(location)
                    // location[1] is the adjust row's top on screen. For a row at y 600 with
                    // height 80, taps from 600 to 680 leave the student's tests as they are.
                    if (e.rawY < location[1] || e.rawY > (location[1] + studentHolder.layout_adjust.height))
                        mAdapter.openOrCloseTask(position)
                } else {
                    val testResultTea = mAdapter.getTestItem(position).testResultTea
                    val isMarking = testResultTea.isMarking
                    // Tests whose isMarking is 0 or 1 do nothing on tap. Other tests open the
                    // score detail only when recordId is positive and the student's taskType is
                    // not 1.
                    if (isMarking != 0 && isMarking != 1) {
                        val recordId = testResultTea.recordId
                        if (recordId <= 0) return true
                        if (stuTestInfo.taskType == 1) {
                            ToastUtil.forbid("暂不支持雅思！")
                            return true
                        }
                        Intent(requireActivity(), XTeaScoreCountActivity::class.java).let {intent ->
                            intent.putExtra("TestId", mTaskId)
                            intent.putExtra("PaperId", testResultTea.paperID)
                            intent.putExtra("RecordId", recordId.toString())
                            intent.putExtra("StuName", stuTestInfo.studentName)
                            intent.putExtra("StuID", stuTestInfo.studentID)
                            intent.putExtra("StuClassName", stuTestInfo.className)
                            // Duration joins the room's open date and time with a space, and Ip is
                            // built as seat name followed by the IP in parentheses.
                            intent.putExtra("Duration", testResultTea.roomOpenDate + " " + testResultTea.roomOpenTime)
                            intent.putExtra("Place", testResultTea.roomName)
                            intent.putExtra("Ip", testResultTea.seatName + "(" + testResultTea.seatIP + ")")
                            startActivity(intent)
                        }
                    }
                }
                // Every tap that reaches this point is reported as consumed.
                return true
            }
        })
        // Pull-to-refresh always restarts from the first page.
        mRefreshLayout.setOnRefreshListener {
            mIsLoading = true
            loadFirstPage()
        }
        mRefreshLayout.setOnLoadMoreListener {
            mIsLoading = true
            // Load-more passes the last adapter position as the index, while first-page loads pass
            // -1; the index is forwarded to the view model unchanged.
            call(mAdapter.itemCount - 1)
        }
        (findViewById(R.id.v_search) as View).setOnClickListener(this)
        (findViewById(R.id.iv_screen) as View).setOnClickListener(this)
        (findViewById(R.id.layout_title_score) as View).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ignores search, screen and sort clicks while a list request is pending.
        if (mIsLoading) return
        when (v.id) {
            R.id.v_search -> {
                // The search screen opens with a clip reveal that starts from the center of the
                // tapped view.
                ActivityOptionsCompat.makeClipRevealAnimation(
                    v,
                    v.width / 2,
                    v.height / 2,
                    v.width,
                    v.height
                ).let {
                    SearchScoreListActivity.launcher(
                        requireActivity(),
                        it,
                        mTaskId,
                        mClassId
                    )
                }
            }
            R.id.iv_screen -> {
                // The dialog returns indices into the shared class and student-status lists, and
                // those indices are turned into codes here.
                ScoreListScreen.getInstance(mClassId, mStuStatusCode) {
                        classIndex,
                        stuStatusIndex
                    ->
                    Share.sTrackInfo.lstClass[classIndex].classId.let { classId ->
                        Share.sTrackInfo.lstStuStatus[stuStatusIndex].stuStatusCode.let {
                            // If neither the class nor the status changed, the dialog closes
                            // without a reload.
                            if (TextUtils.equals(mClassId, classId) && TextUtils.equals(mStuStatusCode, it)) return@getInstance
                            if (!TextUtils.equals(mClassId, classId)) mClassId = classId
                            if (!TextUtils.equals(
                                    mStuStatusCode,
                                    it
                                )
                            ) mStuStatusCode = it
                            refresh()
                        }
                    }
                }.pop(childFragmentManager)
            }
            R.id.layout_title_score -> {
                val ivSort = findViewById(R.id.iv_title_sort) as ImageView
                // The first tap switches from sort 1 to sort 3 with order 0 and the up icon. After
                // that, each tap flips the order between 0 (up icon) and 1 (down icon), and every
                // tap reloads the list.
                if (mSortBy == 1) {
                    mSortBy = 3
                    mSortOrder = 0
                    ivSort.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_sort_up)
                } else if (mSortBy == 3) {
                    if (mSortOrder == 0) {
                        mSortOrder = 1
                        ivSort.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_sort_down)
                    } else if (mSortOrder == 1) {
                        mSortOrder = 0
                        ivSort.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_sort_up)
                    }
                }
                refresh()
            }
        }
    }

    override fun loadData() {
        if (!mWillContinue) return
        mIsRefreshOnReceiver = false
        mRecyclerView.adapter = mLoadAdapter
        // Without a network the no-network state is shown and no request is sent.
        if (!NetworkState.hasNetwork(requireContext().applicationContext)) {
            mLoadAdapter.setState(SateLoader.State.STATE_NO_NET)
            return
        }
        call(-1)
    }

    /**
     * autoRefresh normally fires the refresh listener, which calls loadFirstPage. If it returns
     * false, the first page is loaded directly after 1000 ms instead.
     */
    internal fun refresh() {
        mIsLoading = true
        if (!mRefreshLayout.autoRefresh()) {
            Global.postDelay( { loadFirstPage() },1000)
        }
    }

    /**
     * Clears the adapter before the request, so a first-page result never mixes with old rows.
     */
    private fun loadFirstPage() {
        mCurrentPage = PAGE_FIRST
        mAdapter.clear()
        call(-1)
    }

    /**
     * The request values are positional and are read at send time, so filter and sort changes must
     * be made before this call.
     */
    private fun call(index: Int) {
        lifecycleScope.launch {
            mScoreListViewModel.scoreListIntent.send(
                ScoreListIntent.GetScoreList(
                    arrayOf(
                        "$mCurrentPage",
                        "$PAGE_SIZE",
                        mTaskId,
                        mClassId,
                        mStuStatusCode,
                        mFindCondition,
                        "$mSortBy",
                        "$mSortOrder",
                        Constant.sToken,
                        "1"
                    ),
                    index
                )
            )
        }
    }

    /**
     * Target of the pending pass-state change. The collector reads these fields when the adjust
     * result arrives, so they must be set before adjust runs.
     */
    private lateinit var mAdjustBean: AdjuctScoreTApi
    private var mAdjustPosition = 0
    private var mAdjustIsPass = false
    private var mIsPossibleCheat = false
    private var mLoading : TipLoading? = null

    /**
     * The new state is the opposite of the student's current isPassExam.
     */
    private fun adjustState(position: Int) {
        val stuTestInfo = mAdapter.getStuItem(position).stuTestInfoTea
        val isPass = !stuTestInfo.isPassExam
        AdjuctScoreTApi().let {
            it.examID = mTaskId
            it.studentID = stuTestInfo.studentID
            it.isChangePass = isPass
            mAdjustBean = it
        }
        mAdjustPosition = position
        mAdjustIsPass = isPass
        // Students flagged isPossibleCheat == 1 need a confirmation dialog first, and adjust runs
        // only when the listener reports 1.
        if (stuTestInfo.isPossibleCheat == 1) {
            mIsPossibleCheat = true
            Tip.Builder().setType(Tip.TipType.ASK).setTitle("提示")
                .setMsg("考生（${stuTestInfo.studentName}）疑似舞弊，是否确定调整？")
                .setCancelable(true).setButton("取消", "确定").setListener {
                    if (it == 1) adjust()
                }.pop(childFragmentManager)
        } else {
            mIsPossibleCheat = false
            adjust()
        }
    }

    /**
     * The loading tip cannot be cancelled and stays until the success or failure handler hides it.
     */
    private fun adjust() {
        mLoading = TipLoading.Builder().setCancelable(false).setMsg("正在调整...").setTail().pop(childFragmentManager)
        lifecycleScope.launch {
            mScoreListViewModel.scoreListIntent.send(ScoreListIntent.AdjustPassState(mAdjustBean))
        }
    }

    /**
     * Runs a refresh that was deferred because an event arrived while the fragment was not
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        if (mIsRefreshOnReceiver) {
            mIsRefreshOnReceiver = false
            refresh()
        }
    }

    /**
     * Removes the callback only if one was ever registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        mEventCallback?.let {
            EventBus.unregister("TARGET_Teacher_ScoreFragment", it)
        }
    }

    /**
     * Scrolls back to the top only when the current adapter holds at least 5 items.
     */
    fun toTop() {
        mRecyclerView.adapter?.let {
            if (it.itemCount >= 5) mRecyclerView.smoothScrollToPosition(0)
        }
    }
}
