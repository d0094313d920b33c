// Stand-in for Toaster (com.hjq.toast, not served): shows toasts from any thread, one at a time,
// in the view of the style given to init.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class Toaster {

    private static final String TAG = "Toaster";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStyle<?> sStyle;
    private static Toast sToast;

    private Toaster() {
    }

    public static void init(Application application, IToastStyle<?> style) {
        sApplication = application;
        sStyle = style;
    }

    /** Shows text, replacing the toast still showing; empty text shows nothing. */
    public static void show(CharSequence text) {
        show(text, text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** Shows params.text for params.duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
    public static void show(ToastParams params) {
        show(params.text, params.duration);
    }

    private static void show(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Before init the text is only logged and dropped, where the library stops with an
        // exception.
        if (sApplication == null) {
            Log.w(TAG, "Toaster.init was not called, dropped: " + text);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(text, duration);
        } else {
            MAIN.post(() -> showOnMain(text, duration));
        }
    }

    @SuppressWarnings("deprecation")
    private static void showOnMain(CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        Toast toast;
        if (sStyle != null) {
            View view = sStyle.createView(sApplication);
            TextView messageView = findMessageView(view);
            if (messageView != null) {
                messageView.setText(text);
            }
            toast = new Toast(sApplication);
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(sStyle.getGravity(), sStyle.getXOffset(), sStyle.getYOffset());
        } else {
            toast = Toast.makeText(sApplication, text, duration);
        }
        sToast = toast;
        toast.show();
    }

    private static TextView findMessageView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            return (TextView) message;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
