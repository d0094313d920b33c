/*
 * Loads four typefaces from the app's assets on first request and caches each one in a static
 * field, so later calls return the same Typeface without reading the asset again. The context is
 * only used for its assets during that first load.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {

    private static Typeface sTitleTypeface;
    private static Typeface sMsgTypeface;
    private static Typeface sScoreTypeface;
    private static Typeface sNumberTypeface;

    public static Typeface getTitleFont(Context context) {
        if (sTitleTypeface != null) {
            return sTitleTypeface;
        }
        // Every getter follows this pattern; an unreadable asset makes createFromAsset throw and
        // leaves the cache empty.
        sTitleTypeface = Typeface.createFromAsset(context.getAssets(), "ai_base_title.ttf");
        return sTitleTypeface;
    }

    public static Typeface getMsgFont(Context context) {
        if (sMsgTypeface != null) {
            return sMsgTypeface;
        }
        sMsgTypeface = Typeface.createFromAsset(context.getAssets(), "ai_base_msg.ttf");
        return sMsgTypeface;
    }

    public static Typeface getScoreFont(Context context) {
        if (sScoreTypeface != null) {
            return sScoreTypeface;
        }
        sScoreTypeface = Typeface.createFromAsset(context.getAssets(), "ai_base_score.ttf");
        return sScoreTypeface;
    }

    public static Typeface getNumberFont(Context context) {
        if (sNumberTypeface != null) {
            return sNumberTypeface;
        }
        sNumberTypeface = Typeface.createFromAsset(context.getAssets(), "ai_base_number.otf");
        return sNumberTypeface;
    }

}
