/*
 * Html.TagHandler that turns one custom tag name into size and color spans. On an opening tag, it
 * reads the element's attributes, parses size and color, and pushes the current text length onto a
 * stack. On a closing tag, it pops the newest entry and spans the text written since then, so
 * nested tags of the same name pair with their own closing tags. The stack lives in the instance
 * between calls, so a handler serves one fromHtml parse at a time.
 */
package com.zenreren.znbkk.base.widget

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import org.xml.sax.XMLReader
import java.util.ArrayDeque

/**
 * Html.fromHtml 的自定义标签：标签内的文字按 size（像素）与 color 属性显示，可嵌套。
 * Html 不把属性交给 TagHandler，属性从解析器的当前元素读出。
 */
open class HtmlTagHandler(private val tagName: String) : Html.TagHandler {

    /**
     * Open-tag record: the text offset where the tag began, plus the parsed size and color, each
     * of which is null when missing or unparsable.
     */
    private class Start(val position: Int, val size: Int?, val color: Int?)

    private val starts = ArrayDeque<Start>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        /**
         * Tags with any other name are ignored, and the name comparison is case-insensitive.
         */
        if (!tag.equals(tagName, ignoreCase = true)) return
        if (opening) {
            val attrs = readAttributes(xmlReader)
            // Only the digits are kept: "14px" becomes 14, and a value with no digits becomes
            // null, so no size span is added. AbsoluteSizeSpan with a plain int is in pixels.
            val size = attrs["size"]?.trim()?.filter { it.isDigit() }?.toIntOrNull()
            // parseColor throws on an unknown color string; the throw is caught here, so a bad
            // color only drops the color span.
            val color = attrs["color"]?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() }
            starts.push(Start(output.length, size, color))
        } else {
            // A closing tag with no recorded opening is ignored.
            val start = starts.pollFirst() ?: return
            val end = output.length
            // A tag with no text between its ends produces no spans.
            if (start.position >= end) return
            // EXCLUSIVE_EXCLUSIVE keeps text that is inserted later at either edge outside the
            // style.
            start.size?.let { output.setSpan(AbsoluteSizeSpan(it), start.position, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            start.color?.let { output.setSpan(ForegroundColorSpan(it), start.position, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }

    private fun readAttributes(xmlReader: XMLReader): Map<String, String> {
        val result = HashMap<String, String>()
        try {
            // Reads private fields of the parser through reflection: the element currently being
            // opened and its attribute list.
            val elementField = xmlReader.javaClass.getDeclaredField("theNewElement").apply { isAccessible = true }
            val element = elementField.get(xmlReader) ?: return result
            val attsField = element.javaClass.getDeclaredField("theAtts").apply { isAccessible = true }
            val atts = attsField.get(element) ?: return result
            val dataField = atts.javaClass.getDeclaredField("data").apply { isAccessible = true }
            val lengthField = atts.javaClass.getDeclaredField("length").apply { isAccessible = true }
            val data = dataField.get(atts) as Array<*>
            val length = lengthField.getInt(atts)
            for (i in 0 until length) {
                // The attribute array stores five strings per attribute (uri, local name,
                // qualified name, type, value), so index i*5+1 is the name and i*5+4 the value.
                // When a name repeats, the later value wins.
                result[data[i * 5 + 1].toString()] = data[i * 5 + 4].toString()
            }
        } catch (e: Exception) {
            // 解析器不是 TagSoup 时读不到属性，只保留文字
        }
        return result
    }
}
