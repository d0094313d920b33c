/*
 * Turns an HTML answer into styled text for display. jsoup parses it, every paragraph becomes a
 * span ending in a line break, and each top-level body node is rendered by Html.fromHtml and
 * appended in order. A node's align attribute becomes an AlignmentSpan, hasPrefix adds tab
 * indents, and subSequence then cuts trailing whitespace.
 */
package com.zenreren.ai.mark.mark.widget;

import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/** 格式化巨型字符串 */
public class BigStringFormat {
  public static CharSequence formatStdAnswer(String html, boolean hasPrefix) {
    Document document = Jsoup.parse(html);
    Elements select = document.select("P");
    boolean hBr;

    // hBr records whether any paragraph was found. When none was, the indent below is added before
    // every node instead.
    if (hBr = !select.isEmpty()) {
      for (Element element : select) {
        element.tagName("span");
        element.append("<br/>");
      }
    }

    List<Node> nodes = document.body().childNodes();

    SpannableStringBuilder ssb = new SpannableStringBuilder();
    int i = 0;
    for (Node node : nodes) {
      i++;
      // Only the first node is checked, so an empty leading span, such as one from an empty first
      // paragraph, adds no blank line at the top.
      if (i == 1 && node instanceof Element) {
        Element element = (Element) node;
        String text = element.text();
        if (TextUtils.equals("span", node.nodeName()) && TextUtils.isEmpty(text)) {
          continue;
        }
      }
      String align = node.attr("align");
      SpannableString spName = new SpannableString(Html.fromHtml(node.outerHtml()));

      if (!TextUtils.isEmpty(align)) {
        Layout.Alignment alignType = Layout.Alignment.ALIGN_NORMAL;

        // Values other than left, center or right keep ALIGN_NORMAL.
        switch (align.toLowerCase()) {
          case "left":
            alignType = Layout.Alignment.ALIGN_NORMAL; // 左对齐
            break;
          case "center":
            alignType = Layout.Alignment.ALIGN_CENTER; // 居中对齐
            break;
          case "right":
            alignType = Layout.Alignment.ALIGN_OPPOSITE; // 右对齐
            break;
        }

        spName.setSpan(
            new AlignmentSpan.Standard(alignType), 0, spName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (hasPrefix && TextUtils.equals("span", node.nodeName())) {
        ssb.append("\t\t");
      }

      if (hasPrefix && !hBr) {
        ssb.append("\t\t");
      }

      ssb.append(spName);
    }

    return subSequence(ssb);
  }

  /**
   * Walks back from the end, dropping characters that trim to empty. For "ab" plus two newlines, i
   * goes 4, 3, 2 and stops at 'b', giving "ab". All-whitespace input yields an empty sequence.
   */
  private static CharSequence subSequence(Spanned spanned) {
    int i = spanned.length();
    for (int j = spanned.length() - 1; j >= 0; j--) {
      String s = "" + spanned.charAt(j);
      if (!TextUtils.isEmpty(s.trim())) {
        break;
      }
      i--;
    }
    return spanned.subSequence(0, i);
  }
}
