/*
 * Static helpers that inspect and rewrite HTML fragments. Most of them parse the input with Jsoup,
 * edit the matching elements in place and return the re-serialized body, or return the input
 * unchanged when nothing matched or no body exists. The tag, text and underscore-blank helpers
 * work with regular expressions and skip parsing. The img and audio parsers copy src and a numeric
 * attribute into small holder classes, keeping the default when that attribute is absent or not an
 * integer.
 */
package com.zenreren.ai.test.base.lib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtil {

    /**
     * Entities such as &nbsp; survive the tag strip and count as text.
     */
    public static boolean hasText(String html) {
        // Strips every angle-bracketed run and then trims. For example, "<p> </p>" becomes "" and
        // gives false, while "<b>a</b>" leaves "a" and gives true.
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(html);
        String text = m.replaceAll("").trim();
        return text.length() > 0;
    }

    /**
     * A match needs '<', at least one non-'>' character and then '>'. So "a < b > c" counts as a
     * tag, but "<>" and "a < b" do not.
     */
    public static boolean hasHtmlTag(String html) {
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(html);
        return m.find();
    }

    /**
     * Only img elements that carry a src attribute are counted, even if that attribute is empty.
     */
    public static boolean hasImgTag(String html) {
        Document document = Jsoup.parse(html);
        Elements imgs = document.select("img[src]");
        return !imgs.isEmpty();
    }

    /**
     * Rewrites each img src to url plus a normalized relative path, and adds an onclick that calls
     * onClickImage with the result. The normalized paths, before url is prepended, are appended to
     * saveList when it is non-null. Example: "\img\\a.png" becomes "/img/a.png", then "img/a.png",
     * and with url "base/" the element gets "base/img/a.png". url is concatenated as given, so it
     * must supply its own trailing slash.
     */
    public static String replaceImgTagSrc(String html, String url, ArrayList<String> saveList) {
        Document document = Jsoup.parse(html);
        Elements imgs = document.select("img[src]");
        if (imgs.isEmpty()) {
            return html;
        } else {
            for (Element e : imgs) {
                String src = e.attr("src");
                if (src == null) continue;
                src = src.trim();
                // Blank sources are left untouched and are not recorded in saveList.
                if (src.length() <= 0) {
                    continue;
                }
                //替换所有的反斜杠
                src = src.replaceAll("\\\\+", "/");
                // This collapses runs of slashes, including the ones just made from backslashes,
                // so at most one leading slash is left for the next step.
                src = src.replaceAll("/+", "/");
                //删除开头的斜杠
                if (src.startsWith("/")) {
                    src = src.substring(1);
                }
                // A src made only of slashes or backslashes is empty at this point and is skipped.
                if (TextUtils.isEmpty(src)) continue;
                if (saveList != null) {
                    saveList.add(src);
                }
                src = url + src;
                e.attr("src", src);
                // The URL goes into a single-quoted JavaScript string literal, so it is escaped
                // before being placed in the handler.
                e.attr("onclick", "javascript:onClickImage('" + escapeJsString(src) + "');");
            }
            // Serializing only the body contents drops the html, head and body wrappers that Jsoup
            // adds, so the result is a fragment again.
            Element body = document.body();
            if (body != null) {
                return body.html();
            } else {
                return html;
            }
        }
    }


    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Renames the first and last p to span and puts a <br /> after the first when there are two or
     * more paragraphs. Middle paragraphs stay p, so three paragraphs give span, br, p, span.
     */
    public static String removeBlockTag(String html) {
        Document document = Jsoup.parse(html);
        Elements ps = document.select("p");
        if (ps.isEmpty()) {
            return html;
        } else {
            int size = ps.size();
            final String tag = "span";
            Element e;
            for (int i = 0; i < size; i++) {//只处理第一段和最后一段
                e = ps.get(i);
                if (i == 0) {
                    //修改tagName
                    e.tagName(tag);
                    // With a single paragraph no break is added, and the last-paragraph branch
                    // never runs because index 0 is matched first.
                    if (size > 1) {
                        e.after("<br />");
                    }
                } else if (i == size - 1) {
                    //修改tagName
                    e.tagName(tag);
                }
            }
            Element body = document.body();
            if (body != null) {
                return body.html();
            } else {
                return html;
            }
        }
    }

    /**
     * Appends a line break inside each strong whose class attribute equals Ques-title, ignoring
     * case. The attribute must be exactly that single value, so a strong with "Ques-title big" is
     * left alone.
     */
    public static String makeTitleBlock(String html) {
        Document document = Jsoup.parse(html);
        Elements ps = document.select("strong");
        if (ps.isEmpty()) {
            return html;
        } else {
            int size = ps.size();
            Element e;
            for (int i = 0; i < size; i++) {
                e = ps.get(i);
                String className = e.attr("class");
                if (className == null) continue;
                if (className.equalsIgnoreCase("Ques-title")) {
                    String title = e.html();
                    // A strong with no inner HTML stays empty, so it never holds a lone break.
                    if (!TextUtils.isEmpty(title)) {
                        e.html(title + "</br>");//强制换行
                    }
                }
            }
            Element body = document.body();
            if (body != null) {
                return body.html();
            } else {
                return html;
            }
        }
    }

    /**
     * Holds one audio element's src and paragraphIndex attributes. paragraphIndex stays 0 when the
     * attribute is missing or not an integer.
     */
    public static class AudioTag {
        public String src;
        public int paragraphIndex;

        public AudioTag() {

        }
    }

    /**
     * Returns one AudioTag per audio element in document order. Elements with no src are included
     * too, with an empty src.
     */
    public static ArrayList<AudioTag> parseAudio(String html) {
        ArrayList<AudioTag> audioList = new ArrayList<>();
        Document document = Jsoup.parse(html);
        Elements a = document.select("audio");
        int size = a.size();
        Element e;
        for (int i = 0; i < size; i++) {
            e = a.get(i);
            String src = e.attr("src");
            String paragraphIndex = e.attr("paragraphIndex");
            AudioTag tag = new AudioTag();
            tag.src = src;
            if (!TextUtils.isEmpty(paragraphIndex)) {
                try {
                    tag.paragraphIndex = Integer.parseInt(paragraphIndex);
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
            audioList.add(tag);
        }
        return audioList;
    }

    /**
     * Collects img src values in document order, skipping empty values and the literal text null
     * in any letter case. Duplicates are kept.
     */
    public static ArrayList<String> parseImage(String html) {
        Document document = Jsoup.parse(html);
        Elements srcEle = document.select("img");
        int size = srcEle.size();
        Element e;
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            e = srcEle.get(i);
            String src = e.attr("src");
            if (!TextUtils.isEmpty(src) && !"null".equalsIgnoreCase(src)) {
                imgList.add(src);
            }
        }
        return imgList;
    }

    /**
     * index is -1 whenever the img has no index attribute or the attribute does not parse as an
     * integer.
     */
    public static class ImageTag {

        public String src;
        public int index = -1;//关联的文本索引
        public ImageTag() {

        }
    }

    public static ArrayList<ImageTag> parseImageTag(String html) {
        Document document = Jsoup.parse(html);
        Elements srcEle = document.select("img");
        int size = srcEle.size();
        Element e;
        ArrayList<ImageTag> imgList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            e = srcEle.get(i);
            String src = e.attr("src");
            String index = e.attr("index");
            if (!TextUtils.isEmpty(src) && !"null".equalsIgnoreCase(src)) {
                ImageTag imageTag = new ImageTag();
                imageTag.src = src;
                // The tag is added before its index is parsed, so a parse failure leaves it in the
                // list with index -1.
                imgList.add(imageTag);
                if (!TextUtils.isEmpty(index)) {
                    try {
                        imageTag.index = Integer.parseInt(index);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return imgList;
    }

    /**
     * Walks the p elements looking for one paragraph per label, strictly in the order of src. A
     * paragraph matches when its trimmed text starts with [label], label. or label), and that
     * prefix is removed. Example: labels {"A","B"} with paragraphs "A. red", "note", "B) blue"
     * give ["red","blue"]. A paragraph that does not start with the current label is skipped and
     * the label does not advance.
     */
    public static ArrayList<String> findContainTargetStringTags(String[] src, String srcHtml) {
        int labelCount = src.length;
        int count = 0;
        ArrayList<String> list = new ArrayList<>(labelCount);
        Document document = Jsoup.parse(srcHtml);
        Elements srcEle = document.select("p");
        int size = srcEle.size();
        Element p;
        for (int i = 0; i < size; i++) {
            p = srcEle.get(i);
            String text = p.text();
            // Once every label has been matched, the remaining paragraphs are ignored.
            if (count >= labelCount) continue;
            String temp = src[count];
            if (text == null) continue;
            text = text.trim();
            String match1 = "[" + temp + "]";
            String match2 = temp + ".";
            String match3 = temp + ")";
            if (text.startsWith(match1)) {
                count++;
                // replaceFirst treats the label as part of a regular expression, with the bracket,
                // dot or parenthesis escaped.
                text = text.replaceFirst("\\[" + temp + "]", "").trim();
                list.add(text);
            } else if (text.startsWith(match2)) {
                count++;
                text = text.replaceFirst(temp + "\\.", "").trim();
                list.add(text);
            } else if (text.startsWith(match3)) {
                count++;
                text = text.replaceFirst(temp + "\\)", "").trim();
                list.add(text);
            }
        }
        return list;
    }

    /**
     * Deletes every run of five or more underscores, then splits the paragraphs into a title and a
     * body. The first p is the title only if its class is Ques-title or its align is center,
     * ignoring case. Returns {title, body}, with title null otherwise. Example: a centered T
     * followed by a and b gives {"T", "a<br />b"}; without centering it gives {null, "T<br />a<br
     * />b"}.
     */
    public static String[] pickContent(String html) {
        // 匹配挖空(至少5个下划线)
        Pattern pattern = Pattern.compile("[_]{5,}", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(html);
        StringBuffer buffer = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(buffer, "");
        }
        m.appendTail(buffer);
        String newHtml = buffer.toString().trim();
        // The buffer is emptied here and reused to build the body.
        buffer.delete(0, buffer.length());
        String title = null;
        Document document = Jsoup.parse(newHtml);
        Elements srcEle = document.select("p");
        int size = srcEle.size();
        Element p;
        for (int i = 0; i < size; i++) {
            p = srcEle.get(i);
            String h = p.html();
            if (TextUtils.isEmpty(h)) continue;
            if (i == 0 && ("Ques-title".equalsIgnoreCase(p.attr("class")) ||
                    "center".equalsIgnoreCase(p.attr("align")))) {
                title = h;
            } else {
                boolean hasTitle = title != null;
                // Empty paragraphs are skipped but still count toward i. So when a title exists
                // and the second paragraph is empty, the body starts with <br />.
                if (i > (hasTitle ? 1 : 0)) {
                    buffer.append("<br />");//非第一段前段一个换行
                }
                buffer.append(h);
            }
        }
        return new String[]{title, buffer.toString()};
    }


    /**
     * 处理阅读文章段落居中对齐
     */
    public static String setPassageTextAlignCenter(String html) {
        // Only the first strong is checked, and the class comparison here is case-sensitive. Its
        // inner HTML is replaced by a centered p holding the strong's outer HTML as read before
        // the change, so the strong ends up wrapping a centered copy of itself.
        Document document = Jsoup.parse(html);
        Elements strongElements = document.select("STRONG");
        if (strongElements.size() > 0) {
            //类型名称
            Element strong = strongElements.get(0);
            String typeName = strong.className();
            if ("Ques-title".equals(typeName)) {
                strong.html("<p style=\"text-align:center\">" + strong.toString() + "</p>");
                Element body = document.body();
                return body != null ? body.html() : html;
            }
        }
        return html;
    }

    /**
     * Each underscore in a run of at least five becomes "&nbsp; " inside a bordered u, so the
     * blank's width follows the underscore count. The replacement has no $ or backslash, so it is
     * inserted literally.
     */
    public static String setUnderlineFeed(String html) {
        Pattern p = Pattern.compile("[_]{5,}", Pattern.CASE_INSENSITIVE);//至少5个下划线
        Matcher m = p.matcher(html);
        StringBuffer buffer = new StringBuffer();
        while (m.find()) {
            String replace = m.group().replaceAll("_", "&nbsp; ");
            m.appendReplacement(buffer, "<u style=\"border-bottom:1px solid black; text-decoration:none;\">" + replace + "</u>");
        }
        // appendTail copies the text after the last blank; when there are no blanks, the whole
        // input comes back unchanged.
        m.appendTail(buffer);
        return buffer.toString();
    }
}
