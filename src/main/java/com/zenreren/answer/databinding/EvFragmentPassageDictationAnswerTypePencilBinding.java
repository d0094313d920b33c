/*
 * View binding for ev_fragment_passage_dictation_answer_type_pencil: a RelativeLayout root that
 * must contain one PinyinEditText with id edittext. inflate creates the layout without attaching
 * it, adds it to the parent when asked, and passes it to bind. bind returns the binding, or throws
 * if the edit text is not found.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

import org.zenreren.soft.input.pinyin.PinyinEditText;

public final class EvFragmentPassageDictationAnswerTypePencilBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PinyinEditText edittext;

    private EvFragmentPassageDictationAnswerTypePencilBinding(@NonNull RelativeLayout rootView,
            @NonNull PinyinEditText edittext) {
        this.rootView = rootView;
        this.edittext = edittext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvFragmentPassageDictationAnswerTypePencilBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvFragmentPassageDictationAnswerTypePencilBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's own RelativeLayout, which
        // bind's cast relies on.
        View root = inflater.inflate(R.layout.ev_fragment_passage_dictation_answer_type_pencil, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvFragmentPassageDictationAnswerTypePencilBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // With only one required view, the block exits either through the return or with id still
        // set to edittext.
        missingId: {
            id = R.id.edittext;
            PinyinEditText edittext = ViewBindings.findChildViewById(rootView, id);
            if (edittext == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, so any other root type throws ClassCastException.
            return new EvFragmentPassageDictationAnswerTypePencilBinding((RelativeLayout) rootView,
                    edittext);
        }
        // The id is turned into its resource name for the message; an unknown id would throw
        // Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
