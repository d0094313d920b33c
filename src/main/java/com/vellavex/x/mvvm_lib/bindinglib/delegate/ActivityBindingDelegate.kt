/*
 * Binds an activity's existing content layout to a ViewBinding by calling the binding class's
 * static bind(View) through reflection. The first result is cached and reused on later reads.
 */
package com.vellavex.x.mvvm_lib.bindinglib.delegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityBindingDelegate<VB : ViewBinding>(
    activity: Activity,
    private val classes: Class<VB>
) : ReadOnlyProperty<Activity, VB> {

    private val bindMethod: Method by lazy(LazyThreadSafetyMode.NONE) {
        classes.getMethod("bind", View::class.java)
    }

    private var binding: VB? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): VB {
        // Uses the first child of android.R.id.content, which is the root set by setContentView.
        // This is checked on every read, even after caching, so reading before a layout is set
        // throws.
        val contentView =
            thisRef.findViewById<View>(android.R.id.content)
                .let { it as? ViewGroup }?.getChildAt(0)
                ?: throw IllegalArgumentException("content view must not be null")
        // Passes null as the receiver because bind is static.
        return binding ?: bindMethod.invoke(null, contentView).let {
            @Suppress("UNCHECKED_CAST")
            (it as VB)
        }.also { this.binding = it }
    }
}
