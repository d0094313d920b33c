/*
 * Lazily created singleton, built from the application context; its method returns a new serif
 * TypefaceSpan on every call, so each piece of styled text gets its own span.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.text.style.TypefaceSpan;

/**
 * 音标等数字、符号文字使用的字体
 */
public class FontsUtil {

    private static FontsUtil instance;

    private FontsUtil(Context context) {
    }

    public static FontsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FontsUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 音标用的字体样式(衬线字体，音标符号显示完整)；每次返回新的 span，可用于不同的文字
     */
    public TypefaceSpan getMyNumTypefaceSpan() {
        return new TypefaceSpan("serif");
    }
}
