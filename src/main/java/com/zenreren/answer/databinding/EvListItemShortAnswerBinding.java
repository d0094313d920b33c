/*
 * Binds the short-answer list item layout, a LinearLayout whose only required child is a
 * BriefAnswerView. Both inflate overloads delegate to bind. bind returns a binding holding that
 * view or throws a NullPointerException naming its id.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.BriefAnswerView;

/**
 * A view binding class for the layout file 'ev_list_item_short_answer.xml'.
 */
public final class EvListItemShortAnswerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Its type requires the view found under R.id.bref_answer_view to be a BriefAnswerView; a view
     * of another class there makes bind fail with ClassCastException.
     */
    @NonNull
    public final BriefAnswerView brefAnswerView;

    private EvListItemShortAnswerBinding(@NonNull LinearLayout rootView,
            @NonNull BriefAnswerView brefAnswerView) {
        this.rootView = rootView;
        this.brefAnswerView = brefAnswerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvListItemShortAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvListItemShortAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the new root for bind, and parent only
        // supplies layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.ev_list_item_short_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvListItemShortAnswerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bref_answer_view;
            BriefAnswerView brefAnswerView = ViewBindings.findChildViewById(rootView, id);
            if (brefAnswerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new EvListItemShortAnswerBinding((LinearLayout) rootView, brefAnswerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
