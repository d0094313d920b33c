/*
 * View binding for ev_fragment_ques_body, a RelativeLayout root that must contain one FrameLayout
 * with id framelayout. inflate creates the layout detached, adds it to the parent when asked, and
 * returns bind's result. bind throws naming framelayout if the frame is absent.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvFragmentQuesBodyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout framelayout;

    private EvFragmentQuesBodyBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout framelayout) {
        this.rootView = rootView;
        this.framelayout = framelayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvFragmentQuesBodyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvFragmentQuesBodyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the RelativeLayout as the returned root, which
        // bind's cast needs.
        View root = inflater.inflate(R.layout.ev_fragment_ques_body, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvFragmentQuesBodyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.framelayout;
            FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
            if (framelayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new EvFragmentQuesBodyBinding((RelativeLayout) rootView, framelayout);
        }
        // Builds the message from the id's resource name; an unknown id would throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
