/*
 * Binds the view_diagnosis_papername layout, a ConstraintLayout root with a single text view. The
 * inflate overloads route through bind, which checks that one child and throws if it is absent.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ViewDiagnosisPapernameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvFullName;

    private ViewDiagnosisPapernameBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvFullName) {
        this.rootView = rootView;
        this.tvFullName = tvFullName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDiagnosisPapernameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDiagnosisPapernameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach as true would make the inflater return the parent, so attaching is done
        // here by hand and bind still gets the root.
        View root = inflater.inflate(R.layout.view_diagnosis_papername, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDiagnosisPapernameBinding bind(@NonNull View rootView) {
        // With only one child to find, the lookup and its failure path sit inline, without a
        // labelled block.
        int id = R.id.tv_full_name;
        TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
        if (tvFullName == null) {
            // Produces a name of the form package:id/tv_full_name for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root to be a ConstraintLayout.
        return new ViewDiagnosisPapernameBinding((ConstraintLayout) rootView, tvFullName);
    }
}
