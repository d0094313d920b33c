/*
 * Shows a bottom sheet holding a single-choice list, configured through a chained Builder. The
 * Builder collects the texts, the adapter with its data and an optional listener, and show() hands
 * it to a new popup. That popup's onCreate binds the texts and adapter, then wires the row,
 * confirm and cancel taps. A row tap moves the adapter's currentSelect, and confirm reports that
 * index to the listener. adapter() must be called before show(), because onCreate reads the
 * adapter unconditionally.
 */
package com.zenreren.answer.widget.subject

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellevia.easycamera.listener.util.ScreenUtils
import com.zenreren.answer.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class SubjectSelectHelper private constructor(context: Context) : BottomPopupView(context) {

    /**
     * The Builder constructor sets this right after the private constructor runs. onCreate only
     * runs once the popup is shown, so the builder is set by then.
     */
    private lateinit var builder: Builder

    constructor(builder: Builder) : this(builder.context) {
        this.builder = builder
    }

    class Builder(val context: Context) {

        lateinit var selectData: List<*>
        var isShowTopOperate: Boolean = true
        var title: String = "筛选"
        var confirm: String = "确定"
        var cancle: String = "取消"

        fun isShowTop(isShowTop: Boolean): Builder {
            this.isShowTopOperate = isShowTop
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun confirm(confirm: String): Builder {
            this.confirm = confirm
            return this
        }

        fun cancle(cancle: String): Builder {
            this.cancle = cancle
            return this
        }

        /**
         * Only records the list; the rows shown come from the data passed to adapter().
         */
        fun selectData(selectData: List<*>): Builder {
            this.selectData = selectData
            return this
        }


        lateinit var adapter: SubjectSelectAdapter<*>

        /**
         * Appends the data to the adapter on every call, so calling it twice with the same list
         * shows each item twice.
         */
        fun <T> adapter(selectData: List<T>, adapter: SubjectSelectAdapter<T>): Builder {
            this.adapter = adapter
            this.selectData = selectData
            adapter.addData(selectData)
            return this
        }

        var iSelectEventListener: ISelectSubjectListener<*>? = null

        fun <T> listener(iSelectEventListener: ISelectSubjectListener<T>): Builder {
            this.iSelectEventListener = iSelectEventListener
            return this
        }

        /**
         * Each call builds a fresh popup around this same Builder and its adapter.
         */
        fun show(): BasePopupView {
            return SubjectSelectHelper(this).showDialog()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.ev_custom_bottom_multi_subject_select
    }

    override fun onCreate() {
        super.onCreate()
        val tv_add = findViewById<TextView>(R.id.tv_add)
        val tv_cancle = findViewById<TextView>(R.id.tv_cancel)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_select)
        val topView = findViewById<ViewGroup>(R.id.rl_top)
        // Hiding the bar removes the title, confirm and cancel views together.
        topView.setVisibility(if (builder.isShowTopOperate) View.VISIBLE else View.GONE)

        tv_add.setText(builder.confirm)
        tv_cancle.setText(builder.cancle)
        tv_title.text = builder.title

        val mLayoutManager = LinearLayoutManager(getContext())
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = builder.adapter

        builder.adapter.setOnItemClickListener { adapter, view, position ->
            builder.adapter.setCurrentSelect1(position)
            // Without the top bar there is no confirm button, so a tap confirms at once
            if (!builder.isShowTopOperate) {
                builder.iSelectEventListener?.onConfirm(builder.adapter.currentSelect)
                this.dismiss()
            }
        }
        tv_add.setOnClickListener {
            // Reports the last row tapped, or the adapter's starting currentSelect if no row was
            // tapped.
            builder.iSelectEventListener?.onConfirm(builder.adapter.currentSelect)
            this.dismiss()
        }

        tv_cancle.setOnClickListener {
            builder.iSelectEventListener?.onCancle()
            this.dismiss()
        }

    }

    /**
     * Runs on every close, so after onConfirm or onCancle the listener also gets onDimisss. A drag
     * or an outside touch gives only onDimisss.
     */
    override fun onDismiss() {
        super.onDismiss()
        builder.iSelectEventListener?.onDimisss()
    }

    fun showDialog(): BasePopupView {
        // The popup is destroyed once it closes, so a later show() needs a new instance.
        return XPopup.Builder(context)
            .enableDrag(true)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .asCustom(this).show()
    }

    override fun getPopupHeight(): Int {
        // The height is a fixed share of the screen, for example 700 px on a 2000 px tall screen.
        return (ScreenUtils.getScreenHeight(context) * 0.35F).toInt()
    }

}
