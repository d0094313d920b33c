/*
 * Holds the views of one answer-sheet cell layout: a RelativeLayout root and the TextView
 * TvSortIndex. inflate inflates without attaching, adds the root to parent itself when asked, then
 * hands the root to bind. bind looks up the required child by id and throws a NullPointerException
 * naming the resource if it is absent.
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
 * View binding for R.layout.ev_xg_adapter_answersheet_child. One numbered cell of the result answer sheet.
 */
public final class EvXgAdapterAnswersheetChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TvSortIndex;

  private EvXgAdapterAnswersheetChildBinding(@NonNull RelativeLayout rootView, @NonNull TextView TvSortIndex) {
    this.rootView = rootView;
    this.TvSortIndex = TvSortIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgAdapterAnswersheetChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgAdapterAnswersheetChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means bind always receives the inflated root rather than the parent.
    // Attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.ev_xg_adapter_answersheet_child, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its annotation, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgAdapterAnswersheetChildBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break to the shared error path, with id still holding
    // the id that was searched for.
    missingId: {
      id = R.id.TvSortIndex;
      TextView TvSortIndex = ViewBindings.findChildViewById(rootView, id);
      if (TvSortIndex == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new EvXgAdapterAnswersheetChildBinding((RelativeLayout) rootView, TvSortIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
