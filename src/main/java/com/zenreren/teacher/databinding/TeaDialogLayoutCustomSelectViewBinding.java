/*
 * Wraps a layout whose LinearLayout root has no child views bound by id, so the binding holds only
 * the root. bind does no lookups; it only rejects null and casts the view.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.teacher.R;

public final class TeaDialogLayoutCustomSelectViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private TeaDialogLayoutCustomSelectViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeaDialogLayoutCustomSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeaDialogLayoutCustomSelectViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params from it without attaching; addView attaches
        // only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.tea_dialog_layout_custom_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeaDialogLayoutCustomSelectViewBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null argument is caught here
        // and reported as a NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new TeaDialogLayoutCustomSelectViewBinding((LinearLayout) rootView);
    }
}
