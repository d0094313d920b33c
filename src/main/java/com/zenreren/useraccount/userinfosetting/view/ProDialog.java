/*
 * Exposes the base loading dialog under this module's package. The helper creates one, shows it at
 * once and returns it so the caller can dismiss it later.
 */
package com.zenreren.useraccount.userinfosetting.view;

import android.content.Context;

/**
 * 加载框
 */
public class ProDialog extends com.zenreren.cpbase.authentication.view.ProDialog {

    public ProDialog(Context context) {
        super(context);
    }

    public static ProDialog show(Context context) {
        ProDialog dialog = new ProDialog(context);
        dialog.show();
        return dialog;
    }
}
