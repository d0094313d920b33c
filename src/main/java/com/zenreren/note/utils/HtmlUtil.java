/*
 * Works on HTML fragments as plain strings with regular expressions: it extracts img sources,
 * tests for tags or visible text, strips tags, and adds, rewrites or removes attributes on every
 * tag of a given name. The attribute methods use case-insensitive patterns to find each opening
 * tag and splice the rebuilt tag back with appendReplacement and appendTail, so text outside the
 * tags is copied unchanged. No state is shared between calls.
 */
package com.zenreren.note.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {

    /**
     * Collects the first src value of each img tag in document order; a tag without src adds
     * nothing, and the list is empty when no img tag is found. For example, <IMG alt="a"
     * src='x.png'/> yields x.png after the tag body is searched for src= followed by a quoted
     * value.
     */
    public static List<String> getImageSrcFromText(String htmlText){
        List<String>sourceList=new ArrayList<>();
        Pattern p = Pattern.compile("<(img)(.*?)(/>|></img>|>)", Pattern.CASE_INSENSITIVE);

        Matcher matcher=p.matcher(htmlText);
        boolean flag=matcher.find();
        if (flag){
            while (flag){
                String tem=matcher.group(2);
                Pattern srcPattern=Pattern.compile("(src)=(\"|')(.*?)(\"|')",Pattern.CASE_INSENSITIVE);
                Matcher srcMatcher=srcPattern.matcher(tem);
                if (srcMatcher.find()){
                    sourceList.add(srcMatcher.group(3));
                }
                flag=matcher.find();
            }
        }
        return sourceList;
    }

    public static boolean hasText(String content) {
        // "<p> </p>" gives false because only whitespace remains. Entities such as &nbsp; count as
        // text.
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);//去掉所有html标签
        return pattern.matcher(content).replaceAll("").trim().length() > 0;
    }

    public interface OnAddAttributeCallback {
        String onAdd(String tagName);
    }

    public static String addAttribute(String html, String tagName, String attribute, OnAddAttributeCallback callback) {
        // Each < followed by optional spaces and tagName becomes <tagName, a space and the
        // callback's result, which is passed the attribute argument. For example, <img src='a'>
        // with a callback returning style="w" gives <img style="w" src='a'>.
        Pattern pattern1 = Pattern.compile("<\\s*" + tagName, Pattern.CASE_INSENSITIVE);
        Matcher matcher1 = pattern1.matcher(html);
        StringBuffer sb = new StringBuffer();

        while (matcher1.find()) {
            matcher1.appendReplacement(sb, new StringBuffer("<" + tagName + " ").append(callback.onAdd(attribute)).toString());
        }
        matcher1.appendTail(sb);
        return sb.toString();
    }

    public interface OnReplaceAttributeCallback {
        String onReplace(String tagName, String value);
    }

    /**
     * 返回替换过的html
     */
    public static String replaceAttribute(String html, String tagName, String attribute, OnReplaceAttributeCallback callback) {

        // Group 1 holds the attribute text up to but not including >, which stays in the html. A
        // tag with no whitespace after its name, such as <img>, never matches.
        String htmlTagRegex = "<\\s*" + tagName + "\\s+([^>]*)\\s*";
        Pattern pattern1 = Pattern.compile(htmlTagRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher1 = pattern1.matcher(html);

        Pattern pat1 = Pattern.compile(attribute + "\\s*=\\s*([\"|'])(.*?)([\"|'])\\s*", Pattern.CASE_INSENSITIVE);
        Pattern pat2 = Pattern.compile(attribute + "\\s*=\\s*(\\S+)\\s*", Pattern.CASE_INSENSITIVE);
        Matcher matcher2;
        String value;

        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2;

        while (matcher1.find()) {
            String tag = matcher1.group(1);
            matcher2 = pat1.matcher(tag);
            sb2 = new StringBuffer("<" + tagName + " ");
            // A quoted value is tried first, then an unquoted one up to the next whitespace, and
            // only the first occurrence in each tag is replaced. For example, <img src="a.png"
            // width=5> with a callback returning src="b.png" becomes <img src="b.png" width=5>.
            if (matcher2.find()) {
                value = matcher2.group(2).trim();
                matcher2.appendReplacement(sb2, callback.onReplace(attribute, value) + " ");
            } else {
                matcher2 = pat2.matcher(tag);
                if (matcher2.find()) {
                    value = matcher2.group(1).trim();
                    matcher2.appendReplacement(sb2, callback.onReplace(attribute, value) + " ");
                }
            }
            matcher2.appendTail(sb2);
            // quoteReplacement makes any $ or \ in the rebuilt tag literal instead of a group
            // reference.
            matcher1.appendReplacement(sb1, Matcher.quoteReplacement(sb2.toString()));
        }

        matcher1.appendTail(sb1);
        return sb1.toString();
    }

    public static String removeAllAttribute(String html, String tagName) {
        String htmlTagRegex = "<\\s*" + tagName + "\\s+([^>]*)\\s*";
        Pattern pattern1 = Pattern.compile(htmlTagRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher1 = pattern1.matcher(html);
        StringBuffer sb = new StringBuffer();

        while (matcher1.find()) {
            // Drops everything between the name and >, so <img src="a" width=5/> becomes <img >
            // because the slash is part of the dropped text.
            matcher1.appendReplacement(sb, "<" + tagName + " ");
        }
        matcher1.appendTail(sb);
        return sb.toString();
    }

    /**
     * 删除指定標籤的屬性
     */
    public static String removeAttribute(String html, String tagName, String attribute) {

        String htmlTagRegex = "<\\s*" + tagName + "\\s+([^>]*)\\s*";
        Pattern pattern1 = Pattern.compile(htmlTagRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher1 = pattern1.matcher(html);

        // Matches the attribute with a quoted or bare value plus one optional trailing space, and
        // only the first match in each tag is cut, so <img width="5" src="a"> becomes <img
        // src="a">.
        Pattern pat = Pattern.compile(attribute + "\\s*=\\s*(([\"|']([^\"|']+)[\"|'])|(\\S+))\\s?", Pattern.CASE_INSENSITIVE);
        Matcher matcher2;

        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2;
        while (matcher1.find()) {
            String tag = matcher1.group(1);
            matcher2 = pat.matcher(tag);
            sb2 = new StringBuffer("<" + tagName + " ");
            if (matcher2.find()) {
                matcher2.appendReplacement(sb2, "");
            }
            matcher2.appendTail(sb2);
            matcher1.appendReplacement(sb1, Matcher.quoteReplacement(sb2.toString()));
        }
        matcher1.appendTail(sb1);
        return sb1.toString();
    }

    public static boolean hasHtmlTag(String html){
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        // True for any < followed by at least one character other than > and then a >, so "a < b"
        // and "<>" both give false.
        return matcher.find();
    }

    public static String getTextFromHtml(String str){
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(str).replaceAll("").trim(); //去掉所有html标签
    }

}
