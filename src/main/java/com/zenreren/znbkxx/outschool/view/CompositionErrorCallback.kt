/*
 * LoadSir error state whose view comes from the composition error layout.
 */
package com.zenreren.znbkxx.outschool.view

import com.kingja.loadsir.callback.Callback
import com.zenreren.znbkxx.outschool.R

class CompositionErrorCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.os_composition_error_callback
    }
}
