/*
 * Binds the match-answer training fragment layout, a NestedScrollView root holding two buttons and
 * a MatchQueseBodyView. Either inflate overload routes into bind. bind finds btn2, btn_answer and
 * quese_body_view in that order and throws a NullPointerException naming the first one missing, so
 * a returned binding has all three fields.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.MatchQueseBodyView;

/**
 * A view binding class for the layout file 'ev_temp_fragment_match_answer_quese_training.xml'.
 */
public final class EvTempFragmentMatchAnswerQueseTrainingBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btn2;

    @NonNull
    public final Button btnAnswer;

    /**
     * The same quese_body_view id is bound as QueseBodyView and ReadingMatchQueseBodyView in the
     * other fragment bindings, but in this layout it must be a MatchQueseBodyView, or bind fails
     * with ClassCastException.
     */
    @NonNull
    public final MatchQueseBodyView queseBodyView;

    /**
     * Private, so only bind creates instances, after all three children were found.
     */
    private EvTempFragmentMatchAnswerQueseTrainingBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btn2, @NonNull Button btnAnswer,
            @NonNull MatchQueseBodyView queseBodyView) {
        this.rootView = rootView;
        this.btn2 = btn2;
        this.btnAnswer = btnAnswer;
        this.queseBodyView = queseBodyView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EvTempFragmentMatchAnswerQueseTrainingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes from the XML are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvTempFragmentMatchAnswerQueseTrainingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than the parent. The
        // manual addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ev_temp_fragment_match_answer_quese_training, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTempFragmentMatchAnswerQueseTrainingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run btn2, btn_answer, quese_body_view. If btn2 is present but the other two
            // are missing, id is left at R.id.btn_answer and only that view is reported.
            id = R.id.btn2;
            Button btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn_answer;
            Button btnAnswer = ViewBindings.findChildViewById(rootView, id);
            if (btnAnswer == null) {
                break missingId;
            }

            id = R.id.quese_body_view;
            MatchQueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a NestedScrollView.
            return new EvTempFragmentMatchAnswerQueseTrainingBinding((NestedScrollView) rootView,
                    btn2, btnAnswer, queseBodyView);
        }
        // getResourceName turns the id left by the failed lookup into its full resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
