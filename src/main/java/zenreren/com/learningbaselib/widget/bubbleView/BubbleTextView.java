/*
 * Thin subclass of the bubbleview library's BubbleTextView that adds no behaviour and passes its
 * three constructors straight through, so layouts can use it from this package.
 */
package zenreren.com.learningbaselib.widget.bubbleView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带箭头的气泡文字
 */
public class BubbleTextView extends com.github.library.bubbleview.BubbleTextView {

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
