/*
 * Adapter for three fixed summary cards: task overview, subjective-question auto-marking and
 * student answer-sheet marking, all read from one Summary. It implements AdapterUtil to color the
 * headline number with setBlueMsg. The same row views serve every card, so each bind sets every
 * text, color and background for its position. Assigning mSummary does not notify the adapter by
 * itself.
 */
package com.zenreren.ai.mark.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.overview.AdapterUtil.Companion.COLOR_BLUE
import com.zenreren.ai.mark.overview.AdapterUtil.Companion.COLOR_GRAY
import com.zenreren.ai.mark.overview.AdapterUtil.Companion.COLOR_GREEN
import com.zenreren.ai.mark.overview.AdapterUtil.Companion.COLOR_ORANGE
import com.zenreren.ai.mark.overview.bean.Summary
import com.zenreren.ai.test.base.lib.Util

class ItemAdapter : RecyclerView.Adapter<ItemHolder>(), AdapterUtil {
    var mSummary: Summary? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {

        return ItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_mark_app_activity_overview_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // With no summary the bind returns early, so a recycled holder keeps whatever it showed
        // last.
        val summary = mSummary ?: return
        // Reset on every bind because card 1 hides tv_3 and holders are recycled across positions.
        holder.tv_3.visibility = View.VISIBLE
        // Positions outside 0..2 match no branch; getItemCount keeps them from occurring.
        when (position) {
            0 -> {
                //阅卷概况
                val taskInfo = summary?.taskInfo
                holder.iv.setImageResource(R.drawable.ai_mark_app_vector_overview_gaikuang)
                holder.tv_name.setText("阅卷概况")
                // If taskInfo or total is null, toString on the nullable value yields the text
                // "null".
                holder.tv_msg.setText(
                    setBlueMsg("共", taskInfo?.total.toString(), "个任务")
                )
                // Counts are joined with string concatenation, so a null count also appears as
                // "null", for example 进行中null个.
                holder.tv_1.setText("进行中" + taskInfo?.marking + '个')
                // Text color and a background drawable of the matching color are set together, so
                // a recycled holder keeps no styling from another card.
                holder.tv_1.setTextColor(COLOR_BLUE)
                holder.tv_1.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_blue)

                holder.tv_2.setText("已截止" + taskInfo?.deadline + '个')
                holder.tv_2.setTextColor(COLOR_ORANGE)
                holder.tv_2.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_orange)

                holder.tv_3.setText("已结束" + taskInfo?.finished + '个')
                holder.tv_3.setTextColor(COLOR_GRAY)
                holder.tv_3.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_gray)
            }
            1 -> {
                //主观题
                val subjectMarkInfo = summary?.subjectMarkInfo
                holder.iv.setImageResource(R.drawable.ai_mark_app_vector_overview_zhuguan)
                holder.tv_name.setText("主观题自动评阅情况")
                // A missing markRate falls back to 0.0 before format1point formats it ahead of the
                // % suffix.
                holder.tv_msg.setText(
                    setBlueMsg(
                        "出分率", Util.format1point(subjectMarkInfo?.markRate ?: 0.0), "%"
                    )
                )
                holder.tv_1.setText("已推送" + subjectMarkInfo?.total + '次')
                holder.tv_1.setTextColor(COLOR_BLUE)
                holder.tv_1.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_blue)

                holder.tv_2.setText("已出分" + subjectMarkInfo?.marked + '次')
                holder.tv_2.setTextColor(COLOR_GREEN)
                holder.tv_2.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_green)
                holder.tv_3.setText("平均15分钟出一次分")
                holder.tv_3.setTextColor(COLOR_ORANGE)
                holder.tv_3.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_orange)
                // Hides the third tag for this card only; the reset at the top of the bind shows
                // it again for the other cards.
                holder.tv_3.visibility = View.GONE

            }
            2 -> {
                //学生评分
                val stuMarkInfo = summary?.stuMarkInfo
                holder.iv.setImageResource(R.drawable.ai_mark_app_vector_overview_pingfen)
                holder.tv_name.setText("学生答卷评分情况")
                holder.tv_msg.setText(
                    setBlueMsg(
                        "出分率", Util.format1point(stuMarkInfo?.markRate ?: 0.0), "%"
                    )
                )
                holder.tv_1.setText("共交卷" + stuMarkInfo?.total + '次')
                holder.tv_1.setTextColor(COLOR_BLUE)
                holder.tv_1.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_blue)

                holder.tv_2.setText("已出分" + stuMarkInfo?.marked + '次')
                holder.tv_2.setTextColor(COLOR_GREEN)
                holder.tv_2.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_green)

                holder.tv_3.setText("未出分" + stuMarkInfo?.unmark + '次')
                holder.tv_3.setTextColor(COLOR_ORANGE)
                holder.tv_3.setBackgroundResource(R.drawable.ai_mark_app_shape_overview_item_bg_orange)
            }

        }

    }


    override fun getItemCount(): Int {
        // Always three cards, even while mSummary is null, so rows are created but left unbound
        // until data arrives.
        return 3
    }
}
