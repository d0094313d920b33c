/*
 * Top-level list of a wrong question's children: one row per entry in quesFromTK.childList. Each
 * row holds a vertical nested RecyclerView whose WrongTutorAdapterChildPpt receives the row
 * position as index_A. That child adapter in turn nests TutorAdapterParentTable, so the position
 * chosen here decides which child every inner level reads.
 */
package com.zenreren.znbkxx.testreview.quesWrongTutor.aibkTutorPPT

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

/**
 * 描述：head题目的适配器
 */

class WrongTutorAdapterParentPpt(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail

) : KBaseRecyclerAdapter() {

    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
        return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_tutor_parent_view, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // 设置RecyclerView的布局管理器（垂直排列）
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager = layoutManager
        // The position doubles as the childList index, and getItemCount uses the same list, so the
        // index stays in range. A new LayoutManager and adapter are created on every bind, since
        // one LayoutManager cannot be shared between RecyclerViews.
        val childAdapter = WrongTutorAdapterChildPpt(activity,wrongQuesDetail,position)
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter=childAdapter
    }

    override fun getItemCount(): Int {
        return wrongQuesDetail.quesFromTK!!.childList!!.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
