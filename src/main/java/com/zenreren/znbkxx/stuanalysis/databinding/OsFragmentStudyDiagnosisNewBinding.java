/*
 * Binds the os_fragment_study_diagnosis_new layout, a ConstraintLayout root with one image view
 * and one text view. Both inflate overloads build the view tree and pass its root to bind. bind
 * fetches the two children by ID and creates the instance only when both exist.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

/**
 * 学情诊断
 */
public final class OsFragmentStudyDiagnosisNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPlace;

    @NonNull
    public final TextView tvPlace;

    private OsFragmentStudyDiagnosisNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivPlace, @NonNull TextView tvPlace) {
        this.rootView = rootView;
        this.ivPlace = ivPlace;
        this.tvPlace = tvPlace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OsFragmentStudyDiagnosisNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no LayoutParams from its layout_ attributes and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OsFragmentStudyDiagnosisNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when a parent is given, because attaching through the inflater
        // would return the parent instead of the root that bind needs.
        View root = inflater.inflate(R.layout.os_fragment_study_diagnosis_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OsFragmentStudyDiagnosisNewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.iv_place;
            // The image is checked first, so a layout missing both children reports iv_place
            // rather than tv_place.
            ImageView ivPlace = ViewBindings.findChildViewById(rootView, id);
            if (ivPlace == null) {
                break missingId;
            }

            id = R.id.tv_place;
            TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
            if (tvPlace == null) {
                break missingId;
            }

            // Runs only when both lookups succeed. The cast requires the root to be a
            // ConstraintLayout.
            return new OsFragmentStudyDiagnosisNewBinding((ConstraintLayout) rootView, ivPlace,
                    tvPlace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Builds the message from the resource name of whichever ID the failed step left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
