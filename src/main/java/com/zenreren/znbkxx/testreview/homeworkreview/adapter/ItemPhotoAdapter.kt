/*
 * Shows a read-only list of LocalMedia thumbnails. setList replaces the whole backing list and
 * redraws every row, onBindViewHolder loads each image with Glide, and a tap passes the view and
 * its current position to the listener set through setOnItemClickListener. The class is open, and
 * the student-side ItemPhotoAdapter subclasses it without changes.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.zenreren.znbkxx.testreview.databinding.AibkItemPhotoAddBinding

/**
 * 作答图片、讲评图片的缩略图列表（只读），点击回调所点的位置
 */
open class ItemPhotoAdapter(private val context: Context?) :
    RecyclerView.Adapter<ItemPhotoAdapter.PhotoViewHolder>() {

    /**
     * Public and mutable, so code that edits it directly must notify the adapter itself; setList
     * is the path that does the notify.
     */
    val data: MutableList<LocalMedia> = mutableListOf()
    private var onItemClickListener: ((android.view.View, Int) -> Unit)? = null

    /**
     * A null list leaves the adapter empty instead of keeping the old items.
     */
    fun setList(list: List<LocalMedia>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (android.view.View, Int) -> Unit) {
        onItemClickListener = listener
    }

    class PhotoViewHolder(val binding: AibkItemPhotoAddBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(AibkItemPhotoAddBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val media = data[position]
        // The compressed file is loaded when the media is flagged as compressed, otherwise the
        // original path.
        val path = if (media.isCompressed) media.compressPath else media.path
        Glide.with(holder.itemView).load(path).centerCrop().into(holder.binding.ivImg)
        // adapterPosition is read when the tap happens, not when the row is bound, so a tap after
        // items shift reports the row's current index.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(it, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = data.size
}
