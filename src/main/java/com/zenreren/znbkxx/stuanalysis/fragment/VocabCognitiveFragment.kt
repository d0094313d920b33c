/*
 * Shows a student's vocabulary split into three lists by how often each word is tested, each in
 * its own RecyclerView and adapter, filled first from the parcelable passed in the arguments.
 * Tapping a "more" label records which list it belongs to in zsdType, advances that list's page
 * counter and asks the view model for the next page. The planVocabInfo observer then uses the same
 * zsdType to choose which adapter to append to. Tapping a word stores its ID in uniqueCode and
 * requests courseware, which the knowledgeCourseware observer turns into a KlgConfigBean to open
 * the knowledge card screen.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.stuanalysis.activity.StudyPlanActivity
import com.zenreren.znbkxx.stuanalysis.adapter.VocabListAdapter
import com.zenreren.znbkxx.stuanalysis.base.BaseVBFragment
import com.zenreren.znbkxx.stuanalysis.chart.MyLayoutManager
import com.zenreren.znbkxx.stuanalysis.databinding.FmtVocablistBinding
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel

class VocabCognitiveFragment : BaseVBFragment<DiagnosisViewModel, FmtVocablistBinding>(
    FmtVocablistBinding::inflate
), View.OnClickListener, VocabListAdapter.onZsdClickListener {
    /**
     * Read lazily on first use in initView; the !! throws if the arguments carry no "data" entry.
     */
    private val data by lazy { requireArguments().getParcelable<StuStudyPlanVocabInfo>("data")!! }

    /**
     * Holds the page number sent with the latest request; the three per-list counters start at 1
     * because the arguments already supply the first page, so the first tap on a list asks for
     * page 2.
     */
    private var pageIndex = 0
    private var pageIndex1st = 1
    private var pageIndex2nd = 1
    private var pageIndex3rd = 1
    /**
     * Assigned only in initRecyclerView; the observers read them, so they must not run before
     * initView.
     */
    private lateinit var adapter: VocabListAdapter
    private lateinit var adapter2nd: VocabListAdapter
    private lateinit var adapter3rd: VocabListAdapter

    override fun initView() {
        binding.tvMore1st.setOnClickListener(this)
        binding.tvMore2nd.setOnClickListener(this)
        binding.tvMore3rd.setOnClickListener(this)
        binding.tv.text = "常考词汇(${data.firstVocab}个)"
        binding.tv2nd.text = "次常考词汇(${data.secondVocab}个)"
        binding.tv3rd.text = "不常考词汇(${data.thirdVocab}个)"
        initRecyclerView()
    }
    /**
     * Stays -1 until a "more" label is tapped; the planVocabInfo observer has no branch for -1, so
     * a result arriving then only dismisses the dialog.
     */
    private var zsdType = -1
    private fun initRecyclerView() {
        adapter = VocabListAdapter(data.firstVocabList.toMutableList(),this)
        adapter2nd = VocabListAdapter(data.secondVocabList.toMutableList(),this)
        adapter3rd = VocabListAdapter(data.thirdVocabList.toMutableList(),this)
        // Each adapter gets its own inflated empty view because an Android View can have only one
        // parent.
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(com.zenreren.znbkxx.stuanalysis.R.layout.empty_view, null)
        emptyView.findViewById<ImageView>(com.zenreren.znbkxx.stuanalysis.R.id.iv_empty)
            .setImageResource(com.zenreren.znbkxx.stuanalysis.R.mipmap.aibk_icon_no_vocab)
        val emptyView2 = LayoutInflater.from(requireContext())
            .inflate(com.zenreren.znbkxx.stuanalysis.R.layout.empty_view, null)
        emptyView2.findViewById<ImageView>(com.zenreren.znbkxx.stuanalysis.R.id.iv_empty)
            .setImageResource(com.zenreren.znbkxx.stuanalysis.R.mipmap.aibk_icon_no_vocab)
        val emptyView3 = LayoutInflater.from(requireContext())
            .inflate(com.zenreren.znbkxx.stuanalysis.R.layout.empty_view, null)
        emptyView3.findViewById<ImageView>(com.zenreren.znbkxx.stuanalysis.R.id.iv_empty)
            .setImageResource(com.zenreren.znbkxx.stuanalysis.R.mipmap.aibk_icon_no_vocab)
        adapter.setEmptyView(emptyView)
        adapter2nd.setEmptyView(emptyView2)
        adapter3rd.setEmptyView(emptyView3)

        // One map is shared by all three decorations, giving every item 12dp of space below and to
        // the right.
        val pl = HashMap<String, Int>()
        pl[SpacesItemDecoration.BOTTOM_SPACE] =
            DensityUtils.dp2px(requireContext(), 12f)
        pl[SpacesItemDecoration.RIGHT_SPACE] =
            DensityUtils.dp2px(requireContext(), 12f)
        binding.rv1st.layoutManager = MyLayoutManager().apply {
            setAutoMeasureEnabled(true)
        }
        binding.rv1st.addItemDecoration(SpacesItemDecoration(pl))
        binding.rv1st.adapter = adapter
        binding.rv2nd.layoutManager = MyLayoutManager().apply {
            setAutoMeasureEnabled(true)
        }
        binding.rv2nd.addItemDecoration(SpacesItemDecoration(pl))
        binding.rv2nd.adapter = adapter2nd
        binding.rv3rd.layoutManager = MyLayoutManager().apply {
            setAutoMeasureEnabled(true)

        }
        binding.rv3rd.addItemDecoration(SpacesItemDecoration(pl))
        binding.rv3rd.adapter = adapter3rd

        // If all three lists are empty, the whole container is hidden and one empty message is
        // shown; otherwise each "more" label is shown whenever its list has items, even if that
        // list is already complete.
        if (data.firstVocabList.isEmpty() && data.secondVocabList.isEmpty() && data.thirdVocabList.isEmpty()) {
            binding.ll.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            if (data.firstVocabList.isEmpty()) {
                binding.tvMore1st.visibility = View.GONE
            } else {
                binding.tvMore1st.visibility = View.VISIBLE
            }
            if (data.secondVocabList.isEmpty()) {
                binding.tvMore2nd.visibility = View.GONE
            } else {
                binding.tvMore2nd.visibility = View.VISIBLE
            }


            if (data.thirdVocabList.isEmpty()) {
                binding.tvMore3rd.visibility = View.GONE
            } else {
                binding.tvMore3rd.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.zenreren.znbkxx.stuanalysis.R.id.tv_more_1st -> {
                zsdType = 0
                loadMore()
            }
            com.zenreren.znbkxx.stuanalysis.R.id.tv_more_2nd -> {
                zsdType = 1
                loadMore()
            }
            com.zenreren.znbkxx.stuanalysis.R.id.tv_more_3rd -> {
                zsdType = 2
                loadMore()
            }
        }
    }

    /**
     * 加载更多
     */
    private fun loadMore() {
        (activity as StudyPlanActivity).setLoadingText("正在获取更多...")
        (activity as StudyPlanActivity).loadingDialog.show()
        // The counter is incremented before it is copied, so a first tap on the second list moves
        // pageIndex2nd from 1 to 2 and requests page 2.
        when (zsdType) {
            0 -> pageIndex = ++pageIndex1st
            1 -> pageIndex = ++pageIndex2nd
            else -> pageIndex = ++pageIndex3rd
        }
        // Requests 50 items per page, with zsdType telling the view model which of the three lists
        // to page.
        viewModel.getStuVocabInfoList(
            "",
            pageIndex,
            50,
            "C",
            zsdType
        )
    }

    override fun startObserve() {
        viewModel.planVocabInfo.observe(this) {
            (activity as StudyPlanActivity).loadingDialog.dismiss()
            // The count check runs before addData because afterwards adapter.data already includes
            // the new items. Example: 50 shown, 30 received and a total of 80 gives 80 == 80, so
            // the label is hidden. The check is an exact match, so if the sum never equals the
            // total, the label stays visible.
            when (zsdType) {
                0 -> {
                    if (adapter.data.size + it.firstVocabList.size == it.firstVocab)
                        binding.tvMore1st.visibility = View.GONE
                    adapter.addData(it.firstVocabList)
                }
                1 -> {
                    if (adapter2nd.data.size + it.secondVocabList.size == it.secondVocab)
                        binding.tvMore2nd.visibility = View.GONE
                    adapter2nd.addData(it.secondVocabList)
                }
                2 -> {
                    if (adapter3rd.data.size + it.thirdVocabList.size == it.thirdVocab)
                        binding.tvMore3rd.visibility = View.GONE
                    adapter3rd.addData(it.thirdVocabList)
                }
            }
        }
        // The emitted value is the knowledge point code and is passed to setKlgCode.
        viewModel.knowledgeCourseware.observe(this) {
            val klgConfigBean = KlgConfigBean().apply {
                // 用户头像
                setUserPhoto(CurrentUser.PhotoPath)
                // 用户ID
                setUserID(CurrentUser.UserID)
                // 用户姓名
                setUserName(CurrentUser.UserName)
                setBasePlateUrl(AddressOperater(context).getBaseAddress())      // 空间地址
                setKlgName("")           // 知识点名称
                setKlgCode(it)           // 知识点ID
                // Read when the result arrives, so it holds the ID from the most recent item tap.
                setUniqueCode(uniqueCode)   // 唯一码
            }
            KlgManager.gotoKlgCardMainActivity(context, klgConfigBean)
        }
    }

    private var uniqueCode = ""
    /**
     * The ID is stored before the request so the knowledgeCourseware observer can attach it to the
     * config.
     */
    override fun onZsdClick(klgUniqueID: String) {
        uniqueCode = klgUniqueID
        this.viewModel.getZSDCourseware(klgUniqueID)
    }

    override fun providerVMClass(): Class<DiagnosisViewModel> = DiagnosisViewModel::class.java

    override fun providerContext(): Any = this

}
