/*
 * Shows exam sessions as a RecyclerView list that mixes date header rows and session rows, with
 * each entry's dataType picking its row kind. Callers replace the entries with refreshData, append
 * with addData or empty them with clear, and each of these redraws all rows. onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder casts the entry and holder to match before
 * filling texts, buttons, a colored state label and the bottom styling of a final row.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.session.DateInfo
import com.zenreren.ai.test.teacher.bean.session.SessionInfo

/**
 * 考试场次列表适配器
 */
class SessionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * State label text colors, parsed once from hex strings and shared by every adapter instance:
     * grey for ended, blue for ongoing, orange for upcoming sessions.
     */
    companion object {
        private val COLOR_DID: Int
        private val COLOR_DOING: Int
        private val COLOR_WILL: Int

        init {
            COLOR_DID = Color.parseColor("#666666")
            COLOR_DOING = Color.parseColor("#0099ff")
            COLOR_WILL = Color.parseColor("#ff8001")
        }
    }

    /**
     * Every position-based method reads this list; addAll copies the caller's elements in, so
     * later additions to the caller's list are not seen until passed in again.
     */
    private val mDataList = ArrayList<ISession>()

    /**
     * Clears first and lets addData do the notifying, so a refresh causes one full redraw.
     */
    fun refreshData(dataList: ArrayList<ISession>) {
        mDataList.clear()
        addData(dataList)
    }

    fun addData(dataList: ArrayList<ISession>) {
        mDataList.addAll(dataList)
        // Shrinks the array capacity to the current size; notifyDataSetChanged then rebinds every
        // visible row, not just the appended range.
        mDataList.trimToSize()
        notifyDataSetChanged()
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Out-of-range positions throw IndexOutOfBoundsException from the list.
     */
    fun getItem(position: Int): ISession {
        return mDataList[position]
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * The row type is the entry's own dataType: 0 is a date header and 1 a session.
     * onBindViewHolder casts by this value, so an entry whose dataType disagrees with its class
     * fails with ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return mDataList[position].dataType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 gets the session layout.
        if (viewType == 0) {
            return SessionDateHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ai_tea_fragment_session_list_item_date, parent, false)
            )
        }
        return SessionHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_tea_fragment_session_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data: ISession = mDataList[position]
        when (getItemViewType(position)) {
            0 -> {
                val dateInfo: DateInfo = data as DateInfo
                val dateHolder = viewHolder as SessionDateHolder
                //日期
                dateHolder.tv_date.setText(dateInfo.date)
            }
            1 -> {
                val sessionInfo = data as SessionInfo
                val sessionHolder = viewHolder as SessionHolder
                //考试时长
                sessionHolder.tv_duration.setText(sessionInfo.duration)
                //考试人数
                val examNum = sessionInfo.examNumMsg
                // A null text hides its view with GONE; both branches set visibility because a
                // recycled holder keeps whatever state its previous row left.
                if (examNum != null) {
                    sessionHolder.tv_exam_num.setText(examNum)
                    sessionHolder.tv_exam_num.setVisibility(View.VISIBLE)
                } else {
                    sessionHolder.tv_exam_num.setVisibility(View.GONE)
                }
                //交卷人数
                val passNum = sessionInfo.passNumMsg
                if (passNum != null) {
                    sessionHolder.tv_pass_num.setText(passNum)
                    sessionHolder.tv_pass_num.setVisibility(View.VISIBLE)
                } else {
                    sessionHolder.tv_pass_num.setVisibility(View.GONE)
                }
                //按钮
                val leftMsg = sessionInfo.leftBtn
                if (leftMsg != null) {
                    sessionHolder.tv_btn_left.setVisibility(View.VISIBLE)
                    sessionHolder.tv_btn_left.setText(leftMsg)
                } else {
                    sessionHolder.tv_btn_left.setVisibility(View.GONE)
                }
                val rightMsg = sessionInfo.rightBtn
                if (rightMsg != null) {
                    sessionHolder.tv_btn_right.setVisibility(View.VISIBLE)
                    sessionHolder.tv_btn_right.setText(rightMsg)
                } else {
                    // Without right text, the right button is INVISIBLE when the left one shows,
                    // so it still takes its space, and GONE only when neither button has text.
                    if (sessionInfo.leftBtn == null) {
                        sessionHolder.tv_btn_right.setVisibility(View.GONE)
                    } else {
                        sessionHolder.tv_btn_right.setVisibility(View.INVISIBLE)
                    }
                }
                //状态
                when (sessionInfo.state) {
                    // Maps state 0, 1 and 2 to upcoming, ongoing and ended, each with its own
                    // background drawable and companion color.
                    0 -> run {
                        sessionHolder.tv_state.setText("待开考")
                        sessionHolder.tv_state.setBackgroundResource(R.drawable.ai_tea_shape_fragment_session_list_state_will)
                        sessionHolder.tv_state.setTextColor(COLOR_WILL)
                    }
                    1 -> {
                        sessionHolder.tv_state.setText("考试中")
                        sessionHolder.tv_state.setBackgroundResource(R.drawable.ai_tea_shape_fragment_session_list_state_doing)
                        sessionHolder.tv_state.setTextColor(COLOR_DOING)
                    }
                    2 -> {
                        sessionHolder.tv_state.setText("已结束")
                        sessionHolder.tv_state.setBackgroundResource(R.drawable.ai_tea_shape_fragment_session_list_state_did)
                        sessionHolder.tv_state.setTextColor(COLOR_DID)
                    }
                }
                //圆角、下划线，仅针对最后一行
                if (sessionInfo.index == sessionInfo.total - 1) {
                    sessionHolder.itemView.setBackgroundResource(R.drawable.ai_tea_shape_bg_round_white_bottom_lr)
                    sessionHolder.v_line.setVisibility(View.INVISIBLE)
                    sessionHolder.showBottomMarginOrNot(true)
                } else {
                    sessionHolder.itemView.setBackgroundColor(Color.WHITE)
                    sessionHolder.v_line.setVisibility(View.VISIBLE)
                    sessionHolder.showBottomMarginOrNot(false)
                }
            }
        }
    }
}
