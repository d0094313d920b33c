package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportFragment

import android.os.Bundle
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkxx.testreview.databinding.TtFragmentLayoutReport1Binding

class LayoutReport1Fragment() : BaseFragment<TtFragmentLayoutReport1Binding>() {
    // The index travels in the arguments, so the fragment the framework recreates after rotation
    // or process death, through the no-argument constructor, reads it back.
    constructor(chyfIndex: Int) : this() {
        arguments = Bundle().apply { putInt("chyfIndex", chyfIndex) }
    }

    private val chyfIndex: Int get() = requireArguments().getInt("chyfIndex")

    val titleX = "老师您好，\n" +
            "慧学大数据基于您班级词汇学习情况，进行智能诊断分析，为您安排如下薄弱词汇教学计划："
    val titleY = "老师您好，\n" +
            "慧学大数据基于您班级语法学习情况，进行智能诊断分析，为您安排如下薄弱语法教学计划："

    override fun initView() {
        setCoolBlackTtf(binding.Tv1)
        // chyfIndex 1 shows the vocabulary plan text and 2 the grammar plan text; any other value
        // leaves Tv2 with the layout's own text.
        if(chyfIndex==1){
            binding.Tv2.text=titleX
        }else if(chyfIndex==2){
            binding.Tv2.text=titleY
        }

    }
}
