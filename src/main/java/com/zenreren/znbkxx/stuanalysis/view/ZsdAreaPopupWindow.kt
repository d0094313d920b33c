/*
 * Shows a full-width popup listing ZsdArea entries in a vertical RecyclerView with 12dp top
 * spacing per item. Item choices go to the given listener through ZsdAreaAdapter, and the close
 * icon dismisses the popup.
 */
package com.zenreren.znbkxx.stuanalysis.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenreren.znbkk.base.bean.ZsdArea
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.adapter.ZsdAreaAdapter
import com.zenreren.znbkxx.stuanalysis.databinding.ViewZsdareaBinding
import java.util.HashMap

class ZsdAreaPopupWindow(val data: List<ZsdArea>, val listener: ZsdAreaAdapter.OnSelectListener,
                         val context: Context
) : PopupWindow(context) {

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_zsdarea, null)

        val bind = ViewZsdareaBinding.bind(contentView)
        // Marks the caller's third item as checked before the copy is made, so the adapter sees it
        // preselected. This needs at least three entries, or it throws IndexOutOfBoundsException.
        data[2].checked = true
        val zsdAreaAdapter = ZsdAreaAdapter(data.toMutableList(),listener)

        bind.rvZsd.layoutManager = LinearLayoutManager(context)
        bind.rvZsd.adapter = zsdAreaAdapter

        val spaceValues: MutableMap<String, Int> = HashMap()
        spaceValues[SpacesItemDecoration.TOP_SPACE] = DensityUtils.dp2px(context, 12f)
        bind.rvZsd.addItemDecoration(SpacesItemDecoration(spaceValues))


        bind.ivClose.setOnClickListener { dismiss() }

        this.contentView = contentView
        // Focusable and outside-touchable with a transparent background, so touches outside the
        // popup can close it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        animationStyle = R.style.popupWindow
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Applies the settings above to the popup window.
        update()
    }
}
