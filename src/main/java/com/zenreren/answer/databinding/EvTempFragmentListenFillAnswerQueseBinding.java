/*
 * Binds the listen-fill answer fragment layout, a NestedScrollView root wrapping one required
 * QueseBodyView. Both inflate overloads build the tree and hand it to bind. bind finds that view
 * by id and either returns a binding or throws naming the missing id.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

/**
 * A view binding class for the layout file 'ev_temp_fragment_listen_fill_answer_quese.xml'.
 */
public final class EvTempFragmentListenFillAnswerQueseBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as NestedScrollView, matching the cast bind applies to the root.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The view under R.id.quese_body_view must be a QueseBodyView here, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final QueseBodyView queseBodyView;

    private EvTempFragmentListenFillAnswerQueseBinding(@NonNull NestedScrollView rootView,
            @NonNull QueseBodyView queseBodyView) {
        this.rootView = rootView;
        this.queseBodyView = queseBodyView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EvTempFragmentListenFillAnswerQueseBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvTempFragmentListenFillAnswerQueseBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root for bind; attachment is done below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ev_temp_fragment_listen_fill_answer_quese, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTempFragmentListenFillAnswerQueseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // There is only one lookup, so any failure reports quese_body_view.
            id = R.id.quese_body_view;
            QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a NestedScrollView.
            return new EvTempFragmentListenFillAnswerQueseBinding((NestedScrollView) rootView,
                    queseBodyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
