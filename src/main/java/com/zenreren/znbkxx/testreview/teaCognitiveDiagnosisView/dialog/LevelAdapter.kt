/*
 * Shows the system level names from UserInfoBean as a selectable list. The row whose name equals
 * ExtData.CourseLevelName is marked as the current one. Taps report only the row position to an
 * OnClickSwitchListener, which the caller turns back into a level. The row count comes from
 * sysLevelIdList while each row's text comes from sysLevelNameList, so the two shared lists must
 * stay the same length and in the same order for a position to mean the same level in both.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor.ExtData
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemCheckOptionBinding

class LevelAdapter(val context: Context) :
    BaseRecyclerAdapter<TtAdapterItemCheckOptionBinding>() {

    private var clickListener: OnClickSwitchListener? = null

    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemCheckOptionBinding {
        return TtAdapterItemCheckOptionBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: BaseRecyclerHolder<TtAdapterItemCheckOptionBinding>,
        position: Int
    ) {
        // If the name list is shorter than the id list, this index throws for the extra rows.
        val sysLevelName = UserInfoBean.sysLevelNameList[position]
        holder.viewBinding.TvOption.text = sysLevelName
        // The match is by name, so two levels with the same name would both show the mark.
        // INVISIBLE keeps the icon's space, so marked and unmarked rows lay out alike.
        if (sysLevelName == ExtData.CourseLevelName) {
            holder.viewBinding.Iv.visibility = View.VISIBLE
        } else {
            holder.viewBinding.Iv.visibility = View.INVISIBLE
        }
        ZenrerenMethod.addClickScale(holder.viewBinding.RlItemView)
        // The position is fixed when the row is bound. A tap before setSwitchLevelListener is
        // called throws on the null listener.
        holder.viewBinding.RlItemView.setOnClickListener {
            clickListener!!.onCheckIndex(position)
        }
        // Only the last row drops its divider. With 3 levels, rows 0 and 1 show it and row 2 hides
        // it.
        if (position == itemCount - 1) {
            holder.viewBinding.ViewItemDecoration.visibility = View.GONE
        } else {
            holder.viewBinding.ViewItemDecoration.visibility = View.VISIBLE
        }

    }

    override fun getItemCount(): Int {
        return UserInfoBean.sysLevelIdList.size
    }

    /**
     * 切换
     */
    interface OnClickSwitchListener {
        fun onCheckIndex(pos: Int)
    }

    fun setSwitchLevelListener(clickListener: OnClickSwitchListener) {
        this.clickListener = clickListener
    }
}
