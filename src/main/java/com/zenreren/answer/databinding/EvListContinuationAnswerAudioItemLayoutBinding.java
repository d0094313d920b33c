/*
 * Binds the audio continuation-answer item layout, whose RelativeLayout root holds one required
 * child, the order text view. Both inflate overloads build the tree and delegate to bind. bind
 * looks up that child and either returns a binding or throws a NullPointerException naming the
 * missing id.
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

/**
 * A view binding class for the layout file 'ev_list_continuation_answer_audio_item_layout.xml'.
 */
public final class EvListContinuationAnswerAudioItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvOrder;

    /**
     * Private, so only bind creates instances, and it does so only after tv_order was found.
     */
    private EvListContinuationAnswerAudioItemLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvOrder) {
        this.rootView = rootView;
        this.tvOrder = tvOrder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvListContinuationAnswerAudioItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes from the XML are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvListContinuationAnswerAudioItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot as false makes inflate return the new root itself, which bind
        // needs; attachment is done manually below. Because addView is called on parent, parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ev_list_continuation_answer_audio_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvListContinuationAnswerAudioItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_order;
            TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrder == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a RelativeLayout.
            return new EvListContinuationAnswerAudioItemLayoutBinding((RelativeLayout) rootView,
                    tvOrder);
        }
        // Reached only through the break above, so id still holds R.id.tv_order and the message
        // names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
