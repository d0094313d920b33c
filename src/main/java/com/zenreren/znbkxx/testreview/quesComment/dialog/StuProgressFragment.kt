/*
 * Shows one page of the progress dialog as a three-column grid of students, taken from the "info"
 * argument that StuProgressDialog sets.
 */
package com.zenreren.znbkxx.testreview.quesComment.dialog

import androidx.recyclerview.widget.GridLayoutManager
import com.zenreren.answer.util.DensityUtils
import com.zenreren.znbkk.base.base.BaseVMFragment2
import com.zenreren.znbkk.base.networkRequest.entity.StuProgressInfo
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityCheckScoreBinding
import com.zenreren.znbkxx.testreview.quesComment.CheckScoreViewModel
import com.zenreren.znbkxx.testreview.quesComment.adapter.EvenItemDecoration
import com.zenreren.znbkxx.testreview.quesComment.adapter.StuProgressAdapter
import kotlinx.android.synthetic.main.fmt_stu_progress.*

class StuProgressFragment : BaseVMFragment2<CheckScoreViewModel, ActivityCheckScoreBinding>() {
    // Read on first use in initView; null when the argument is absent.
    private val stuList: ArrayList<StuProgressInfo>? by lazy {
        requireArguments().getParcelableArrayList("info")
    }
    private lateinit var adapter: StuProgressAdapter

    override fun setLayoutID(): Int {
        return R.layout.fmt_stu_progress
    }

    override fun initView() {
        // Built here, not at declaration, because stuList needs the fragment's arguments.
        adapter = StuProgressAdapter(R.layout.item_stu_progress, stuList)
        // Shown instead of the grid when the list has no items.
        adapter.setEmptyView(layoutInflater.inflate(R.layout.item_stu_progress_empty, null))
        // The span count of 3 must match the column count passed to EvenItemDecoration below.
        rv.layoutManager = GridLayoutManager(requireContext(), 3)
        rv.addItemDecoration(
            EvenItemDecoration(
                DensityUtils.dp2px(activity, 10f), 3
            )
        )
        rv.adapter = adapter

    }

    // The view-model base class gets this fragment as its context.
    override fun providerContext() = this

    override fun providerVMClass() = CheckScoreViewModel::class.java


}
