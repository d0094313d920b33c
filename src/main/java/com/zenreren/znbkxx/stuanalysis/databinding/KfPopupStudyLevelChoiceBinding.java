/*
 * Binds the kf_popup_study_level_choice layout: a RelativeLayout root containing a RecyclerView
 * and three text views. The inflate overloads produce the root and pass it to bind. bind fetches
 * the RecyclerView and the text views by ID in a fixed order and fails on the first one that is
 * absent. The root is exposed twice, through getRoot and through rlRootPopup, and both refer to
 * the same object.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

/**
 * 学习等级选择
 */
public final class KfPopupStudyLevelChoiceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same object as rootView. bind assigns it from the root rather than looking it up among the
     * descendants.
     */
    @NonNull
    public final RelativeLayout rlRootPopup;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    private KfPopupStudyLevelChoiceBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlRootPopup,
            @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rlRootPopup = rlRootPopup;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KfPopupStudyLevelChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the popup root keeps none of its layout_ attributes and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KfPopupStudyLevelChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to true the inflater would return the parent, so attaching is done by
        // hand. bind therefore always gets the popup root.
        View root = inflater.inflate(R.layout.kf_popup_study_level_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KfPopupStudyLevelChoiceBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is used directly instead of being searched for. This step cannot fail, and
            // it leaves id unchanged.
            RelativeLayout rlRootPopup = (RelativeLayout) rootView;

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            // A missing tv_cancel skips the tv_sure and tv_title lookups, and id still names
            // tv_cancel when the error is built.
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The first and third arguments are the same root view. The cast requires a
            // RelativeLayout.
            return new KfPopupStudyLevelChoiceBinding((RelativeLayout) rootView, recyclerView,
                    rlRootPopup, tvCancel, tvSure, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only one ID is reported even if several views are absent: the one whose check ran last.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
