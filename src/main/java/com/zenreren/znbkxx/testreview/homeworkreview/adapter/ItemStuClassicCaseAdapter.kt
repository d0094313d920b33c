/*
 * Lists the best answers on the student side, read from the ClassicCaseBean given to
 * refreshAdapter: student-marked cases fill the first positions and teacher-recommended ones
 * follow. Each row is captioned by its source. Tapping its image passes the source flag ("stu" or
 * "tea") and the index within that source's list to DialogStuManager.showStuClassicCaseDialog. The
 * cached sizes drive both the item count and the split between the two ranges.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkxx.testreview.databinding.AdapterItemStuClassicCaseBinding
import com.zenreren.znbkxx.testreview.homeworkreview.help.DialogStuManager

/**
* @ Description: 学生端优秀作答展示
*/
class ItemStuClassicCaseAdapter(val context: Context) :
    XBaseRecyclerAdapter<AdapterItemStuClassicCaseBinding>() {
    /**
     * Stays zero until refreshAdapter runs, so no row is bound and the lateinit bean is not read
     * before it is set.
     */
    private var classicCaseAllSize = 0
    private var classicCaseStuSize = 0
    /**
     * Used only to build the total count.
     */
    private var classicCaseTeaSize = 0
    private lateinit var mClassicCaseBean: ClassicCaseBean

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemStuClassicCaseBinding {
        return AdapterItemStuClassicCaseBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup, false
        )
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindingData(
        holder: XBaseRecyclerHolder<AdapterItemStuClassicCaseBinding>,
        position: Int
    ) {
        var classicFlag = ""
        var realFlagPosition = -1
        // Positions below the student count map straight into stuClassicCase, and the rest are
        // shifted down by that count into the teacher range. For example, with 2 student and 3
        // teacher cases, position 3 gives flag "tea", realFlagPosition 1 and caption number 2.
        if (position < classicCaseStuSize) {
            classicFlag = "stu"
            realFlagPosition = position
            val stuName = mClassicCaseBean.stuClassicCase[position].stuName
            holder.viewBinding.TvClassicCase.text = "来自${stuName}的作答"
        } else {
            classicFlag = "tea"
            realFlagPosition = position - classicCaseStuSize
            holder.viewBinding.TvClassicCase.text = "推荐的优秀作答${realFlagPosition + 1}"
        }

        // The flag and index are captured per bind, so a recycled holder gets a listener for its
        // new position.
        holder.viewBinding.IvClassicCase.setOnClickListener {
            // 弹出学生优秀作答对话框
            DialogStuManager.showStuClassicCaseDialog(
                context,
                classicFlag,
                mClassicCaseBean, realFlagPosition
            )
        }
        holder.viewBinding.TvClassicCase.visibility = View.VISIBLE
    }

    override fun getItemCount(): Int {
        return classicCaseAllSize
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter(classicCaseBean: ClassicCaseBean) {
        // The sizes are recomputed from the new bean before notifyDataSetChanged, so getItemCount
        // and the stu/tea split match it when the rows rebind.
        this.mClassicCaseBean = classicCaseBean
        classicCaseTeaSize = mClassicCaseBean.teaClassicCase.size
        classicCaseStuSize = mClassicCaseBean.stuClassicCase.size
        classicCaseAllSize = classicCaseTeaSize + classicCaseStuSize
        notifyDataSetChanged()
    }
}
