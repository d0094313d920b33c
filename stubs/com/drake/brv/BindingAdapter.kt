// Stand-in for BRV (not served): a RecyclerView adapter whose item view type is the layout
// registered for the model's class; binds through onBind, routes clicks on chosen child ids to
// onClick, and shows the sub-items of expanded ItemExpand models after them.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.item.ItemExpand

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout per model class, as registered by addType. */
    val typePool = mutableMapOf<Class<*>, Any.(position: Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private var _data: MutableList<Any?>? = null

    var rv: RecyclerView? = null

    /** Models of class M are shown with layout. */
    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** block runs when a child view with one of these ids is clicked in any item. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) {
            clickListeners[i] = block
        }
    }

    /** The shown models; setting them shows the sub-items of every expanded ItemExpand too. */
    var models: List<Any?>?
        get() = _data
        set(value) {
            _data = flat(value)
            notifyDataSetChanged()
        }

    private fun flat(list: List<Any?>?, top: Boolean = true): MutableList<Any?>? {
        if (list == null) return null
        val result = ArrayList<Any?>()
        list.forEachIndexed { index, item ->
            result.add(item)
            if (item is ItemExpand) {
                if (top) item.itemGroupPosition = index
                if (item.itemExpand) {
                    flat(item.itemSublist, false)?.let { result.addAll(it) }
                }
            }
        }
        return result
    }

    fun <M> getModel(position: Int): M {
        @Suppress("UNCHECKED_CAST")
        return _data!![position] as M
    }

    override fun getItemCount(): Int = _data?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = _data!![position] ?: throw NoSuchElementException("model at $position is null")
        val type = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchPropertyException("please add item model type : addType<${model.javaClass.name}>(R.layout.item)")
        return model.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(itemView)
        for ((id, block) in clickListeners) {
            val view = itemView.findViewById<View>(id) ?: continue
            view.setOnClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    block.invoke(holder, id)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(_data!![position])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _data: Any? = null
            private set

        val adapter: BindingAdapter = this@BindingAdapter

        /** The position of the model among the shown models. */
        val modelPosition: Int get() = bindingAdapterPosition

        internal fun bind(model: Any?) {
            _data = model
            onBind?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M
    }

    class NoSuchPropertyException(message: String) : RuntimeException(message)
}
