/*
 * Wraps the inflated composition-answer view tree in an object that holds direct references to its
 * two text views and three view stubs. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. Both paths end in bind, which looks up each
 * child by id once and fails fast if any is absent. Every public field is therefore non-null once
 * a binding exists.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

/**
 * A view binding class for the layout file 'ev_list_composition_answer_looking_layout.xml'.
 */
public final class EvListCompositionAnswerLookingLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout
     * because bind casts the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMyAnswer;

    @NonNull
    public final TextView tvOrder;

    /**
     * The three stubs are stored before they are inflated; inflating a ViewStub removes it from
     * its parent, so after that this reference points at a detached stub rather than the inflated
     * content.
     */
    @NonNull
    public final ViewStub viewstubCompositionAnswerLookingAudio;

    @NonNull
    public final ViewStub viewstubCompositionAnswerLookingPicture;

    @NonNull
    public final ViewStub viewstubCompositionAnswerLookingTxt;

    /**
     * Private, so instances come only from bind, after all five children were found.
     */
    private EvListCompositionAnswerLookingLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvMyAnswer, @NonNull TextView tvOrder,
            @NonNull ViewStub viewstubCompositionAnswerLookingAudio,
            @NonNull ViewStub viewstubCompositionAnswerLookingPicture,
            @NonNull ViewStub viewstubCompositionAnswerLookingTxt) {
        this.rootView = rootView;
        this.tvMyAnswer = tvMyAnswer;
        this.tvOrder = tvOrder;
        this.viewstubCompositionAnswerLookingAudio = viewstubCompositionAnswerLookingAudio;
        this.viewstubCompositionAnswerLookingPicture = viewstubCompositionAnswerLookingPicture;
        this.viewstubCompositionAnswerLookingTxt = viewstubCompositionAnswerLookingTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvListCompositionAnswerLookingLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvListCompositionAnswerLookingLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the new root rather than the parent, which bind
        // needs; the parent still supplies layout params. When attachToParent is true, parent must
        // be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.ev_list_composition_answer_looking_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvListCompositionAnswerLookingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id holding the child that
        // could not be found. Lookups run in field order: if tv_my_answer and tv_order are both
        // absent, only tv_my_answer is reported.
        missingId: {
            id = R.id.tv_my_answer;
            TextView tvMyAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvMyAnswer == null) {
                break missingId;
            }

            id = R.id.tv_order;
            TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrder == null) {
                break missingId;
            }

            id = R.id.viewstub_composition_answer_looking_audio;
            ViewStub viewstubCompositionAnswerLookingAudio = ViewBindings.findChildViewById(rootView, id);
            if (viewstubCompositionAnswerLookingAudio == null) {
                break missingId;
            }

            id = R.id.viewstub_composition_answer_looking_picture;
            ViewStub viewstubCompositionAnswerLookingPicture = ViewBindings.findChildViewById(rootView, id);
            if (viewstubCompositionAnswerLookingPicture == null) {
                break missingId;
            }

            id = R.id.viewstub_composition_answer_looking_txt;
            ViewStub viewstubCompositionAnswerLookingTxt = ViewBindings.findChildViewById(rootView, id);
            if (viewstubCompositionAnswerLookingTxt == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new EvListCompositionAnswerLookingLayoutBinding((LinearLayout) rootView, tvMyAnswer,
                    tvOrder, viewstubCompositionAnswerLookingAudio, viewstubCompositionAnswerLookingPicture,
                    viewstubCompositionAnswerLookingTxt);
        }
        // getResourceName turns the numeric id into its full resource name, one ending in
        // id/tv_order for example, so the message names the missing view instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
