/*
 * View binding for ev_fragment_passage_dictation_looking_layout, a NestedScrollView root holding a
 * QueseBodyView and a WritingAnswerResultView. inflate creates the layout detached, adds it to the
 * parent only on request, and always returns bind's result. bind looks up quese_body_view and then
 * writing_answer_result, and throws for the first one that is missing, so a returned binding
 * always has both views.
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
import com.zenreren.answer.widget.combinationView.WritingAnswerResultView;

public final class EvFragmentPassageDictationLookingLayoutBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final QueseBodyView queseBodyView;

    @NonNull
    public final WritingAnswerResultView writingAnswerResult;

    private EvFragmentPassageDictationLookingLayoutBinding(@NonNull NestedScrollView rootView,
            @NonNull QueseBodyView queseBodyView,
            @NonNull WritingAnswerResultView writingAnswerResult) {
        this.rootView = rootView;
        this.queseBodyView = queseBodyView;
        this.writingAnswerResult = writingAnswerResult;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EvFragmentPassageDictationLookingLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvFragmentPassageDictationLookingLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the layout's NestedScrollView itself and not the
        // parent, which the cast in bind needs.
        View root = inflater.inflate(R.layout.ev_fragment_passage_dictation_looking_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvFragmentPassageDictationLookingLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // If both views are missing, quese_body_view is reported, because it is looked up first.
        missingId: {
            id = R.id.quese_body_view;
            QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            id = R.id.writing_answer_result;
            // The view found under writing_answer_result must be a WritingAnswerResultView; a view
            // of another type with this id fails the assignment with ClassCastException.
            WritingAnswerResultView writingAnswerResult = ViewBindings.findChildViewById(rootView, id);
            if (writingAnswerResult == null) {
                break missingId;
            }

            // Casting a root that is not a NestedScrollView throws ClassCastException.
            return new EvFragmentPassageDictationLookingLayoutBinding((NestedScrollView) rootView,
                    queseBodyView, writingAnswerResult);
        }
        // Resolves the id to its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
