/*
 * Binds the my_custom_dialog layout, whose RelativeLayout root holds a button, an image view, two
 * text views and a LinearLayout. Inflation funnels into bind, which resolves the five children by
 * ID. bind then uses the root itself for layoutDialogView, so that field and getRoot return the
 * same object. Each field name matches the ID it is looked up by.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

/**
 * 我的自定义Dialog
 */
public final class MyCustomDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton BtnEnsure;

    @NonNull
    public final ImageView IvDialogLogo;

    @NonNull
    public final TextView TvMessage;

    @NonNull
    public final TextView TvTitle;

    @NonNull
    public final LinearLayout layoutDialog;

    /**
     * Same instance as rootView. It is taken from the root in bind, not found by ID.
     */
    @NonNull
    public final RelativeLayout layoutDialogView;

    private MyCustomDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton BtnEnsure, @NonNull ImageView IvDialogLogo,
            @NonNull TextView TvMessage, @NonNull TextView TvTitle,
            @NonNull LinearLayout layoutDialog, @NonNull RelativeLayout layoutDialogView) {
        this.rootView = rootView;
        this.BtnEnsure = BtnEnsure;
        this.IvDialogLogo = IvDialogLogo;
        this.TvMessage = TvMessage;
        this.TvTitle = TvTitle;
        this.layoutDialog = layoutDialog;
        this.layoutDialogView = layoutDialogView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the dialog root's layout_ attributes are ignored and the
        // caller must add it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams during inflation. Attaching is a separate step, so
        // the value handed to bind is the dialog root and not the parent.
        View root = inflater.inflate(R.layout.my_custom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyCustomDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            // First of five lookups. This order decides which ID is reported when more than one
            // view is absent, for example BtnEnsure ahead of TvTitle.
            id = R.id.BtnEnsure;
            // A view with this ID that is not an AppCompatButton makes the assignment throw
            // ClassCastException rather than reach the null check.
            AppCompatButton BtnEnsure = ViewBindings.findChildViewById(rootView, id);
            if (BtnEnsure == null) {
                break missingId;
            }

            id = R.id.IvDialogLogo;
            ImageView IvDialogLogo = ViewBindings.findChildViewById(rootView, id);
            if (IvDialogLogo == null) {
                break missingId;
            }

            id = R.id.TvMessage;
            TextView TvMessage = ViewBindings.findChildViewById(rootView, id);
            if (TvMessage == null) {
                break missingId;
            }

            id = R.id.TvTitle;
            TextView TvTitle = ViewBindings.findChildViewById(rootView, id);
            if (TvTitle == null) {
                break missingId;
            }

            id = R.id.layoutDialog;
            // The last lookup that can fail. If it passes, every ID check in this method has
            // succeeded.
            LinearLayout layoutDialog = ViewBindings.findChildViewById(rootView, id);
            if (layoutDialog == null) {
                break missingId;
            }

            // Assigned only after all lookups pass. It needs no ID check because it is the root
            // itself.
            RelativeLayout layoutDialogView = (RelativeLayout) rootView;

            // The first and last arguments are the same view. The cast requires the root to be a
            // RelativeLayout.
            return new MyCustomDialogBinding((RelativeLayout) rootView, BtnEnsure, IvDialogLogo,
                    TvMessage, TvTitle, layoutDialog, layoutDialogView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the ID from the step that broke out, for
        // example package:id/TvMessage.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
