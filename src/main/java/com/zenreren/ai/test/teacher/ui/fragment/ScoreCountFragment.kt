/*
 * Shows score statistics for one task, filtered by a class the teacher picks. initData reads the
 * task id, and initView wires the adapters, picks a starting class and creates the view model.
 * initView also starts a collector that turns each result into chart, placeholder and
 * loading-state updates. Requests go out through call(), which sends the token, task id and class
 * id to the view model, so it needs initView to have run first. mIsLoading blocks class switching
 * and history navigation while a request is in flight.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenreren.ai.test.base.base.BaseFragment2
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.ui.activity.ScoreHistoryActivity
import com.zenreren.ai.test.teacher.ui.activity.Share
import com.zenreren.ai.test.teacher.ui.vm.ScoreCountIntent
import com.zenreren.ai.test.teacher.ui.vm.ScoreCountResult
import com.zenreren.ai.test.teacher.ui.vm.ScoreCountViewModel
import com.zenreren.ai.test.teacher.view.Distribution
import com.zenreren.ai.test.teacher.view.ScoreRankCount
import com.zenreren.ai.test.teacher.widget.ClassScreen
import kotlinx.coroutines.launch

class ScoreCountFragment : BaseFragment2() {

    /**
     * Without arguments, mWillContinue becomes false, which makes initView, setListener and
     * loadData return at once; a missing "TaskId" key yields an empty string instead.
     */
    override fun initData() {
        arguments?.let {
            mTaskId = it.getString("TaskId") ?: ""
        } ?: run {
            mWillContinue = false
        }
    }

    override fun getLayoutId() = R.layout.ai_tea_fragment_score_count

    /**
     * Assigned only when arguments exist; otherwise mWillContinue stops the code paths that read
     * it.
     */
    private lateinit var mTaskId: String

    /**
     * An empty id means no class is selected, which keeps the class-score entry hidden.
     */
    private var mClassId = ""
    private var mClassName = ""

    lateinit var mSrl: SwipeRefreshLayout

    override fun findView() {
        mSrl = findViewById(R.id.srl)
    }

    lateinit var mTopAdapter: TopAdapter
    lateinit var mMiddleAdapter: MiddleAdapter

    override fun initView() {
        if (!mWillContinue) return
        mSrl.setColorSchemeColors(Color.parseColor("#3366ff"))
        mSrl.setProgressViewOffset(
            true, mSrl.progressViewStartOffset, mSrl.progressViewEndOffset
        )
        // Pull-to-refresh stays off until the first successful result turns it on, so a pull
        // cannot fire before the initial load.
        mSrl.isEnabled = false
        val context = requireContext().applicationContext

        findViewById<RecyclerView>(R.id.rv_top).let {
            it.layoutManager = GridLayoutManager(context, 4)
            mTopAdapter = TopAdapter()
            it.adapter = mTopAdapter
        }

        findViewById<RecyclerView>(R.id.rv_middle).let {
            it.layoutManager = LinearLayoutManager(context)
            mMiddleAdapter = MiddleAdapter()
            it.adapter = mMiddleAdapter
        }

        // Defaults to the first shared class; with an empty list mClassId stays empty and the
        // class-score entry is made invisible below.
        Share.sTrackInfo.lstClass.let {
            if (it.isNotEmpty()) {
                val zClass = it[0]
                mClassId = zClass.classId
                mClassName = zClass.className
                findViewById<TextView>(R.id.tv_screen).text = mClassName
            }
        }
        if (TextUtils.isEmpty(mClassId)) {
            findViewById<TextView>(R.id.tv_class_score).visibility = View.INVISIBLE
        }

        mScoreCountViewModel = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(ScoreCountViewModel::class.java)

        // Runs for the lifetime of lifecycleScope, so every result from later reloads is handled
        // here too.
        lifecycleScope.launch {
            mScoreCountViewModel.scoreCountState.collect {
                when (it) {
                    is ScoreCountResult.GetScoreCountSuccess -> {
                        val layoutNull = findViewById<View>(R.id.layout_null)
                        val ivNull = findViewById<ImageView>(R.id.iv_null)
                        // isOver 0 and 1 each show the empty placeholder with a different image;
                        // any other value, for example 2, hides the placeholder and fills the
                        // charts.
                        when (it.result.isOver) {
                            0 -> {
                                layoutNull.visibility = View.VISIBLE
                                ivNull.setImageResource(R.mipmap.ai_teacher_ic_result_count_null_text_0)
                            }
                            1 -> {
                                layoutNull.visibility = View.VISIBLE
                                ivNull.setImageResource(R.mipmap.ai_teacher_ic_result_count_null_text_1)
                            }
                            else -> {
                                layoutNull.visibility = View.GONE

                                it.result.scoreAn.let { scoreAn ->
                                    mTopAdapter.refresh(scoreAn)
                                    // The value returned by the middle adapter's refresh is what
                                    // ScoreRankCount receives.
                                    findViewById<ScoreRankCount>(R.id.v_count).notifyData(
                                        mMiddleAdapter.refresh(scoreAn.gradeDistribution)
                                    )
                                    findViewById<Distribution>(R.id.v_dis).notifyData(
                                        scoreAn.standardDistribution, scoreAn.normalDistribution
                                    )
                                }
                            }
                        }
                        // Re-enables refresh and clears mIsLoading, so the class screen and
                        // history clicks work again.
                        mSrl.isEnabled = true
                        mSrl.isRefreshing = false
                        mIsLoading = false
                        SateLoader.setOk(findViewById(SateLoader.getRootId()))
                    }
                    is ScoreCountResult.GetScoreCountFailure -> {
                        ToastUtil.fail(it.msg)
                        mSrl.isRefreshing = false
                        mIsLoading = false
                        // The failure view is chosen by current connectivity: a general failure
                        // when online, the no-network view otherwise.
                        if (NetworkState.hasNetwork(requireContext().applicationContext)) SateLoader.showFail(
                            findViewById(SateLoader.getRootId())
                        ) else SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                    }
                }
            }
        }

        // Pin the scroll view's height to its laid-out height
        val nsv = findViewById<View>(R.id.nsv)
        // Posting defers the read until after layout, so nsv.height is the measured height rather
        // than zero.
        nsv.post {
            val lp = nsv.layoutParams as ConstraintLayout.LayoutParams
            lp.height = nsv.height
            nsv.layoutParams = lp
        }
    }

    override fun setListener() {
        if (!mWillContinue) return
        findViewById<View>(SateLoader.getStateIvId()).setOnClickListener(this)
        findViewById<View>(R.id.tv_screen).setOnClickListener(this)
        findViewById<View>(R.id.tv_class_score).setOnClickListener(this)
        // A pull calls call() directly, skipping the network check and the loading overlay that
        // loadData adds.
        mSrl.setOnRefreshListener {
            mIsLoading = true
            call()
        }
    }

    /**
     * Starts true, so class switching and history clicks are ignored until the first result
     * arrives.
     */
    var mIsLoading = true

    private lateinit var mScoreCountViewModel: ScoreCountViewModel

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the state icon retries the full load.
            SateLoader.getStateIvId() -> loadData()

            R.id.tv_screen -> {
                // Ignored while a request is running, so two requests cannot overlap from here.
                if (mIsLoading) return
                // The callback gets an index into lstClass; picking the class already shown does
                // nothing, and only a different class resets the name, triggers a reload and
                // updates the labels.
                ClassScreen.getInstance(mClassId) {
                    val zClass = Share.sTrackInfo.lstClass[it]
                    val zClassId = zClass.classId
                    if (!TextUtils.equals(mClassId, zClassId)) {
                        mClassId = zClassId
                        mClassName = zClass.className

                        mIsLoading = true
                        loadData()

                        findViewById<View>(R.id.tv_class_score).visibility =
                            if (!TextUtils.isEmpty(mClassId))
                                View.VISIBLE else View.INVISIBLE
                        findViewById<TextView>(R.id.tv_screen).text = mClassName
                    }
                }.pop(childFragmentManager)
            }

            R.id.tv_class_score -> {
                if (mIsLoading) return
                // Opens the history screen for the current task and class.
                ScoreHistoryActivity.start(requireActivity(), mTaskId, mClassId, mClassName)
            }
        }
    }

    /**
     * When offline, shows the no-network state and sends no request; otherwise shows the loading
     * overlay before calling.
     */
    override fun loadData() {
        if (!mWillContinue) return
        if (NetworkState.hasNetwork(requireContext().applicationContext).not()) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
            return
        }
        SateLoader.showLoading(findViewById(SateLoader.getRootId()))
        call()
    }

    /**
     * The arguments go in a fixed order: token, task id, class id; the class id may be empty when
     * no class is selected.
     */
    private fun call() {
        lifecycleScope.launch {
            mScoreCountViewModel.scoreCountIntent.send(
                ScoreCountIntent(arrayOf(Constant.sToken, mTaskId, mClassId))
            )
        }
    }

    /**
     * Releases the state loader attached to the root view after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        SateLoader.release(findViewById(SateLoader.getRootId()))
    }
}
