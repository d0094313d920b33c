/*
 * Fetches the top-four and focus students but shows only the focus students. It passes flag 2 to
 * ItemTopFourAdapter so that focusStudents is read. A null result, an empty focusStudents list or
 * a failed request each show EmptyCallback. On success the adapter is attached, the layout's
 * minimum height is cleared and a refresh_fragment_0 event is posted.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA

import android.annotation.SuppressLint

import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveBase.MessageEvent
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.TopFourBean
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.databinding.TtFragmentStudentFocusOnBadBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter.ItemTopFourAdapter

import org.greenrobot.eventbus.EventBus

class StudentsFocusOnForBadFragment : BaseFragment<TtFragmentStudentFocusOnBadBinding>() {
    override fun initView() {
        initLoadService(binding.LayoutTopFourBadList)
        showDataView()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun showDataView() {

        RequestUtils.getCourseTop4OrFocus4Students(
            requireActivity(),
            object : MyObserver<TopFourBean>(requireActivity(), "") {
                override fun onSuccess(result: TopFourBean) {
                    // isNull is checked first, so focusStudents is never read from a null result.
                    if (result.isNull()) {
                        loadService.showCallback(EmptyCallback::class.java)
                        return
                    }
                    if (result.focusStudents.isEmpty()) {
                        //没有需关注学生信息时
                        loadService.showCallback(EmptyCallback::class.java)
                        return
                    }
                    loadService.showCallback(SuccessCallback::class.java)
                    // Any flag other than 1 makes the adapter read focusStudents, for both its
                    // rows and its item count.
                    val mAdapter = ItemTopFourAdapter(requireContext(), result, 2)
                    binding.RvBad.adapter = mAdapter
                    // Setting the minimum height to 0 lets the layout shrink to the height of the
                    // list once data is shown.
                    binding.LayoutTopFourBadList.minimumHeight = 0
                    EventBus.getDefault().post(MessageEvent("refresh_fragment_0"))

                }

                override fun onFailure(errorMsg: String) {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            })
    }


}
