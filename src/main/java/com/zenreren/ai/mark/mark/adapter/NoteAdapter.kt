/*
 * Keeps an ordered list of note items for a RecyclerView and makes sure each note's jsNote.index
 * equals its 1-based position after every insert or delete. Each row's edit text writes typed text
 * back into its item. setNotes replaces the whole list. addNote places an item at the slot named
 * by its own index. delete removes a row by position. All three then redraw every row. Binding
 * swaps the text watcher stored in the view's tag, so a recycled row never writes into the item it
 * showed before.
 */
package com.zenreren.ai.mark.mark.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.mark.bean.note.NoteItem

class NoteAdapter : RecyclerView.Adapter<NoteViewHolder>() {

    /**
     * Callers of getDataList get this same list object, so changes they make bypass renumbering
     * and notification.
     */
    private val mDataList = arrayListOf<NoteItem>()

    fun getDataList() = mDataList

    fun setNotes(dataList: ArrayList<NoteItem>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun addNote(noteItem: NoteItem) {
        // The index is 1-based, so it must lie in 1..size+1 or the insert throws. Example: with 3
        // notes, a note with index 2 goes to slot 1, and the loop sets indices 2, 3 and 4.
        mDataList.add(noteItem.jsNote.index - 1, noteItem)
        val size = mDataList.size - 1
        // renumber the notes after the inserted one
        for (i in noteItem.jsNote.index - 1..size) {
            mDataList[i].jsNote.index = i + 1
        }
        notifyDataSetChanged()

    }

    fun delete(pos: Int) {
        val size = mDataList.size
        mDataList.removeAt(pos)
        // renumber the notes after the removed one
        if (pos < size - 1) {
            for (i in pos..mDataList.size - 1) {
                mDataList[i].jsNote.index = i + 1
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        return NoteViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ai_mark_app_activity_mark_notes_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val item = mDataList[position]
        // The old watcher must be detached before setText, or setText would fire it and overwrite
        // the previous item's comment.
        if (holder.et_input.tag != null) {
            holder.et_input.tag.let {
                if (it is TextWatcher) {
                    holder.et_input.removeTextChangedListener(it)
                }
            }
        }

        val indexString = "${item.jsNote.index}. "
        holder.et_input.setIndexString(indexString)
        holder.et_input.setText(indexString + item.commentString)

        val textWatcher = object : NoteTextWatch() {
            override fun afterTextChanged(s: Editable) {
                item.commentString = holder.et_input.getInput()
            }
        }
        holder.et_input.tag = textWatcher
        holder.et_input.addTextChangedListener(textWatcher)
        // showDelete controls both the delete icon and whether the text can be edited.
        if (item.showDelete) {
            holder.iv_delete.visibility = View.VISIBLE
            holder.et_input.isEnabled = true
        } else {
            holder.iv_delete.visibility = View.GONE
            holder.et_input.isEnabled = false
        }


    }


}
