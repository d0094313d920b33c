/*
 * View binding for ev_fragment_passage_dictation_answer_layout, whose root is a NestedScrollView
 * with three required children. inflate always goes through bind. bind resolves
 * composition_quese_view, framelayout and quese_body_view in that order, and either returns a
 * binding holding all three or throws for the first one absent. The single-argument inflate passes
 * a null parent and no attachment.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.CompositionQueseView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentPassageDictationAnswerLayoutBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CompositionQueseView compositionQueseView;

    @NonNull
    public final FrameLayout framelayout;

    @NonNull
    public final QueseBodyView queseBodyView;

    private EvFragmentPassageDictationAnswerLayoutBinding(@NonNull NestedScrollView rootView,
            @NonNull CompositionQueseView compositionQueseView, @NonNull FrameLayout framelayout,
            @NonNull QueseBodyView queseBodyView) {
        this.rootView = rootView;
        this.compositionQueseView = compositionQueseView;
        this.framelayout = framelayout;
        this.queseBodyView = queseBodyView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EvFragmentPassageDictationAnswerLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvFragmentPassageDictationAnswerLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters; attachToRoot is false so that attachment
        // happens once, below.
        View root = inflater.inflate(R.layout.ev_fragment_passage_dictation_answer_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvFragmentPassageDictationAnswerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each failed lookup jumps past the constructor call, so the exception code below runs
        // only with id still set to the view that failed.
        missingId: {
            id = R.id.composition_quese_view;
            CompositionQueseView compositionQueseView = ViewBindings.findChildViewById(rootView, id);
            if (compositionQueseView == null) {
                break missingId;
            }

            id = R.id.framelayout;
            FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
            if (framelayout == null) {
                break missingId;
            }

            id = R.id.quese_body_view;
            QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            // rootView must be a NestedScrollView, or this cast throws ClassCastException.
            return new EvFragmentPassageDictationAnswerLayoutBinding((NestedScrollView) rootView,
                    compositionQueseView, framelayout, queseBodyView);
        }
        // Converts the numeric id into its resource name, so the message names the missing view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
