// Stand-in for Toaster (com.hjq.toast, not served): the look of the toasts Toaster shows.
package com.hjq.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * createView builds the toast's view: a TextView, or a layout holding a TextView (the one with
 * id android.R.id.message if there is one) that receives the text.
 */
public interface IToastStyle<V extends View> {

    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }
}
