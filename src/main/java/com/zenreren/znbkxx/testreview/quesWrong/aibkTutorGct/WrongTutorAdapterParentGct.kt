/*
 * Wraps the tutoring detail in a one-row list whose row holds a vertical nested RecyclerView
 * driven by WrongTutorAdapterChildGct. This adapter only supplies the container layout; all
 * visible content comes from the child adapter.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorGct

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

class WrongTutorAdapterParentGct(val activity: AppCompatActivity,val wrongQuesDetail: WrongQuesDetail) : KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
        return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_tutor_parent_view, parent, false)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // A fresh layout manager and child adapter are attached on every bind, replacing whatever
        // the nested list held before.
        val layoutManager= LinearLayoutManager(activity)
        layoutManager.orientation=LinearLayoutManager.VERTICAL
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager=layoutManager
        // With a single row, position here is always 0, so the child adapter is always built for
        // the first entry of childList.
        val wrongTutorAdapterChild= WrongTutorAdapterChildGct(activity,wrongQuesDetail,position)
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter=wrongTutorAdapterChild
    }
}
