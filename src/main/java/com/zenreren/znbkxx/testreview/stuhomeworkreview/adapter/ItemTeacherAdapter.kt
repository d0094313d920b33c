/*
 * Lists teacher names and puts a check on the row whose id equals ToolsManager.tId. Taps are
 * reported by position to an OnClickSwitchListener. The name and id lists are parallel: entry i in
 * each describes the same teacher. The item count comes only from the name list, so the id list
 * must be at least as long. setSwitchTeacherListener must be called before any row is tapped,
 * because the click handler dereferences the listener with !!.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkxx.testreview.databinding.AdapterItemCheckTeacherBinding
import com.zenreren.znbkxx.testreview.stuhomeworkreview.help.ToolsManager

import java.util.ArrayList

class ItemTeacherAdapter(val context:Context,private val mTeacherNameArray:ArrayList<String>,private val mTIDArray:ArrayList<String> ) : XBaseRecyclerAdapter<AdapterItemCheckTeacherBinding>() {
    private var clickListener:OnClickSwitchListener?=null

    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemCheckTeacherBinding {
        return AdapterItemCheckTeacherBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false)
    }

    override fun onBindingData(holder: XBaseRecyclerHolder<AdapterItemCheckTeacherBinding>, position: Int) {
        val teacherName = mTeacherNameArray[position]
        holder.viewBinding.TvTeacherName.text =teacherName

        val tid =mTIDArray[position]
        if(tid==ToolsManager.tId){
            //当前默认老师
            holder.viewBinding.IvCheck.visibility =View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the check's space in the layout, so unchecked rows
            // take the same room as the checked one.
            holder.viewBinding.IvCheck.visibility =View.INVISIBLE
        }
        //文字点击
        FastClickUtils.addClickAlpha(holder.viewBinding.RlItemView)
        // The position is captured at bind time and passed on unchanged; the listener maps it back
        // to the constructor lists.
        holder.viewBinding.RlItemView.setOnClickListener {
            clickListener!!.onCheckIndex(position)
        }
        // Only the final row hides its divider. With 3 teachers, only position 2 loses it.
        if(position==itemCount-1){//最后一条
            holder.viewBinding.ViewItemDecoration.visibility =View.GONE
        }else{
            holder.viewBinding.ViewItemDecoration.visibility =View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return mTeacherNameArray.size
    }

    fun setSwitchTeacherListener(clickListener:OnClickSwitchListener){
        this.clickListener =clickListener
    }

    interface OnClickSwitchListener{
        fun onCheckIndex(pos:Int)
    }
}
