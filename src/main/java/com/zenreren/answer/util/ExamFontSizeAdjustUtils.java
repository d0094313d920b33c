/*
 * Applies the font-size level stored in SharedPreferences to a TextView as an sp size or to a
 * WebView as a text zoom percentage.
 */
package com.zenreren.answer.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenreren.answer.model.AnswerConstant;

/**
 * 按用户在“字体大小”中选的档位(0~3，默认 1 标准)调整作答界面的字号。
 */
public class ExamFontSizeAdjustUtils {

    /**
     * 字号档位与设置页共用的存储
     */
    private static final String SP_NAME = "zenreren_freeStudy_sp";

    public static int getFontSizeLevel(Context context) {
        // A missing key gives level 1, the standard size.
        return context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE).getInt(AnswerConstant.SP_FONT_SIZE, 1);
    }

    /**
     * @param defaultSize 标准档位下的字号(sp)，每档相差 2sp
     */
    public static void adjustTextViewFontSize(TextView textView, int defaultSize) {
        if (textView == null) return;
        int level = getFontSizeLevel(textView.getContext());
        // Example: defaultSize 16 at level 3 gives 20sp, and at level 0 gives 14sp. The level is
        // not clamped.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize + (level - 1) * 2);
    }

    /**
     * 网页字号按比例缩放：手机 80%~140%，平板 100%~160%
     */
    public static void adjustWebViewFontSize(WebView webView) {
        if (webView == null) return;
        Context context = webView.getContext();
        int level = getFontSizeLevel(context);
        // Example: level 2 gives 120 on a phone and 140 on a tablet.
        int zoom = 80 + level * 20 + (DensityUtils.isPad(context) ? 20 : 0);
        webView.getSettings().setTextZoom(zoom);
    }
}
