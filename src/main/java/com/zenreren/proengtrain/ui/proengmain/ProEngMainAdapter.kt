/*
 * Renders training-mode cards for a horizontally paged list that has no practical end, because the
 * item count is Integer.MAX_VALUE. Each adapter position is turned into a training tag by
 * getTrainTagByPosition. That tag selects both the matching ProMainUIModel and the card's texts.
 * Card width comes from the attached RecyclerView. Child clicks go to a single listener, which
 * receives the clicked view and the holder's layout position. A blur overlay and a VIP notice are
 * shown or hidden from VipManager's state each time a card is bound.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.memberVip.VipManager
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.listener.OnItemChildClickListener
import com.zenreren.proengtrain.listener.OnItemClickListener
import com.zenreren.proengtrain.utils.getTrainTagByPosition

import net.center.blurview.ShapeBlurView

/**
 * The model list is searched by trainSystem and never indexed by position, so it can be far
 * shorter than the item count.
 */
class ProEngMainAdapter(private val mUiModelList: List<ProMainUIModel>) :
    RecyclerView.Adapter<ProEngMainAdapter.MyViewHolder>() {

    // 获取 RecyclerView
    private var recyclerView: RecyclerView? = null

    // 边距比例（相对 RecyclerView 宽度），item 宽度减去 4 倍该比例
    private val decorationNormal: Float = 0.033333335F

    /**
     * This listener is read only inside onBindViewHolder. Set it before items are bound, or cards
     * that are already bound get no child click handlers until they are bound again.
     */
    private var mOnItemChildClickListener: OnItemChildClickListener? = null

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemChildClickListener(onItemChildClickListener: OnItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * The stored reference exists only while attached, so onBindViewHolder can size items from the
     * RecyclerView's current width.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Clearing the reference stops a detached RecyclerView from being held. Binds that happen
     * while it is null keep the inflated layout width.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate: View =
            LayoutInflater.from(parent.context).inflate(R.layout.pet_item_main_train_mode, parent, false)
        return MyViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 设置 宽度
        recyclerView?.run {
            // Width is about 87% of the RecyclerView, since decorationNormal × 4 ≈ 0.1333. For
            // example, 1080 px gives roughly 936 px, truncated by toInt. A width of 0 before the
            // first layout gives items of width 0.
            holder.itemView.layoutParams.width = (this.width * (1 - decorationNormal * 4)).toInt()
        }

        // Handlers are set again on every bind and replace the old ones. Reading
        // holder.layoutPosition at click time gives the card's current position, not the one
        // captured during the bind.
        mOnItemChildClickListener?.let { itemOnClickListener ->
            holder.itemView.findViewById<View>(R.id.mActionEnter).setOnClickListener {
                itemOnClickListener.onItemChildClick(it, holder.layoutPosition)
            }
            holder.itemView.findViewById<View>(R.id.action_rule).setOnClickListener {
                itemOnClickListener.onItemChildClick(it, holder.layoutPosition)
            }
            holder.itemView.findViewById<View>(R.id.action_record).setOnClickListener {
                itemOnClickListener.onItemChildClick(it, holder.layoutPosition)
            }

            // The blur overlay is clickable as well, so a tap on a locked card reaches the same
            // callback with the blur view as its argument.
            holder.itemView.findViewById<View>(R.id.blurview).setOnClickListener {
                itemOnClickListener.onItemChildClick(it, holder.layoutPosition)
            }
        }

        holder.bind(position, mUiModelList)

    }

    override fun getItemCount(): Int {
        // Binding relies on getTrainTagByPosition to map any large position onto a training tag.
        return Integer.MAX_VALUE
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 进入训练模块
        private val mTvTrainEnter: TextView = itemView.findViewById(R.id.tv_train_mode)

        // 小时
        private val mTvTrainTimeHour: TextView = itemView.findViewById(R.id.tv_train_time_hour)

        // 小时
        private val mTvTrainTimeHourStr: TextView = itemView.findViewById(R.id.tv_train_time_hour_str)

        // 分钟
        private val mTvTrainTimeMin: TextView = itemView.findViewById(R.id.tv_train_time_min)

        // 分钟
        private val mTvTrainTimeMinStr: TextView = itemView.findViewById(R.id.tv_train_time_right)

        // 开通会员文字
        private val mTvVipFlag: TextView = itemView.findViewById(R.id.tv_vip_flag)

        // 模块背景模糊
        private val blurview: ShapeBlurView = itemView.findViewById(R.id.blurview)

        /**
         * Holders are recycled. When no model matches the tag, the time views keep whatever the
         * previous binding set.
         */
        fun bind(position: Int, uiModelList: List<ProMainUIModel>) {
            val triningTagByPosition = getTrainTagByPosition(position)
            uiModelList.find { it.trainSystem == triningTagByPosition }?.let {
                // With 135 minutes the hour shows "2" and the minutes show "15", and the hour
                // views are visible. With 45 minutes the hour value "0" and its label are hidden,
                // leaving "45".
                mTvTrainTimeHour.text = (it.trainTimeMin / 60).toString()
                mTvTrainTimeMin.text = (it.trainTimeMin % 60).toString()
                mTvTrainTimeHour.visibility = if (it.trainTimeMin >= 60) {
                    View.VISIBLE
                }else {
                    View.GONE
                }
                mTvTrainTimeHourStr.visibility = if (it.trainTimeMin >= 60) {
                    View.VISIBLE
                }else {
                    View.GONE
                }

                // Exactly 60 minutes hides the minute views and switches to the alternate hour
                // label, so the card shows "1" followed by that label.
                mTvTrainTimeMin.visibility = if (it.trainTimeMin == 60) {
                    View.GONE
                }else {
                    View.VISIBLE
                }

                mTvTrainTimeMinStr.visibility = if (it.trainTimeMin == 60) {
                    View.GONE
                }else {
                    View.VISIBLE
                }

                mTvTrainTimeHourStr.text = if (it.trainTimeMin == 60) {
                    "小时了"
                }else {
                    "小时"
                }
            }

            // A tag other than these three leaves the texts from the previous binding on a
            // recycled holder.
            when (triningTagByPosition) {
                "write" -> {
                    mTvTrainEnter.setText(R.string.pro_main_enter_writing_txt)
                    mTvVipFlag.text =  "请前往”系统设置“开通会员，即可解锁写作训练。"
                }
                "read" -> {
                    mTvTrainEnter.setText(R.string.pro_main_enter_reading_txt)
                    mTvVipFlag.text =  "请前往”系统设置“开通会员，即可解锁阅读训练。"
                }
                "listen" -> {
                    mTvTrainEnter.setText(R.string.pro_main_enter_listening_txt)
                    mTvVipFlag.text =  "请前往”系统设置“开通会员，即可解锁听力训练。"
                }
            }

            // 会员标识控制
            val memberInfoBeanList = VipManager.memberInfoBeanList
            // The overlay and notice appear only when VIP is switched on, the member list is
            // non-null and no entry has IsMember. One member entry is enough to hide them, and an
            // empty list shows them.
            if (VipManager.isVipOpened && memberInfoBeanList != null){
                var flag = false
                // The loop runs to the end of the list, but the result is the same as stopping at
                // the first entry with IsMember.
                for (element in memberInfoBeanList) {
                    if (element.IsMember){
                        flag = true
                    }
                }
                if (flag){
                    mTvVipFlag.visibility = View.GONE
                    blurview.visibility = View.GONE
                }else {
                    mTvVipFlag.visibility = View.VISIBLE
                    blurview.visibility = View.VISIBLE
                }
            }else {
                mTvVipFlag.visibility = View.GONE
                blurview.visibility = View.GONE
            }
        }
    }


}
