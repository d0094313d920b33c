/*
 * Binds the view_language_ability layout, a ConstraintLayout root with six text views. The inflate
 * overloads create the view tree and pass its root to bind. bind fetches the six text views by ID
 * one after another and builds the instance only after all six succeed, so none of its public
 * fields is null. The missing-view error names whichever ID fails first in that order.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

/**
 * 语言能力
 */
public final class ViewLanguageAbilityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView100;

    @NonNull
    public final TextView textView101;

    @NonNull
    public final TextView textView103;

    @NonNull
    public final TextView tvClass;

    @NonNull
    public final TextView tvExcellent;

    @NonNull
    public final TextView tvPersonal;

    private ViewLanguageAbilityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView100, @NonNull TextView textView101,
            @NonNull TextView textView103, @NonNull TextView tvClass,
            @NonNull TextView tvExcellent, @NonNull TextView tvPersonal) {
        this.rootView = rootView;
        this.textView100 = textView100;
        this.textView101 = textView101;
        this.textView103 = textView103;
        this.tvClass = tvClass;
        this.tvExcellent = tvExcellent;
        this.tvPersonal = tvPersonal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root's layout_ attributes are dropped and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends LayoutParams during inflation. Attaching is a separate step, so
        // bind is given the root itself rather than the parent that an attaching inflate would
        // return.
        View root = inflater.inflate(R.layout.view_language_ability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLanguageAbilityBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.textView100;
            // Each lookup stores its ID in id before searching. When a check breaks, id already
            // identifies the view that was not found.
            TextView textView100 = ViewBindings.findChildViewById(rootView, id);
            if (textView100 == null) {
                break missingId;
            }

            id = R.id.textView101;
            TextView textView101 = ViewBindings.findChildViewById(rootView, id);
            if (textView101 == null) {
                break missingId;
            }

            id = R.id.textView103;
            TextView textView103 = ViewBindings.findChildViewById(rootView, id);
            if (textView103 == null) {
                break missingId;
            }

            id = R.id.tv_class;
            TextView tvClass = ViewBindings.findChildViewById(rootView, id);
            if (tvClass == null) {
                // If tv_class and tv_personal are both absent, this check breaks first and only
                // tv_class is reported; tv_excellent and tv_personal are never searched.
                break missingId;
            }

            id = R.id.tv_excellent;
            TextView tvExcellent = ViewBindings.findChildViewById(rootView, id);
            if (tvExcellent == null) {
                break missingId;
            }

            id = R.id.tv_personal;
            TextView tvPersonal = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonal == null) {
                break missingId;
            }

            // Reached only once all six lookups pass. The cast requires the root to be a
            // ConstraintLayout.
            return new ViewLanguageAbilityBinding((ConstraintLayout) rootView, textView100,
                    textView101, textView103, tvClass, tvExcellent, tvPersonal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException whose message ends with the resource name, for
        // example package:id/textView101.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
