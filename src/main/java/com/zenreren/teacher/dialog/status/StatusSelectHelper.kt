/*
 * Shows a bottom-sheet dialog with one selection grid per registered group, using title and button
 * labels from its Builder. The Builder collects the groups keyed by tag and opens the popup
 * through XPopup. onCreate then builds a CustomSelectView for each group and keeps it in
 * customViews. Confirm commits every view's pending choice, then calls the listener and dismisses;
 * cancel dismisses without committing.
 */
package com.zenreren.teacher.dialog.status

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import com.zenreren.teacher.R
import com.zenreren.teacher.utils.ScreenSizeUtil
import com.zenreren.teacher.utils.TxtBoldUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

class StatusSelectHelper private constructor(context: Context) : BottomPopupView(context) {
    /**
     * Set by the Builder constructor before the popup is shown; onCreate and getPopupHeight read
     * it.
     */
    private lateinit var builder: Builder
    private val customViews = arrayListOf<CustomSelectView<*>>()

    constructor(builder: Builder) : this(builder.context) {
        this.builder = builder
    }

    override fun getImplLayoutId(): Int {
        return R.layout.tea_custom_bottom_multi_select
    }

    override fun onCreate() {
        super.onCreate()
        val tv_add = findViewById<TextView>(R.id.tv_add)
        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_add.text = builder.confirm
        tv_cancel.text = builder.cancle
        tv_title.text = builder.title
        TxtBoldUtils.loadTextViewBold(tv_title)
        // Choices are committed first, so the onConfirm handler sees the updated currentSelect
        // values.
        tv_add.setOnClickListener {
            notifyCustomSelect()
            builder.iSelectEventListener?.onConfirm()
            dismiss()
        }
        // Taps made since opening are dropped here, and each group keeps its earlier index.
        tv_cancel.setOnClickListener {
            builder.iSelectEventListener?.onCancle()
            dismiss()
        }
        // Cleared so that only the groups added below fill the content area.
        findViewById<ViewGroup>(R.id.content).removeAllViews()
        // LinkedHashMap keeps insertion order, so the grids appear in the order addCustomSelect
        // was called.
        builder.customSelectMap.forEach { entry ->
            Log.e("aaa", "forEach:" + entry.key)
            addCustomView(findViewById(R.id.content), entry.value as CustomSelect<*>)
        }
    }

    fun notifyCustomSelect(){
        customViews.forEach {
            it.notifyItemSelect()
        }
    }

    /**
     * Runs on every dismissal, including those after confirm or cancel, so the listener gets
     * onDimisss after onConfirm or onCancle.
     */
    override fun onDismiss() {
        super.onDismiss()
        builder.iSelectEventListener?.onDimisss()
    }

    fun addCustomView(root: ViewGroup, customSelect: CustomSelect<*>) {
        val customSelectView = CustomSelectView(root.context, root, customSelect)
        customViews.add(customSelectView)
        root.addView(customSelectView)
    }


    class Builder(val context: Context) {
        var title: String = "筛选"
        var confirm: String = "确定"
        var cancle: String = "取消"
        var heightFactor: Float = 0.55f
        var customSelectMap: MutableMap<String, CustomSelect<*>> = LinkedHashMap()
        var iSelectEventListener: ISelectEventListener? = null

        fun title(title: String): Builder{
            this.title = title
            return this
        }

        fun heightFactor(heightFactor: Float):Builder{
            this.heightFactor = heightFactor
            return this
        }

        fun confirm(confirm: String): Builder{
            this.confirm = confirm
            return this
        }

        fun cancle(cancle: String): Builder{
            this.cancle = cancle
            return this
        }

        fun addCustomSelect(customSelect: CustomSelect<*>): Builder{
            // A second group with the same tag replaces the first but stays at the first one's
            // position.
            customSelectMap.put(customSelect.tag, customSelect)
            return this
        }

        fun listener(iSelectEventListener: ISelectEventListener): Builder{
            this.iSelectEventListener = iSelectEventListener
            return this
        }
        fun show(): BasePopupView {
            return StatusSelectHelper(this).showDialog()
        }
    }

    fun showDialog(): BasePopupView {
        val popupView = XPopup.Builder()
            .enableDrag(true)
            .moveUpToKeyboard(false) //是否移动到软键盘上面
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .asCustom(this).show()
        return popupView
    }

    /**
     * A 2000-pixel-high screen with the default factor of 0.55 gives a popup 1100 pixels high.
     */
    override fun getPopupHeight(): Int {
        return (ScreenSizeUtil.getScreenHeight(context) * builder.heightFactor).toInt()
    }
}
