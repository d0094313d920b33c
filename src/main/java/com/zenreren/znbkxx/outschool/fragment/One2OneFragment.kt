/*
 * Builds the 1V1 main page: a privilege list, a function list and a buy-now bar, with colors and
 * backgrounds chosen by UserInfoBean.isUniversity. initView styles the views, attaches an adapter
 * to each RecyclerView and asks the view model for both lists. The data comes back through the
 * LiveData observers in startObserve, which push each list into its adapter.
 */
package com.zenreren.znbkxx.outschool.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.zenreren.znbkk.base.base.BaseVMFragment2
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.adapter.OneFunAdapter
import com.zenreren.znbkxx.outschool.adapter.OneTopPrivileAdapter
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2oneBinding
import com.zenreren.znbkxx.outschool.vm.One2OneVVM

/**
 * 1V1主Fragment
 */
class One2OneFragment : BaseVMFragment2<One2OneVVM, OsFragmentOne2oneBinding>() {

    /**
     * 特权展示适配器
     */
    private val mTopPrivileAdapter: OneTopPrivileAdapter by lazy {
        // Created on first access with the view model's current list value, which may be null; it
        // is filled later by the observer in startObserve.
        OneTopPrivileAdapter(viewModel.mTopPrivileList.value)
    }

    /**
     * 选择功能适配器
     */
    private val mFunAdapter: OneFunAdapter by lazy {
        OneFunAdapter(viewModel.mFunList.value)
    }

    override fun providerContext() = activity

    override fun setLayoutID() = R.layout.os_fragment_one2one

    override fun providerVMClass() = One2OneVVM::class.java

    override fun initView() {
        // The same flag later picks the buy-button background and text colors, so both styling
        // blocks must change together.
        if (UserInfoBean.isUniversity) {
            binding.tvGridTitleTv1.setTextColor(resources.getColor(R.color.os_color_976018))
            binding.tvGridTitleTv2.setTextColor(resources.getColor(R.color.os_color_976018))
        } else {
            binding.tvGridTitleTv1.setTextColor(resources.getColor(R.color.os_color_0099ff))
            binding.tvGridTitleTv2.setTextColor(resources.getColor(R.color.os_color_0099ff))
        }
        binding.recyclerGrid.run {
            layoutManager = LinearLayoutManager(this@One2OneFragment.context)
            adapter = mTopPrivileAdapter
        }

        binding.recyclerFunction.run {
            layoutManager = LinearLayoutManager(this@One2OneFragment.context)
            adapter = mFunAdapter
        }

        // Requested after both adapters are attached; the results reach the adapters only through
        // the observers in startObserve.
        viewModel.getTopPrivileData()
        viewModel.getFunList()

        if (UserInfoBean.isUniversity) {
            binding.viewBuyNow.setBackgroundResource(R.drawable.os_shape_one_luxury_buy_now)
            binding.tvBuyNow.setTextColor(resources.getColor(R.color.os_color_fccf97))
            binding.tvBuyNum.setTextColor(resources.getColor(R.color.os_color_fccf97))
        } else {
            binding.viewBuyNow.setBackgroundResource(R.drawable.os_shape_one_base_buy_now)
            binding.tvBuyNow.setTextColor(resources.getColor(R.color.os_color_ffffff))
            binding.tvBuyNum.setTextColor(resources.getColor(R.color.os_color_ffffff))
        }
        // The count 100 is passed as the format argument of os_022.
        binding.tvBuyNum.text = String.format(resources.getString(R.string.os_022,100))
        binding.viewBuyNow.setOnClickListener {
            ToastUtils.showToast("立即购买")
        }
    }

    override fun startObserve() {
        super.startObserve()
        // Each emitted list replaces the adapter's whole contents.
        viewModel.mTopPrivileList.observe(this) {
            mTopPrivileAdapter.setNewData(it)
        }
        viewModel.mFunList.observe(this) {
            mFunAdapter.setNewData(it)
        }
    }
}
