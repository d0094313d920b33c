/*
 * Provides reified viewBinding() extensions for Fragment and Activity, so a property can be
 * declared with "by viewBinding()". Each one passes the binding's Class to the matching delegate,
 * which binds the view lazily on first read.
 */
package com.vellavex.x.mvvm_lib.bindinglib

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.vellavex.x.mvvm_lib.bindinglib.delegate.ActivityBindingDelegate
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import kotlin.properties.ReadOnlyProperty

inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> {
    return FragmentBindingDelegate(
        this,
        T::class.java
    )
}

inline fun <reified T : ViewBinding> Activity.viewBinding(): ReadOnlyProperty<Activity, T> {
    return ActivityBindingDelegate(
        this,
        T::class.java
    )
}
