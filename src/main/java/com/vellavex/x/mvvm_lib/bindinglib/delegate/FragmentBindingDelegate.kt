/*
 * Binds a fragment's current view to a ViewBinding through the reflected static bind(View) and
 * caches the result. The cache is cleared when an observed lifecycle reaches ON_DESTROY. The
 * constructor registers one release observer on the fragment's lifecycle. Each fresh bind adds
 * another on the view lifecycle, so the cached binding does not outlive the view it wraps.
 */
package com.vellavex.x.mvvm_lib.bindinglib.delegate

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(
    fragment: Fragment,
    private val classes: Class<VB>
) : ReadOnlyProperty<Fragment, VB> {

    init {
        fragment.lifecycle.addObserver(LifecycleObserveForRelease())
    }

    private val bindMethod: Method by lazy(LazyThreadSafetyMode.NONE) {
        classes.getMethod("bind", View::class.java)
    }

    private var binding: VB? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // Reading while the fragment is being removed throws instead of binding.
        if (thisRef.isRemoving) {
            throw IllegalArgumentException("Fragment has been removed")
        }

        // Binds thisRef.view; later reads reuse it while that view is current and release() has not cleared it.
        return binding?.takeIf { it.root === thisRef.view } ?: bindMethod.invoke(
            null,
            thisRef.view
        ).let {
            @Suppress("UNCHECKED_CAST")
            (it as VB).also {
                Log.d("binding", "inflate viewBinding:${it.javaClass.simpleName}")
            }
        }.also {
            binding = it
            // If the fragment has no view lifecycle owner yet, no view-level observer is added.
            // Only the fragment-level one can then clear the cache.
            thisRef.viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(LifecycleObserveForRelease())
        }
    }

    private fun release() {
        binding = null
    }

    inner class LifecycleObserveForRelease : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Unregisters itself from the destroyed owner before dropping the cached binding.
                source.lifecycle.removeObserver(this)
                release()
            }
        }
    }
}
