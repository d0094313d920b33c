/*
 * Loads a list of students from the network and shows it in a list, or an empty state when there
 * is nothing to show. initView wraps LayoutTopFourGoodList in the load-state service before it
 * sends the request, because both callbacks switch that service's state. When the reply has
 * excellentStudents, ItemTopFourAdapter fills RvGood and a "refresh_fragment_0" event is then
 * posted on the default EventBus.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA

import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveBase.MessageEvent
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.TopFourBean
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.databinding.TtFragmentStudentFocusOnGoodBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter.ItemTopFourAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 描述： B端 -- 检测复习 -- 认知诊断 -- 学生列表 ，学生关注名单
 */
class StudentsFocusOnForGoodFragment: BaseFragment<TtFragmentStudentFocusOnGoodBinding>() {

    override fun initView() {
        initLoadService(binding.LayoutTopFourGoodList)
        showDataView()
    }

    fun showDataView() {
        RequestUtils.getCourseTop4OrFocus4Students(requireActivity(), object : MyObserver<TopFourBean>(requireActivity(), "") {
            override fun onSuccess(result: TopFourBean) {
                // A null result, an empty excellentStudents list and a failed request all end in
                // the same empty state. In those cases RvGood gets no adapter.
                if (result.isNull()) {
                    loadService.showCallback(EmptyCallback::class.java)
                } else
                    if (result.excellentStudents.isEmpty()) {
                        loadService.showCallback(EmptyCallback::class.java)
                    } else {
                        loadService.showCallback(SuccessCallback::class.java)
                        val adapter = ItemTopFourAdapter(requireContext(), result, 1)
                        binding.RvGood.adapter = adapter
                        // Setting the minimum height to 0 removes any minimum, so the layout can
                        // size itself to the rows the adapter holds.
                        binding.LayoutTopFourGoodList.minimumHeight=0
                        // The event is posted only after the adapter is set. It is never sent on
                        // an empty result or a failure.
                        EventBus.getDefault().post(MessageEvent("refresh_fragment_0"))
                    }
            }

            override fun onFailure(errorMsg: String) {
                loadService.showCallback(EmptyCallback::class.java)
            }
        })
    }

}
