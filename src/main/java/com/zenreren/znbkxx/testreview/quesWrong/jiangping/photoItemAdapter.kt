/*
 * Binds one row of photos: each string in imageList goes to Glide, which loads it into the item's
 * rounded image view, center-cropped, with a loading placeholder and a broken-photo fallback. A
 * tap reports the row index itemPos fixed at construction, plus the tapped image's index, to the
 * listener given to setOnItemClickListener.
 */
package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkxx.testreview.R

class photoItemAdapter (val activity: Activity,val imageList:ArrayList<String>,val itemPos:Int):
    KBaseRecyclerAdapter<KBaseRecyclerViewHolder>(){

    private var onClickListener: photoItemAdapter.OnClickListener? = null

    override fun getHolderView(parent: ViewGroup?, viewType: Int): View {
        return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_photo, parent, false)
    }

    override fun onBindViewHolder(
        holder: KBaseRecyclerViewHolder,
        position: Int
    ) {
        Glide.with(activity).load(imageList[position])
            .centerCrop() //配置图片填充方式为CENTER_CROP
            .placeholder(R.drawable.aibk_anim_loading)
            .dontAnimate()
            .error(R.mipmap.aibk_icon_photo_broken)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.convertView.findViewById<CustomRoundAngleImageView>(R.id.IvImage))
        holder.convertView.findViewById<CustomRoundAngleImageView>(R.id.IvImage).setOnClickListener {
            // Read at tap time instead of using the bind-time position, so it follows the holder's
            // current place after the list shifts.
            val position = holder.adapterPosition
            // Throws if no non-null listener was set before the first tap.
            onClickListener!!.onItemClick(itemPos,position)

        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * 设置Item点击监听
     */
    fun setOnItemClickListener(l: OnClickListener?) {
        this.onClickListener = l
    }


    // 每个位置使用各自的ID和视图类型
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every index its own view type, so a view is only reused for
        // the same index.
        return position
    }

    interface OnClickListener {
        fun onItemClick(parentPos:Int,childPos: Int)
    }

}
