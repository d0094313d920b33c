/*
 * Reads a saved on/off flag from private shared preferences, returning false when the context is
 * null or nothing is stored.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UncertainMarkUtils {

    /**
     * 获取不确定标记状态
     */
    public static boolean getUncertainMarkState(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences examePreferences = context.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);
        return examePreferences.getBoolean("sp_uncertain_mark", false);
    }

}
