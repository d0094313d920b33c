/*
 * Holds typed references into the bottom multi-select layout: a RelativeLayout root, a nested
 * RelativeLayout, a LinearLayout named content and three text views. inflate creates the view tree
 * from the layout resource and hands it to bind; bind alone checks that the five children exist,
 * and it is also the entry point for a view inflated elsewhere. Every field is final and set once
 * by the private constructor.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaCustomBottomMultiSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitle;

    private TeaCustomBottomMultiSelectBinding(@NonNull RelativeLayout rootView,
                                              @NonNull LinearLayout content,
                                              @NonNull RelativeLayout rlTop, @NonNull TextView tvAdd,
                                              @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.content = content;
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
    public static TeaCustomBottomMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached view: null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeaCustomBottomMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater does not attach; the root still takes layout params from
        // parent when one is given, and is attached by addView only if asked.
        View root = inflater.inflate(R.layout.tea_custom_bottom_multi_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeaCustomBottomMultiSelectBinding bind(@NonNull View rootView) {
        // id keeps the first view id that could not be found, for the error message.
        int id;
        missingId:
        {
            // Order matters only for which id is reported: with content and rl_top present but
            // tv_add absent, the message names tv_add and neither tv_cancel nor tv_title is
            // checked.
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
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

            // Casting the root assumes the layout's top element is a RelativeLayout.
            return new TeaCustomBottomMultiSelectBinding((RelativeLayout) rootView, content, rlTop,
                    tvAdd, tvCancel, tvTitle);
        }
        // getResourceName expands the int id into its resource name, so the failure shows a
        // readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
