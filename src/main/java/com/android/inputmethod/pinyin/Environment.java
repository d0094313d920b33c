/*
 * Process-wide singleton for the keyboard height. The container view stores its real height after
 * layout, and a configuration change clears it again. getSkbHeight falls back to a density-based
 * estimate whenever no positive height is stored.
 */
package com.android.inputmethod.pinyin;

import android.content.Context;
import android.content.res.Resources;

/**
 * 键盘尺寸：软键盘高度由 SkbContainer 布局后写入，之前按 4 行 × 48dp 估算
 */
public class Environment {

    private static final int KEY_ROWS = 4;
    private static final int KEY_HEIGHT_DP = 48;

    private static Environment sInstance;

    private int mSkbHeight;

    private Environment() {
    }

    public static Environment getInstance() {
        if (sInstance == null) {
            sInstance = new Environment();
        }
        return sInstance;
    }

    public void onConfigurationChanged(Context context) {
        mSkbHeight = 0;
    }

    void setSkbHeight(int skbHeight) {
        mSkbHeight = skbHeight;
    }

    public int getSkbHeight() {
        if (mSkbHeight > 0) {
            return mSkbHeight;
        }
        // The estimate is 4 × 48 = 192 dp, so at density 3.0 it returns 576 px. The cast drops any
        // fraction, for example 192 × 2.625 = 504.0 gives 504.
        return (int) (KEY_ROWS * KEY_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density);
    }
}
