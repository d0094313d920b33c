/*
 * Lists best answers on the teacher side. Student cases take the first positions, teacher cases
 * follow, and one extra trailing tile at the position equal to the combined size adds a
 * teacher-recommended case. Taps open DialogTeaManager dialogs, and their save and upload
 * callbacks are forwarded to the adapter's OnClickListener. Each carries an action flag (2 from
 * the add tile, 1 from an existing teacher case) and an index into teaClassicCase. The delete icon
 * on teacher cases forwards a delete request. The bean and sizes that every binding reads come
 * from refreshAdapter.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.AdapterItemTeaClassicCaseBinding
import com.zenreren.znbkxx.testreview.homeworkreview.help.DialogTeaManager

/**
 * @ Description: 老师端优秀作答展示
 */
class ItemTeaClassicCaseAdapter(val context: Context) :
    XBaseRecyclerAdapter<AdapterItemTeaClassicCaseBinding>() {
    /**
     * Sum of both lists; it is also the add tile's position, because getItemCount reports one more
     * than this.
     */
    private var classicCaseAllSize = 0
    private var classicCaseStuSize = 0
    private var classicCaseTeaSize = 0
    private lateinit var mClassicCaseBean: ClassicCaseBean
    /**
     * Optional: every forwarded call uses ?., so with no listener set, taps only open dialogs.
     */
    private var clickListener: OnClickListener? = null
    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemTeaClassicCaseBinding {
        return AdapterItemTeaClassicCaseBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup, false
        )
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindingData(
        holder: XBaseRecyclerHolder<AdapterItemTeaClassicCaseBinding>,
        position: Int
    ) {
        // This is the add tile branch, which shrinks the icon to 0.6 and hides the delete icon and
        // caption. The other branch restores scale 1.0, FIT_XY, the normal image and the caption,
        // because holders are reused between the tile and regular items.
        if (position == classicCaseAllSize) {
            holder.viewBinding.IvClassicCase.scaleX = 0.6f
            holder.viewBinding.IvClassicCase.scaleY = 0.6f
            holder.viewBinding.IvClassicCase.scaleType = ImageView.ScaleType.CENTER
            holder.viewBinding.IvClassicCase.setImageResource(R.mipmap.aibk_icon_add_classical)
            holder.viewBinding.IvDelete.visibility = View.GONE
            holder.viewBinding.TvClassicCase.visibility = View.GONE
            holder.viewBinding.IvClassicCase.setOnClickListener {
                // Here position equals the combined size, so this works out to the teacher count,
                // one past the last teacher index. With 2 student and 3 teacher cases, the tile
                // sits at 5 and the index is 3.
                val realFlagPosition = position - classicCaseStuSize
                //添加老师标记的优秀作答
                //弹出老师标记优秀作答对话框
                DialogTeaManager.showTeaClassicCaseDialog(
                    context,
                    mClassicCaseBean,
                    realFlagPosition,
                    false
                )
                // A callback object is registered with DialogTeaManager on each tap, right after
                // the dialog is shown. Its handlers forward with action flag 2 and the index
                // computed above.
                DialogTeaManager.setClickCListener(object : DialogTeaManager.OnClickCListener {
                    override fun onEnsureSaveClassicalCase(classicCase: String, image: String) {
                        clickListener?.onEnsureSaveClassicalCase(
                            2, mClassicCaseBean,
                            realFlagPosition, classicCase, image
                        )
                    }

                    override fun onFtpUpLoadImage(
                        classicCase: String,
                        image: String,
                        absoluteImagePath: String
                    ) {
                        clickListener?.onFtpUpLoadImage(
                            2, mClassicCaseBean, realFlagPosition,
                            classicCase, image, absoluteImagePath
                        )
                    }

                })
            }
        } else {
            // Student cases get no delete icon; hiding it here also clears one left visible by a
            // teacher case that used this holder before.
            if (position < classicCaseStuSize) {
                holder.viewBinding.IvDelete.visibility = View.GONE
                val stuName = mClassicCaseBean.stuClassicCase[position].stuName
                holder.viewBinding.TvClassicCase.text = "来自${stuName}的作答"
            } else {
                holder.viewBinding.IvDelete.visibility = View.VISIBLE
                holder.viewBinding.IvDelete.setOnClickListener {
                    //删除老师标记的优秀作答
                    val realFlagPosition = position - classicCaseStuSize
                    // Only the bean and the teacher-list index are passed; the adapter itself
                    // changes no data or counts here.
                    clickListener?.onDeleteSaveClassicalCase(mClassicCaseBean, realFlagPosition)
                }
                // The caption number counts from 1 within the teacher range: with 2 student cases,
                // position 2 reads 1 and position 4 reads 3.
                holder.viewBinding.TvClassicCase.text =
                    "推荐的优秀作答${position + 1 - classicCaseStuSize}"
            }
            holder.viewBinding.IvClassicCase.scaleX = 1.0f
            holder.viewBinding.IvClassicCase.scaleY = 1.0f
            holder.viewBinding.IvClassicCase.scaleType = ImageView.ScaleType.FIT_XY
            holder.viewBinding.IvClassicCase.setImageResource(R.mipmap.item_classical)
            holder.viewBinding.IvClassicCase.setOnClickListener {
                // One tap handler serves both ranges, branching on the position captured at bind
                // time.
                if (position >= classicCaseStuSize) {
                    //点击老师标记的优秀作答图
                    val realFlagPosition = position - classicCaseStuSize
                    //弹出老师标记优秀作答对话框
                    DialogTeaManager.showTeaClassicCaseDialog(
                        context,
                        mClassicCaseBean,
                        realFlagPosition,
                        true
                    )
                    // Forwarding works as for the add tile, but with action flag 1 and the index
                    // of the tapped teacher case.
                    DialogTeaManager.setClickCListener(object : DialogTeaManager.OnClickCListener {
                        override fun onEnsureSaveClassicalCase(classicCase: String, image: String) {
                            clickListener?.onEnsureSaveClassicalCase(
                                1, mClassicCaseBean,
                                realFlagPosition, classicCase, image
                            )
                        }

                        override fun onFtpUpLoadImage(
                            classicCase: String,
                            image: String,
                            absoluteImagePath: String
                        ) {
                            clickListener?.onFtpUpLoadImage(
                                1, mClassicCaseBean, realFlagPosition,
                                classicCase, image, absoluteImagePath
                            )
                        }

                    })
                } else {
                    //点击学生标记的优秀作答图
                    DialogTeaManager.showStuClassicCaseDialog(
                        context,
                        mClassicCaseBean,
                        position
                    )
                }
            }
            // Restores the caption that the add tile branch hides.
            holder.viewBinding.TvClassicCase.visibility = View.VISIBLE
        }
    }

    /**
     * The extra item is the add tile, so even with no cases the list shows one row.
     */
    override fun getItemCount(): Int {
        return classicCaseAllSize + 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter(classicCaseBean: ClassicCaseBean) {
        // The sizes are cached as in the student adapter; since the add tile sits at
        // classicCaseAllSize, new sizes also move the tile.
        this.mClassicCaseBean = classicCaseBean
        classicCaseTeaSize = mClassicCaseBean.teaClassicCase.size
        classicCaseStuSize = mClassicCaseBean.stuClassicCase.size
        classicCaseAllSize = classicCaseTeaSize + classicCaseStuSize
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * In every call this adapter makes, index is a position in teaClassicCase. actionFlag is 2
     * from the add tile and 1 from an existing teacher case.
     */
    interface OnClickListener {
        /**
         * 确定保存老师优秀作答
         * @param actionFlag
         * @param mClassicCaseBean
         * @param index
         * @param classicCase
         * @param image
         */
        fun onEnsureSaveClassicalCase(
            actionFlag: Int,
            mClassicCaseBean: ClassicCaseBean,
            index: Int,
            classicCase: String,
            image: String
        )

        /**
         * 删除老师优秀作答
         * @param mClassicCaseBean
         * @param index
         */
        fun onDeleteSaveClassicalCase(
            mClassicCaseBean: ClassicCaseBean,
            index: Int
        )

        /**
         * 上传老师优秀作答图
         * @param actionFlag
         * @param mClassicCaseBean
         * @param index
         * @param classicCase
         * @param image
         * @param absoluteImagePath
         */
        fun onFtpUpLoadImage(
            actionFlag: Int,
            mClassicCaseBean: ClassicCaseBean,
            index: Int,
            classicCase: String,
            image: String,
            absoluteImagePath: String
        )
    }
}
