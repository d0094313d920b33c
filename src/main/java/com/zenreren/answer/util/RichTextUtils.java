/*
 * Turns HTML strings from questions, answers, analyses and listening texts into CharSequences for
 * display. Text is parsed with Html.fromHtml. Images can be swapped for UrlImageSpan bound to the
 * TextView, and trailing blank space is trimmed. Paragraphs can be indented with two full-width
 * spaces. getCorrectAnalysis builds an HTML string instead of parsing one.
 */
package com.zenreren.answer.util;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.widget.span.UrlImageSpan;

import java.util.List;

/**
 * 题目、答案、解析等富文本的显示处理
 */
public class RichTextUtils {

    /**
     * 段首缩进：两个全角空格
     */
    private static final String INDENT = "\u3000\u3000";

    /**
     * 去掉 Html.fromHtml 在段落末尾加上的空行
     */
    public static CharSequence getQueseAnalysisCharSequence(Spanned spanned) {
        if (spanned == null) return "";
        return trimTrailingBlank(new SpannableStringBuilder(spanned));
    }

    /**
     * 同上，并把其中的图片换成网络图片，加载完后刷新 textView
     */
    public static CharSequence getQueseAnalysisCharSequence(TextView textView, Spanned spanned) {
        if (spanned == null) return "";
        // Same image swap as CustomPictureTextViewUtil. textView must not be null, because its
        // context is used for every image.
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        ImageSpan[] imageSpans = builder.getSpans(0, builder.length(), ImageSpan.class);
        for (ImageSpan span : imageSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            if (!TextUtils.isEmpty(span.getSource())) {
                builder.setSpan(new UrlImageSpan(textView.getContext(), span.getSource(), textView), start, end, flags);
            }
        }
        return trimTrailingBlank(builder);
    }

    /**
     * 答案/解析文字
     *
     * @param isIndent      每段首行缩进
     * @param keepLineBreak 文本中的换行符按换行显示
     */
    public static CharSequence getQueseAnswerStr(String content, boolean isIndent, boolean keepLineBreak) {
        if (TextUtils.isEmpty(content)) return "";
        String html = content;
        if (keepLineBreak) {
            // "\r\n" is replaced first so it becomes a single <br>; the other order would leave a
            // stray "\r". Without keepLineBreak, newlines collapse like any HTML whitespace.
            html = html.replace("\r\n", "<br>").replace("\n", "<br>");
        }
        CharSequence text = getQueseAnalysisCharSequence(Html.fromHtml(html));
        return isIndent ? indentParagraphs(text) : text;
    }

    /**
     * 改错题的解析：多个空时按 "1."、"2." 编号，空解析显示 "...略"
     */
    public static String getCorrectAnalysis(List<Item> itemList) {
        if (itemList == null) return "";
        StringBuilder correctAnswer = new StringBuilder();
        for (int i = 0; i < itemList.size(); i++) {
            // Numbers appear only when there is more than one item, and every entry ends with
            // <br>, including the last. Example: two items with an empty second give
            // "1.text<br>2....略<br>".
            String itemIndex = itemList.size() > 1 ? (i + 1) + "." : "";
            String itemAnalysis = itemList.get(i).getItemAnalysis();
            if (TextUtils.isEmpty(itemAnalysis)) {
                itemAnalysis = "...略";
            }
            correctAnswer.append(itemIndex).append(itemAnalysis).append("<br>");
        }
        return correctAnswer.toString();
    }

    /**
     * 听力原文
     *
     * @param isNeedTr 每段首行缩进
     */
    public static CharSequence getAudioArticle(String article, boolean isNeedTr) {
        if (TextUtils.isEmpty(article)) return "";
        // Only "\n" becomes <br> here.
        CharSequence text = getQueseAnalysisCharSequence(Html.fromHtml(article.replace("\n", "<br>")));
        return isNeedTr ? indentParagraphs(text) : text;
    }

    /**
     * Puts INDENT at the start and after each newline except a final one. The loop starts one
     * before the last character for that reason. It walks backward so each insert only shifts
     * positions already visited. Example: "a\nb" becomes INDENT "a\n" INDENT "b".
     */
    private static CharSequence indentParagraphs(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.insert(0, INDENT);
        for (int i = builder.length() - 2; i >= 0; i--) {
            if (builder.charAt(i) == '\n') {
                builder.insert(i + 1, INDENT);
            }
        }
        return builder;
    }

    private static CharSequence trimTrailingBlank(SpannableStringBuilder builder) {
        int end = builder.length();
        // Only trailing whitespace is dropped; leading text is kept, and spans survive because the
        // result is a subSequence of the builder. Example: "abc\n\n" gives "abc".
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        return builder.subSequence(0, end);
    }
}
