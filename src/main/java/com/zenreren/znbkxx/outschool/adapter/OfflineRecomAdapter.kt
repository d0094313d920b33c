/*
 * Plain RecyclerView adapter for offline recommendation rows. onCreateViewHolder inflates through
 * DataBindingUtil so the binding stays attached to the root view, and onBindViewHolder fetches it
 * back from itemView to set the bean and stripe the background.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.OfflineRecomBean
import com.zenreren.znbkxx.outschool.databinding.OsOfflineItemRecomBinding

class OfflineRecomAdapter(val list: MutableList<OfflineRecomBean>?) : RecyclerView.Adapter<OfflineRecomAdapter.OfflineRecomViewHolder>() {

    class OfflineRecomViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        /**
         * Looked up once per holder, so each bind can recolor the row without searching the views
         * again.
         */
        var cl_item_bg: ConstraintLayout = itemView.findViewById(R.id.cl_item_bg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineRecomViewHolder {
        var inflate = DataBindingUtil.inflate<OsOfflineItemRecomBinding>(LayoutInflater.from(parent.context),R.layout.os_offline_item_recom,parent,
            false)
        return OfflineRecomViewHolder(inflate.root)
    }



    /**
     * list must be non-null, since the !! throws a NullPointerException otherwise, both here and
     * in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: OfflineRecomViewHolder, position: Int) {

        val binding = DataBindingUtil.getBinding<OsOfflineItemRecomBinding>(holder.itemView)
        binding?.item = list!!.get(position)


        // Even positions use the grid content color and odd ones white, the same striping as
        // GridPlanAdapter.
        if (holder.layoutPosition % 2 == 0) {
            holder.cl_item_bg.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.os_color_grid_content_bg))
        }else{
            holder.cl_item_bg.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.white))
        }
    }
}
