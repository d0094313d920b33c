/*
 * Subclass of the dialog library's FontSizeView with no behavior of its own; its three
 * constructors pass straight to the parent, so layouts can use it under this package.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字号调节滑块(与对话框库的 FontSizeView 相同)，回调 OnChangeCallbackListener
 */
public class FontSizeView extends com.mellevia.stu.dialoglib.widget.FontSizeView {

    public FontSizeView(Context context) {
        super(context);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
