/*
 * Lists every child of the wrong question as a row, each row holding a vertical nested
 * RecyclerView driven by a WrongTutorAdapterChildJdt built for that child's position. The row
 * count follows the size of childList, so the list is empty when there are no children.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorJDT

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.R

class WrongTutorAdapterParentJdt(val activity: AppCompatActivity,val wrongQuesDetail: WrongQuesDetail) : KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
        return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_tutor_parent_view, parent, false)
    }

    override fun getItemCount(): Int {
        return wrongQuesDetail.quesFromTK.childList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Since the type is the position, RecyclerView treats every row as its own view type and
        // does not reuse one row's holder for another.
        return position
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // A new layout manager and child adapter are set on each bind, so rebinding replaces the
        // nested list's contents.
        val layoutManager= LinearLayoutManager(activity)
        layoutManager.orientation=LinearLayoutManager.VERTICAL
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager=layoutManager
        val wrongTutorAdapterChild= WrongTutorAdapterChildJdt(activity,wrongQuesDetail,position)
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter=wrongTutorAdapterChild
    }
}
