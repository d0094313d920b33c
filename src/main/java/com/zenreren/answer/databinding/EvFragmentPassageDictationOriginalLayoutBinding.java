/*
 * View binding for ev_fragment_passage_dictation_original_layout, a NestedScrollView root holding
 * a QueseBodyView and a WritingAnswerOriginalView. inflate creates the layout detached, optionally
 * adds it to a parent, and passes the root to bind. bind resolves quese_body_view and then
 * writing_answer_result, returns a binding only if both are found, and otherwise throws for the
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
import com.zenreren.answer.widget.combinationView.QueseBodyView;
import com.zenreren.answer.widget.combinationView.WritingAnswerOriginalView;

public final class EvFragmentPassageDictationOriginalLayoutBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final QueseBodyView queseBodyView;

    /**
     * Held under the name writingAnswerResult, but its type is WritingAnswerOriginalView.
     */
    @NonNull
    public final WritingAnswerOriginalView writingAnswerResult;

    private EvFragmentPassageDictationOriginalLayoutBinding(@NonNull NestedScrollView rootView,
            @NonNull QueseBodyView queseBodyView,
            @NonNull WritingAnswerOriginalView writingAnswerResult) {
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
    public static EvFragmentPassageDictationOriginalLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvFragmentPassageDictationOriginalLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps root as the layout's own NestedScrollView; attachment, if
        // requested, is done by the addView below.
        View root = inflater.inflate(R.layout.ev_fragment_passage_dictation_original_layout, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvFragmentPassageDictationOriginalLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.quese_body_view;
            QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            id = R.id.writing_answer_result;
            // The view with id writing_answer_result must be a WritingAnswerOriginalView here; a
            // view of another type fails with ClassCastException.
            WritingAnswerOriginalView writingAnswerResult = ViewBindings.findChildViewById(rootView, id);
            if (writingAnswerResult == null) {
                break missingId;
            }

            // Requires the root to be a NestedScrollView, or the cast throws.
            return new EvFragmentPassageDictationOriginalLayoutBinding((NestedScrollView) rootView,
                    queseBodyView, writingAnswerResult);
        }
        // The id that stopped the block is turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
