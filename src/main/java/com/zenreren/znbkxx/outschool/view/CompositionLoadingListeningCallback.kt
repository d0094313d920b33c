/*
 * LoadSir loading state for the listening layout, using the same frame animation as the plain
 * loading state. It starts in onAttach and stops in onDetach, so the animation runs only while
 * this state is visible.
 */
package com.zenreren.znbkxx.outschool.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import com.kingja.loadsir.callback.Callback
import com.zenreren.znbkk.base.utils.isNotNull
import com.zenreren.znbkxx.outschool.R

class CompositionLoadingListeningCallback : Callback() {
    private var animationDrawable: AnimationDrawable? = null
    override fun onCreateView(): Int {
        return R.layout.os_composition_loading_callback_listening
    }

    override fun onAttach(context: Context?, view: View?) {
        super.onAttach(context, view)
        view!!.findViewById<ImageView>(R.id.iv_loading_view).apply {
            setImageResource(R.drawable.os_anim_maiking)
            animationDrawable = drawable as AnimationDrawable
            animationDrawable?.start()
        }

    }

    override fun onDetach() {
        super.onDetach()
        // This guard covers onDetach running before any onAttach has set the field.
        if (animationDrawable.isNotNull()) {
            animationDrawable!!.stop()
        }
    }
}
