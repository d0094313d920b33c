/*
 * Shows a list of offline tests. initView attaches the adapter, then asks the view model to load.
 * Each new mTestList value replaces the adapter's data with a mutable copy of its data list.
 */
package com.zenreren.znbkxx.outschool.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.zenreren.znbkk.base.base.BaseVMFragment2
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.adapter.OfflineTestAdapter
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAiofflineUnlockBinding
import com.zenreren.znbkxx.outschool.vm.AiOfflineUnlockVM

class AiOfflineUnlockFragment : BaseVMFragment2<AiOfflineUnlockVM, OsFragmentAiofflineUnlockBinding>() {

    /**
     * Before the first load mTestList's value may be null, in which case the adapter starts with a
     * null list.
     */
    private val mOfflineTestAdapter by lazy { OfflineTestAdapter(viewModel.mTestList.value?.data?.toMutableList()) }

    override fun providerContext() = activity

    override fun setLayoutID() = R.layout.os_fragment_aioffline_unlock

    override fun initView() {
        binding.recyclerData.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerData.adapter = mOfflineTestAdapter

        viewModel.getTestList()
    }

    override fun startObserve() {
        super.startObserve()
        viewModel.mTestList.observe(this) {
            // A null data field gives setNewData a null list.
            mOfflineTestAdapter.setNewData(it.data?.toMutableList())
        }
    }

    override fun providerVMClass() = AiOfflineUnlockVM::class.java
}
