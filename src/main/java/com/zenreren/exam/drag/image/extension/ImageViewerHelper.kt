/*
 * Shows a list of images full screen in a dialog built in code: a black FrameLayout holds a
 * ViewPager and a bottom index label. Each page creates an ImageView that Glide loads, and the
 * view is removed when the pager drops that page. Tapping any image dismisses the dialog. The
 * label follows page changes and is also set once for the starting page, which is clamped into
 * range.
 */
package com.zenreren.exam.drag.image.extension

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide

/**
 * 大图浏览：全屏黑底，左右滑动切换，单击关闭
 */
object ImageViewerHelper {

    /**
     * @param views 列表中被点击的缩略图，与 uris 一一对应
     * @param uris 图片地址（网络地址或本地路径）
     * @param position 首先显示的图片下标
     * @param showIndex 是否在底部显示“当前/总数”
     */
    fun showImagesWithUri(
        activity: FragmentActivity,
        views: List<View>,
        uris: List<String>,
        position: Int,
        showIndex: Boolean
    ) {
        // An empty list returns here, which also keeps coerceIn below from getting the invalid
        // range 0..-1; nothing is shown while the activity is finishing either.
        if (uris.isEmpty() || activity.isFinishing) return
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val root = FrameLayout(activity)
        root.setBackgroundColor(Color.BLACK)
        val pager = ViewPager(activity)
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val indexView = TextView(activity)
        indexView.setTextColor(Color.WHITE)
        indexView.textSize = 16f
        val density = activity.resources.displayMetrics.density
        val indexParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        indexParams.bottomMargin = (24 * density).toInt()
        root.addView(indexView, indexParams)
        // Even when showIndex is true, the label stays hidden for a single image.
        indexView.visibility = if (showIndex && uris.size > 1) View.VISIBLE else View.GONE

        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = uris.size

            // Each page's key object is its ImageView, because instantiateItem returns the view
            // itself.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, index: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setOnClickListener { dialog.dismiss() }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Glide.with(imageView) ties the request to the lifecycle of the view's host.
                Glide.with(imageView).load(uris[index]).into(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, index: Int, obj: Any) {
                // No state is kept per page, so a dropped page is rebuilt and reloaded if the user
                // comes back to it.
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(index: Int) {
                indexView.text = "${index + 1}/${uris.size}"
            }
        })
        // For example, with 3 images a position of 5 becomes 2 and -1 becomes 0.
        val start = position.coerceIn(0, uris.size - 1)
        pager.currentItem = start
        // When start is 0 the current item does not change and onPageSelected does not fire, so
        // the label is written directly.
        indexView.text = "${start + 1}/${uris.size}"

        dialog.setContentView(root)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.show()
    }
}
