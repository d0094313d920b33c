/*
 * Shows a bottom popup that lists options through the builder's adapter, at a quarter of the
 * screen height. Builder collects the title, button texts, adapter and listener, and show() builds
 * the popup and hands it to XPopup, which then calls onCreate to bind the views. Item taps move
 * the adapter's highlight. The confirm button, or the tap itself when the top bar is hidden,
 * reports adapter.currentSelect to the listener and closes the popup. Every close then reaches
 * onDismiss, which forwards onDimisss.
 */
package com.zenreren.teacher.dialog.subject

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.teacher.R
import com.zenreren.teacher.utils.ScreenSizeUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

class SubjectSelectHelper(builder: Builder) : BottomPopupView(builder.context) {

    private lateinit var builder: Builder

    init {
        this.builder = builder
    }


    override fun getImplLayoutId(): Int {

        return R.layout.tea_custom_bottom_multi_subject_select
    }


    override fun onCreate() {
        super.onCreate()
        val tvAdd = findViewById<TextView>(R.id.tv_add)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_select)
        val rlTop = findViewById<ViewGroup>(R.id.rl_top)

        // Hiding the top bar also hides the confirm and cancel buttons, which makes item taps
        // confirm at once.
        rlTop.visibility = if (builder.isShowTopOperate) View.VISIBLE else View.GONE
        tvAdd.setText(builder.confirm)
        tvCancel.setText(builder.cancle)
        tvTitle.setText(builder.title)

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = manager
        recyclerView.adapter = builder.adapter


        builder.adapter.setOnItemClickListener { adapter, view, position ->
            builder.adapter.setCurrentSelect1(position)
            // Without the top bar there is no confirm button, so a tap confirms at once
            if (!builder.isShowTopOperate) {
                builder.iSelectEventListener?.onConfirm(builder.adapter.currentSelect)
                dismiss()
            }
        }




        tvAdd.setOnClickListener {
            // Reports the highlighted index, which stays at the adapter's constructor value (0 by
            // default) when nothing was tapped.
            builder.iSelectEventListener?.onConfirm(builder.adapter.currentSelect)
            dismiss()
        }
        tvCancel.setOnClickListener {
            builder.iSelectEventListener?.onCancle()
            dismiss()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every close, so onConfirm or onCancle is followed by onDimisss, while outside
        // taps or drags give only onDimisss.
        builder.iSelectEventListener?.onDimisss()
    }

    class Builder(context: Context) {
        var isShowTopOperate: Boolean = true
        var title: String = "筛选"
        var confirm: String = "确定"
        var cancle: String = "取消"
        lateinit var selectData: MutableList<*>
        /**
         * Must be set through adapter() before show(), or onCreate fails when it reads an
         * uninitialised lateinit.
         */
        lateinit var adapter: SubjectSelectAdapter<*>
        val context: Context = context
        /**
         * Nullable, and every call site uses a safe call, so with no listener the popup still
         * closes but reports nothing.
         */
        var iSelectEventListener: ISelectSubjectListener<*>? = null

        fun isShowTop(isShowTop: Boolean): Builder {
            this.isShowTopOperate = isShowTop
            return this;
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

        fun selectData(selectData: MutableList<*>): Builder {
            this.selectData = selectData
            return this
        }

        fun <T> adapter(selectData: MutableList<T>, adapter: SubjectSelectAdapter<T>): Builder {
            this.adapter = adapter
            this.selectData = selectData
            // Appends the list to the adapter's data, so calling this twice on one adapter shows
            // the items twice.
            adapter.addData(selectData)
            return this
        }

        fun <T> listener(iSelectEventListener: ISelectSubjectListener<T>): Builder {
            this.iSelectEventListener = iSelectEventListener
            return this
        }

        fun show(): BasePopupView {

            return SubjectSelectHelper(this).showDialog()

        }
    }


    fun showDialog(): BasePopupView {
        // Enables drag, destroys the view on dismiss, and closes on outside taps; the keyboard
        // does not push it up.
        val popupView = XPopup.Builder()
            .enableDrag(true)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .asCustom(this)

        popupView.show()
        return this
    }

    override fun getPopupHeight(): Int {
        // On a screen 2000 pixels high, this gives 500 pixels.
        return (ScreenSizeUtil.getScreenHeight(context) * .25f).toInt()
    }

}
