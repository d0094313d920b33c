/*
 * Wraps the subject select dialog item layout: a RelativeLayout root, exposed both by getRoot()
 * and as rlContent, with a single text view tv_subject. Both inflate overloads produce the view
 * and call bind, which checks only that tv_subject exists.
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

public final class TeaDialogItemLayoutSubjectSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final TextView tvSubject;

    private TeaDialogItemLayoutSubjectSelectBinding(@NonNull RelativeLayout rootView,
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
    public static TeaDialogItemLayoutSubjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached view with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeaDialogItemLayoutSubjectSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false and attachment happens through addView, which throws if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.tea_dialog_item_layout_subject_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeaDialogItemLayoutSubjectSelectBinding bind(@NonNull View rootView) {
        // id keeps the view id that could not be found, for the error message.
        int id;
        missingId:
        {
            // The root doubles as rlContent, so no lookup is done for it; the cast throws
            // ClassCastException if the layout root is another type.
            RelativeLayout rlContent = (RelativeLayout) rootView;

            id = R.id.tv_subject;
            TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            return new TeaDialogItemLayoutSubjectSelectBinding((RelativeLayout) rootView, rlContent,
                    tvSubject);
        }
        // The single break sets id to tv_subject, so that is the only name this error can report.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
