/*
 * Shows the options of one question taken from the shared exam data in ConstantBean and keeps the
 * option component's checked marks in step with the stored stuAnswer values. A host builds it with
 * loadFragment, which puts the indexes into the arguments. The host can then call the setters
 * before initData runs, because initData copies childIndex, deepable, multiable and child
 * visibility into the component. A click goes to the ChooseCallback if one is set, and otherwise
 * is written into the question data. updateCheck clears all marks and then rebuilds them from the
 * answers.
 */
package com.zenreren.answer.view.fragment.option

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.OptionComponent
import com.zenreren.answer.databinding.EvFragmentSingleBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment

class SingleOptionFragment : BaseVMFragment<EvFragmentSingleBinding>() {

	private lateinit var ques: Ques
	private var quesIndex = 0
	private var childIndex = 0
	private var typeIndex = 0
	private var multiable = false
	private var deepable = true
	private var tvChildVisible = View.VISIBLE
	private var defaultLoadIndex = 0
	private var chooseCallback: ChooseCallback? = null


	companion object {
		fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment {
			val bundle = Bundle()
			bundle.putInt("typeIndex", typeIndex)
			bundle.putInt("quesIndex", quesIndex)
			// The stored value is read back as defaultLoadIndex, defaulting to 0.
			bundle.putInt("loadQuesIndex", defaultLoadIndex)
			val fragment = SingleOptionFragment()
			fragment.arguments = bundle
			return fragment
		}
	}


	override fun getLayoutId() = R.layout.ev_fragment_single

	override fun initView(view: View) {

	}

	override fun initData() {

		// If this returns early, ques is never assigned, so updateCheck and the click handler can
		// only work after initData has got past this check.
		if (ConstantBean.constantExamBean == null) {
			return
		}
		val typeList = ConstantBean.constantExamBean!!.typeList

		typeIndex = requireArguments().getInt("typeIndex")
		quesIndex = requireArguments().getInt("quesIndex")
		defaultLoadIndex = requireArguments().getInt("loadQuesIndex", 0)

		// An index outside typeList or quesList throws here.
		val quesList = typeList!!.get(typeIndex).quesList

		ques = quesList!![quesIndex]

		// childIndex is still 0 unless setChildIndex was called before this point.
		mBinding.optionComponent.setChild(ques.childList!![childIndex])
		mBinding.optionComponent.setChildIndex(childIndex)
		mBinding.optionComponent.setQuesIndex(quesIndex)
		mBinding.optionComponent.setQues(ques)
		mBinding.optionComponent.setChooseColorDeep(deepable)
		mBinding.optionComponent.enableMultiable(multiable)
		mBinding.optionComponent.setTvChildVisibility(tvChildVisible)
		// For genre "0" the child text is hidden, whatever was passed to setTvChildVisibility.
		if (ques.genreID == "0") {
			mBinding.optionComponent.setTvChildVisibility(View.GONE)
		}
		updateCheck()
		mBinding.optionComponent.setCallback(object : OptionComponent.OptionCallback {
			override fun clickCallback(item: EvOptionBean) {
				if (chooseCallback != null) {
					chooseCallback!!.clickCallback(item)
				} else {
					// 更新选项
					if (ques.genreID != "0") {
						// With no callback, the answer always goes to the first item of the first
						// child, even when childIndex is 2.
						ques.childList!![0].itemList!![0].stuAnswer = item.optionIndex
					}
				}

				// Only these genres redraw the marks after a click.
				if (ques.genreID == "15"
						|| ques.genreID == "17"
						|| ques.genreID == "0"
						|| ques.genreID == "91"
						|| ques.genreID == "16") {
					updateCheck()
				}


			}
		}
		)

		if (ques.genreID == "15"
				|| ques.genreID == "17"
				|| ques.genreID == "0") {
			updateCheck()
		}

	}

	fun setChildIndex(index: Int) {
		childIndex = index
	}

	fun setChooseCallback(callback: ChooseCallback) {
		chooseCallback = callback
	}

	fun setMultiable(enable: Boolean) {
		multiable = enable
	}

	fun setDeepable(enable: Boolean) {
		deepable = enable
	}

	fun setTvChildVisibility(visible: Int) {
		tvChildVisible = visible
	}


	fun updateCheck() {
		mBinding.optionComponent.resetState()
		// For codes 47 and 101, or for more than two children, types C and L read only the current
		// child. Other types merge the answers of every child, so three children holding one
		// answer each give three marks.
		if (ques.specialFeatureCodes == "47" || ques.specialFeatureCodes == "101" || ques.childList!!.size > 2) {
			if (ques.typeNo == "C" || ques.typeNo == "L") {
				ques.childList!![childIndex].itemList!!.forEach {
					if (!it.stuAnswer.isNullOrEmpty()) {
						mBinding.optionComponent.updateCheck(it.stuAnswer!!)
					}
				}
			} else {
				ques.childList!!.forEach {
					it.itemList!!.forEach {
						if (!it.stuAnswer.isNullOrEmpty()) {
							mBinding.optionComponent.updateCheck(it.stuAnswer!!)
						}
					}
				}
			}
		} else {
			// In the plain case, only the current child's answers are shown.
			ques.childList!![childIndex].itemList!!.forEach {
				if (!it.stuAnswer.isNullOrEmpty()) {
					mBinding.optionComponent.updateCheck(it.stuAnswer!!)
				}
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	fun enableAnswer(b: Boolean) {
		mBinding.optionComponent.enableAnswer(b)
	}

	interface ChooseCallback {
		fun clickCallback(item: EvOptionBean)
	}

}
