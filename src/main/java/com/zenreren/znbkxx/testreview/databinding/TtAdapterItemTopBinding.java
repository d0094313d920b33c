/*
 * Holds four TextViews of a ranking row (cognitive score, name, rank and test score) under a
 * LinearLayout root. The inflate overloads delegate to bind, which resolves the ids in that order.
 * It returns the holder only when all four exist, and otherwise throws a NullPointerException
 * naming the first absent id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;
import com.zenreren.znbkxx.testreview.R;

/**
 * View binding of R.layout.tt_adapter_item_top.
 */
public final class TtAdapterItemTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvCognitiveScore;

  @NonNull
  public final TextView TvName;

  @NonNull
  public final TextView TvRank;

  @NonNull
  public final TextView TvTestScore;

  private TtAdapterItemTopBinding(@NonNull LinearLayout rootView, @NonNull TextView TvCognitiveScore, @NonNull TextView TvName, @NonNull TextView TvRank, @NonNull TextView TvTestScore) {
    this.rootView = rootView;
    this.TvCognitiveScore = TvCognitiveScore;
    this.TvName = TvName;
    this.TvRank = TvRank;
    this.TvTestScore = TvTestScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot() into a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the item view as the result. addView runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tt_adapter_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemTopBinding bind(@NonNull View rootView) {
    int id;
    // The id assigned before each search is what the exception reports. If TvName is missing, for
    // instance, TvRank and TvTestScore are not searched.
    missingId: {
      id = R.id.TvCognitiveScore;
      TextView TvCognitiveScore = ViewBindings.findChildViewById(rootView, id);
      if (TvCognitiveScore == null) {
        break missingId;
      }

      id = R.id.TvName;
      TextView TvName = ViewBindings.findChildViewById(rootView, id);
      if (TvName == null) {
        break missingId;
      }

      id = R.id.TvRank;
      TextView TvRank = ViewBindings.findChildViewById(rootView, id);
      if (TvRank == null) {
        break missingId;
      }

      id = R.id.TvTestScore;
      TextView TvTestScore = ViewBindings.findChildViewById(rootView, id);
      if (TvTestScore == null) {
        break missingId;
      }

      // All four lookups succeeded here. The root is cast to LinearLayout to match getRoot.
      return new TtAdapterItemTopBinding((LinearLayout) rootView, TvCognitiveScore, TvName, TvRank, TvTestScore);
    }
    // Translates the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
