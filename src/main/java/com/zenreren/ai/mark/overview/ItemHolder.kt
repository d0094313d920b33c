/*
 * Caches the row's image and five text views, looking each up once by ID when the holder is
 * created so binding can reuse them.
 */
package com.zenreren.ai.mark.overview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.mark.R

class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Assumes the row layout has every one of these IDs.
     */
    var  iv: ImageView = itemView.findViewById(R.id.iv)
    var tv_name: TextView = itemView.findViewById(R.id.tv_name)
    var tv_msg: TextView = itemView.findViewById(R.id.tv_msg)
    var tv_1: TextView = itemView.findViewById(R.id.tv_1)
    var tv_2: TextView = itemView.findViewById(R.id.tv_2)
    var tv_3: TextView = itemView.findViewById(R.id.tv_3)

}
