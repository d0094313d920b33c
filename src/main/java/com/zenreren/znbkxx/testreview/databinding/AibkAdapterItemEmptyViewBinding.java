/*
 * Binds the aibk_adapter_item_empty_view layout, a LinearLayout root with one required TextView,
 * TvEmptyKnowledgeMessage. The inflate overloads inflate without attaching, then call bind. bind
 * returns a binding when the text view is found, and otherwise throws a NullPointerException
 * naming its id resource.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterItemEmptyViewBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvEmptyKnowledgeMessage;

  private AibkAdapterItemEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvEmptyKnowledgeMessage) {
    this.rootView = rootView;
    this.TvEmptyKnowledgeMessage = TvEmptyKnowledgeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflation keeps bind working on the layout's root rather than on the
    // parent.
    View root = inflater.inflate(R.layout.aibk_adapter_item_empty_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterItemEmptyViewBinding bind(@NonNull View rootView) {
    // A single required child, so a miss throws immediately without a labeled block.
    int id = R.id.TvEmptyKnowledgeMessage;
    TextView TvEmptyKnowledgeMessage = ViewBindings.findChildViewById(rootView, id);
    if (TvEmptyKnowledgeMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AibkAdapterItemEmptyViewBinding((LinearLayout) rootView, TvEmptyKnowledgeMessage);
  }
}
