/*
 * Converts note content between html strings and Spanned text by delegating directly to
 * android.text.Html.
 */
package com.zenreren.note.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

/**
 * 笔记内容与 html 的互转：flag 按 android.text.Html 的含义(fromHtml 0 为旧模式；toHtml 1 为每行一段)
 */
public class CustomHtml {

    public static Spanned fromHtml(Context context, String html, int flag, Html.ImageGetter imageGetter,
                                   Html.TagHandler tagHandler) {
        // A null html string becomes an empty string, so the result is empty text rather than a
        // failure.
        return Html.fromHtml(html == null ? "" : html, flag, imageGetter, tagHandler);
    }

    public static String toHtml(Context context, Spanned text, int flag) {
        return Html.toHtml(text, flag);
    }
}
