/*
 * Lets a teacher collect up to selectMax pictures. The rows are the chosen LocalMedia items,
 * followed by one extra add-button row while fewer than selectMax are chosen. Tapping that row
 * calls addListener.onAddPicClick, and tapping a picture passes the view and position to the click
 * listener. A picture's delete icon removes it from data and updates the list in place. setList
 * replaces the contents, and setSelectMax changes the cap without notifying the adapter itself.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.AdapterItemTeaPhotoBinding

/**
 * 教师上传讲评图片的列表：未满 selectMax 张时末尾是添加按钮，点添加按钮回调 onAddPicClick，
 * 点删除按钮移除该图
 */
class ItemTeaPhotoAdapter(private val context: Context?, private val addListener: onAddPicClickListener) :
    RecyclerView.Adapter<ItemTeaPhotoAdapter.PhotoViewHolder>() {

    fun interface onAddPicClickListener {
        fun onAddPicClick()
    }

    val data: MutableList<LocalMedia> = mutableListOf()
    /**
     * Default cap of 9 pictures; once data.size reaches it the add row is no longer counted.
     */
    private var selectMax = 9
    private var onItemClickListener: ((View, Int) -> Unit)? = null

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    fun setList(list: List<LocalMedia>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClickListener = listener
    }

    class PhotoViewHolder(val binding: AdapterItemTeaPhotoBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The add row is the one just past the last picture, e.g. with 3 pictures it is position 3.
     */
    private fun isAddItem(position: Int) = position == data.size

    /**
     * With 3 pictures and a cap of 9 this gives 4 rows; with 9 pictures it gives 9 rows and no add
     * row.
     */
    override fun getItemCount(): Int = if (data.size < selectMax) data.size + 1 else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(AdapterItemTeaPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        if (isAddItem(position)) {
            holder.binding.fiv.setImageResource(R.mipmap.aibk_icon_add_classical)
            // The delete icon is hidden but keeps its space. It is set back to VISIBLE below
            // because a recycled holder can move between the add row and a picture row.
            holder.binding.ivDel.visibility = View.INVISIBLE
            // The add row calls only addListener; onItemClickListener is not called for it.
            holder.itemView.setOnClickListener { addListener.onAddPicClick() }
            return
        }
        val media = data[position]
        val path = if (media.isCompressed) media.compressPath else media.path
        Glide.with(holder.itemView).load(path).centerCrop().into(holder.binding.fiv)
        holder.binding.ivDel.visibility = View.VISIBLE
        holder.binding.ivDel.setOnClickListener {
            // The index check skips taps on a holder whose position is no longer valid, such as
            // RecyclerView's NO_POSITION (-1) while a removal is animating.
            val index = holder.adapterPosition
            if (index in data.indices) {
                data.removeAt(index)
                // After the removal animation, the rows from the removed index onward are rebound
                // so they show their shifted content, including the add row that follows the last
                // picture.
                notifyItemRemoved(index)
                notifyItemRangeChanged(index, data.size)
            }
        }
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(it, holder.adapterPosition) }
    }
}
