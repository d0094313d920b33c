/*
 * Gives typed access to the bottom multi-subject select layout: a RelativeLayout root containing a
 * RecyclerView, a nested RelativeLayout and three text views. The inflate overloads build the tree
 * from its layout resource and pass it to bind, which resolves all five children by id before the
 * private constructor stores them. A partly matched layout never yields an instance, so holders
 * can use every field without null checks.
 */
package com.zenreren.teacher.databinding;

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

import com.zenreren.teacher.R;

public final class TeaCustomBottomMultiSubjectSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewSelect;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitle;

    private TeaCustomBottomMultiSubjectSelectBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull RecyclerView recyclerViewSelect,
                                                     @NonNull RelativeLayout rlTop, @NonNull TextView tvAdd,
                                                     @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerViewSelect = recyclerViewSelect;
        this.rlTop = rlTop;
        this.tvAdd = tvAdd;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeaCustomBottomMultiSubjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the view is created detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeaCustomBottomMultiSubjectSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; when attachToParent is true the view is added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.tea_custom_bottom_multi_subject_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeaCustomBottomMultiSubjectSelectBinding bind(@NonNull View rootView) {
        // id keeps the first view id that could not be found, for the error message.
        int id;
        missingId:
        {
            // recyclerView_select is looked up first; if it is absent the remaining checks are
            // skipped and the exception names recyclerView_select even when later views are
            // missing too.
            id = R.id.recyclerView_select;
            RecyclerView recyclerViewSelect = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSelect == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            return new TeaCustomBottomMultiSubjectSelectBinding((RelativeLayout) rootView,
                    recyclerViewSelect, rlTop, tvAdd, tvCancel, tvTitle);
        }
        // Only a break reaches here, and id then holds the failed lookup's id, which
        // getResourceName turns into its package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
