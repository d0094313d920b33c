/*
 * Builds a two-part tutoring screen: a looping banner pager on top, and below it a pager of three
 * unlock fragments that the user cannot swipe and that moves only when the top banner changes.
 * initView binds the layout, then sets up the top pager before the bottom one. The top pager's
 * page callback passes a reduced index to onTopPageSelected, which maps it onto a bottom page.
 * mCurrentPageIndex holds the last top index handled, and UserInfoBean.isUniversity picks the
 * banner images and the top pager's size.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.adapter.TopCycleAdapter
import com.zenreren.znbkxx.outschool.bean.TopDesBean
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOutSchoolTutorBinding
import com.wangpeiyuan.cycleviewpager2.CycleViewPager2Helper

class OutSchoolTutorFragment : BaseFragment() {

    private var mBinding: OsFragmentOutSchoolTutorBinding? = null

    private val mFragmentList: MutableList<Fragment> = mutableListOf()

    /**
     * Starts at 2 because top index 2 maps to bottom item 0, which the bottom pager shows by
     * default, so a first selection of index 2 causes no redundant switch.
     */
    private var mCurrentPageIndex: Int = 2

    override fun createLayout(): Int {
        return R.layout.os_fragment_out_school_tutor
    }

    override fun initView(view: View) {
        // Binds to the already inflated root view; setting lifecycleOwner lets LiveData used in
        // the layout update with this fragment.
        mBinding = DataBindingUtil.bind(requireView())
        mBinding?.lifecycleOwner = this
        initVP()
        initBottomVP()
    }

    private fun initBottomVP() {
        // Clearing first keeps exactly three pages if initView runs again, so adapter positions
        // stay 0 to 2.
        mFragmentList.clear()
        mFragmentList.add(AiOnlineUnlockFragment())
        mFragmentList.add(AiOfflineUnlockFragment())
        mFragmentList.add(One2OneUnlockFragment())

        mBinding?.myViewPager?.apply {
            // With a limit of 3 and only three pages, every unlock fragment stays created while
            // the top banner moves the pager between them.
            offscreenPageLimit = 3
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = mFragmentList.size
                override fun createFragment(position: Int): Fragment = mFragmentList[position]
            }
            // Swiping is off, so only onTopPageSelected moves this pager.
            isUserInputEnabled = false
            clearAnimation()
        }
    }

    private fun initVP() {
        (mBinding?.viewPager?.layoutParams as ConstraintLayout.LayoutParams).apply {
            // University users get a 120dp-tall pager with a 16dp bottom margin, and others get
            // 130dp and 6dp.
            if (UserInfoBean.isUniversity) {
                height = DensityUtils.dp2px(120F)
                bottomMargin = DensityUtils.dp2px(16F)
            } else {
                height = DensityUtils.dp2px(130F)
                bottomMargin = DensityUtils.dp2px(6F)
            }
        }

        val topDesList = mutableListOf<TopDesBean>()
        if (UserInfoBean.isUniversity) {
            topDesList.add(
                TopDesBean(
                    R.mipmap.os_luxury_banner_aionline,
                    getString(R.string.os_002),
                    getString(R.string.os_003),
                    getString(R.string.os_004)
                )
            )
            topDesList.add(
                TopDesBean(
                    R.mipmap.os_luxury_banner_offline,
                    getString(R.string.os_005),
                    getString(R.string.os_006),
                    getString(R.string.os_007)
                )
            )
            topDesList.add(
                TopDesBean(
                    R.mipmap.os_luxury_banner_one2one,
                    getString(R.string.os_008),
                    getString(R.string.os_009),
                    getString(R.string.os_010)
                )
            )
        } else {
            topDesList.add(
                TopDesBean(
                    R.mipmap.os_basic_banner_aionline,
                    getString(R.string.os_002),
                    getString(R.string.os_003),
                    getString(R.string.os_004)
                )
            )
            topDesList.add(
                TopDesBean(
                    R.mipmap.os_basic_banner_offline,
                    getString(R.string.os_005),
                    getString(R.string.os_006),
                    getString(R.string.os_007)
                )
            )
            topDesList.add(
                TopDesBean(
                    R.mipmap.os_basic_banner_one2one,
                    getString(R.string.os_008),
                    getString(R.string.os_009),
                    getString(R.string.os_010)
                )
            )
        }

        // The margin and peek values set the spacing for the scale-in transformer, and the three
        // 4dp values size the dot indicator.
        val margin: Int = DensityUtils.dp2px(8F)
        val peek: Int = DensityUtils.dp2px(12F)
        val dotW = DensityUtils.dp2px(4F)
        val dotDis = DensityUtils.dp2px(4F)
        val dotH = DensityUtils.dp2px(4F)

        val adapter = TopCycleAdapter(topDesList)
        CycleViewPager2Helper(mBinding!!.viewPager)
            .setAdapter(adapter)
            .setMultiplePagerScaleInTransformer(margin, peek, 0f)
            .setDotsIndicator(dotW, 0, 0, dotDis, 0, dotH, 0, 1)
            .setAutoTurning(0)
            .build()

        // Selects adapter position 2 (size 3 minus 1) before the callback is registered, so this
        // move is not passed to onTopPageSelected.
        mBinding!!.viewPager.setCurrentItem(topDesList.size - 1, true)
        mBinding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Raw pager positions are reduced modulo the banner count, for example 4 % 3 = 1,
                // so onTopPageSelected only sees 0, 1 or 2.
                onTopPageSelected(position % topDesList.size)
            }
        })
    }

    // Keeps the bottom pager in step with the selected top banner page.
    private fun onTopPageSelected(position: Int) {
        // Selecting the same index again returns early and leaves the bottom pager untouched.
        if (mCurrentPageIndex == position) {
            return
        }
        mCurrentPageIndex = position

        // Maps top index to bottom item with an offset (0 to 1, 1 to 2, 2 to 0) and jumps without
        // animation; any other index would be stored but move nothing.
        when (position) {
            0 -> mBinding?.myViewPager?.setCurrentItem(1, false)
            1 -> mBinding?.myViewPager?.setCurrentItem(2, false)
            2 -> mBinding?.myViewPager?.setCurrentItem(0, false)
        }
    }
}
