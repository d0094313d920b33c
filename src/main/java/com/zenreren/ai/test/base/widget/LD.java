/*
 * Shows a non-cancelable progress dialog in the loading style at once and returns it so the caller
 * can dismiss it.
 */
package com.zenreren.ai.test.base.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenreren.ai.test.base.R;

/**
 * 加载框
 */
public class LD {

    public static ProgressDialog pop(Context context) {
        ProgressDialog pd = new ProgressDialog(context, R.style.Compat_Dialog_Loading);
        pd.setCancelable(false);
        pd.show();
        return pd;
    }

}
