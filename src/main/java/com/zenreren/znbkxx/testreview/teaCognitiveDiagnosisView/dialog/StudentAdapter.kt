/*
 * Lists the students in classStudentInfor.classStuInfo, showing each one's photo loaded as a round
 * image and their name. A tap on a row passes its position to the OnClickSwitchSolutionListener,
 * and the caller maps that position back to a student in the same list. The constructor accepts a
 * null classStudentInfor, but getItemCount and binding both assert non-null. A null value
 * therefore throws as soon as the RecyclerView asks for the count.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.httprequest.retrofit.bean.ClassStudentInfor
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.ToolsUtils
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemCheckStudentBinding

class StudentAdapter(
    val context: Context,
    val classStudentInfor: ClassStudentInfor?
) :
    BaseRecyclerAdapter<TtAdapterItemCheckStudentBinding>() {

    private var clickListener: OnClickSwitchSolutionListener? = null

    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemCheckStudentBinding {
        return TtAdapterItemCheckStudentBinding.inflate(
            LayoutInflater.from(viewGroup!!.context), viewGroup, false
        )
    }

    override fun onBindingData(
        holder: BaseRecyclerHolder<TtAdapterItemCheckStudentBinding>,
        position: Int
    ) {
        // The photo and name are read from the same entry, so a row always pairs one student's
        // picture with that student's name.
        val stuPhotoPath = classStudentInfor!!.classStuInfo[position].stuPhotoPath
        val stuName = classStudentInfor!!.classStuInfo[position].stuName
        ToolsUtils.loadRoundImage(
            context,
            holder.viewBinding.IvStudentHeadShot,
            stuPhotoPath
        )
        holder.viewBinding.TvStudentName.text = stuName
        ZenrerenMethod.addClickScale(holder.viewBinding.RlItemView)
        // The bound position is captured here. The listener must be set through
        // setSwitchSolutionListener before any tap, or the assertion throws.
        holder.viewBinding.RlItemView.setOnClickListener {
            clickListener!!.onCheckIndex(position)
        }
        // The divider is hidden only under the last student. For 4 students, positions 0–2 show it
        // and position 3 hides it.
        if (position == itemCount - 1) {
            holder.viewBinding.ViewItemDecoration.visibility = View.GONE
        } else {
            holder.viewBinding.ViewItemDecoration.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return classStudentInfor!!.classStuInfo.size
    }

    /**
     * 切换
     */
    interface OnClickSwitchSolutionListener {
        fun onCheckIndex(pos: Int)
    }

    fun setSwitchSolutionListener(clickListener: OnClickSwitchSolutionListener) {
        this.clickListener = clickListener
    }
}
