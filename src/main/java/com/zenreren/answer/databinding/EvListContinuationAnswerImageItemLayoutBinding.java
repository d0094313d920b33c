/*
 * Binds the image continuation-answer item layout, giving typed access to its PictureAnswerView
 * and order text view under a LinearLayout root. Both inflate overloads end in bind. bind finds
 * the two children in a fixed order and throws a NullPointerException naming the first one
 * missing. A returned binding therefore has both fields set.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.PictureAnswerView;

/**
 * A view binding class for the layout file 'ev_list_continuation_answer_image_item_layout.xml'.
 */
public final class EvListContinuationAnswerImageItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the custom PictureAnswerView, so the view under R.id.pav must be that class or a
     * subclass; a view of another class under that id makes bind fail with ClassCastException.
     */
    @NonNull
    public final PictureAnswerView pav;

    @NonNull
    public final TextView tvOrder;

    private EvListContinuationAnswerImageItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull PictureAnswerView pav, @NonNull TextView tvOrder) {
        this.rootView = rootView;
        this.pav = pav;
        this.tvOrder = tvOrder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvListContinuationAnswerImageItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes from the XML are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvListContinuationAnswerImageItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the inflated root rather than the parent.
        // Attachment happens below, which requires a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.ev_list_continuation_answer_image_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvListContinuationAnswerImageItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // pav is checked before tv_order, so if both are absent the message names only pav.
        missingId: {
            id = R.id.pav;
            PictureAnswerView pav = ViewBindings.findChildViewById(rootView, id);
            if (pav == null) {
                break missingId;
            }

            id = R.id.tv_order;
            TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrder == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new EvListContinuationAnswerImageItemLayoutBinding((LinearLayout) rootView, pav,
                    tvOrder);
        }
        // id still holds the id of the lookup that failed, and getResourceName expands it into the
        // resource's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
