/*
 * Subclass of the answer module's GifView with no added behavior; its constructors pass straight
 * to the parent.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 播放 GIF 动画的视图(与答题模块的 GifView 相同)
 */
public class GifView extends com.zenreren.answer.widget.GifView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
