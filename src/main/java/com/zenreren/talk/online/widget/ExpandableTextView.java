/*
 * Shows text either in full or cut to about maxLinesFolded lines, followed by an ellipsis and a
 * coloured 展开 label; clicking the view toggles between the two. The fold point is estimated from
 * the total text width, not real line breaks. It needs a width from initWidth or from layout, and
 * with neither the text is never folded. setText saves the original and folds it; applyText's own
 * setText calls pass straight to TextView through the isSettingText guard.
 */
package com.zenreren.talk.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text folded to maxLines with a "展开" suffix; tapping toggles between folded and full text
 * (the full text ends with "收起"). initWidth gives the width the folding is measured against.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String OPEN_SUFFIX = "展开";
    private static final String CLOSE_SUFFIX = "收起";

    private int maxLinesFolded = 3;
    private int initWidth;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private int openSuffixColor = Color.BLUE;
    private int closeSuffixColor = Color.BLUE;
    private CharSequence originalText;
    private boolean isExpanded;
    private boolean isSettingText;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor may already have routed text through the overridden setText;
        // an empty string is filled in only when it did not.
        if (originalText == null) {
            originalText = "";
        }
        setOnClickListener(v -> {
            isExpanded = !isExpanded;
            applyText();
        });
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Keeps the count for folding but lets TextView show every line, because folding cuts the
        // text itself instead of limiting lines.
        maxLinesFolded = maxLines;
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
    }

    public void setCloseSuffixColor(int closeSuffixColor) {
        this.closeSuffixColor = closeSuffixColor;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Re-entry from applyText: already-built text goes straight to TextView without replacing
        // originalText or resetting the expanded state.
        if (isSettingText) {
            super.setText(text, type);
            return;
        }
        originalText = text == null ? "" : text;
        // New text always starts folded.
        isExpanded = false;
        applyText();
    }

    private void applyText() {
        isSettingText = true;
        // initWidth takes priority; otherwise the current content width is used, which is 0 or
        // less before layout.
        int width = initWidth > 0 ? initWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        float lineWidth = width > 0 ? width : Float.MAX_VALUE;
        float textWidth = getPaint().measureText(originalText.toString());
        // Folds only when the single-line width exceeds the room of all allowed lines. With 300 px
        // lines × 3 = 900 px, a 1,200 px text folds and an 800 px one does not.
        boolean needFold = lineWidth < Float.MAX_VALUE && textWidth > lineWidth * maxLinesFolded;
        if (!needFold) {
            setText(originalText);
        } else if (isExpanded) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(originalText);
            if (closeInNewLine) {
                ssb.append("\n");
            }
            int start = ssb.length();
            ssb.append(CLOSE_SUFFIX);
            ssb.setSpan(new ForegroundColorSpan(closeSuffixColor), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(ssb);
        } else {
            // Keeps characters in proportion to the room, less two for the label and two more
            // spare. With 200 characters, 900 of 1,200 px gives 150 − 2 − 2 = 146.
            int keep = (int) (originalText.length() * (lineWidth * maxLinesFolded) / textWidth) - OPEN_SUFFIX.length() - 2;
            // Clamped to 0..length, so narrow widths or unusual measurements cannot push
            // subSequence out of range.
            keep = Math.max(0, Math.min(originalText.length(), keep));
            SpannableStringBuilder ssb = new SpannableStringBuilder(originalText.subSequence(0, keep));
            ssb.append("…");
            int start = ssb.length();
            ssb.append(OPEN_SUFFIX);
            ssb.setSpan(new ForegroundColorSpan(openSuffixColor), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(ssb);
        }
        // When enabled, every applyText, including the one from setText, fades the view in from
        // alpha 0.6 over 200 ms.
        if (hasAnimation) {
            setAlpha(0.6f);
            animate().alpha(1f).setDuration(200).start();
        }
        // Cleared last, so later outside setText calls are saved and folded again.
        isSettingText = false;
    }
}
