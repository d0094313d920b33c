/*
 * Lists offline trait cards with a plain RecyclerView adapter whose items are bound through data
 * binding. onCreateViewHolder inflates the layout with DataBindingUtil, which lets
 * onBindViewHolder fetch the same binding back from holder.itemView instead of keeping it in the
 * holder. Each bind sets the item, a user-name badge and one of two colour schemes chosen by
 * UserInfoBean.isUniversity.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.OfflineTraitBean
import com.zenreren.znbkxx.outschool.databinding.OsOfflineItemTraitBinding

class OfflineTraitAdapter(val list: List<OfflineTraitBean>?) :
    RecyclerView.Adapter<OfflineTraitAdapter.OfflineTraitViewHolder>() {
    class OfflineTraitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Taken once from the item view and used by onBindViewHolder to read colour resources.
         */
        val context: Context = itemView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineTraitViewHolder {
        val binding = DataBindingUtil.inflate<OsOfflineItemTraitBinding>(
            LayoutInflater.from(parent.context),
            R.layout.os_offline_item_trait, parent, false
        )
        return OfflineTraitViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: OfflineTraitViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<OsOfflineItemTraitBinding>(holder.itemView)
        binding?.item = list!![position]
        binding?.run {
            // Appends a fixed suffix to the current user name, or to a fixed fallback label when
            // the name is null.
            tvUserExclusive.text = "${CurrentUser.UserName ?: "游客"}专属"
        }
        // Both branches set the same background, icon, badge and text colour properties, only with
        // different values, so a recycled holder never keeps the other scheme's styling.
        if (UserInfoBean.isUniversity) {
            binding!!.run {
                viewBg.setBackgroundResource(R.drawable.os_shape_bg_f8f8f8)
                ivLeftIcon.setBackgroundResource(R.mipmap.os_luxury_paper)
                tvUserExclusive.setBackgroundResource(R.drawable.os_shape_luxury_user_exclusive)
                tvUserExclusive.setTextColor(holder.context.resources.getColor(R.color.os_color_976018))
                tvCommonNum.setTextColor(holder.context.resources.getColor(R.color.os_color_grid_title))
                tvDifficultNum.setTextColor(holder.context.resources.getColor(R.color.os_color_grid_title))
                tvReceiverNum.setTextColor(holder.context.resources.getColor(R.color.os_color_grid_title))
            }
        } else {
            binding!!.run {
                viewBg.setBackgroundResource(R.drawable.os_shape_bg_f8f8f8)
                ivLeftIcon.setBackgroundResource(R.mipmap.os_basic_volumes)
                tvUserExclusive.setBackgroundResource(R.drawable.os_shape_basic_user_exclusive)
                tvUserExclusive.setTextColor(holder.context.resources.getColor(R.color.os_color_ffc26b))
                tvCommonNum.setTextColor(holder.context.resources.getColor(R.color.os_color_0099ff))
                tvDifficultNum.setTextColor(holder.context.resources.getColor(R.color.os_color_0099ff))
                tvReceiverNum.setTextColor(holder.context.resources.getColor(R.color.os_color_0099ff))
            }
        }
    }

    /**
     * A null list throws here on the first call, as it would also do in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return list!!.size
    }
}
