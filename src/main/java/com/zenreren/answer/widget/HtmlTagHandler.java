/*
 * Turns a custom tag in Html.fromHtml input into colour and size spans on the output text. The
 * handleTag callback receives no attributes, so on its first call the class installs itself as the
 * parser's ContentHandler and keeps the previous handler in wrapped. From then on, custom elements
 * are handled here and every other SAX event is forwarded to wrapped. An opening tag pushes its
 * start offset and attributes onto a stack; the matching close pops the entry and spans the text
 * written since. The first custom tag arrives before the swap, so its attributes are read from the
 * parser by reflection.
 */
package com.zenreren.answer.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 处理自定义的字体标签(默认 "customfont")：支持 color 与 size(px) 属性，
 * 如 &lt;myfont color='#ffffff' size='60'&gt;12&lt;/myfont&gt;。
 */
public class HtmlTagHandler implements Html.TagHandler, ContentHandler {

    /**
     * Matched without regard to case against element names.
     */
    private final String tagName;
    /**
     * Set once, on the first handleTag call. Every forwarded SAX event goes to it.
     */
    private ContentHandler wrapped;
    /**
     * The Editable being built. Tag start offsets and span ends are measured in its length.
     */
    private Editable text;
    /**
     * Stack of open custom tags, so nested tags close innermost first. Each level gets its own
     * spans, and the spans overlap.
     */
    private final Deque<Tag> tags = new ArrayDeque<>();

    private static class Tag {
        final int start;
        final String color;
        final String size;

        Tag(int start, String color, String size) {
            this.start = start;
            this.color = color;
            this.size = size;
        }
    }

    public HtmlTagHandler() {
        this("customfont");
    }

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // wrapped is set only once, so later handleTag calls do nothing. After the swap, custom
        // tags reach startElement and endElement directly, and other unknown tags go through
        // wrapped.
        if (wrapped == null) {
            // 接管解析器的 ContentHandler，以便读到标签属性
            text = output;
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // 第一个自定义标签已经开始，属性只能从解析器当前的元素中读取
            Attributes atts = currentAttributes(xmlReader);
            // Only an opening custom tag is recorded here; its close arrives through endElement.
            // If reflection returned null, the entry has neither colour nor size, so endElement
            // adds no span for it.
            if (opening && tag.equalsIgnoreCase(tagName)) tags.push(new Tag(output.length(), atts == null ? null : atts.getValue("color"),
                    atts == null ? null : atts.getValue("size")));
        }
    }

    /**
     * Html 使用的 TagSoup 解析器把正在处理的元素放在 theNewElement 中，其属性在 theAtts 中
     */
    private static Attributes currentAttributes(XMLReader xmlReader) {
        // Any failure, such as a missing field in the reader's class or a value that is not
        // Attributes, is caught and yields null, the same as when no element is in progress.
        try {
            java.lang.reflect.Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) return null;
            java.lang.reflect.Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            return (Attributes) attsField.get(element);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws org.xml.sax.SAXException {
        // The offset recorded is the current end of the text, so the span will start at the first
        // character written inside the tag.
        if (localName.equalsIgnoreCase(tagName)) {
            tags.push(new Tag(text.length(), atts.getValue("color"), atts.getValue("size")));
        } else {
            wrapped.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {
        if (localName.equalsIgnoreCase(tagName)) {
            // A closing custom tag with nothing open, such as a stray close, is ignored.
            if (tags.isEmpty()) return;
            Tag tag = tags.pop();
            int end = text.length();
            // Example: with "ab" already in the text, an opening tag records start 2; after "12"
            // is written, end is 4, so the spans cover "12". Empty content gives start equal to
            // end, and no span is added.
            if (tag.start < end) {
                if (tag.color != null) {
                    try {
                        // An unparsable colour makes Color.parseColor throw
                        // IllegalArgumentException. The colour span is skipped, and the size is
                        // still tried.
                        text.setSpan(new ForegroundColorSpan(Color.parseColor(tag.color)), tag.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                if (tag.size != null) {
                    try {
                        // The size is read as whole pixels after trimming. A value such as "60.5"
                        // or "abc" fails parseInt and adds no size span.
                        text.setSpan(new AbsoluteSizeSpan(Integer.parseInt(tag.size.trim())), tag.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } else {
            wrapped.endElement(uri, localName, qName);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // This and the remaining ContentHandler methods forward unchanged to wrapped, so the
        // converter still builds normal text and its own spans. They rely on handleTag having
        // already set wrapped.
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws org.xml.sax.SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws org.xml.sax.SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws org.xml.sax.SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws org.xml.sax.SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws org.xml.sax.SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws org.xml.sax.SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws org.xml.sax.SAXException {
        wrapped.skippedEntity(name);
    }
}
