/*
 * Shows the brief of one paper passed in through newInstance and lets the user start or resume
 * answering it. Each onResume requests the brief from OutSchoolVM. The observer in startObserver
 * shows a dialog while loading and the LoadSir error page on failure. On success it hands the data
 * to changePage, which fills PaperOngoingVM and sets the button label. The start button routes
 * through ARouter to the answer screen with the paper's ID and name.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zenreren.znbkk.base.base.BaseVMFragment
import com.zenreren.znbkk.base.route.AibkPaperAnswerActivityService
import com.zenreren.znbkk.base.model.ResultException
import com.zenreren.znbkk.base.utils.StateChangeListener
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkk.base.utils.stateChangeListener
import com.zenreren.znbkk.base.widget.ErrorCallback
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.PaperBriefBean
import com.zenreren.znbkxx.outschool.bean.PaperListBean
import com.zenreren.znbkxx.outschool.databinding.OsPaperOngoingBinding
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM
import com.zenreren.znbkxx.outschool.vm.PaperOngoingVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaperOngoingFragment : BaseVMFragment<OsPaperOngoingBinding>() {

    companion object {
        /**
         * Stores the bean under key_paper_bean, the key mPaperListBean reads; the fragment needs
         * this argument with a non-null paperID, or the !! accesses throw.
         */
        fun newInstance(answerPaperBean: PaperListBean): PaperOngoingFragment {
            val args = Bundle().apply {
                putParcelable("key_paper_bean", answerPaperBean)
            }
            return PaperOngoingFragment().apply {
                arguments = args
            }
        }
    }

    override fun getLayoutId() = R.layout.os_paper_ongoing

    private val viewModel: OutSchoolVM by viewModel()
    private val mPaperListBean: PaperListBean? by lazy {
        arguments?.getParcelable("key_paper_bean")
    }

    /**
     * Registered lazily on first use, which happens in the observer's error or success branch; its
     * retry requests the brief again for the same paperID.
     */
    private val mLoadSir: LoadService<*> by lazy {
        LoadSir.Builder().build().register(mBinding.root) {
            viewModel.getPaperBrief(mPaperListBean!!.paperID!!)
        }
    }


    /**
     * One instance per fragment: initView binds it and changePage refills it, so the bound layout
     * reflects each new brief.
     */
    private val papervm by lazy {
        PaperOngoingVM()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the answer screen fetches a fresh brief and the
        // button label can change.
        viewModel.getPaperBrief(mPaperListBean!!.paperID!!)
    }

    private fun setFont() {
        mBinding.tvIndexTitle.setCoolBlackTtf()
        mBinding.tvIndexValue.setCoolBlackTtf()
        mBinding.tvEffectiveValue.setDinBoldTtf()
        mBinding.tvKnowledgeValue.setDinBoldTtf()
    }


    override fun initView(view: View) {
        setFont()
        mBinding.vm = papervm
        mBinding.tvBtnStart.setOnClickListener {
            ARouter.getInstance().navigation(AibkPaperAnswerActivityService::class.java)
                .launch(requireActivity(), "",mPaperListBean!!.paperID!!,mPaperListBean!!.paperName!!,"")
        }

    }


    override fun initData() {
        super.initData()

    }

    override fun startObserver() {
        super.startObserver()

        viewModel.mPaperBrief.observe(this) {
            it.stateChangeListener(object : StateChangeListener<PaperBriefBean> {
                override fun onLoading() {
                    showDialog()
                }

                override fun onError(exception: ResultException) {
                    dismissDialog()
                    mLoadSir.showCallback(ErrorCallback::class.java)

                }

                override fun onSuccess(data: PaperBriefBean) {
                    dismissDialog()
                    mLoadSir.showSuccess()
                    changePage(data)

                }
            })

        }


    }

     /**
      * isAnswered picks the label: "continue training" if the paper was already answered, "start
      * training" otherwise.
      */
     fun changePage(data: PaperBriefBean) {
        papervm.bindGoingData(data)
        if (data.isAnswered) {
            mBinding.tvBtnStart.text = "继续训练"
        } else {
            mBinding.tvBtnStart.text = "开始训练"
        }
    }


}
