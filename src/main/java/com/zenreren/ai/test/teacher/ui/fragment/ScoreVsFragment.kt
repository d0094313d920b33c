/*
 * Shows a score comparison between two classes picked on two wheel selectors for one task.
 * initData takes the task id from the arguments, and loadData sends it with the token to the view
 * model. The state collector started in initView receives the result. On success it stores the
 * class list and the pair-keyed map, fills both wheels and calls changeData, which gives the chart
 * the data for the selected pair. On failure it shows an error or no-network state whose image
 * retries loading when tapped.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.view.Gravity
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenreren.ai.test.base.base.BaseFragment2
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.view.wheel3d.adapter.ArrayWheelAdapter
import com.zenreren.ai.test.base.view.wheel3d.view.WheelView
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.ClassVsAnalysis
import com.zenreren.ai.test.teacher.ui.vm.ContrastAnalysisIntent
import com.zenreren.ai.test.teacher.ui.vm.ContrastAnalysisResult
import com.zenreren.ai.test.teacher.ui.vm.ScoreVsViewModel
import com.zenreren.ai.test.teacher.view.ClassVsView
import kotlinx.coroutines.launch

/**
 * 成绩班级对比碎片
 *
 */
class ScoreVsFragment : BaseFragment2(), View.OnClickListener {

    private lateinit var mLeftWv: WheelView
    private lateinit var mRightWv: WheelView
    private lateinit var mClassVsView: com.zenreren.ai.test.teacher.view.ClassVsView

    /**
     * Positions in mDataList for the left and right wheels; both wheels list the same names in the
     * same order, so an index picks a class directly.
     */
    private var mLeftIndex: Int = 0
    private var mRightIndex: Int = 0

    private lateinit var mTaskId: String

    /**
     * Both collections are assigned only when the view model reports success.
     */
    lateinit var mDataList: ArrayList<ClassVsAnalysis>
    /**
     * Keyed by a DataKey built from the left class ID, then the right one.
     */
    lateinit var mMap: ArrayMap<ClassVsView.DataKey, ArrayList<ClassVsView.ClassScoreData>>

    override fun initData() {
        arguments?.let {
            // If the arguments lack TaskId, the id becomes an empty string; only missing arguments
            // clear mWillContinue.
            mTaskId = it.getString("TaskId") ?: ""
        } ?: kotlin.run {
            mWillContinue = false
        }
        if (!mWillContinue) return
        mLeftIndex = 0
        mRightIndex = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.ai_tea_fragment_score_vs
    }

    override fun findView() {
        mLeftWv = findViewById(R.id.wv_left)
        mRightWv = findViewById(R.id.wv_right)
        mClassVsView = findViewById(R.id.v_class_vs)
    }

    private lateinit var mScoreVsViewModel: ScoreVsViewModel

    override fun initView() {
        if (!mWillContinue) return
        mLeftWv.setCyclic(false)
        mRightWv.setCyclic(false)
        mLeftWv.setTextSize(14f)
        mRightWv.setTextSize(14f)
        mLeftWv.setItemsVisibleCount(3)
        mRightWv.setItemsVisibleCount(3)
        mLeftWv.setLineSpacingMultiplier(2f)
        mRightWv.setLineSpacingMultiplier(2f)
        mLeftWv.setDividerType(WheelView.DividerType.NONE)
        mRightWv.setDividerType(WheelView.DividerType.NONE)
        mLeftWv.currentItem = mLeftIndex
        mRightWv.currentItem = mRightIndex
        mLeftWv.setGravity(Gravity.RIGHT)
        mRightWv.setGravity(Gravity.LEFT)

        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this fragment.
        mScoreVsViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(ScoreVsViewModel::class.java)
        lifecycleScope.launch {
            // The collector stays active for as long as lifecycleScope, so each retry's result
            // also arrives here.
            mScoreVsViewModel.scoreVsState.collect {
                when (it) {
                    is ContrastAnalysisResult.GetContrastAnalysisSuccess -> {
                        mDataList = it.result
                        mMap = it.map
                        setData()
                        // The loading layer is switched to the ok state 2000 ms after the data is
                        // shown.
                        Global.postDelay({
                            SateLoader.setOk(findViewById(SateLoader.getRootId()))
                        }, 2000)
                    }
                    is ContrastAnalysisResult.GetContrastAnalysisFailure -> {
                        ToastUtil.fail(it.msg)
                        // Network is checked when the failure arrives to choose between the
                        // generic failure view and the no-network view.
                        if (NetworkState.hasNetwork(requireContext().applicationContext)) {
                            SateLoader.showFail(findViewById(SateLoader.getRootId()))
                        } else {
                            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                        }
                    }
                }
            }
        }

    }

    override fun setListener() {
        if (!mWillContinue) return
        findViewById<View>(SateLoader.getStateIvId()).setOnClickListener(this)
        // Comparing with the stored index skips a redraw when the same row is selected again.
        mLeftWv.setOnItemSelectedListener { index ->
            if (index != mLeftIndex) {
                mLeftIndex = index
                changeData()
            }
        }
        mRightWv.setOnItemSelectedListener { index ->
            if (index != mRightIndex) {
                mRightIndex = index
                changeData()
            }
        }
    }

    override fun onClick(v: View) {
        // The state image acts as the retry button for both failure views.
        if (v.id == SateLoader.getStateIvId()) {
            loadData()
        }
    }

    override fun loadData() {
        if (!mWillContinue) return
        // Without network the request is not sent and only the no-network view is shown.
        if (!NetworkState.hasNetwork(requireContext().applicationContext)) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
            return
        }
        SateLoader.showLoading(findViewById(SateLoader.getRootId()))
        lifecycleScope.launch {
            // The reply does not come back here; it is emitted to scoreVsState and handled by the
            // collector set up in initView.
            mScoreVsViewModel.scoreVsIntent.send(ContrastAnalysisIntent(mTaskId, Constant.sToken))
        }
    }

    private fun setData() {
        val size = mDataList.size
        val leftNames: MutableList<String> = ArrayList(size)
        val rightNames: MutableList<String> = ArrayList(size)
        // Example: classes [A, B, C] put A, B, C on both wheels, so left index 1 and right index 2
        // compare B with C.
        for (i in 0 until size) {
            val className: String = mDataList[i].className
            leftNames.add(className)
            rightNames.add(className)
        }
        mLeftWv.adapter = ArrayWheelAdapter(leftNames)
        mRightWv.adapter = ArrayWheelAdapter(rightNames)
        // The adapters are replaced, so the wheels are measured and drawn again to show the new
        // items.
        mLeftWv.requestLayout()
        mRightWv.requestLayout()
        mLeftWv.invalidate()
        mRightWv.invalidate()
        // Draws the pair at the current indices at once; after the first load both are 0, so the
        // first class is paired with itself.
        changeData()
    }

    private fun changeData() {
        // An empty result leaves the chart unchanged, since indexing would otherwise fail.
        if (mDataList.isEmpty()) return
        val classIDLeft = mDataList[mLeftIndex].classID
        val classIDRight = mDataList[mRightIndex].classID
        val key = ClassVsView.DataKey(classIDLeft, classIDRight)
        val data = mMap[key]
        // If the map has no entry for the pair, the chart keeps showing the previous data.
        if (data != null) {
            mClassVsView.setData(data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SateLoader.release(findViewById(SateLoader.getRootId()))
    }

}
