/*
 * Binds the view_zsdarea layout: a ConstraintLayout root with an image view, a RecyclerView, a
 * text view and a plain View. Inflation goes through bind, which finds the four children by ID,
 * stops at the first missing one, and only then builds the instance.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ViewZsdareaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvZsd;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain View, so any widget carrying this ID satisfies the lookup without a type
     * mismatch.
     */
    @NonNull
    public final View view;

    private ViewZsdareaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvZsd, @NonNull TextView tvTitle, @NonNull View view) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvZsd = rvZsd;
        this.tvTitle = tvTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewZsdareaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no LayoutParams from its layout_ attributes and
        // remains detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewZsdareaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that bind gets the inflated root. An attaching inflate would
        // return the parent instead.
        View root = inflater.inflate(R.layout.view_zsdarea, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewZsdareaBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_zsd;
            // A view with this ID that is not a RecyclerView causes a ClassCastException at this
            // assignment rather than a null result.
            RecyclerView rvZsd = ViewBindings.findChildViewById(rootView, id);
            if (rvZsd == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view;
            // The last lookup. Because its result is typed as View, this step fails only when no
            // descendant has the ID.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new ViewZsdareaBinding((ConstraintLayout) rootView, ivClose, rvZsd, tvTitle,
                    view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the ID from the step that broke out, in the form package:id/rv_zsd when the list
        // is the first view missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
