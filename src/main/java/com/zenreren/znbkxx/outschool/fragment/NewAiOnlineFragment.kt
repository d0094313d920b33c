/*
 * Shows a simple AI one-to-one page: it gives the outer title the face set by setCoolBlackTtf,
 * makes it visible, and sets its text.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.view.View
import com.zenreren.znbkk.base.base.BaseVMFragment
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAionlieNewBinding

class NewAiOnlineFragment : BaseVMFragment<OsFragmentAionlieNewBinding>() {

    override fun initView(root: View) {
        mBinding.tvOutTitle.setCoolBlackTtf()

        mBinding.tvOutTitle.visibility = View.VISIBLE
        mBinding.tvOutTitle.text = "AI一对一"
    }

    override fun getLayoutId(): Int {
        return R.layout.os_fragment_aionlie_new
    }
}
