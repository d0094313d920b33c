/*
 * Binds the kf_popup_list_item_examtype_choice layout, a RelativeLayout holding one image view and
 * one text view. Both inflate overloads create the view tree and hand its root to bind. bind looks
 * up the two children in order and builds the instance only if each one is found. The fields are
 * final and set once in the private constructor, so a binding stays tied to the views it was built
 * from.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

/**
 * 考试类型选择
 */
public final class KfPopupListItemExamtypeChoiceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgStrike;

    @NonNull
    public final TextView tvExamName;

    private KfPopupListItemExamtypeChoiceBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgStrike, @NonNull TextView tvExamName) {
        this.rootView = rootView;
        this.imgStrike = imgStrike;
        this.tvExamName = tvExamName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KfPopupListItemExamtypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Form for callers with no parent: the root is inflated standalone, and its layout_
        // attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KfPopupListItemExamtypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that bind receives the inflated root; inflating with
        // attach set to true would return the parent instead.
        View root = inflater.inflate(R.layout.kf_popup_list_item_examtype_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KfPopupListItemExamtypeChoiceBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.img_strike;
            ImageView imgStrike = ViewBindings.findChildViewById(rootView, id);
            if (imgStrike == null) {
                // Breaking here leaves id set to the image's ID, and the error path below reports
                // that ID.
                break missingId;
            }

            id = R.id.tv_exam_name;
            TextView tvExamName = ViewBindings.findChildViewById(rootView, id);
            if (tvExamName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or the cast fails.
            return new KfPopupListItemExamtypeChoiceBinding((RelativeLayout) rootView, imgStrike,
                    tvExamName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If only tv_exam_name is absent, the image lookup passes, the second check breaks, and
        // the message ends with id/tv_exam_name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
