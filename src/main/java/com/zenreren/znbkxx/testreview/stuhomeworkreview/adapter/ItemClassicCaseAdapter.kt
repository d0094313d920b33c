/*
 * Shows a list of sample answers from a ClassicCaseBean: every student entry comes first, then
 * every teacher-recommended one. refreshAdapter must be called before any row is bound, because
 * onBindingData reads the lateinit bean directly. It stores the bean, caches both list sizes and
 * their sum as the item count, then rebinds. Each row is labelled and opens DialogManager's dialog
 * with the case type and the index within that type's list.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkxx.testreview.databinding.AdapterItemClassicCaseBinding
import com.zenreren.znbkxx.testreview.stuhomeworkreview.help.DialogManager

class ItemClassicCaseAdapter(val context:Context) : XBaseRecyclerAdapter<AdapterItemClassicCaseBinding>() {
    private var classicCaseAllSize =0
    private var classicCaseStuSize =0
    private var classicCaseTeaSize =0
    private lateinit var mClassicCaseBean:ClassicCaseBean

    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemClassicCaseBinding {
        return AdapterItemClassicCaseBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false)
    }

    override fun onBindingData(holder: XBaseRecyclerHolder<AdapterItemClassicCaseBinding>, position: Int) {
        var caseType =""
        var index =-1
        // Positions below the student count index stuClassicCase directly; the rest are offset
        // into the teacher list. Example: with 3 students and 2 teachers, position 4 becomes
        // teacher index 1, labelled with 2.
        if(position<classicCaseStuSize){
            caseType ="stu"
            index =position
            val stuName =mClassicCaseBean.stuClassicCase[position].stuName
            holder.viewBinding.TvClassicCase.text ="来自"+stuName+"的作答"
        }else{
            caseType ="tea"
            index =position-classicCaseStuSize
            val caseIndex =index+1
            holder.viewBinding.TvClassicCase.text ="推荐的优秀作答"+caseIndex
        }
        // The listener captures this row's caseType and index, so the dialog gets the position
        // within its own list, not the adapter position.
        holder.viewBinding.IvClassicCase.setOnClickListener {
            DialogManager.showStuClassicCaseDialog(context,caseType,mClassicCaseBean,index)
        }
        holder.viewBinding.TvClassicCase.visibility =View.VISIBLE
    }

    override fun getItemCount(): Int {
        return classicCaseAllSize
    }

    fun refreshAdapter(classicCaseBean: ClassicCaseBean){
        mClassicCaseBean =classicCaseBean
        classicCaseTeaSize =classicCaseBean.teaClassicCase.size
        classicCaseStuSize =mClassicCaseBean.stuClassicCase.size
        // Sizes are copied at call time, so later changes to the bean's lists show only after
        // refreshAdapter is called again.
        classicCaseAllSize =classicCaseTeaSize+classicCaseStuSize
        notifyDataSetChanged()
    }
}
