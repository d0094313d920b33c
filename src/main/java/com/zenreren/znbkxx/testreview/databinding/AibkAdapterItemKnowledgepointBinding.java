/*
 * Binds the aibk_adapter_item_knowledgepoint layout, whose LinearLayout root doubles as the
 * LlKnowledgePoint field. Both inflate overloads inflate unattached and pass the root to bind.
 * bind looks up only TvKnowledgePoint. It returns an instance when that view exists, and otherwise
 * throws a NullPointerException naming its id resource.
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

public final class AibkAdapterItemKnowledgepointBinding implements ViewBinding {
  /**
   * Root returned by getRoot, and the same object as LlKnowledgePoint.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from the root view in bind rather than found by id, so it can never be the missing
   * view.
   */
  @NonNull
  public final LinearLayout LlKnowledgePoint;

  @NonNull
  public final TextView TvKnowledgePoint;

  private AibkAdapterItemKnowledgepointBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LlKnowledgePoint, @NonNull TextView TvKnowledgePoint) {
    this.rootView = rootView;
    this.LlKnowledgePoint = LlKnowledgePoint;
    this.TvKnowledgePoint = TvKnowledgePoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterItemKnowledgepointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterItemKnowledgepointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.aibk_adapter_item_knowledgepoint, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterItemKnowledgepointBinding bind(@NonNull View rootView) {
    // Breaks out to report the missing child view.
    int id;
    missingId: {
      // Casting the root gives LlKnowledgePoint. A root that is not a LinearLayout throws a
      // ClassCastException here, before any lookup.
      LinearLayout LlKnowledgePoint = (LinearLayout) rootView;

      // TvKnowledgePoint is the only view found by id, so it is the only id the exception below
      // can name.
      id = R.id.TvKnowledgePoint;
      TextView TvKnowledgePoint = ViewBindings.findChildViewById(rootView, id);
      if (TvKnowledgePoint == null) {
        break missingId;
      }

      return new AibkAdapterItemKnowledgepointBinding((LinearLayout) rootView, LlKnowledgePoint,
          TvKnowledgePoint);
    }
    // id can only be R.id.TvKnowledgePoint here, the one lookup inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
