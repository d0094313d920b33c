/*
 * Binds the reading-match training fragment layout, a NestedScrollView root holding one button and
 * a ReadingMatchQueseBodyView. Either inflate overload delegates to bind. bind looks up btn and
 * then quese_body_view and throws a NullPointerException naming the first one it cannot find. A
 * returned binding always has both fields set.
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
import com.zenreren.answer.widget.combinationView.ReadingMatchQueseBodyView;

/**
 * A view binding class for the layout file 'ev_temp_fragment_reading_match_answer_quese_training.xml'.
 */
public final class EvTempFragmentReadingMatchAnswerQueseTrainingBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btn;

    /**
     * Shares its id and type with the reading-match answer binding: the view under
     * R.id.quese_body_view must be a ReadingMatchQueseBodyView, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final ReadingMatchQueseBodyView queseBodyView;

    /**
     * Private, so only bind creates instances, after both children were found.
     */
    private EvTempFragmentReadingMatchAnswerQueseTrainingBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btn, @NonNull ReadingMatchQueseBodyView queseBodyView) {
        this.rootView = rootView;
        this.btn = btn;
        this.queseBodyView = queseBodyView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EvTempFragmentReadingMatchAnswerQueseTrainingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes from the XML are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvTempFragmentReadingMatchAnswerQueseTrainingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than the parent. The
        // manual addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ev_temp_fragment_reading_match_answer_quese_training, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvTempFragmentReadingMatchAnswerQueseTrainingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn is looked up before quese_body_view, so if both are absent the message names
            // only btn.
            id = R.id.btn;
            Button btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.quese_body_view;
            ReadingMatchQueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
            if (queseBodyView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a NestedScrollView.
            return new EvTempFragmentReadingMatchAnswerQueseTrainingBinding((NestedScrollView) rootView,
                    btn, queseBodyView);
        }
        // getResourceName expands the id of the failed lookup into its full resource name, such as
        // one ending in id/btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
