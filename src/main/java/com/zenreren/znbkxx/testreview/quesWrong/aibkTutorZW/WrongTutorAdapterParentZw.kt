/*
 * Wraps the sub-question explanation in a single-row outer list whose nested vertical RecyclerView
 * is driven by WrongTutorAdapterChildZw.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorZW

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

class WrongTutorAdapterParentZw(val activity: AppCompatActivity, val wrongQuesDetail: WrongQuesDetail) : KBaseRecyclerAdapter() {

    override fun getItemCount(): Int {
        // With one row, onBindViewHolder only ever runs with position 0.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getHolderView(parent: ViewGroup, position: Int): View {
        return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_tutor_parent_view, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // Each bind builds a new layout manager and child adapter, replacing whatever was set on
        // that RecyclerView before.
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager = linearLayoutManager
        // Because position is always 0 here, the child adapter always shows childList[0], and no
        // other sub-question is reachable through this adapter.
        val adapterChild = WrongTutorAdapterChildZw(activity, wrongQuesDetail, position)
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter = adapterChild
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
