/*
 * Binds the aibk_adapter_answersheet_child layout, a RelativeLayout root with one required
 * AppCompatTextView, TvSortIndex. Both inflate overloads inflate without attaching, then call
 * bind. bind returns a binding when TvSortIndex is found, and otherwise throws a
 * NullPointerException naming its id resource.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterAnswersheetChildBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView TvSortIndex;

  private AibkAdapterAnswersheetChildBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView TvSortIndex) {
    this.rootView = rootView;
    this.TvSortIndex = TvSortIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterAnswersheetChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterAnswersheetChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so bind receives the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.aibk_adapter_answersheet_child, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterAnswersheetChildBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block, so a miss throws right here.
    int id = R.id.TvSortIndex;
    AppCompatTextView TvSortIndex = ViewBindings.findChildViewById(rootView, id);
    if (TvSortIndex == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AibkAdapterAnswersheetChildBinding((RelativeLayout) rootView, TvSortIndex);
  }
}
