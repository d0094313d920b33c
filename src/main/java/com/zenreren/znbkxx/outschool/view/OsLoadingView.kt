/*
 * Popup shown while a paper is being prepared. The constructor inflates the layout and starts a
 * frame animation. It also links two translation animators that take turns while the content view
 * is attached to a window. Each time either animator ends, the paper-number text gets one, two or
 * three trailing dots in a cycle. setText supplies the reminder and the base text for that cycle.
 */
package com.zenreren.znbkxx.outschool.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.zenreren.znbkk.base.utils.DisPlayUtil
import com.zenreren.znbkxx.outschool.R

/**
 * 试卷做题中loadingView
 */
class OsLoadingView : PopupWindow {
    private lateinit var ivGif: ImageView
    private lateinit var tvPaperNum: TextView
    private lateinit var tvRemind: TextView
    private lateinit var viewBg: View
    private var animationDrawable: AnimationDrawable? = null
    /**
     * Counter for the dot cycle. It starts at 1, so the first update shows one dot.
     */
    private var loadNum: Int = 1
    /**
     * Base text that the dots are appended to. It is kept as a field so the animator callbacks
     * always read the latest value passed to setText.
     */
    private var paperNum: String = ""


    constructor(context: Context) : super(context) {
        val view = LayoutInflater.from(context).inflate(R.layout.os_view_loading, null)
        ivGif = view!!.findViewById<ImageView>(R.id.iv_loading_view)
        tvPaperNum = view.findViewById<TextView>(R.id.tv_paper_num)
        tvRemind = view.findViewById<TextView>(R.id.tv_remind)
        viewBg = view.findViewById(R.id.v_bg)
        ivGif.setImageResource(R.drawable.os_anim_make)
        animationDrawable = ivGif.drawable as AnimationDrawable
        animationDrawable?.start()
        contentView = view
        isOutsideTouchable = true
        isFocusable = false
        animationStyle = R.style.PopupWindow
        setBackgroundDrawable(ColorDrawable(0))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = DisPlayUtil.dip2px(
            context,
            100f
        )

        // The two animators start each other when they end. This bobs the content down 5px, then
        // up 2px, one second each, while the popup is shown.
        var downAnim = ObjectAnimator.ofFloat(contentView, "translationY", 0f, 5f, 0f)
        var upAnim = ObjectAnimator.ofFloat(contentView, "translationY", 0f, -2f, 0f)
        var animStopped = false
        downAnim.duration = 1000
        upAnim.duration = 1000
        downAnim.interpolator = LinearInterpolator()
        upAnim.interpolator = LinearInterpolator()

        downAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Example: loadNum values 1, 2, 3 and 4 give remainders 1, 2, 0 and 1, so the
                // label shows ".", "..", "..." and then "." again.
                if (loadNum % 3 == 0) {
                    tvPaperNum.text = paperNum + "..."
                } else if (loadNum % 3 == 1) {
                    tvPaperNum.text = paperNum + "."
                } else if (loadNum % 3 == 2) {
                    tvPaperNum.text = paperNum + ".."
                }
                loadNum++
                if (!animStopped) upAnim.start()
            }
        })

        upAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (loadNum % 3 == 0) {
                    tvPaperNum.text = paperNum + "..."
                } else if (loadNum % 3 == 1) {
                    tvPaperNum.text = paperNum + "."
                } else if (loadNum % 3 == 2) {
                    tvPaperNum.text = paperNum + ".."
                }
                loadNum++
                if (!animStopped) downAnim.start()
            }
        })

        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Checking both animators keeps a second chain from starting if the view is
                // attached again while one is still running.
                if (!downAnim.isStarted && !upAnim.isStarted) downAnim.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // cancel() triggers onAnimationEnd on each animator. Setting the flag first stops
                // those callbacks from starting the other animator, which would keep the loop
                // running while detached. The flag is reset afterwards so a later attach can run
                // the loop again.
                animStopped = true
                downAnim.cancel()
                upAnim.cancel()
                animStopped = false
            }
        })
        update()
    }

    fun setText(remind: String, paperNum: String): OsLoadingView {
        tvRemind.text = remind
        this.paperNum = paperNum
        // An empty paper number hides the label with INVISIBLE rather than GONE, so the popup
        // keeps its layout.
        if (paperNum.isEmpty()) {
            tvPaperNum.visibility = View.INVISIBLE
        } else {
            tvPaperNum.visibility = View.VISIBLE
        }
        return this
    }
}
