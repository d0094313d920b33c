/*
 * Template for an annotation HTML page: startCreate wraps whatever createContent returns between a
 * fixed head, carrying the viewport and style rules, and a closing tail.
 */
package com.zenreren.ai.mark.mark.widget;

/**
 * 生成批注页面：子类给出正文（已标出批注的 span），这里套上页面头与批注样式
 */
public abstract class NoteHtmlCreator {

    /**
     * pre-wrap keeps the line breaks and spaces of the content. Markers in the content use the
     * superSpan class to appear as small raised text, and user-scalable=no turns off zoom.
     */
    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
            + "<style>"
            + "body{margin:12px;font-size:16px;line-height:1.8;color:#333333;white-space:pre-wrap;word-wrap:break-word;}"
            + ".superSpan{font-size:10px;vertical-align:super;color:#0099ff;margin-right:2px;}"
            + "</style></head><body>";
    private static final String TAIL = "</body></html>";

    /**
     * @return 页面正文
     */
    protected abstract String createContent();

    public String startCreate() {
        // The content is inserted as is, so it must already be HTML with any special characters
        // escaped.
        return HEAD + createContent() + TAIL;
    }
}
