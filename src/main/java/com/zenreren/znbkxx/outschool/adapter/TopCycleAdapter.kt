/*
 * Feeds a looping pager with top banner cards built from TopDesBean items. CyclePagerAdapter asks
 * for the real count through getRealItemCount and binds with onBindRealViewHolder, where list is
 * indexed directly, so position must lie in 0 until list.size. Each bind sets the background, the
 * title and two text lines, then applies one of two colour schemes by UserInfoBean.isUniversity.
 * Last, it gives the title a shadow colour picked by position.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.getResColor
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.TopDesBean
import com.wangpeiyuan.cycleviewpager2.adapter.CyclePagerAdapter

class TopCycleAdapter(val list: MutableList<TopDesBean>) :
    CyclePagerAdapter<TopCycleAdapter.TopViewHolder>() {
    private val TAG = "TopCycleAdapter"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.os_fragment_top_des, parent, false)
        return TopViewHolder(view)
    }

    override fun getRealItemCount(): Int {
        return list.size
    }

    override fun onBindRealViewHolder(holder: TopViewHolder, position: Int) {

        holder.cl_bg.setBackgroundResource(list[position].clBg)
        holder.tv_title.text = list[position].title
        holder.tv_title.setCoolBlackTtf()
        holder.tv_des1.text = list[position].des1
        holder.tv_des2.text = list[position].des2

        // The title and text use os_color_333333 with os_black_cir markers when isUniversity is
        // true, and white with os_white_cir otherwise; every bind sets all five views, so a
        // recycled card is fully restyled.
        if (UserInfoBean.isUniversity) {
            holder.tv_title.setTextColor(R.color.os_color_333333.getResColor())
            holder.tv_des1.setTextColor(R.color.os_color_333333.getResColor())
            holder.tv_des2.setTextColor(R.color.os_color_333333.getResColor())
            holder.iv_cir1.setBackgroundResource(R.drawable.os_black_cir)
            holder.iv_cir2.setBackgroundResource(R.drawable.os_black_cir)
        } else {
            holder.tv_title.setTextColor(R.color.white.getResColor())
            holder.tv_des1.setTextColor(R.color.white.getResColor())
            holder.tv_des2.setTextColor(R.color.white.getResColor())
            holder.iv_cir1.setBackgroundResource(R.drawable.os_white_cir)
            holder.iv_cir2.setBackgroundResource(R.drawable.os_white_cir)
        }


        // With position already in range, position % list.size equals position. Positions 0, 1 and
        // 2 take shade colours 1, 3 and 2, and higher positions make no setShadowLayer call. Each
        // shadow has radius 5 and an offset of 5 right and 10 down.
        when (position % list.size) {
            0 -> holder.tv_title.setShadowLayer(5f, 5f, 10f, R.color.shade_color_1.getResColor())
            1 -> holder.tv_title.setShadowLayer(5f, 5f, 10f, R.color.shade_color_3.getResColor())
            2 -> holder.tv_title.setShadowLayer(5f, 5f, 10f, R.color.shade_color_2.getResColor())
        }
    }

    /**
     * Looks up the six views once per holder, so binding only reads these fields.
     */
    class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl_bg: ConstraintLayout = itemView.findViewById(R.id.cl_bg)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_des1: TextView = itemView.findViewById(R.id.tv_des1)
        var tv_des2: TextView = itemView.findViewById(R.id.tv_des2)
        var iv_cir1: ImageView = itemView.findViewById(R.id.iv_cir1)
        var iv_cir2: ImageView = itemView.findViewById(R.id.iv_cir2)
    }
}
