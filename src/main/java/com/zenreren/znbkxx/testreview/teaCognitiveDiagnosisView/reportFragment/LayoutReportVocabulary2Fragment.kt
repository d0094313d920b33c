/*
 * Shows a class vocabulary report that is rebuilt from JSON in the fragment arguments. initView
 * reads four counts from it and builds up to four lists, one per section numbered 1 to 4, each
 * driven by an ItemReportVocAdapter for that section. Sections 2 to 4 start with at most 50 items
 * and get a load-more button that the adapter can hide again through its listener. Word clicks
 * from every list are routed to the hosting activity. The export button opens a dialog whose
 * callback requests the export and then downloads it, and the download path is deleted again when
 * the fragment is destroyed.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportFragment

import android.os.Bundle
import android.view.View
import com.example.httprequest.retrofit.bean.ClassVocabularyListInfor
import com.example.util.DownloadUtils
import com.google.gson.Gson
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.utils.FileManager
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.MyLayoutManager
import com.zenreren.znbkxx.testreview.databinding.TtFragmentLayoutReportVocabulary2Binding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter.ItemReportVocAdapter
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog.DialogHelp
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewSearchVocActivity
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewVocabularyReportActivity
import java.io.File

/**
 * The hosting activity must be a ButtonViewVocabularyReportActivity, because doSomething casts to
 * it and throws otherwise.
 */
class LayoutReportVocabulary2Fragment() : BaseFragment<TtFragmentLayoutReportVocabulary2Binding>() {
    // The report travels in the arguments as JSON, so the fragment the framework recreates after
    // rotation or process death, through the no-argument constructor, reads it back.
    constructor(classVocabularyListInfor: ClassVocabularyListInfor?) : this() {
        // Gson turns the report into a plain string, so the model needs no Parcelable support to
        // fit in the Bundle.
        arguments = Bundle().apply { putString("classVocabularyListInfor", Gson().toJson(classVocabularyListInfor)) }
    }

    /**
     * Parsed on first access and then reused, so the JSON is decoded once per fragment instance
     * and not once per read in initView.
     */
    private val classVocabularyListInfor: ClassVocabularyListInfor by lazy {
        Gson().fromJson(requireArguments().getString("classVocabularyListInfor"), ClassVocabularyListInfor::class.java)
    }

    override fun initView() {
        // The first count is the size of the recommended list itself, while the other three counts
        // are separate fields of the report and can differ from the number of items the adapters
        // find.
        val optimalTest=classVocabularyListInfor!!.vocabRecommendList.size
        val commonly=classVocabularyListInfor.firstVocab
        val sub=classVocabularyListInfor.secondVocab
        val notNormal=classVocabularyListInfor.thirdVocab

        binding.TvVoca1.text="优先推荐讲解词汇（共${optimalTest}个）"
        binding.TvVoca2.text="常考词汇（共${commonly}个）"
        binding.TvVoca3.text="次常考词汇（共${sub}个）"
        binding.TvVoca4.text="不常考词汇（共${notNormal}个）"

        ZenrerenMethod.addClickScale(binding.Iv1)
        // Opens the word search screen.
        binding.Iv1.setOnClickListener{
            ButtonViewSearchVocActivity.launch(requireActivity())
        }

        ZenrerenMethod.addClickScale(binding.Iv2)
        binding.Iv2.setOnClickListener{
            exportReport()
        }

        // The recommended section has no load-more button: its adapter gets the full count, and
        // its listener reacts only to word clicks.
        if(optimalTest>0){//优先推荐
            binding.LlListView1.visibility=View.VISIBLE
            val layoutManager1 = MyLayoutManager()
            layoutManager1.setAutoMeasureEnabled(true)
            binding.RvVocabularyList1.layoutManager = layoutManager1
            // The second argument is the section number, the same value that section later passes
            // to refreshNewItemCount. The last argument is how many items to show at first.
            val adapter1 = ItemReportVocAdapter(requireActivity(),1,classVocabularyListInfor,optimalTest)
            adapter1.setClickListener(object : ItemReportVocAdapter.OnClickListener {
                override fun goToStudyZsd(uniqueID: String) {
                    doSomething(uniqueID)
                }
                override fun hintLoadMore2() {}
                override fun hintLoadMore3() {}
                override fun hintLoadMore4() {}
            })
            binding.RvVocabularyList1.adapter = adapter1
        }
        else{
            binding.LlListView1.visibility=View.GONE
        }


        if(commonly>0){//常考词汇
            binding.LlListView2.visibility=View.VISIBLE
            val maxVocabSize:Int
            // Caps the first batch at 50. For example, commonly = 120 shows 50 items with the
            // load-more button visible, while commonly = 30 shows all 30 and hides the button.
            if(commonly>50){
                binding.RlLoadMore2.visibility=View.VISIBLE
                maxVocabSize=50
            }else{
                binding.RlLoadMore2.visibility=View.GONE
                maxVocabSize=commonly
            }
            val layoutManager2 = MyLayoutManager()
            layoutManager2.setAutoMeasureEnabled(true)
            binding.RvVocabularyList2.layoutManager = layoutManager2
            val adapter2 = ItemReportVocAdapter(requireActivity(),2,classVocabularyListInfor,maxVocabSize)
            adapter2.setClickListener(object : ItemReportVocAdapter.OnClickListener {
                // The adapter calls this back to hide the load-more button for section 2. Each
                // section's listener handles only its own hint callback and leaves the others
                // empty.
                override fun hintLoadMore2() {
                    binding.RlLoadMore2.visibility=View.GONE
                }
                override fun goToStudyZsd(uniqueID: String) {
                    doSomething(uniqueID)
                }
                override fun hintLoadMore3() {}
                override fun hintLoadMore4() {}
            })
            binding.RvVocabularyList2.adapter = adapter2

            ZenrerenMethod.addClickScale(binding.RlLoadMore2)
            binding.RlLoadMore2.setOnClickListener {
                // Asks the adapter to show more items of section 2. When to hide the button is
                // left to the adapter's hintLoadMore2 callback.
                adapter2.refreshNewItemCount(2)
            }
        }
        else{
            binding.LlListView2.visibility=View.GONE
        }

        if(sub>0){//次常考词汇
            binding.LlListView3.visibility=View.VISIBLE
            val maxVocabSize:Int
            // Same 50-item cap and load-more pairing as section 2, here for section 3.
            if(sub>50){
                binding.RlLoadMore3.visibility=View.VISIBLE
                maxVocabSize=50
            }else{
                binding.RlLoadMore3.visibility=View.GONE
                maxVocabSize=sub
            }
            val layoutManager3 = MyLayoutManager()
            layoutManager3.setAutoMeasureEnabled(true)
            binding.RvVocabularyList3.layoutManager = layoutManager3
            val adapter3 = ItemReportVocAdapter(requireActivity(),3,classVocabularyListInfor,maxVocabSize)
            adapter3.setClickListener(object : ItemReportVocAdapter.OnClickListener {
                override fun hintLoadMore3() {
                    binding.RlLoadMore3.visibility=View.GONE
                }
                override fun goToStudyZsd(uniqueID: String) {
                    doSomething(uniqueID)
                }
                override fun hintLoadMore2() {}
                override fun hintLoadMore4() {}
            })
            binding.RvVocabularyList3.adapter = adapter3

            ZenrerenMethod.addClickScale(binding.RlLoadMore3)
            binding.RlLoadMore3.setOnClickListener {
                adapter3.refreshNewItemCount(3)
            }
        }
        else{
            binding.LlListView3.visibility=View.GONE
        }


        if(notNormal>0){//不常考词汇
            binding.LlListView4.visibility=View.VISIBLE
            val maxVocabSize:Int
            // Same 50-item cap and load-more pairing as section 2, here for section 4.
            if(notNormal>50){
                binding.RlLoadMore4.visibility=View.VISIBLE
                maxVocabSize=50
            }else{
                binding.RlLoadMore4.visibility=View.GONE
                maxVocabSize=notNormal
            }
            val layoutManager4 = MyLayoutManager()
            layoutManager4.setAutoMeasureEnabled(true)
            binding.RvVocabularyList4.layoutManager = layoutManager4
            val adapter4 = ItemReportVocAdapter(requireActivity(),4,classVocabularyListInfor,maxVocabSize)
            adapter4.setClickListener(object : ItemReportVocAdapter.OnClickListener {
                override fun hintLoadMore4() {
                    binding.RlLoadMore4.visibility=View.GONE
                }
                override fun goToStudyZsd(uniqueID: String) {
                    doSomething(uniqueID)
                }
                override fun hintLoadMore2() {}
                override fun hintLoadMore3() {}
            })
            binding.RvVocabularyList4.adapter = adapter4

            ZenrerenMethod.addClickScale(binding.RlLoadMore4)
            binding.RlLoadMore4.setOnClickListener {
                adapter4.refreshNewItemCount(4)
            }
        }
        else{
            binding.LlListView4.visibility=View.GONE
        }


        // When all four counts are zero, the search and export icons and the list container are
        // hidden and the included empty view is shown. Any non-zero count reverses all four
        // visibilities.
        if(optimalTest==0&&commonly==0&&sub==0&&notNormal==0){
            binding.Iv1.visibility=View.GONE
            binding.Iv2.visibility=View.GONE
            binding.LlVocabularyListView.visibility=View.GONE
            binding.IncludeLayout.RlEmptyView1.visibility=View.VISIBLE
        }else{
            binding.Iv1.visibility=View.VISIBLE
            binding.Iv2.visibility=View.VISIBLE
            binding.LlVocabularyListView.visibility=View.VISIBLE
            binding.IncludeLayout.RlEmptyView1.visibility=View.GONE
        }

    }

    /**
     * The `as ...?` cast throws if the activity is of another type, and the `!!` throws if the
     * fragment is detached, so word clicks only work while the fragment is attached to the report
     * activity.
     */
    private fun doSomething(uniqueID: String) {
        (activity as ButtonViewVocabularyReportActivity?)!!.goToStudyZsdView(uniqueID)
    }


    /**
     * 导出报告
     */
    private fun exportReport() {
        // The dialog is shown first and the listener is registered right after. The export request
        // only starts when the dialog calls onShowExportLoading, so dismissing the dialog without
        // confirming sends no request.
        DialogHelp.showHintDialogA(requireContext())
        DialogHelp.setShowExportLoadingListener(object : DialogHelp.OnShowExportLoadingListener {
            override fun onShowExportLoading() {
                // MyObserver receives the activity and the text shown while the request runs.
                RequestUtils.getExportClassVocabPlans(requireActivity(), object : MyObserver<String>(requireActivity(), "正在导出...") {
                    override fun onSuccess(result: String) {
                        // The string returned by the export request is handed straight to the
                        // downloader together with the current user's ID.
                        DownloadUtils.get()!!.permissionsDownLoad(requireContext(), result, CurrentUser.UserID)
                    }
                    override fun onFailure(errorMsg: String) {
                    }
                })
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes whatever sits at the downloader's path for this context. requireContext still
        // works here because onDestroy runs before the fragment is detached.
        FileManager.DeleteFile(File(DownloadUtils.get()!!.DownFullVideoPath(requireContext())))
    }

}
