/*
 * Lists the items of one child question, childList[index_A] of quesFromTK, as table rows, one row
 * per entry in its itemList. Each bound row writes the item's itemSortIndex as a label. It then
 * fills a horizontal nested RecyclerView with a TutorAdapterChildTable that receives the same
 * detail, index_A and that item's itemAnswer. WrongTutorAdapterChildPpt creates this adapter for
 * its table row.
 */
package com.zenreren.znbkxx.testreview.quesWrongTutor.aibkTutorPPT

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.quesWrong.aibkTutorPPT.TutorAdapterChildTable

class TutorAdapterParentTable(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index_A: Int
) : KBaseRecyclerAdapter() {

    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
       return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_parent_table, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // Both values come from itemList[position]. Every !! on the chain throws
        // NullPointerException if quesFromTK, childList, the child, itemList or the item is null.
        val isAnswer = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!![position]!!.itemAnswer
        val itemSortIndex = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!![position]!!.itemSortIndex
        holder.convertView.findViewById<TextView>(R.id.TvItemIndex).text="$itemSortIndex. "
        // 设置RecyclerView的布局管理器（水平排列）
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A new manager is made on each bind because a LayoutManager already attached to one
        // RecyclerView cannot be set on another.
        holder.convertView.findViewById<RecyclerView>(R.id.RvTableViewParent).layoutManager = layoutManager

        val childAdapter = TutorAdapterChildTable(activity,wrongQuesDetail,index_A,isAnswer)
        holder.convertView.findViewById<RecyclerView>(R.id.RvTableViewParent).adapter=childAdapter
    }

    override fun getItemCount(): Int {
        return wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!!.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
