/*
 * Shows one row per released-paper day as a "month月day日 weekday" label with a dot marker, and
 * highlights the row whose position equals the shared bean's timeIndex. Tapping a row writes its
 * position into that same bean's timeIndex, then rebinds every row so the highlight moves, then
 * reports the position to the listener. The selection is stored in the bean, not in the adapter,
 * so other holders of that bean see it change.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.httprequest.retrofit.bean.HistoryPaperAnswerBean
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.utils.DateUtils
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemPaperTimeLineBinding

class ItemPaperTimeLineAdapter(val context: Context, private val historyPaperAnswerBean: HistoryPaperAnswerBean) : BaseRecyclerAdapter<TtAdapterItemPaperTimeLineBinding>() {

    /**
     * Stays null until setClickListener is called; taps still move the highlight but nobody is
     * told.
     */
    private var clickListener : OnClickListener? = null

    interface OnClickListener{
        fun clickDayItem(dayIndex : Int)
    }

    override fun onBindingView(
        viewGroup: ViewGroup?,
    ): TtAdapterItemPaperTimeLineBinding {
        return TtAdapterItemPaperTimeLineBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false)
    }

    override fun onBindingData(holder: BaseRecyclerHolder<TtAdapterItemPaperTimeLineBinding>, position: Int) {

        // 点击日的位置
        val dayIndex = historyPaperAnswerBean.timeIndex

        // dayTime is cut at fixed offsets, so it must be at least 10 characters with the month at
        // 5..6 and the day at 8..9 (a yyyy-MM-dd shape). A shorter string throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        val dayTime = historyPaperAnswerBean.releasedPaperList[position].dayTime
        val dayLongTime = historyPaperAnswerBean.releasedPaperList[position].dayLongTime
        // 分隔时间
        val monthDay = dayTime.substring(5, 7)
        // parseInt drops the leading zero, so "04" becomes "4".
        val month = Math.abs(Integer.parseInt(monthDay)).toString()
        val dayDay = dayTime.substring(8, 10)
        val day = Math.abs(Integer.parseInt(dayDay)).toString()
        val completeDay = "${month}月${day}日"

        // 周几
        val week = DateUtils.getWeek(dayTime)
        // 时间根据天点击的位置事件
        if (dayIndex == position) {
            // Both branches set both dots, so a recycled holder never keeps the previous row's
            // visibility.
            holder.viewBinding.IvTimeDot.visibility = View.GONE
            holder.viewBinding.IvTimeDotFocus.visibility = View.VISIBLE
        } else {
            holder.viewBinding.IvTimeDot.visibility = View.VISIBLE
            holder.viewBinding.IvTimeDotFocus.visibility = View.GONE
        }

        holder.viewBinding.TvTimePoint.text = "${completeDay} ${week}"

        holder.viewBinding.ViewThumb.setOnClickListener {
            // 这里应该是记时间的index
            historyPaperAnswerBean.timeIndex = position
            // Runs after timeIndex is written, because the rebind reads timeIndex to pick the
            // focused dot; every row is rebound since the previously selected position is not
            // kept.
            notifyDataSetChanged()

            // 回调点击的日期位置
            clickListener?.clickDayItem(position)
        }
    }

    override fun getItemCount(): Int {
        return historyPaperAnswerBean.releasedPaperList.size
    }

    fun setClickListener(clickListener: OnClickListener?){
        this.clickListener = clickListener
    }

}
