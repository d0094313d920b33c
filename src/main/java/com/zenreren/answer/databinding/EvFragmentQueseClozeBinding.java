/*
 * View binding for ev_fragment_quese_cloze, a NestedScrollView root holding an AnswerAnalysisView,
 * an OptionLookingView and a QueseBodyView. inflate creates the layout detached, optionally
 * attaches it, and returns bind's result. bind looks up answer_analysis_view, option_component and
 * quese_body_view in that order, and either returns a binding with all three or throws for the
 * first missing one.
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
import com.zenreren.answer.widget.combinationView.OptionLookingView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentQueseClozeBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AnswerAnalysisView answerAnalysisView;

    /**
     * Held under the name optionComponent and found by id option_component, but its type is
     * OptionLookingView.
     */
    @NonNull
    public final OptionLookingView optionComponent;

    @NonNull
    public final QueseBodyView queseBodyView;

    private EvFragmentQueseClozeBinding(@NonNull NestedScrollView rootView,
            @NonNull AnswerAnalysisView answerAnalysisView,
            @NonNull OptionLookingView optionComponent, @NonNull QueseBodyView queseBodyView) {
        this.rootView = rootView;
        this.answerAnalysisView = answerAnalysisView;
        this.optionComponent = optionComponent;
        this.queseBodyView = queseBodyView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EvFragmentQueseClozeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvFragmentQueseClozeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters here; attaching is done separately so that
        // root stays the NestedScrollView.
        View root = inflater.inflate(R.layout.ev_fragment_quese_cloze, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvFragmentQueseClozeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.answer_analysis_view;
            AnswerAnalysisView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
            if (answerAnalysisView == null) {
                break missingId;
            }

            id = R.id.option_component;
            // The view with id option_component must be an OptionLookingView; a view of another
            // type fails with ClassCastException.
            OptionLookingView optionComponent = ViewBindings.findChildViewById(rootView, id);
            if (optionComponent == null) {
                break missingId;
            }

            id = R.id.quese_body_view;
            QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            // Casting a root that is not a NestedScrollView throws ClassCastException.
            return new EvFragmentQueseClozeBinding((NestedScrollView) rootView, answerAnalysisView,
                    optionComponent, queseBodyView);
        }
        // Resolves whichever id broke out of the block to its resource name, so the exception
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
