/*
 * Makes ClickableSpans in a TextView respond to touch, keys and the D-pad, while other input falls
 * back to ScrollingMovementMethod. A touch down on a link selects the link's text, and a touch up
 * calls its onClick. Up/left and down/right move the selection to the previous or next link among
 * the visible lines, and Enter or D-pad centre clicks the single selected link. The FROM_BELOW
 * marker span, set when focus arrives backwards, makes the first upward move start from the end of
 * the text. One instance is shared through getInstance().
 */
package com.zenreren.talk.online.widget;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MyLinkMovementMethod extends ScrollingMovementMethod {
    /**
     * Codes that tell action() whether to click, move back, or move forward.
     */
    private final static int CLICK = 1;
    private final static int UP = 2;
    private final static int DOWN = 3;
    /**
     * A zero-width marker span placed at offset 0; being a NoCopySpan, it is not copied along with
     * the text.
     */
    private static Object FROM_BELOW = new NoCopySpan.Concrete();

    private static MyLinkMovementMethod sInstance;

    /**
     * Finds the character range of the lines now on screen and the links inside it. It then
     * normalizes the selection against that range and performs the requested action, returning
     * true only when it clicked or moved.
     */
    private boolean action(int what, TextView widget, Spannable buffer) {
        Layout layout = widget.getLayout();
        int padding = widget.getTotalPaddingTop() +
                widget.getTotalPaddingBottom();
        int areaTop = widget.getScrollY();
        // For example, with scrollY 100, height 500 and 20 px of vertical padding, areaBot is 580,
        // and the lines at y=100 and y=580 bound the range [first, last].
        int areaBot = areaTop + widget.getHeight() - padding;
        int lineTop = layout.getLineForVertical(areaTop);
        int lineBot = layout.getLineForVertical(areaBot);
        int first = layout.getLineStart(lineTop);
        int last = layout.getLineEnd(lineBot);
        ClickableSpan[] candidates = buffer.getSpans(first, last, ClickableSpan.class);
        int a = Selection.getSelectionStart(buffer);
        int b = Selection.getSelectionEnd(buffer);
        int selStart = Math.min(a, b);
        int selEnd = Math.max(a, b);
        // With no selection, when focus came from below, the selection is treated as the end of
        // the text so that UP picks the last link.
        if (selStart < 0) {
            if (buffer.getSpanStart(FROM_BELOW) >= 0) {
                selEnd = selStart = buffer.length();
            }
        }
        // A selection below the visible range becomes MAX_VALUE, and one above it becomes -1. Both
        // are empty, so UP then picks the last visible link and DOWN the first.
        if (selStart > last) {
            selEnd = selStart = Integer.MAX_VALUE;
        }
        if (selEnd < first) {
            selEnd = selStart = -1;
        }
        switch (what) {
            case CLICK:
                if (selStart == selEnd) {
                    return false;
                }
                ClickableSpan[] link = buffer.getSpans(selStart, selEnd, ClickableSpan.class);
                // Clicks only when exactly one span covers the selection; no span or overlapping
                // spans do nothing.
                if (link.length != 1)
                    return false;
                link[0].onClick(widget);
                break;
            case UP:
                int bestStart = -1;
                int bestEnd = -1;
                for (int i = 0; i < candidates.length; i++) {
                    int end = buffer.getSpanEnd(candidates[i]);
                    // Keeps the link with the greatest end that lies before the selection end.
                    // With links [5,10], [20,25] and [40,45] and selection [20,25], only [5,10]
                    // qualifies. The selection is set end-first.
                    if (end < selEnd || selStart == selEnd) {
                        if (end > bestEnd) {
                            bestStart = buffer.getSpanStart(candidates[i]);
                            bestEnd = end;
                        }
                    }
                }
                if (bestStart >= 0) {
                    Selection.setSelection(buffer, bestEnd, bestStart);
                    return true;
                }
                break;
            case DOWN:
                bestStart = Integer.MAX_VALUE;
                bestEnd = Integer.MAX_VALUE;
                for (int i = 0; i < candidates.length; i++) {
                    int start = buffer.getSpanStart(candidates[i]);
                    // Keeps the link with the smallest start after the selection start; from
                    // [20,25] this picks [40,45]. An empty selection lets every link compete.
                    if (start > selStart || selStart == selEnd) {
                        if (start < bestStart) {
                            bestStart = start;
                            bestEnd = buffer.getSpanEnd(candidates[i]);
                        }
                    }
                }
                if (bestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, bestStart, bestEnd);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Enter or D-pad centre with no modifier keys clicks on the first key-down only, not on
     * repeats. Every other key, or a failed click, falls through to scrolling.
     */
    protected boolean handleMovementKey(TextView widget, Spannable buffer,
                                        int keyCode, int movementMetaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getRepeatCount() == 0 && action(CLICK, widget, buffer)) {
                        return true;
                    }
                }
                break;
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    @Override
    protected boolean up(TextView widget, Spannable buffer) {
        if (action(UP, widget, buffer)) {
            return true;
        }
        return super.up(widget, buffer);
    }

    @Override
    protected boolean down(TextView widget, Spannable buffer) {
        if (action(DOWN, widget, buffer)) {
            return true;
        }
        return super.down(widget, buffer);
    }

    /**
     * Left and right reuse the UP and DOWN link navigation, so horizontal keys also jump between
     * links.
     */
    @Override
    protected boolean left(TextView widget, Spannable buffer) {
        if (action(UP, widget, buffer)) {
            return true;
        }
        return super.left(widget, buffer);
    }

    @Override
    protected boolean right(TextView widget, Spannable buffer) {
        if (action(DOWN, widget, buffer)) {
            return true;
        }
        return super.right(widget, buffer);
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer,  MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch into layout coordinates. For example, x=50 with 10 px of left
            // padding and scrollX 0 becomes 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans covering the touched offset; if several do, only the first one is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                // The click happens on the up event and the highlight on the down event. Other
                // actions, such as move or cancel, go to super.
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                return true;
            } else {
                // A touch off any link clears the selection and returns false, so the event counts
                // as not handled here.
                Selection.removeSelection(buffer);
                return false;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Starts each text with no selection and no FROM_BELOW marker.
     */
    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
        text.removeSpan(MyLinkMovementMethod.FROM_BELOW);
    }

    @Override
    public void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);
        // Backward focus places the marker so that action() treats the selection as starting at
        // the end of the text.
        if ((dir & View.FOCUS_BACKWARD) != 0) {
            text.setSpan(MyLinkMovementMethod.FROM_BELOW, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            text.removeSpan(MyLinkMovementMethod.FROM_BELOW);
        }
    }

    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new MyLinkMovementMethod();
        return sInstance;
    }

    @Override
    public boolean canSelectArbitrarily() {
        // Returns true, so the TextView allows text selection.
        return true;
    }

}
