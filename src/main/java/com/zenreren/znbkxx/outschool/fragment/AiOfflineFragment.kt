/*
 * Drives a purchase screen for offline packages, with a tab pair for the base package (type 1) and
 * the luxury package (type 2), a recommended-combo list, a trait list and a bottom buy bar, all
 * styled by UserInfoBean.isUniversity. initView runs the setup steps in a fixed order: star
 * sizing, tabs (which request combo data for the current type), the combo list, the buy bar, then
 * the trait request and the trait list. Both adapters are built lazily from the LiveData values
 * current at first access. The observers in startObserve only call notifyDataSetChanged and pass
 * no list, so the adapters keep showing the list objects they were built with.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.graphics.BitmapFactory
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenreren.znbkk.base.base.BaseVMFragment2
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.adapter.OfflineRecomAdapter
import com.zenreren.znbkxx.outschool.adapter.OfflineTraitAdapter
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOfflineBinding
import com.zenreren.znbkxx.outschool.vm.AiOfflineVVM

class AiOfflineFragment : BaseVMFragment2<AiOfflineVVM, OsFragmentOfflineBinding>() {

    /**
     * Built on first access in initRecomRecycler, which runs after getComboData has been called,
     * so it takes whatever mRecomList holds at that moment.
     */
    private val mComBoAdapter by lazy { OfflineRecomAdapter(viewModel.mRecomList.value) }
    private val mTraitAdapter by lazy { OfflineTraitAdapter(viewModel.mTraitList.value) }

    //默认是基础套餐
    private var type = 1

    override fun providerContext() = activity

    override fun setLayoutID() = R.layout.os_fragment_offline

    override fun initView() {
        binding.vm = viewModel

        initStarView()

        initTopSelect()

        initRecomRecycler()

        initBottomBuy()

        //获取特点数据
        viewModel.getTraitList()
        initTraitRecycler()
    }

    private fun initTraitRecycler() {
        binding.recyclerTrait.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerTrait.adapter = mTraitAdapter
    }

    private fun initBottomBuy() {
        if (UserInfoBean.isUniversity) {
            binding.viewFreeExper.setBackgroundResource(R.drawable.os_shape_luxury_free_exper)
            binding.viewBuyNow.setBackgroundResource(R.drawable.os_shape_luxury_buy_now)
            binding.tvFreeExper.setTextColor(resources.getColor(R.color.os_color_333333))
            binding.tvBuyNow.setTextColor(resources.getColor(R.color.os_color_fccf97))
            binding.tvBuyNum.setTextColor(resources.getColor(R.color.os_color_fccf97))
        } else {
            binding.viewFreeExper.setBackgroundResource(R.drawable.os_shape_base_free_exper)
            binding.viewBuyNow.setBackgroundResource(R.drawable.os_shape_base_buy_now)
            binding.tvFreeExper.setTextColor(resources.getColor(R.color.os_color_0099ff))
            binding.tvBuyNow.setTextColor(resources.getColor(R.color.os_color_ffffff))
            binding.tvBuyNum.setTextColor(resources.getColor(R.color.os_color_ffffff))
        }

        // getString fills the string's format placeholder with 100 before the text is set.
        binding.tvBuyNum.text = String.format(resources.getString(R.string.os_022, 100))

        binding.viewFreeExper.setOnClickListener {
            ToastUtils.showToast("免费购买")
        }
        binding.viewBuyNow.setOnClickListener {

        }
    }

    private fun initRecomRecycler() {
        binding.recyclerCombo.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerCombo.adapter = mComBoAdapter
    }

    override fun startObserve() {
        super.startObserve()
        // Observing with the fragment as lifecycle owner stops updates once the fragment is
        // destroyed; the refresh re-reads the list the adapter already holds.
        viewModel.mRecomList.observe(this) {
            mComBoAdapter.notifyDataSetChanged()
        }

        viewModel.mTraitList.observe(this) {
            mTraitAdapter.notifyDataSetChanged()
        }
    }

    private fun initStarView() {
        if (UserInfoBean.isUniversity) {
            binding.tvGridTitleTv1.setTextColor(resources.getColor(R.color.os_color_976018))
        } else {
            binding.tvGridTitleTv1.setTextColor(resources.getColor(R.color.os_color_333333))
        }

        // decodeResource returns null when the image can't be decoded, so .height would throw; the
        // catch leaves the rating bar at its layout size.
        try {
            //首先获取星星的原始高度
            val starHeight = BitmapFactory
                .decodeResource(resources, R.mipmap.aibk_icon_star).height
            val layoutParam = binding.ratingBar.layoutParams
            // Sizing the bar to one star's bitmap height keeps it from stretching or clipping the
            // stars; the width then wraps the stars.
            layoutParam.height = starHeight
            layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.ratingBar.layoutParams = layoutParam
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * type starts at 1, so the first load always fetches base combos, and the tabs are marked to
     * match before that fetch.
     */
    private fun initTopSelect() {
        setBaseSelect()
        selectBase()
        viewModel.getComboData(type)

        binding.viewBase.setOnClickListener {
            // Tapping the tab that is already active returns early, so no duplicate request is
            // made for the same type.
            if (type == 1) {
                return@setOnClickListener
            }
            selectBase()
            type = 1
            viewModel.getComboData(type)
        }
        binding.viewLuxury.setOnClickListener {
            if (type == 2) {
                return@setOnClickListener
            }
            selectLuxury()
            type = 2
            viewModel.getComboData(type)
        }
    }

    private fun setBaseSelect() {
        // Maps the exam type letter to its exam name; any other value, including null, gives an
        // empty title.
        binding.tvComboType.text = when (UserInfoBean.ExamTypeID) {
            "F" -> "大学英语四级"
            "G" -> "大学英语六级"
            "H" -> "英语专业四级"
            "I" -> "英语专业八级"
            "J" -> "考研英语一"
            "M" -> "考研英语二"
            else -> ""
        }

        // Both tabs get the same background and colour state lists; which one looks active depends
        // only on the isSelected flags set by selectBase or selectLuxury.
        if (UserInfoBean.isUniversity) {
            binding.viewBase.setBackgroundResource(R.drawable.os_luxury_select_up_bg)
            binding.viewLuxury.setBackgroundResource(R.drawable.os_luxury_select_up_bg)
            binding.tvBaseTitle.setTextColor(resources
                .getColorStateList(R.color.os_luxury_up_color_title))
            binding.tvLuxuryTitle.setTextColor(resources
                .getColorStateList(R.color.os_luxury_up_color_title))
            binding.tvBaseDes.setTextColor(resources
                .getColorStateList(R.color.os_luxury_up_color_desc))
            binding.tvLuxuryDes.setTextColor(resources
                .getColorStateList(R.color.os_luxury_up_color_desc))
            binding.ivBasicTitleIcon.setBackgroundResource(R.drawable.os_luxury_select_icon_basic)
            binding.ivLuxuryTitleIcon.setBackgroundResource(R.drawable.os_luxury_select_icon_luxury)
        } else {
            binding.viewBase.setBackgroundResource(R.drawable.os_basic_select_up_bg)
            binding.viewLuxury.setBackgroundResource(R.drawable.os_basic_select_up_bg)
            binding.tvBaseTitle.setTextColor(resources
                .getColorStateList(R.color.os_basic_up_color_title))
            binding.tvLuxuryTitle.setTextColor(resources
                .getColorStateList(R.color.os_basic_up_color_title))
            binding.tvBaseDes.setTextColor(resources
                .getColorStateList(R.color.os_basic_up_color_desc))
            binding.tvLuxuryDes.setTextColor(resources
                .getColorStateList(R.color.os_basic_up_color_desc))
            binding.ivBasicTitleIcon.setBackgroundResource(R.drawable.os_basic_select_icon_basic)
            binding.ivLuxuryTitleIcon.setBackgroundResource(R.drawable.os_basic_select_icon_luxury)
        }
    }

    /**
     * selectBase and selectLuxury set the same eight flags to opposite values, so exactly one
     * tab's views are selected; a view added to one method must also be added to the other.
     */
    private fun selectBase() {
        binding.viewBase.isSelected = true
        binding.viewLuxury.isSelected = false
        binding.tvBaseTitle.isSelected = true
        binding.tvLuxuryTitle.isSelected = false
        binding.tvBaseDes.isSelected = true
        binding.tvLuxuryDes.isSelected = false
        binding.ivBasicTitleIcon.isSelected = true
        binding.ivLuxuryTitleIcon.isSelected = false
    }

    private fun selectLuxury() {
        binding.viewLuxury.isSelected = true
        binding.viewBase.isSelected = false
        binding.tvLuxuryTitle.isSelected = true
        binding.tvBaseTitle.isSelected = false
        binding.tvLuxuryDes.isSelected = true
        binding.tvBaseDes.isSelected = false
        binding.ivBasicTitleIcon.isSelected = false
        binding.ivLuxuryTitleIcon.isSelected = true
    }

    override fun providerVMClass() = AiOfflineVVM::class.java
}
