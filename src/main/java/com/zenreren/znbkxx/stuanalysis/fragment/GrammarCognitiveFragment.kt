/*
 * Shows a student's grammar items in three groups: often tested, second most tested and rarely
 * tested. The groups come from a parcelable argument, and each group has its own RecyclerView and
 * a "more" button. Tapping "more" records the group in zsdType and requests a larger page from
 * DiagnosisViewModel. The planGrammarInfo observer then reads zsdType and pageSize to refresh only
 * that group's list and button. Tapping a knowledge point stores its id in uniqueCode and requests
 * courseware. The knowledgeCourseware observer reads that id back when it opens the card screen.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.SubsetGrammer
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.activity.StudyPlanActivity
import com.zenreren.znbkxx.stuanalysis.adapter.GrammarListNodeAdapter
import com.zenreren.znbkxx.stuanalysis.base.BaseVBFragment
import com.zenreren.znbkxx.stuanalysis.databinding.FmtGrammarlistBinding
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel

class GrammarCognitiveFragment :
    BaseVBFragment<DiagnosisViewModel, FmtGrammarlistBinding>(FmtGrammarlistBinding::inflate),
    View.OnClickListener, GrammarListNodeAdapter.onZsdClickListener {
    private lateinit var adapter: GrammarListNodeAdapter
    private lateinit var adapter2nd: GrammarListNodeAdapter
    private lateinit var adapter3rd: GrammarListNodeAdapter
    /**
     * Size of the most recent request, compared in the observer with the group's total count.
     */
    private var pageSize = 0
    /**
     * Each group starts at 10 and grows by 5 per "more" tap; these values are never reset.
     */
    private var pageSize1st = 10
    private var pageSize2nd = 10
    private var pageSize3rd = 10
    /**
     * -1 until a "more" button is tapped; the observer sends any value other than 0 or 1 to the
     * third group.
     */
    private var zsdType = -1
    /**
     * Read once on first access; the `!!` throws if the "data" argument is absent.
     */
    private val data: StuStudyPlanGrammarInfo by lazy { requireArguments().getParcelable("data")!! }
    /**
     * Holds the tapped knowledge point id between onZsdClick and the courseware response.
     */
    private var uniqueCode = ""
    override fun initView() {
        binding.run {
            tvMore1st.setOnClickListener(this@GrammarCognitiveFragment)
            tvMore2nd.setOnClickListener(this@GrammarCognitiveFragment)
            tvMore3rd.setOnClickListener(this@GrammarCognitiveFragment)
            // Headings show the total counts from the argument, not the sizes of the lists shown.
            tv.text = "常考语法(${data.firstGrammer}个)"
            tv2nd.text = "次常考语法(${data.secondGrammer}个)"
            tv3rd.text = "不常考语法(${data.thirdGrammer}个)"
        }
        initRecyclerView()
    }

    /**
     * Builds one adapter per group from the argument's lists, then sets which sections are
     * visible.
     */
    private fun initRecyclerView() {
        binding.run {
            adapter = GrammarListNodeAdapter(this@GrammarCognitiveFragment)
            adapter.setNewInstance(convert2MultiItemEntity(data.firstSubsetGrammerList))
            rv1st.layoutManager = LinearLayoutManager(requireContext())
            rv1st.adapter = adapter
            adapter2nd = GrammarListNodeAdapter(this@GrammarCognitiveFragment)
            adapter2nd.setNewInstance(convert2MultiItemEntity(data.secondSubsetGrammerList))
            rv2nd.layoutManager = LinearLayoutManager(requireContext())
            rv2nd.adapter = adapter2nd
            adapter3rd = GrammarListNodeAdapter(this@GrammarCognitiveFragment)
            adapter3rd.setNewInstance(convert2MultiItemEntity(data.thirdSubsetGrammerList))
            rv3rd.layoutManager = LinearLayoutManager(requireContext())
            rv3rd.adapter = adapter3rd
            // When all three lists are empty, the whole container is replaced by the empty text;
            // otherwise each group's heading, list and button are hidden or shown on their own.
            if (data.firstSubsetGrammerList.isEmpty() && data.secondSubsetGrammerList.isEmpty() && data.thirdSubsetGrammerList.isEmpty()) {
                ll.visibility = View.GONE
                tvEmpty.visibility = View.VISIBLE
            } else {
                if (data.firstSubsetGrammerList.isEmpty()) {
                    tv.visibility = View.GONE
                    rv1st.visibility = View.GONE
                    tvMore1st.visibility = View.GONE
                } else {
                    tv.visibility = View.VISIBLE
                    rv1st.visibility = View.VISIBLE
                    tvMore1st.visibility = View.VISIBLE
                }
                if (data.secondSubsetGrammerList.isEmpty()) {
                    tv2nd.visibility = View.GONE
                    rv2nd.visibility = View.GONE
                    tvMore2nd.visibility = View.GONE
                } else {
                    tv2nd.visibility = View.VISIBLE
                    rv2nd.visibility = View.VISIBLE
                    tvMore2nd.visibility = View.VISIBLE
                }
                if (data.thirdSubsetGrammerList.isEmpty()) {
                    tv3rd.visibility = View.GONE
                    rv3rd.visibility = View.GONE
                    tvMore3rd.visibility = View.GONE
                } else {
                    tv3rd.visibility = View.VISIBLE
                    rv3rd.visibility = View.VISIBLE
                    tvMore3rd.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shows the loading dialog, grows the chosen group's page size and requests it. Example: the
     * first tap on the first group turns 10 into 15, sets pageSize to 15 and requests page 1 with
     * size 15.
     */
    private fun loadMore() {
        (activity as StudyPlanActivity).apply {
            setLoadingText("正在获取更多...")
            loadingDialog.show()
        }
        // Each request grows the page size of the selected category by 5
        pageSize = when (zsdType) {
            0 -> {
                pageSize1st += 5
                pageSize1st
            }
            1 -> {
                pageSize2nd += 5
                pageSize2nd
            }
            else -> {
                pageSize3rd += 5
                pageSize3rd
            }
        }
        // Always page 1 with the grown size, because the observer replaces the whole list through
        // setNewInstance instead of appending to it.
        viewModel.getStuGrammarList("", 1, pageSize, "C", zsdType)
    }

    /**
     * zsdType must be set before loadMore, since both loadMore and the later response read it to
     * pick the group.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_more_1st -> {
                zsdType = 0
                loadMore()
            }
            R.id.tv_more_2nd -> {
                zsdType = 1
                loadMore()
            }
            R.id.tv_more_3rd -> {
                zsdType = 2
                loadMore()
            }
        }
    }

    /**
     * Registers the three observers that handle list results, courseware codes and errors.
     */
    override fun startObserve() {
        viewModel.planGrammarInfo.observe(this) {
            (activity as StudyPlanActivity).loadingDialog.dismiss()
            when (zsdType) {
                0 -> {
                    adapter.setNewInstance(convert2MultiItemEntity(it.firstSubsetGrammerList))

                    // Hides "more" once the requested size reaches the total. Example: with 12
                    // items, pageSize 15 hides the button; with 30 items it stays shown.
                    if (pageSize >= it.firstGrammer) {
                        binding.tvMore1st.visibility = View.GONE
                    } else {
                        binding.tvMore1st.visibility = View.VISIBLE
                    }
                }
                1 -> {
                    adapter2nd.setNewInstance(convert2MultiItemEntity(it.secondSubsetGrammerList))

                    if (pageSize >= it.secondGrammer) {
                        binding.tvMore2nd.visibility = View.GONE
                    } else {
                        binding.tvMore2nd.visibility = View.VISIBLE
                    }
                }
                else -> {
                    adapter3rd.setNewInstance(convert2MultiItemEntity(it.thirdSubsetGrammerList))

                    if (pageSize >= it.thirdGrammer) {
                        binding.tvMore3rd.visibility = View.GONE
                    } else {
                        binding.tvMore3rd.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Builds the card configuration from the current user, the base address, the returned code
        // and the stored uniqueCode, then opens the card activity.
        viewModel.knowledgeCourseware.observe(this) {
            val klgConfigBean = KlgConfigBean().apply {
                userPhoto = CurrentUser.PhotoPath
                userID = CurrentUser.UserID
                userName = CurrentUser.UserName
                basePlateUrl = AddressOperater(context).baseAddress
                klgCode = it
                // The label is needed because inside apply, a bare uniqueCode would refer to the
                // config bean's own property.
                uniqueCode = this@GrammarCognitiveFragment.uniqueCode
                klgName = ""
            }
            KlgManager.gotoKlgCardMainActivity(context, klgConfigBean);
        }
        // Closes the loading dialog opened by loadMore and shows the error text as a toast.
        viewModel.errorMsg.observe(this) {
            (activity as StudyPlanActivity).apply {
                loadingDialog.dismiss()
                toast(it)
            }
        }
    }

    /**
     * Stamps each knowledge point with its position among its siblings and its parent's position,
     * then returns only the top-level grammar nodes. Example: with two grammars holding 3 and 1
     * points, the first grammar's points get index 0 to 2, size 3, parentIndex 0 and parentSize 2.
     * The input objects are modified in place.
     */
    private fun convert2MultiItemEntity(list: List<SubsetGrammer>): MutableList<BaseNode> {
        val multiItemEntityList = mutableListOf<BaseNode>()
        list.forEachIndexed { index, grammer ->
            grammer.grammerZsdList.forEachIndexed { index1, zsd ->
                zsd.index = index1
                zsd.size = grammer.grammerZsdList.size
                zsd.parentIndex = index
                zsd.parentSize = list.size
            }
        }
        multiItemEntityList.addAll(list)
        return multiItemEntityList
    }

    override fun providerVMClass(): Class<DiagnosisViewModel>? {
        return DiagnosisViewModel::class.java
    }

    override fun providerContext(): Any {
        return this
    }

    /**
     * Saves the id before the request so that the courseware observer can place it in the config.
     */
    override fun onZsdClick(klgUniqueID: String) {
        uniqueCode = klgUniqueID
        viewModel.getZSDCourseware(klgUniqueID)
    }

}
