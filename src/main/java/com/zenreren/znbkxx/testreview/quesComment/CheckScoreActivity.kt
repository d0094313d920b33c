/*
 * Shows score statistics for one paper in one class and lets the user drill down into students.
 * launcher passes the ids as extras and initView reads them back. initData starts
 * viewModel.getPaperAnalysis and builds the four grade labels with zeroed counts. When
 * paperAnalysisInfo arrives, startObserve fills the summary fields, getStuAnalysis counts students
 * per grade and draws the bar chart, and initAdapter fills the student and question-type lists.
 * Tapping a bar opens a popup listing that grade's students, and tapping a student row opens
 * AibkAnalysisResultActivity; getStuAnalysis depends on state and stateNum from initData.
 */
package com.zenreren.znbkxx.testreview.quesComment

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenreren.answer.helper.recyclerview.SingleTypeAdapter
import com.zenreren.answer.view.base.Presenter
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVMActivity2
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.entity.StuScore
import com.zenreren.znbkk.base.networkRequest.entity.TypeScoreRate
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityCheckScoreBinding
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity
import com.zenreren.znbkxx.testreview.quesComment.adapter.AnalysisAdapter
import com.zenreren.znbkxx.testreview.quesComment.adapter.CognitionAdapter
import com.zenreren.znbkxx.testreview.quesComment.adapter.SubjectAdapter
import com.zenreren.znbkxx.testreview.quesComment.dialog.StuProgressDialog
import com.zenreren.znbkxx.testreview.quesComment.dialog.StudentPopupWindow
import com.zenreren.znbkxx.testreview.quesFavourite.AibkQuesFavouriteActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CheckScoreActivity: BaseVMActivity2<CheckScoreViewModel, ActivityCheckScoreBinding>(), Presenter, OnItemClickListener {
    /**
     * Set from SubmitCount > 0 just before getStuAnalysis runs; false makes getStuAnalysis show
     * the empty state instead of the chart.
     */
    private var showChart = false
    /**
     * Grade labels and their counts share indices 0 to 3, and that order must match both the when
     * branches in getStuAnalysis and the bar x index used in onValueSelected.
     */
    private lateinit var state: ArrayList<String>
    private lateinit var stateNum: ArrayList<Int>
    private lateinit var popWnd: StudentPopupWindow
    /**
     * Filled from the intent extras in initView, falling back to "" when a key is absent.
     */
    private var setId = ""
    private var paperId = ""
    private var paperName = ""
    private var classID = ""
    private var examType = ""
    companion object{
        /**
         * The extra keys here must match those read in initView; sysID is not kept in a field but
         * copied into URLConstant.fromSysID.
         */
        fun launcher(mContext: Context, setId: String, paperId: String, paperName: String, classID: String, examType: String, sysID: String) {
            val intent = Intent(mContext, CheckScoreActivity::class.java)
            intent.putExtra("setId", setId)
            intent.putExtra("paperName", paperName)
            intent.putExtra("paperId", paperId)
            intent.putExtra("classID", classID)
            intent.putExtra("examType", examType)
            intent.putExtra("sysID", sysID)
            mContext.startActivity(intent)
        }
    }


    /**
     * A second view model, separate from the one from providerVMClass, used only for the student
     * progress request; NONE skips lazy locking since it is only reached from click handling.
     */
    private val mViewModel: MarkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = MarkViewModel::class)
    }

    override fun setLayoutID(): Int {
        return R.layout.activity_check_score
    }

    override fun initView() {
        binding.emptyIv.visibility = View.GONE
        binding.emptyHint.visibility = View.GONE
        binding.presenter = this
        binding.vm = viewModel
        popWnd = StudentPopupWindow(this)
        // The popup lists student names three per row.
        popWnd.getContentView().findViewById<RecyclerView>(R.id.rv_student).layoutManager =
            GridLayoutManager(this, 3)
        // extras!! throws if the activity is started without extras, which launcher always
        // supplies.
        setId = intent.extras!!.getString("setId", "")
        paperId = intent.extras!!.getString("paperId", "")
        paperName = intent.extras!!.getString("paperName", "")
        classID = intent.extras!!.getString("classID", "")
        examType = intent.extras!!.getString("examType", "")
        // URLConstant.fromSysID lives outside this activity, and onItemClick passes this same
        // value on to AibkAnalysisResultActivity.
        URLConstant.fromSysID = intent.extras!!.getString("sysID", "")
        viewModel.title.set(resources.getString(R.string.check_score_detail))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sbtn_back -> {
                finish()
            }
            R.id.overview_msg_tv -> {
                // The request is tied to this activity's lifecycle; success opens
                // StuProgressDialog with the data and type 1, failure shows the error message or,
                // if it has none, the exception text.
                mViewModel.getStuProgress(paperId)
                    .doOnSubscribe {

                    }
                    .bindLifeCycle(this)
                    .subscribe({
                        val dialog = StuProgressDialog()
                        dialog.arguments =
                            bundleOf(
                                "info" to it.data,
                                "type" to 1
                            )
                        dialog.show(supportFragmentManager, "")
                    }, {
                        MyToast.showToast(it.message ?: it.toString())
                    })

            }
        }
    }

    override fun initData() {
        // Dismissed by whichever observer in startObserve fires first, the data one or the error
        // one.
        loadingDialog.show()
        viewModel.getPaperAnalysis(
            CurrentUser.UserID,
            CurrentUser.Token,
            setId,
            paperId,
            CurrentUser.SchoolID,
            classID,
            examType
        )
        // The only place the counts return to zero; getStuAnalysis just adds to them.
        state = arrayListOf()
        stateNum = arrayListOf()
        state.add("优秀")
        state.add("良好")
        state.add("合格")
        state.add("不合格")
        stateNum.add(0)
        stateNum.add(0)
        stateNum.add(0)
        stateNum.add(0)
    }

    private lateinit var analysisAdapter: AnalysisAdapter

    /**
     * Sorts students into the four grade lists by section, skipping any section outside the four
     * labels, then draws the chart; the name lists are captured by the selection listener below.
     */
    private fun getStuAnalysis(studentList: List<StuScore>) {
        val excellent = ObservableArrayList<String>()
        val good = ObservableArrayList<String>()
        val pass = ObservableArrayList<String>()
        val fail = ObservableArrayList<String>()

        studentList.forEach { score ->
            when (score.section) {
                "优秀" -> {
                    stateNum[0] += 1
                    excellent.add(score.stuName)
                }
                "良好" -> {
                    stateNum[1] += 1
                    good.add(score.stuName)
                }
                "合格" -> {
                    stateNum[2] += 1
                    pass.add(score.stuName)
                }
                "不合格" -> {
                    stateNum[3] += 1
                    fail.add(score.stuName)
                }
            }
        }
        // Axis maximum: the next multiple of 5 above the student count
        val total = studentList.size - studentList.size % 5 + 5
        // Counts and name lists are already filled even when the chart stays hidden.
        if (!showChart) {
            emptyChart()
            return
        }
        binding.unitTv.visibility = View.VISIBLE
        binding.emptyIv.visibility = View.GONE
        binding.emptyHint.visibility = View.GONE
        binding.emptyNodata.visibility = View.GONE
        binding.statisticalChart.visibility = View.VISIBLE

        // total is the axis maximum: 12 students give 12 - 2 + 5 = 15, and 10 students also give
        // 15, because an exact multiple of 5 still gets 5 added.
        binding.statisticalChart.showBarChart(state, stateNum, 4, 5, total, true)

        // Holds the chart's screen position from the last touch-down; pos[1] becomes the popup's
        // y.
        val pos = IntArray(2)
        // 设置选择事件
        // The touch listener records the chart's screen position for placing the popup
        binding.statisticalChart.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) v.getLocationOnScreen(pos)
            // Returning false leaves the touch to the chart, so tap selection still works.
            false
        }

        binding.statisticalChart.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // The entry's x is the bar index in state order; e!! assumes the chart always
                // passes an entry.
                when (e!!.x.toInt()) {
                    0 -> {
                        popWnd.contentView.findViewById<RecyclerView>(R.id.rv_student).adapter =
                            SingleTypeAdapter(
                                this@CheckScoreActivity,
                                R.layout.item_comment_subject,
                                excellent
                            )
                    }
                    1 -> {
                        popWnd.contentView.findViewById<RecyclerView>(R.id.rv_student).adapter =
                            SingleTypeAdapter(
                                this@CheckScoreActivity,
                                R.layout.item_comment_subject,
                                good
                            )
                    }
                    2 -> {
                        popWnd.contentView.findViewById<RecyclerView>(R.id.rv_student).adapter =
                            SingleTypeAdapter(
                                this@CheckScoreActivity,
                                R.layout.item_comment_subject,
                                pass
                            )
                    }
                    3 -> {
                        popWnd.contentView.findViewById<RecyclerView>(R.id.rv_student).adapter =
                            SingleTypeAdapter(
                                this@CheckScoreActivity,
                                R.layout.item_comment_subject,
                                fail
                            )
                    }
                }
                // The popup opens only for bars above zero, though the adapter is swapped first
                // either way; x uses integer division first, so xPx 401 gives 401 / 4 = 100, then
                // 300.
                if (h!!.y > 0) {
                    val x = h.xPx.toInt() / 4 * 3
                    val y = (binding.statisticalChart.y + h.yPx).toInt()

                    popWnd.showAtLocation(binding.statisticalChart, Gravity.NO_GRAVITY, x, pos[1])
                }
            }

            override fun onNothingSelected() {

            }
        })
    }

    /**
     * Used both when nobody has submitted and when the request reports an error.
     */
    private fun emptyChart() {
        binding.unitTv.visibility = View.INVISIBLE
        binding.emptyIv.visibility = View.VISIBLE
        binding.emptyHint.visibility = View.VISIBLE
        binding.statisticalChart.visibility = View.INVISIBLE
        binding.emptyNodata.visibility = View.VISIBLE
    }

    private lateinit var subjectAdapter: SubjectAdapter

    /**
     * Called from the paperAnalysisInfo observer, so paperAnalysisInfo.value is set when PaperID
     * is read; both lists are copied into new mutable lists for the adapters.
     */
    private fun initAdapter(
        stuList: List<StuScore>,
        subjectList: List<TypeScoreRate>
    ) {
        analysisAdapter =
            AnalysisAdapter(R.layout.item_analysis, stuList.toMutableList())
        binding.rvAnalysis.layoutManager =
            LinearLayoutManager(this@CheckScoreActivity)
        analysisAdapter.setOnItemClickListener(this)
        // Keeps up to 10 spare rows of view type 0 for reuse while scrolling.
        binding.rvAnalysis.recycledViewPool.setMaxRecycledViews(0, 10)
        binding.rvAnalysis.adapter = analysisAdapter
        subjectAdapter = SubjectAdapter(
            viewModel.paperAnalysisInfo.value!!.PaperID, this, R.layout.item_subject, subjectList.toMutableList()
        )
        binding.rvSubject.layoutManager =
            LinearLayoutManager(this@CheckScoreActivity)
        binding.rvSubject.adapter = subjectAdapter
    }

    /**
     * Clicks from a CognitionAdapter are ignored; position indexes StuScoreList directly, which
     * lines up because analysisAdapter was built from that same list in the same order.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is CognitionAdapter) return
        AibkAnalysisResultActivity.launch(
            this,
            setId,
            viewModel.paperAnalysisInfo.value!!.PaperID,
            "",
            false,
            false,
            false,
            URLConstant.fromSysID,
            examType,
            "",
            classID,
            viewModel.paperAnalysisInfo.value!!.StuScoreList[position].stuID,
            viewModel.paperAnalysisInfo.value!!.StuScoreList[position].stuName
        )
    }

    /**
     * The error observer shows the empty state and a toast; the data observer must set showChart
     * before getStuAnalysis, which reads it.
     */
    override fun startObserve() {
        viewModel.mErrorMsg.observe(this) {
            emptyChart()
            MyToast.showToast(it)
            loadingDialog.dismiss()
        }
        viewModel.paperAnalysisInfo.observe(this) {
            loadingDialog.dismiss()
            viewModel.submitNum.set(it.SubmitCount.toString())
            viewModel.unSubmitNum.set(it.NoSubmitCount.toString())
            viewModel.finishNum.set(it.CompleteEvalCount.toString())
            viewModel.avgNum.set(it.AvgScore)
            viewModel.topNum.set(it.TopScore)
            viewModel.goodNum.set(it.BestRate)
            viewModel.passNum.set(it.PassRate)
            showChart = it.SubmitCount > 0
            getStuAnalysis(it.StuScoreList)
            initAdapter(it.StuScoreList, it.TypeScoreRateList)
        }
    }

    /**
     * Tells the base class which view model type backs viewModel and binding.vm.
     */
    override fun providerVMClass(): Class<CheckScoreViewModel> {
        return CheckScoreViewModel::class.java
    }

    /**
     * Opens the favourite screen for one question id.
     */
    fun getSingleFavourite(quesId: String) {
        AibkQuesFavouriteActivity.launch(this, quesId)
    }
}
