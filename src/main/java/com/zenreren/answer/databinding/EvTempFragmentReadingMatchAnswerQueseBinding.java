/*
 * Binds the reading-match answer fragment layout, a NestedScrollView root holding an
 * AnswerAnalysisView and a ReadingMatchQueseBodyView. Both inflate overloads end in bind. bind
 * finds the two children in a fixed order and throws a NullPointerException naming the first one
 * missing, so a returned binding has both fields set.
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
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;
import com.zenreren.answer.widget.combinationView.ReadingMatchQueseBodyView;

/**
 * A view binding class for the layout file 'ev_temp_fragment_reading_match_answer_quese.xml'.
 */
public final class EvTempFragmentReadingMatchAnswerQueseBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Typed as the custom AnswerAnalysisView, so the view under R.id.answer_analysis_view must be
     * that class or a subclass.
     */
    @NonNull
    public final AnswerAnalysisView answerAnalysisView;

    /**
     * The view under R.id.quese_body_view must be a ReadingMatchQueseBodyView in this layout, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final ReadingMatchQueseBodyView queseBodyView;

    /**
     * Private, so instances come only from bind once both children were found.
     */
    private EvTempFragmentReadingMatchAnswerQueseBinding(@NonNull NestedScrollView rootView,
            @NonNull AnswerAnalysisView answerAnalysisView,
            @NonNull ReadingMatchQueseBodyView queseBodyView) {
        this.rootView = rootView;
        this.answerAnalysisView = answerAnalysisView;
        this.queseBodyView = queseBodyView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EvTempFragmentReadingMatchAnswerQueseBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes from the XML are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvTempFragmentReadingMatchAnswerQueseBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root for bind; attaching is done below
        // and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ev_temp_fragment_reading_match_answer_quese, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTempFragmentReadingMatchAnswerQueseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // answer_analysis_view is checked first, so if both children are missing the message
            // names only answer_analysis_view.
            id = R.id.answer_analysis_view;
            AnswerAnalysisView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
            if (answerAnalysisView == null) {
                break missingId;
            }

            id = R.id.quese_body_view;
            ReadingMatchQueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a NestedScrollView.
            return new EvTempFragmentReadingMatchAnswerQueseBinding((NestedScrollView) rootView,
                    answerAnalysisView, queseBodyView);
        }
        // id still holds the id of the failed lookup; getResourceName expands it into a full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
