/*
 * Loads a bold font from the app's assets and sets it on a TextView. createFromAsset throws a
 * RuntimeException if the file is missing.
 */
package com.example.memberVip.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class TxtTypeFaceUtil {

    public static void setShuHeiTiBoldTxtStyle(TextView view) {
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Alimama_ShuHeiTi_Bold.ttf");
        view.setTypeface(typeface);
    }
    
    
}
