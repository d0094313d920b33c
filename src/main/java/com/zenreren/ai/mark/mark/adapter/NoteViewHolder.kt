/*
 * Looks up the note row's input field and delete icon once per inflated view, so NoteAdapter can
 * rebind them without searching the view again.
 */
package com.zenreren.ai.mark.mark.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.view.NoteEditText

class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val et_input: NoteEditText = itemView.findViewById(R.id.et_input)
    val iv_delete: ImageView = itemView.findViewById(R.id.iv_delete)
}
