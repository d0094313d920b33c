/*
 * Holds the QueseBodyView and RecyclerView of the ev_fragment_translate_chapter layout, under its
 * LinearLayout root. bind resolves both by ID, quese_body_view first, and throws a
 * NullPointerException naming the first one missing. inflate always ends in bind.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentTranslateChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QueseBodyView queseBodyView;

  @NonNull
  public final RecyclerView recyclerView;

  private EvFragmentTranslateChapterBinding(@NonNull LinearLayout rootView,
      @NonNull QueseBodyView queseBodyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.queseBodyView = queseBodyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentTranslateChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentTranslateChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout's own root is returned. When attachToParent is
    // true, the view is added next and parent must not be null.
    View root = inflater.inflate(R.layout.ev_fragment_translate_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentTranslateChapterBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error path below knows which view was absent.
    missingId: {
      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new EvFragmentTranslateChapterBinding((LinearLayout) rootView, queseBodyView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
