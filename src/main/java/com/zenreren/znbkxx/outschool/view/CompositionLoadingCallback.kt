/*
 * LoadSir loading state that plays a frame animation while content loads. onAttach starts the
 * drawable on the layout's image view and onDetach stops it, so the animation runs only while this
 * state is shown.
 */
package com.zenreren.znbkxx.outschool.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import com.kingja.loadsir.callback.Callback
import com.zenreren.znbkk.base.utils.isNotNull
import com.zenreren.znbkxx.outschool.R

class CompositionLoadingCallback : Callback() {
    private var animationDrawable: AnimationDrawable? = null
    override fun onCreateView(): Int {
        return R.layout.os_composition_loading_callback
    }

    override fun onAttach(context: Context?, view: View?) {
        super.onAttach(context, view)
        view!!.findViewById<ImageView>(R.id.iv_loading_view).apply {
            setImageResource(R.drawable.os_anim_maiking)
            // The cast needs os_anim_maiking to be an animation-list drawable; the reference is
            // kept so onDetach can stop it.
            animationDrawable = drawable as AnimationDrawable
            animationDrawable?.start()
        }

    }

    override fun onDetach() {
        super.onDetach()
        if (animationDrawable.isNotNull()) {
            animationDrawable!!.stop()
        }
    }
}
