/*
 * The constructor does all the work. It parses the content as HTML and replaces each image span
 * with a UrlImageSpan that keeps the source and the TextView, then sets the result as text. A null
 * TextView is left alone, and empty content clears the text.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zenreren.answer.widget.span.UrlImageSpan;

/**
 * 显示带图片的选项文字：HTML 中的 img 换成网络图片 span，图片加载完后刷新 TextView。
 */
public class CustomPictureTextViewUtil {

    public CustomPictureTextViewUtil(Context context, TextView textView, String content) {
        if (textView == null) return;
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }
        Spanned spanned = Html.fromHtml(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        ImageSpan[] imageSpans = builder.getSpans(0, builder.length(), ImageSpan.class);
        // Each span is removed and re-added at the same start, end and flags, so images stay where
        // they were. An image without a source loses its span and keeps only its placeholder text.
        for (ImageSpan span : imageSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            String source = span.getSource();
            if (!TextUtils.isEmpty(source)) {
                builder.setSpan(new UrlImageSpan(context, source, textView), start, end, flags);
            }
        }
        textView.setText(builder);
    }
}
