/*
 * Shows a paged list of student papers for one marking task, under a collapsing header with
 * summary counts and a filter by mark state and class. initView collects the view model's UI
 * state, and loadData sends intents back to it. The first load asks for screen info, and the
 * mark-state and task-class results fill the two filter lists. Once the task classes arrive and
 * the refresh layout has a visible height, call requests a page for the current filter. Detail
 * results replace the list on page one or append on later pages, while pull-to-refresh, load-more
 * and filter changes all funnel back into call.
 */
package com.zenreren.ai.mark.overview

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.overview.vm.OverviewDataIntent
import com.zenreren.ai.mark.overview.vm.OverviewDataResult
import com.zenreren.ai.mark.overview.vm.OverviewDataViewModel
import com.zenreren.ai.mark.track.TrackDataDetailActivity
import com.zenreren.ai.mark.track.bean.StateTaskClass
import com.zenreren.ai.mark.track.bean.StuMarkState
import com.zenreren.ai.mark.track.call.GetStuMarkDetail
import com.zenreren.ai.mark.track.widget.TrackDataScreen
import com.zenreren.ai.test.base.base.BaseTitleActivity
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.HarmonyUtil
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ScreenSizeUtil
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.widget.LoadAdapter
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.base.widget.SateLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 学生改卷情况
 */
class OverviewDataActivity : BaseTitleActivity() {

    /**
     * Filled from the "TaskId" extra; toString turns an absent extra into the text "null" instead
     * of a null reference.
     */
    private lateinit var mTaskId: String
    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mRv: RecyclerView
    private lateinit var mOverviewDataViewModel: OverviewDataViewModel
    lateinit var mStuMarkStates: ArrayList<StuMarkState>
    lateinit var mStateTaskClasses: ArrayList<StateTaskClass>
    lateinit var mDataAdapter: DataAdapter
    lateinit var mLoadAdapter: LoadAdapter
    /**
     * Next page index to request; it starts at PAGE_FIRST (1) and advances only after a page that
     * returned rows.
     */
    var mCurrentPage = PAGE_FIRST
    /**
     * Slot 0 indexes mStuMarkStates and slot 1 indexes mStateTaskClasses, both starting at the
     * first entry; TrackDataScreen receives this same array.
     */
    private val mIndexFilter = intArrayOf(0, 0)
    /**
     * While true, the filter button refuses to open the dialog; it starts true so the dialog
     * cannot open before the first detail result clears it.
     */
    var mIsLoading = true
    /**
     * While true, loadData asks for screen info instead of a page; it is cleared when task classes
     * arrive, so a later retry goes straight to call.
     */
    var mIsFirstLoad = true

    override fun initData() {
        mTaskId = intent.getStringExtra("TaskId").toString()
    }

    override fun getLayoutId(): Int = R.layout.ai_mark_app_activity_overview_data

    override fun findView() {
        super.findView()
        mRefreshLayout = findViewById(R.id.srl)
        mRv = findViewById(R.id.rv)
    }

    override fun initView() {
        super.initView()
        setTitleTv("学生答卷情况")
        //顶部高度相关操作==========================================
        val statusHeight = ScreenSizeUtil.getStatusBarHeight(applicationContext)
        val actionBarHeight = ScreenSizeUtil.getActionBarSize(applicationContext)
        //融合状态栏留白
        val ll: View = findViewById(R.id.s_top_area)
        val llLp = ll.layoutParams as ConstraintLayout.LayoutParams
        llLp.topMargin = statusHeight + actionBarHeight
        ll.layoutParams = llLp

        //最小高度
        val ctl: View = findViewById(R.id.ctl)
        // Giving the collapsing layout this minimum height keeps that title space uncovered when
        // the header is fully collapsed.
        ctl.minimumHeight = llLp.topMargin
        //==========================================顶部高度相关操作


        /*====================所有需要利用 srl.getHeight()，做高度计算的操作，都需用一次post*/
        mRefreshLayout.post {
            val rvLp = mRv.layoutParams as SmartRefreshLayout.LayoutParams
            rvLp.height = mRefreshLayout.height
            mRv.layoutParams = rvLp
        }
        /*====================*/

        mRefreshLayout.setEnableAutoLoadMore(false)
        mRv.layoutManager = LinearLayoutManager(applicationContext)
        mDataAdapter = DataAdapter()

        //获取viewModel ================================================================================
        mOverviewDataViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()
        )[OverviewDataViewModel::class.java]

        //============================================================================
        //观察 overviewDataUiState

        lifecycleScope.launch() {
            // Collection lives as long as lifecycleScope, and each result type from the view model
            // is handled in one branch below.
            mOverviewDataViewModel.overviewDataUiState.collect {
                when (it) {
                    is OverviewDataResult.OnGetStuMarkStateSuccess -> {
                        // Keeps the mark-state list that filter slot 0 indexes into in call and
                        // the search launch.
                        mStuMarkStates = it.result
                    }
                    is OverviewDataResult.OnGetTaskClassSuccess -> {
                        mStateTaskClasses = it.result
                        mIsFirstLoad = false

                        /*获取mRefreshLayout可见高度*/
                        mRefreshLayout.post(object : Runnable {
                            override fun run() {
                                val rect = Rect()
                                mRefreshLayout.getLocalVisibleRect(rect)
                                val height = rect.height()
                                if (height == 0) {
                                    mRefreshLayout.postDelayed(this, 1000)
                                } else {
                                    mLoadAdapter = LoadAdapter(height)
                                    call()
                                }
                            }
                        })

                    }
                    is OverviewDataResult.OnScreenInfoFailure -> {
                        // Screen-info failure shows the fail state when a network exists and the
                        // no-network state otherwise.
                        if (NetworkState.hasNetwork(applicationContext)) {
                            SateLoader.showFail(findViewById(SateLoader.getRootId()))
                        } else {
                            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                        }
                    }
                    is OverviewDataResult.OnGetStuMarkSummarySuccess -> {
                        val tvName = findViewById<TextView>(R.id.tv_name)
                        val tvDuration = findViewById<TextView>(R.id.tv_duration)
                        val tvSubmitNum = findViewById<TextView>(R.id.tv_submit_num)
                        val tvMarkedNum = findViewById<TextView>(R.id.tv_marked_num)
                        val tvScoreNullNum = findViewById<TextView>(R.id.tv_score_null_num)

                        tvName.text = it.result.taskName
                        tvDuration.text = "任务期限：" + it.result.taskTerm
                        tvSubmitNum.text = it.result.markOverview.total.toString()
                        tvMarkedNum.text = it.result.markOverview.marked.toString()
                        // Unscored count is total minus marked; for example 30 submitted with 18
                        // marked shows 12.
                        tvScoreNullNum.text =
                            (it.result.markOverview.total - it.result.markOverview.marked).toString()

                    }
                    is OverviewDataResult.OnGetStuMarkSummaryFailure -> {
                        if (NetworkState.hasNetwork(applicationContext)) {
                            SateLoader.showFail(findViewById(SateLoader.getRootId()))
                        } else {
                            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                        }
                    }
                    is OverviewDataResult.OnGetStuMarkDetailSuccess -> {
                        val total = it.result.total
                        val dataList = it.result.stuPapers
                        val isEmpty = dataList.isEmpty()
                        val size = dataList.size
                        /*==========================第一页*/
                        if (mCurrentPage == PAGE_FIRST) {
                            mRefreshLayout.setEnableRefresh(true)
                            mRefreshLayout.finishRefresh()
                            if (size == total) {
                                mRefreshLayout.setNoMoreData(true)
                                mRefreshLayout.setEnableLoadMore(false)
                            } else { //有更多数据
                                mRefreshLayout.setNoMoreData(false)
                                mRefreshLayout.setEnableLoadMore(true)
                            }
                            if (!isEmpty) {
                                mCurrentPage++
                                //ok
                                if (mRv.adapter is LoadAdapter) {
                                    mLoadAdapter.setState(SateLoader.State.STATE_OK)

                                    Global.postDelay({
                                        mDataAdapter.refreshData(dataList)
                                        mRv.adapter = mDataAdapter
                                    }, 100)
                                } else {
                                    mDataAdapter.refreshData(dataList)
                                    // A refresh with the data adapter already attached only
                                    // replaces its rows; it is attached here only if no adapter is
                                    // set yet.
                                    if (mRv.adapter == null) {
                                        mRv.adapter = mDataAdapter
                                    }
                                }
                            } else {
                                //无数据
                                mLoadAdapter.setState(SateLoader.State.STATE_NO_DATA)
                                if (mRv.adapter !is LoadAdapter) {
                                    mRv.adapter = mLoadAdapter
                                }
                            }
                        } else { /*==========================非第一页 */
                            if (!isEmpty) {
                                mDataAdapter.addData(dataList)
                            }

                            // Completion is judged by the rows held against total: with total 45,
                            // pages of 20, 20 and 5 reach 45 and end load-more with no more data.
                            if (mDataAdapter.itemCount == total) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mRefreshLayout.finishLoadMore()
                            }

                            // An empty page leaves the index unchanged, so the next load-more asks
                            // for the same page again.
                            if (!isEmpty) {
                                mCurrentPage++
                            }
                        } /*==========================*/
                        SateLoader.setOk(findViewById(SateLoader.getRootId()))
                        mIsLoading = false
                    }
                    is OverviewDataResult.OnGetStuMarkDetailFailure -> {
                        // Both refresh and load-more animations are stopped, and load-more is
                        // switched off until a later success turns it back on.
                        mRefreshLayout.setEnableRefresh(true)
                        mRefreshLayout.finishRefresh()

                        mRefreshLayout.setNoMoreData(false)
                        mRefreshLayout.finishLoadMore()
                        mRefreshLayout.setEnableLoadMore(false)

                        // A first-page failure replaces the screen with an error state, while a
                        // later-page failure only toasts and keeps the rows already shown;
                        // mIsLoading is cleared here only in the later-page case.
                        if (mCurrentPage == PAGE_FIRST) { //第一页加载失败 弹出错误
                            if (NetworkState.hasNetwork(applicationContext)) {
                                SateLoader.showFail(findViewById(SateLoader.getRootId()))
                            } else {
                                SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                            }
                        } else {
                            //非第一页加载失败
                            ToastUtil.error(it.msg)
                            mIsLoading = false
                        }
                    }
                }
            }
        }

        //============================================================================
    }

    override fun setListener() {
        super.setListener()
        val abl: AppBarLayout = findViewById(R.id.abl)
        //监听 AppBarLayout 状态改变
        abl.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var cd: Drawable? = null
            var isHarmonyOs: Boolean = HarmonyUtil.isHarmonyOs()
            // verticalOffset runs from 0 down to minus totalScrollRange, and the title background
            // alpha grows from 0 to 255 as the header collapses.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val minusOne = -1f
                val totalScrollRange = appBarLayout.totalScrollRange
                val currentPositionY: Int =
                    if (abs(verticalOffset) > totalScrollRange) verticalOffset / abs(verticalOffset) * totalScrollRange else verticalOffset
                // With range 300 and offset -150 this gives 0.5 × 255 = 127.5, which toInt makes
                // 127.
                val alpha = (minusOne * currentPositionY / totalScrollRange) * 255

                //当currentPositionY为0时，alpha=-0.0。-0.0 != 0 结果为false。-0.0 == 0 结果为true。
                //而 -0.0 < 0 的结果也为 false，所以条件加上等于0的情况。
                var a = if (currentPositionY == 0) 0 else alpha.toInt()
                if (a < 0) a = 0
                val layoutBaseTitle =
                    findViewById<View>(com.zenreren.ai.test.base.R.id.layout_base_title)
                // The title background drawable is read once and reused, so later calls keep
                // changing the alpha of the same drawable.
                if (cd == null) {
                    cd = layoutBaseTitle.background
                }
                cd?.alpha = a
                //兼容华为鸿蒙系统
                layoutBaseTitle.background = cd
                // On HarmonyOS the drawable is reassigned and the parent relayout is requested so
                // that the alpha change is redrawn.
                if (isHarmonyOs) appBarLayout.parent.requestLayout()
            }
        })
        mRv.addOnItemTouchListener(object : OnItemClickListener(mRv) {
            // While the placeholder adapter is attached, clicks are consumed without action;
            // otherwise the layout position indexes the data adapter's rows.
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder): Boolean {
                //LoadAdapter 不处理点击
                if (mRv.adapter is LoadAdapter) return true
                val adapterPosition = viewHolder.layoutPosition
                val item = mDataAdapter.getItem(adapterPosition)
                TrackDataDetailActivity.start(mActivity, mTaskId, item.stuId, item.paperId)
                return true
            }
        })

        //=========================下拉刷新 上拉
        mRefreshLayout.setOnRefreshListener {
            mIsLoading = true
            loadFirstPage()
        }
        mRefreshLayout.setOnLoadMoreListener {
            mIsLoading = true
            call()
        }

        //=================================点击
        findViewById<View>(SateLoader.getStateIvId()).setOnClickListener(this)
        findViewById<View>(R.id.iv_search).setOnClickListener(this)
        findViewById<View>(R.id.iv_screen).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The state-loader icon acts as a retry and runs the same path as the initial load.
        if (v.id == SateLoader.getStateIvId()) {
            loadData()
            /*==========================跳转 搜索页 */
        } else if (v.id == R.id.iv_search) {
            val options = ActivityOptionsCompat.makeClipRevealAnimation(
                v, v.width / 2, v.height / 2, v.width, v.height
            )

            // Search needs both filter lists to resolve the selected mark-state id and class id,
            // so it waits until both have arrived.
            if (!::mStuMarkStates.isInitialized || !::mStateTaskClasses.isInitialized) {
                ToastUtil.info("正在加载，请稍后...")
                return
            }
            val stuMarkStateId = mStuMarkStates[mIndexFilter[0]].id
            val classId = mStateTaskClasses[mIndexFilter[1]].classId

            SearchOverviewDataActivity.launcher(
                this, options, mTaskId, stuMarkStateId,
                classId
            )
            //============================================================================
        } else if (v.id == R.id.iv_screen) {
            if (mIsLoading) {
                ToastUtil.info("正在加载，请稍后...")
                return
            }

            //弹出筛选
            val filter =
                TrackDataScreen.OnTrackDataScreenFilterListener { stuMarkStateFilterIndex, classFilterIndex ->
                    if (!(mIndexFilter[0] == stuMarkStateFilterIndex && mIndexFilter[1] == classFilterIndex)) {
                        mIsLoading = true
                        mIndexFilter[0] = stuMarkStateFilterIndex
                        mIndexFilter[1] = classFilterIndex
                        mRefreshLayout.autoRefresh()
                    }
                }
            TrackDataScreen(mStuMarkStates, mStateTaskClasses, mIndexFilter, filter).pop(
                supportFragmentManager
            )
        }
    }


    /**
     * Clearing the adapter before the request lets the page-one result replace the list rather
     * than add to it.
     */
    private fun loadFirstPage() {
        mCurrentPage = PAGE_FIRST
        mDataAdapter.clear()
        call()
    }

    /**
     * Builds the request from the current filter indexes and page and sends it from a coroutine;
     * both filter lists must already be set.
     */
    fun call() {
        lifecycleScope.launch() {
            val param = GetStuMarkDetail.Param()
            param.taskId = mTaskId
            param.stuMarkStateId = mStuMarkStates[mIndexFilter[0]].id
            param.classId = mStateTaskClasses[mIndexFilter[1]].classId
            param.pageIndex = mCurrentPage
            param.pageSize = PAGE_SIZE
            mOverviewDataViewModel.overviewDataIntent
                .send(OverviewDataIntent.GetOverviewData(param))
        }
    }

    /**
     * Without a network only the no-network state is shown. Otherwise the loading state is shown,
     * and the first call fetches screen info, whose task-class result then triggers call.
     */
    override fun loadData() {
        if (!NetworkState.hasNetwork(applicationContext)) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
            return
        }
        SateLoader.showLoading(findViewById(SateLoader.getRootId()))
        if (mIsFirstLoad) {
            lifecycleScope.launch() {
                mOverviewDataViewModel.overviewDataIntent
                    .send(OverviewDataIntent.GetScreenInfo(mTaskId))
            }
            return
        }
        call()
    }

    override fun onDestroyedCompat() {
        // Releases whatever the state loader attached to the root view when the activity is
        // destroyed.
        SateLoader.release(findViewById(SateLoader.getRootId()))
    }

    companion object {
        private const val PAGE_FIRST = 1
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun launcher(activity: Activity, taskId: String) {
            val intent = Intent(activity, OverviewDataActivity::class.java)
            intent.putExtra("TaskId", taskId)
            activity.startActivity(intent)
        }
    }
}
