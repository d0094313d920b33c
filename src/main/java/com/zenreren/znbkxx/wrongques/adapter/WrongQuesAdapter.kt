/*
 * Binds each question-type row of the wrong-question list. It picks an icon from the type code,
 * shows how many questions the type holds and the type's display name, and hides the bottom
 * divider on the final row. The adapter library calls convert for every row it binds, including
 * recycled views, so each call sets every view it touches.
 */
package com.zenreren.znbkxx.wrongques.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.bean.Type
import com.zenreren.znbkxx.wrongques.R

class WrongQuesAdapter(data: MutableList<Type>) :
    BaseQuickAdapter<Type, BaseViewHolder>(R.layout.item_wrong, data) {

    override fun convert(helper: BaseViewHolder, item: Type) {
        helper.run {
            // Codes are matched case-sensitively, so "C" and "c" count as different types. Several
            // codes share one icon: "H", "V", "b", "d", "f" and "g" all show ctfd_jdt_3. Any
            // unlisted code falls back to the same icon as "D".
            val itemView = helper.itemView
            // Pick the icon by question type code
            when (item.typeNo) {

                "A" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(
                        R.mipmap.ctfd_xzt_1
                    )


                "k" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_zht_1)




                "C", "m" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_xzt_3)


                "D" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_xzt_2)


                "H" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_3)


                "V" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_3)

                "b" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_3)


                "d" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_3)


                "f" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_3)


                "g" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_3)


                "X" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_2)


                "Q" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_1)


                "x" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_xzt_3)


                "U" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_zht_1)


                "E" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_tlxz_1)


                "F" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_tlxz_1)

                "N" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_jdt_1)

                "S" -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_tlxz_2)

                else -> itemView.findViewById<ImageView>(R.id.iv_single)
                    .setImageResource(R.mipmap.ctfd_xzt_2)

            }
            // The label is the size of the type's question list followed by the counter character,
            // so a type with 5 questions shows "5道".
            itemView.findViewById<TextView>(R.id.tv_single).text = item.quesList.size.toString() + "道"
            // typeName is used only when genreName is the empty string.
            itemView.findViewById<TextView>(R.id.tv_name).text =
                if (item.genreName.isNotEmpty()) item.genreName else item.typeName

            // With 3 rows, only layoutPosition 2 equals data.size - 1, so only that row loses its
            // divider.
            if (layoutPosition == data.size - 1) { //最后一个
                itemView.findViewById<View>(R.id.v_divider).visibility = View.GONE
            } else {
                // Visibility must be restored here because a view that once served as the last row
                // may be recycled for a middle row.
                itemView.findViewById<View>(R.id.v_divider).visibility = View.VISIBLE
            }
        }

    }
}
