/*
 * Binds the dialog select item layout, whose RelativeLayout root also serves as rlContent and
 * contains one text view. bind needs just one lookup, tv_subject, so a view can fail binding only
 * through that id or through the root cast.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaDialogItemLayoutSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final TextView tvSubject;

    private TeaDialogItemLayoutSelectBinding(@NonNull RelativeLayout rootView,
                                             @NonNull RelativeLayout rlContent, @NonNull TextView tvSubject) {
        this.rootView = rootView;
        this.rlContent = rlContent;
        this.tvSubject = tvSubject;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeaDialogItemLayoutSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeaDialogItemLayoutSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it; the
        // inflater itself never attaches.
        View root = inflater.inflate(R.layout.tea_dialog_item_layout_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeaDialogItemLayoutSelectBinding bind(@NonNull View rootView) {
        // id keeps the view id that could not be found, for the error message.
        int id;
        missingId:
        {
            // rlContent is the root view itself, so it is cast instead of looked up; rlContent and
            // getRoot() return the same object. A root that is not a RelativeLayout throws
            // ClassCastException here before any id check.
            RelativeLayout rlContent = (RelativeLayout) rootView;

            id = R.id.tv_subject;
            TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            return new TeaDialogItemLayoutSelectBinding((RelativeLayout) rootView, rlContent, tvSubject);
        }
        // Reached only when tv_subject is missing, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
