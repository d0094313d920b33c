/*
 * Gathers stateless UI and string helpers in one object. The helpers cover highlighting a keyword
 * in text, loading a rounded image with Glide, joining the unique strings of an array, detecting
 * large screens, resizing a view through its parent's layout params, and rewriting answer
 * separators. None of them share state, so they can be called in any order from any caller holding
 * the needed Context or View.
 */
package com.zenreren.znbkk.base.utils

import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zenreren.znbkk.base.R

import java.util.HashSet
import java.util.LinkedHashSet
import java.util.TreeSet
import java.util.regex.Pattern

object ToolsUtils {

    //匹配文本
    /**
     * @param context
     * @param text 原始文本
     * @param keyword 需要匹配的字符
     */
    fun matcherSearchText(context: Context, text: String?, keyword: String?): SpannableString {
        //需要展示的文本
        val string = SpannableString(text ?: "")
        //正则匹配条件
        val pattern: Pattern = Pattern.compile(Pattern.quote(keyword ?: ""))
        // keyword is matched as literal text, so characters such as '.', '(' or '+' have no
        // pattern meaning. Only the first match gets highlighted.
        val matcher = pattern.matcher(string)
        //查找第一个符合条件的字符串
        if (!keyword.isNullOrEmpty() && matcher.find()) {
            //获取开始的索引
            val start = matcher.start()
            //获取结束的索引
            val end = matcher.end()
            //设置需要显示的高亮的区域
            string.setSpan(TextAppearanceSpan(context, R.style.style_color_0099FF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A null text gives an empty SpannableString, and a null or empty keyword leaves the text
        // without any span.
        return string
    }


    //加载网络圆形图片
    fun loadRoundImage(context: Context, imageView: ImageView, url: String) {
        // Transforms run in the order given, so the image is center-cropped before
        // GlideRoundTransform gets it with 50; if loading fails, tt_icon_head is shown instead.
        Glide.with(context)
            .load(url)
            .transform(CenterCrop(), GlideRoundTransform(context, 50))
            .error(R.mipmap.tt_icon_head)
            .into(imageView)
    }


    //去除字符串中重复
    //TreeSet用于对字符数组去重（底层用Map存储的，map中的key是唯一的）会排序
    fun deleteDuplication1(array: Array<String>): String {
        // TreeSet drops duplicates and sorts the values naturally, so ["b","a","b"] becomes "a|b".
        val set: MutableSet<String> = TreeSet()
        for (s in array) {
            set.add(s)
        }
        var result = ""
        for (value in set) {
            LogUtils.e("TreeSet对字符串数组去重结果(会排序)：=====", value)
            // Only the first value goes in without a leading "|", so the values come out joined by
            // "|"; an empty array returns "".
            if (result.length == 0) {
                result = "$result$value"
            } else {
                result = "$result|$value"
            }
        }
        return result
    }

    //HashSet用于对字符数组去重（底层用HashMap存储的，map中的key是唯一的）不会排序
    fun deleteDuplication2(array: Array<String>): String {
        // HashSet drops duplicates, but its iteration order is not defined, so ["b","a","b"] may
        // join as "a|b" or "b|a".
        val set: MutableSet<String> = HashSet()
        for (s in array) {
            set.add(s)
        }
        var result = ""
        for (value in set) {
            LogUtils.e("HashSet对字符串数组去重结果(顺序不可保证)：====", value)
            if (result.length == 0) {
                result = "$result$value"
            } else {
                result = "$result|$value"
            }
        }
        return result
    }

    //LinkedHashSet用于对字符数组去重（底层用LinkedHashMap存储的，按输入顺序存储）
    fun deleteDuplication3(array: Array<String>): String {
        // LinkedHashSet keeps each value at its first occurrence, so ["b","a","b"] becomes "b|a".
        val set: MutableSet<String> = LinkedHashSet()
        for (s in array) {
            set.add(s)
        }
        var result = ""
        for (value in set) {
            LogUtils.e("LinkedHashSet对字符串数组去重结果(按输入顺序)：====", value)
            if (result.length == 0) {
                result = "$result$value"
            } else {
                result = "$result|$value"
            }
        }
        return result
    }




    //判断当前是否是 平板模式
    fun isPad(context: Context): Boolean {
        // Kotlin's infix "and" binds tighter than ">=", so the size bits are masked out first and
        // then compared. Both large and xlarge screens therefore count as a pad.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }






    //---------------------------------设置view 高度---------------------------------------
    /**
     * 设置view的宽高 建议你现在使用的是哪个父类就转相应的父类，这样效率高,我这里全部转变了，
     * 但是可以根据你现在的父类，改变不同的父类 if(view.getParent() instanceof LinearLayout) 就这样
     *
     * @param view
     * @param height
     * @param width
     */
    fun setLayoutHeight(view: View, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,width:Int=ViewGroup.LayoutParams.MATCH_PARENT) {
        // Only FrameLayout, RelativeLayout, LinearLayout and ConstraintLayout parents are handled;
        // with any other parent, or no parent at all, nothing changes. Each branch casts
        // view.layoutParams to its parent's LayoutParams type, so the params must already be of
        // that type.
        val layoutParams: ViewGroup.LayoutParams
        if (view.parent is FrameLayout) {
            layoutParams = view.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = height
            layoutParams.width = width
            // The params are assigned back and requestLayout is called so the new size is measured
            // on the next layout pass.
            view.layoutParams = layoutParams
            view.requestLayout()
        } else if (view.parent is RelativeLayout) {
            layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = height
            layoutParams.width = width
            view.layoutParams = layoutParams
            view.requestLayout()
        } else if (view.parent is LinearLayout) {
            layoutParams = view.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = height
            layoutParams.width =  width
            view.layoutParams = layoutParams
            view.requestLayout()
        } else if (view.parent is ConstraintLayout) {
            layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = height
            layoutParams.width =  width
            view.layoutParams = layoutParams
            view.requestLayout()
        }
    }


    /**
     * 处理答案中的分隔符：把"$、"替换为"、"，把"$/"替换为"或"；
     * 填空题时再转义其中的单引号
     */
    fun getNewItemAnswer(itemAnswer: String, isTkt: Boolean): String {
        // Separators are replaced before quotes are escaped, so "A$、B$/C" becomes "A、B或C".
        var newAnswer = itemAnswer
        // "$" is escaped because in a regex it would otherwise anchor to the end of the input.
        newAnswer = newAnswer.replace("\\$、".toRegex(), "、")
        newAnswer = newAnswer.replace("\\$/".toRegex(), "或")
        // In fill-in answers each ' becomes \' (a literal backslash, then the quote), so "it's"
        // turns into "it\'s".
        if (isTkt) {
            //转义单引号
            newAnswer = newAnswer.replace("\\'".toRegex(), "\\\\\\'")
        }
        return newAnswer
    }








}
