/*
 * Loads the class cognitive score report into a list, lets the teacher switch between a short and
 * a full list, and exports the report for download. initView must create both arrow drawables
 * before it calls showDataView, because showDataView uses drawableMoreDown, which is lateinit.
 * Each load and each expand or collapse posts a refresh_fragment_0 MessageEvent on EventBus. When
 * the fragment is destroyed, the folder returned by DownloadUtils.DownFullVideoPath is deleted.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View

import com.example.util.DownloadUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveBase.MessageEvent
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.CognitiveReportBean
import com.zenreren.znbkk.base.utils.FileManager
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentStudentCognitiveReportBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter.ItemCognitiveReportAdapter
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog.DialogHelp

import java.io.File

import org.greenrobot.eventbus.EventBus

class StudentCognitiveReportFragment : BaseFragment<TtFragmentStudentCognitiveReportBinding>() {
    private var mAdapter: ItemCognitiveReportAdapter? = null
    /**
     * Assigned only in onSuccess. Until a report arrives it stays uninitialised.
     */
    private lateinit var cognitiveReportBean: CognitiveReportBean
    lateinit var drawableMoreUp: Drawable
    lateinit var drawableMoreDown: Drawable
    override fun initView() {
        initLoadService(binding.LayoutReportList)
        drawableMoreUp = requireContext().resources.getDrawable(R.mipmap.tt_icon_more_up)
        // 一定要调用setBounds()方法，
        drawableMoreUp.setBounds(0, 0, drawableMoreUp.minimumWidth, drawableMoreUp.minimumHeight)

        drawableMoreDown = requireContext().resources.getDrawable(R.mipmap.tt_icon_more_down)
        //一定要调用setBounds()方法，
        drawableMoreDown.setBounds(0, 0, drawableMoreDown.minimumWidth, drawableMoreDown.minimumHeight)
        // The toggle is keyed on its label text. 查看更多 expands to the full list with the up arrow,
        // and any other label calls showSixList with the down arrow. Clicks do nothing until a
        // report has loaded and mAdapter exists.
        binding.TvCheckMoreOrLess.setOnClickListener {
            if (mAdapter != null) {
                if (binding.TvCheckMoreOrLess.text == "查看更多") {
                    binding.TvCheckMoreOrLess.text = "收起"
                    binding.TvCheckMoreOrLess.setCompoundDrawables(drawableMoreUp, null, null, null)
                    mAdapter!!.showAllList()
                } else {
                    binding.TvCheckMoreOrLess.text = "查看更多"
                    binding.TvCheckMoreOrLess.setCompoundDrawables(drawableMoreDown, null, null, null)
                    mAdapter!!.showSixList()
                }
                EventBus.getDefault().post(MessageEvent("refresh_fragment_0"))
            }

        }
        binding.TvExportCognitiveReport.setOnClickListener { exportReport() }
        showDataView()
    }

    @SuppressLint("UseRequireInsteadOfGet", "SetTextI18n")
    fun showDataView() {
        // The toggle is reset to its collapsed label and arrow and hidden before each request. A
        // reload therefore starts collapsed.
        binding.TvCheckMoreOrLess.text = "查看更多"
        binding.TvCheckMoreOrLess.setCompoundDrawables(drawableMoreDown, null, null, null)
        binding.TvCheckMoreOrLess.visibility = View.GONE
        RequestUtils.getClassScoreReport(requireActivity(), object : MyObserver<CognitiveReportBean>(requireActivity(), "") {
            override fun onSuccess(result: CognitiveReportBean) {
                cognitiveReportBean = result
                if (cognitiveReportBean.stuReportDetailInfoList.isEmpty()) {
                    loadService.showCallback(EmptyCallback::class.java)
                    return
                }
                // i is passed to the adapter. With more than five entries it is 6 and the toggle
                // is shown. Otherwise it is size + 1, so 3 entries give 4 and the toggle stays
                // hidden.
                val i: Int = if (cognitiveReportBean.stuReportDetailInfoList.size > 5) {
                    binding.TvCheckMoreOrLess.visibility = View.VISIBLE
                    6
                } else {
                    cognitiveReportBean.stuReportDetailInfoList.size + 1
                }
                loadService.showCallback(SuccessCallback::class.java)
                mAdapter = ItemCognitiveReportAdapter(requireContext(), cognitiveReportBean, i)
                binding.RvStuCognitiveReport.adapter = mAdapter
                EventBus.getDefault().post(MessageEvent("refresh_fragment_0"))
            }

            override fun onFailure(errorMsg: String) {
                loadService.showCallback(EmptyCallback::class.java)
            }
        })
    }

    private fun exportReport() {
        // The export request is sent only when the hint dialog calls onShowExportLoading on the
        // listener registered next.
        DialogHelp.showHintDialogA(requireContext())
        DialogHelp.setShowExportLoadingListener(object : DialogHelp.OnShowExportLoadingListener {
            override fun onShowExportLoading() {
                RequestUtils.getExportCourseScoreReport(
                    requireActivity(),
                    object : MyObserver<String>(requireActivity(), "正在导出...") {
                        override fun onSuccess(result: String) {
                            // The string returned by the export request goes to
                            // permissionsDownLoad together with CurrentUser.UserID.
                            DownloadUtils.get()!!.permissionsDownLoad(
                                requireContext(),
                                result,
                                CurrentUser.UserID
                            )
                        }

                        override fun onFailure(errorMsg: String) {
                        }

                    })
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // requireContext is called after super.onDestroy. The folder from DownFullVideoPath is
        // deleted every time this fragment is destroyed.
        val downloadPath = DownloadUtils.get()!!
            .DownFullVideoPath(requireContext())
        FileManager.DeleteFile(File(downloadPath))
    }

}
