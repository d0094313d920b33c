/*
 * Shows a list that holds at most one maintenance notice at the front and at most one queue entry
 * at the end, each with its own row layout. updateState is the only code that changes the list: it
 * inserts, replaces or removes those entries and tells the RecyclerView what changed. When a queue
 * entry is replaced, the change carries a payload, so the partial bind only refreshes the state
 * text and the wait time. A full bind also wires the queue button to the listener.
 */
package com.zenreren.ai.test.org

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.R
import com.zenreren.ai.test.base.lib.Global

class MsgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list; the repair entry, if any, sits at index 0 and the queue entry, if any, at the
     * last index.
     */
    private val mDataList by lazy { ArrayList<MsgInfo>() }
    /**
     * Called from the queue button's click handler; when null, taps only run the click lock.
     */
    var listener: OnQueueBtnClickListener? = null

    /**
     * 更新状态
     */
    @Synchronized
    fun updateState(info: MsgInfo, isShow: Boolean) {
        // A RepairInfo replaces an existing repair entry at index 0, or is inserted there; hiding
        // removes index 0 only if it holds a repair entry.
        if (info is MsgInfo.RepairInfo) {
            if (isShow) {
                if (mDataList.size > 0) {
                    if (mDataList[0] is MsgInfo.RepairInfo) kotlin.run {
                        mDataList[0] = info
                        notifyItemChanged(0)
                    } else {
                        mDataList.add(0, info)
                        // Inserting at 0 shifts every row, so the whole list is refreshed rather
                        // than one item.
                        notifyDataSetChanged()
                    }
                } else {
                    mDataList.add(info)
                    notifyDataSetChanged()
                }
            } else {
                if (mDataList.size > 0) {
                    if (mDataList[0] is MsgInfo.RepairInfo) {
                        mDataList.removeAt(0)
                        notifyDataSetChanged()
                    }
                }
            }
        }
        if (info is MsgInfo.QueueInfo) {
            // This is -1 on an empty list, but it is only used after the size checks pass.
            val i = mDataList.size - 1
            if (isShow) {
                if (mDataList.size > 0) {
                    val lastInfo = mDataList[i]
                    if (lastInfo is MsgInfo.QueueInfo) kotlin.run {
                        mDataList[i] = info
                        // The payload makes RecyclerView call the three-argument onBindViewHolder,
                        // which updates the texts without rebinding the button.
                        notifyItemChanged(i, 0)
                    } else {
                        mDataList.add(info)
                        notifyDataSetChanged()
                    }
                } else {
                    mDataList.add(info)
                    notifyDataSetChanged()
                }
            } else {
                if (mDataList.size > 0) {
                    if (mDataList[i] is MsgInfo.QueueInfo) {
                        mDataList.removeAt(i)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getItemCount() = mDataList.size

    override fun getItemViewType(position: Int): Int {
        // Type 0 is a repair row; any other entry is treated as a queue row.
        return if (mDataList[position] is MsgInfo.RepairInfo) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ai_app_layout_repair_tip, parent, false)
            return RepairHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ai_student_layout_exam_queue_up, parent, false)
            return QueueHolder(view)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, the base class falls through to the two-argument onBindViewHolder,
            // which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val info = mDataList[position]
            val type = getItemViewType(position)
            if (type == 0) {
                //维护提示

            } else {
                holder as QueueHolder
                info as MsgInfo.QueueInfo
                // A negative field is still at its -1 default, so that part of the row is left as
                // it is.
                if (info.state >= 0) changeSate(info.state, holder)
                if (info.timeValueInSeconds >= 0) {
                    changeTime(info.timeValueInSeconds, holder)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val info = mDataList[position]
        if (type == 0) {
            //维护提示
            holder as RepairHolder
            val repairInfo = info as MsgInfo.RepairInfo
            setRepairDuration(repairInfo.msg, holder)
        } else {
            holder as QueueHolder
            info as MsgInfo.QueueInfo
            // changeTime runs after changeSate, so when a time is set it overwrites the tip that
            // state 2 writes.
            if (info.state >= 0) changeSate(info.state, holder)
            if (info.timeValueInSeconds >= 0) changeTime(info.timeValueInSeconds, holder)
            // The click handler is attached only on a full bind; payload rebinds keep the existing
            // one.
            holder.btn_queue.setOnClickListener {
                // Blocks repeat taps: the button turns unclickable, and a callback that restores
                // it is posted with a 1500 ms delay.
                it.isClickable = false
                Global.postDelay({
                    it.isClickable = true
                }, 1500L)
                listener?.onClick()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setRepairDuration(msg: CharSequence, holder: RepairHolder) {
        holder.tv_ntf.text = msg
    }

    @SuppressLint("SetTextI18n")
    private fun changeSate(state: Int, holder: QueueHolder) {
        // A state outside 0 to 2 leaves the button and tip untouched.
        when (state) {
            0 -> {
                holder.btn_queue.visibility = View.VISIBLE
                holder.btn_queue.text = "排队"
            }
            1 -> {
                holder.btn_queue.visibility = View.VISIBLE
                holder.btn_queue.text = "取消排队"
            }
            2 -> {
                holder.tv_tip.text = "系统当前测试人数过多，请另选时间参加测试。"
                holder.btn_queue.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changeTime(timeValueInSeconds: Int, holder: QueueHolder) {
        // Example: 3725 s gives hour 1, min 2, second 5, shown as "1小时2分5秒"; 3600 s shows "1小时"; 0
        // s falls to the hour + min == 0 branch and shows "0秒".
        val hour = timeValueInSeconds / 60 / 60
        val min = (timeValueInSeconds - hour * 60 * 60) / 60
        val second = (timeValueInSeconds - hour * 60 * 60 - min * 60)
        val spanned = SpannableString("${if (hour > 0) hour.toString() + "小时" else ""}${if (min > 0) min.toString() + "分" else ""}${if (second > 0) second.toString() + "秒" else if (hour + min == 0) 0.toString() + "秒" else ""}")
        // Only the duration is colored yellow; the surrounding sentence keeps the view's color.
        spanned.setSpan(ForegroundColorSpan(Color.parseColor("#ffff00")), 0, spanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tip = SpannableStringBuilder().append("系统当前测试人数过多，预计等待 ").append(spanned).append(" 后可进入测试。")
        holder.tv_tip.text = tip
    }
}
