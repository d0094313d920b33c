/*
 * Shows the analysis of one paper for a class. The task id comes from the arguments, and the first
 * class and paper in Share.sTrackInfo are the starting choice. initView sets up the list and view
 * model, then collects paperAnalysisState. loadData sends an intent with the token and ids, and
 * each result comes back through that collector. Every entry point returns early when
 * mWillContinue is false, which initData sets when there are no arguments.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.base.base.BaseFragment2
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.NumberUtil
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.lib.Util
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.ui.activity.Share
import com.zenreren.ai.test.teacher.ui.vm.PaperAnalysisIntent
import com.zenreren.ai.test.teacher.ui.vm.PaperAnalysisResult
import com.zenreren.ai.test.teacher.ui.vm.PaperAnalysisViewModel
import com.zenreren.ai.test.teacher.widget.ClassAndPaperScreen

import kotlinx.coroutines.launch

class PaperAnalysisFragment : BaseFragment2() {

    /**
     * Empty when the "TaskId" key is absent. It stays unset without arguments, but then every
     * later method returns before reading it.
     */
    private lateinit var mTaskId: String

    private lateinit var mPaperAnalysisViewModel: PaperAnalysisViewModel

    internal var mIsLoading: Boolean = true

    /**
     * Starts as the first class in Share.sTrackInfo, or empty if there is none. The screen dialog
     * can change it.
     */
    private var mClassId: String = ""

    private var mPaperId: String = ""

    internal lateinit var mAdapter: PaperAnalysisAdapter

    override fun initData() {
        val args = arguments
        if (args != null) {
            mTaskId = args.getString("TaskId") ?: ""
        }
        if (args == null) {
            mWillContinue = false
        }
        if (!mWillContinue) return
        val lstClass = Share.sTrackInfo.lstClass
        if (lstClass.isNotEmpty()) mClassId = lstClass[0].classId

        val lstPaperInfo = Share.sTrackInfo.lstPaperInfo
        if (lstPaperInfo.isNotEmpty()) mPaperId = lstPaperInfo[0].paperID
    }

    override fun getLayoutId(): Int {
        return R.layout.ai_tea_fragment_paper_analysis
    }

    override fun initView() {
        if (!mWillContinue) return

        val rv: RecyclerView = findViewById(R.id.rv)
        rv.layoutManager = LinearLayoutManager(context)
        mAdapter = PaperAnalysisAdapter()
        rv.adapter = mAdapter

        // Built with NewInstanceFactory, so the view model needs a no-argument constructor.
        // loadData uses this field, so initView must run first.
        mPaperAnalysisViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[PaperAnalysisViewModel::class.java]

        // Runs in the lifecycle scope, so it stops with the fragment. Every request sent by
        // loadData is answered here.
        lifecycleScope.launch {
            mPaperAnalysisViewModel.paperAnalysisState.collect {
                when (it) {
                    is PaperAnalysisResult.GetPaperAnalysisSuccess -> {
                        val item = it.result

                        val ll: View = findViewById(R.id.layout_null)
                        val nullImg: ImageView = findViewById(R.id.iv_null)

                        // isOver 0 and 1 show the empty layout with different images and leave the
                        // list as it was. Any other value hides that layout and fills the header
                        // and list.
                        when (item.isOver) {
                            0 -> {
                                ll.visibility = View.VISIBLE
                                nullImg.setImageResource(R.mipmap.ai_teacher_ic_result_paper_null_text_0)
                            }

                            1 -> {
                                nullImg.setImageResource(R.mipmap.ai_teacher_ic_result_paper_null_text_1)
                                ll.visibility = View.VISIBLE
                            }

                            else -> {
                                ll.visibility = View.GONE
                                val tvName: TextView = findViewById(R.id.tv_paper_name)
                                val tvMsg: TextView = findViewById(R.id.tv_paper_msg)

                                val paperInfo = it.result.paperInfo

                                tvName.text = paperInfo.paperName
                                // kindNum is converted by NumberUtil.numberToCH, indexNum is shown
                                // as is, and paperTotal is formatted by Util.format1point.
                                tvMsg.text = "共${NumberUtil.numberToCH(paperInfo.kindNum)}大题，" +
                                        "${paperInfo.indexNum}小题，满分${Util.format1point(paperInfo.paperTotal)}分"

                                mAdapter.refreshData(it.dataList)
                            }
                        }

                        mIsLoading = false
                        // Reached for every isOver value, so the loading view always clears on
                        // success.
                        SateLoader.setOk(findViewById(SateLoader.getRootId()))
                    }

                    is PaperAnalysisResult.GetPaperAnalysisFailure -> {
                        ToastUtil.fail(it.msg)

                        mIsLoading = false
                        // The network is checked at the moment of failure, which picks the fail
                        // view or the no-network view.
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
        findViewById<View>(R.id.iv_screen).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the loader's state icon retries with the current ids.
            SateLoader.getStateIvId() -> loadData()

            R.id.iv_screen -> {
                // The dialog gets the current ids and returns indices into the same
                // Share.sTrackInfo lists.
                ClassAndPaperScreen.getInstance(mClassId, mPaperId) { classIndex, paperIndex ->
                    val classId = Share.sTrackInfo.lstClass[classIndex].classId
                    val paperId = Share.sTrackInfo.lstPaperInfo[paperIndex].paperID

                    // Same class and paper as before, so nothing is reloaded.
                    if (TextUtils.equals(mClassId, classId) && TextUtils.equals(mPaperId, paperId)) {
                        return@getInstance
                    }

                    if (!TextUtils.equals(mClassId, classId)) mClassId = classId

                    if (!TextUtils.equals(mPaperId, paperId)) mPaperId = paperId

                    mIsLoading = true

                    loadData()

                }.pop(childFragmentManager)
            }
        }
    }

    override fun loadData() {
        if (!mWillContinue) return

        // Offline, no intent is sent and the collector never fires, so the no-network view stays.
        if (!NetworkState.hasNetwork(requireContext().applicationContext)) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
            return
        }

        SateLoader.showLoading(findViewById(SateLoader.getRootId()))

        // send suspends, which is why it runs in a coroutine.
        lifecycleScope.launch {
            mPaperAnalysisViewModel
                .paperAnalysisIntent
                .send(PaperAnalysisIntent(Constant.sToken, mTaskId, mClassId, mPaperId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the loader attached to the root view.
        SateLoader.release(findViewById(SateLoader.getRootId()))
    }
}
