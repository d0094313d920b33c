/*
 * View binding for ev_fragment_paper_test, whose LinearLayout root must contain four child views.
 * inflate builds the layout and hands the root to bind. bind looks up each child by id in a fixed
 * order and returns a binding holding all four, or throws naming the first id that is not found.
 * The one-argument inflate is the same as passing no parent and no attachment.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.ViewPagerContainer;
import com.zenreren.answer.widget.audioPlayView.PaperAudioView;

public final class EvFragmentPaperTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fillAnswerLayout;

    @NonNull
    public final PaperAudioView paperAudioView;

    @NonNull
    public final ViewPager2 viewpager2;

    @NonNull
    public final ViewPagerContainer viewpagerContainer;

    private EvFragmentPaperTestBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fillAnswerLayout, @NonNull PaperAudioView paperAudioView,
            @NonNull ViewPager2 viewpager2, @NonNull ViewPagerContainer viewpagerContainer) {
        this.rootView = rootView;
        this.fillAnswerLayout = fillAnswerLayout;
        this.paperAudioView = paperAudioView;
        this.viewpager2 = viewpager2;
        this.viewpagerContainer = viewpagerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvFragmentPaperTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvFragmentPaperTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout parameters;
        // attaching is done by addView below, and bind then receives the layout's own root either
        // way.
        View root = inflater.inflate(R.layout.ev_fragment_paper_test, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvFragmentPaperTestBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The lookups run in the order fill_answer_layout, paper_audio_view, viewpager2 and
        // viewpagerContainer; if several views are missing, the first of these is the one
        // reported.
        missingId: {
            id = R.id.fill_answer_layout;
            FrameLayout fillAnswerLayout = ViewBindings.findChildViewById(rootView, id);
            if (fillAnswerLayout == null) {
                break missingId;
            }

            id = R.id.paper_audio_view;
            PaperAudioView paperAudioView = ViewBindings.findChildViewById(rootView, id);
            if (paperAudioView == null) {
                break missingId;
            }

            id = R.id.viewpager2;
            ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewpager2 == null) {
                break missingId;
            }

            id = R.id.viewpagerContainer;
            ViewPagerContainer viewpagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerContainer == null) {
                break missingId;
            }

            // Casts rootView to LinearLayout, so binding a view of any other type throws
            // ClassCastException.
            return new EvFragmentPaperTestBinding((LinearLayout) rootView, fillAnswerLayout,
                    paperAudioView, viewpager2, viewpagerContainer);
        }
        // getResourceName gives the full package:type/name form of the id; it throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view never produces a partly filled binding: the caller gets all four views or
        // this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
