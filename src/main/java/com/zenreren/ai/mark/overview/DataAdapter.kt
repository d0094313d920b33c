/*
 * RecyclerView adapter that lists student papers with name, paper title, answer mode, marking
 * progress and a photo. refreshData replaces the list and addData appends to it; both end in
 * notifyDataSetChanged, so every row is rebound. Each bind picks the progress text and color from
 * markState and loads the photo through Glide, using request options built once in init.
 */
package com.zenreren.ai.mark.overview

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.track.bean.StuMarkPage
import com.zenreren.ai.test.base.lib.Constant
import androidx.recyclerview.widget.RecyclerView

class DataAdapter : RecyclerView.Adapter<DataHolder>() {
    /**
     * Changing this list directly skips the change notification; refreshData, addData and clear
     * notify after each change.
     */
    val mDataList = ArrayList<StuMarkPage.StuPaper>()

    fun getItem(position: Int): StuMarkPage.StuPaper {
        return mDataList[position]
    }

    fun refreshData(dataList: ArrayList<StuMarkPage.StuPaper>) {
        mDataList.clear()
        addData(dataList)
    }

    fun addData(dataList: ArrayList<StuMarkPage.StuPaper>) {
        mDataList.addAll(dataList)
        // Shrinks capacity down to the new size after each append.
        mDataList.trimToSize()
        notifyDataSetChanged()
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataHolder {

        return DataHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_mark_app_activity_overview_data_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DataHolder, position: Int) {
        val paper = mDataList[position]
        val nameRich = paper.nameRich
        // TextUtils.isEmpty treats null and "" alike, so stuName is used whenever nameRich is
        // missing or empty.
        if (TextUtils.isEmpty(nameRich)) {
            holder.tv_stu.setText(paper.stuName)
        } else {
            holder.tv_stu.setText(nameRich)
        }
        holder.tv_paper.setText(paper.paperName)
        // Only answerAgent 1 shows 电子; every other value, including 0, shows 纸笔.
        if (paper.answerAgent == 1) {
            holder.tv_answer_type.setText("电子")
        } else {
            holder.tv_answer_type.setText("纸笔")
        }
        val markState = paper.markState

        // State 2 shows progress as a whole-number percentage in green, state 3 always shows 100%
        // in blue, and any other state shows 0% in orange.
        when (markState) {
            2 -> {
                val progressValue = paper.progress.toInt()
                holder.tv_mark_progress.setText("$progressValue%")
                holder.tv_mark_progress.setTextColor(COLOR_GREEN)
            }
            3 -> {
                holder.tv_mark_progress.setText("100%")
                holder.tv_mark_progress.setTextColor(COLOR_BLUE)
            }
            else -> {
                //未评
                holder.tv_mark_progress.setText("0%")
                holder.tv_mark_progress.setTextColor(COLOR_ORANGE)
            }
        }

        // The application context ties the request to the app rather than the activity; the
        // default options add the placeholder, error image and size from init.
        Glide.with(holder.itemView.context.applicationContext).setDefaultRequestOptions(options)
            .asBitmap()
            .load(paper.photoUrl).into(holder.iv)
    }

    /**
     * Has no initializer here; init assigns it, so it is set before any bind.
     */
    private val options: RequestOptions

    companion object {
        private val COLOR_BLUE = Color.parseColor("#0099ff")
        /**
         * Private colors; this green differs from AdapterUtil's COLOR_GREEN.
         */
        private val COLOR_GREEN = Color.parseColor("#07c160")
        private val COLOR_ORANGE = Color.parseColor("#ff8001")
    }

    init {
        // 24 times Constant.DP, truncated to an int, is passed to override as both width and
        // height.
        val size = (24 * Constant.DP).toInt()
        options = RequestOptions
            .placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
            .error(R.drawable.ai_mark_app_normal_ic_header_default)
            .override(size)
    }
}
