/*
 * Extension functions that load bundled asset fonts onto text views, creating a new Typeface on
 * every call.
 */
package com.zenreren.answer.util

import android.graphics.Typeface
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

fun AppCompatTextView.setHappyTtf(){
    typeface = Typeface.createFromAsset(context.assets,"fonts/happy.ttf")
}

fun TextView.setTimesNewRomanBoldItalicTtf(){
    typeface = Typeface.createFromAsset(context.assets,"fonts/TimesNewRomanBoldItalic.ttf")
}
fun TextView.setCoolBlackTtf(){
    typeface = Typeface.createFromAsset(context.assets,"fonts/cool_black.TTF")
}

fun TextView.setDinBoldTtf(){
    typeface = Typeface.createFromAsset(context.assets,"fonts/DIN Condensed Bold.ttf")
}

/**
 * Without JvmName, this function and the extension above would both compile to a static
 * setDinBoldTtf(TextView) and clash.
 */
@JvmName("setDinBoldTtfOf")
fun setDinBoldTtf(textView: TextView) {
    textView.setDinBoldTtf()
}
