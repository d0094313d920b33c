/*
 * Shows one row per teacher name for switching teachers. It marks with a check the row whose entry
 * in the ID list equals ToolsManager.tId, and reports the tapped row's index to the listener set
 * through setSwitchTeacherListener. The name list and ID list are parallel: index i of one pairs
 * with index i of the other.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkxx.testreview.databinding.AdapterItemCheckTeacherBinding
import com.zenreren.znbkxx.testreview.homeworkreview.help.ToolsManager

import java.util.ArrayList

/**
* @ Description: 切换老师Adapter
*/
class ItemCheckTeacherAdapter(
    val context: Context,
    private val mTeacherNameArray: ArrayList<String>,
    private val mTIDArray: ArrayList<String>
) :
    XBaseRecyclerAdapter<AdapterItemCheckTeacherBinding>() {
    /**
     * Empty until setSwitchTeacherListener is called; a row click dereferences it with !!, so the
     * listener has to be in place before any row can be tapped.
     */
    private var clickListener: OnClickSwitchListener? = null
    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemCheckTeacherBinding {
        return AdapterItemCheckTeacherBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup, false
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindingData(
        holder: XBaseRecyclerHolder<AdapterItemCheckTeacherBinding>,
        position: Int
    ) {
        val mTeacherName = mTeacherNameArray[position]
        holder.viewBinding.TvTeacherName.text = mTeacherName
        // The ID list is read at the same index as the name list, so it must hold at least as many
        // entries as there are names.
        val mTID = mTIDArray[position]
        // Both branches set visibility because holders are reused across positions; INVISIBLE
        // keeps the check's space so names stay aligned.
        if (mTID == ToolsManager.tId) {
            holder.viewBinding.IvCheck.visibility = View.VISIBLE
        } else {
            holder.viewBinding.IvCheck.visibility = View.INVISIBLE
        }
        FastClickUtils.addClickAlpha(holder.viewBinding.RlItemView)
        //点击切换老师，回调所选下标
        holder.viewBinding.RlItemView.setOnClickListener {
            // The lambda captures the position at bind time, and the listener receives that index
            // into the two lists.
            clickListener!!.onCheckIndex(position)
        }
        // Only the last row hides its divider; with 3 teachers, position 2 gets GONE while
        // positions 0 and 1 show it.
        if (position == itemCount - 1) {
            holder.viewBinding.ViewItemDecoration.visibility = View.GONE
        } else {
            holder.viewBinding.ViewItemDecoration.visibility = View.VISIBLE
        }
    }

    /**
     * The count comes from the name list alone.
     */
    override fun getItemCount(): Int {
        return mTeacherNameArray.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSwitchTeacherListener(clickListener: OnClickSwitchListener) {
        this.clickListener = clickListener
    }

    interface OnClickSwitchListener {
        fun onCheckIndex(pos: Int)
    }
}
