/*
 * Holds typed references to the views of the item_zsdarea layout: a check box and three text views
 * under a ConstraintLayout root. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves every child by ID before it builds the instance, so any instance that exists has all
 * four fields set. A layout lacking one of them fails with a NullPointerException that names the
 * resource.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ItemZsdareaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cb;

    @NonNull
    public final TextView tvChild;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSub;

    private ItemZsdareaBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cb,
            @NonNull TextView tvChild, @NonNull TextView tvName, @NonNull TextView tvSub) {
        this.rootView = rootView;
        this.cb = cb;
        this.tvChild = tvChild;
        this.tvName = tvName;
        this.tvSub = tvSub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemZsdareaBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes get no parent LayoutParams and the
        // view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemZsdareaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached even when a parent is given, because inflating with attach set to true
        // returns the parent rather than the new root. The parent here only supplies LayoutParams,
        // and attaching happens as a separate step below.
        View root = inflater.inflate(R.layout.item_zsdarea, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so freshly inflated layouts go through the same
        // missing-view check as views passed in directly.
        return bind(root);
    }

    @NonNull
    public static ItemZsdareaBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.cb;
            // If a view with this ID exists but is not an AppCompatCheckBox, the assignment throws
            // ClassCastException instead of reaching the null check.
            AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
            if (cb == null) {
                break missingId;
            }

            id = R.id.tv_child;
            TextView tvChild = ViewBindings.findChildViewById(rootView, id);
            if (tvChild == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_sub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast requires the root to be a
            // ConstraintLayout.
            return new ItemZsdareaBinding((ConstraintLayout) rootView, cb, tvChild, tvName, tvSub);
        }
        // Turns the numeric ID left by the failed step into a name of the form package:id/tv_name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
