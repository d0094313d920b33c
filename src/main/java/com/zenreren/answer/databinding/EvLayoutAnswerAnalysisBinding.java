/*
 * Binds the views of the ev_layout_answer_analysis layout to typed fields. Both inflate methods
 * build the view tree from that layout and pass its root to bind, which looks up the two TextViews
 * by ID and stores them with the root; bind can also be called directly on a view that is already
 * inflated.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvLayoutAnswerAnalysisBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvAnalysis;

    @NonNull
    public final TextView tvAnalysisDes;

    private EvLayoutAnswerAnalysisBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvAnalysis, @NonNull TextView tvAnalysisDes) {
        this.rootView = rootView;
        this.tvAnalysis = tvAnalysis;
        this.tvAnalysisDes = tvAnalysisDes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvLayoutAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvLayoutAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params, and the method still returns the root rather than the parent; passing true for
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.ev_layout_answer_analysis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvLayoutAnswerAnalysisBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so breaking out of the block leaves the ID of the
        // first missing view for the error message.
        missingId: {
            id = R.id.tv_analysis;
            TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
            if (tvAnalysis == null) {
                break missingId;
            }

            id = R.id.tv_analysis_des;
            TextView tvAnalysisDes = ViewBindings.findChildViewById(rootView, id);
            if (tvAnalysisDes == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a RelativeLayout.
            return new EvLayoutAnswerAnalysisBinding((RelativeLayout) rootView, tvAnalysis,
                    tvAnalysisDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
