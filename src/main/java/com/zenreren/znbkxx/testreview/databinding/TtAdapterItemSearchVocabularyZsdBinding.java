/*
 * Holds the views of a search vocabulary item: a LinearLayout root, LlItemView typed as plain
 * View, and four TextViews. Both inflate overloads hand the new view to bind, which checks the
 * five ids in the order LlItemView, then Tv1 to Tv4. It stops at the first missing one and reports
 * it in a NullPointerException. Only the private constructor assigns the fields, so callers always
 * get a fully populated holder.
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
 * View binding of R.layout.tt_adapter_item_search_vocabulary_zsd.
 */
public final class TtAdapterItemSearchVocabularyZsdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View LlItemView;

  @NonNull
  public final TextView Tv1;

  @NonNull
  public final TextView Tv2;

  @NonNull
  public final TextView Tv3;

  @NonNull
  public final TextView Tv4;

  private TtAdapterItemSearchVocabularyZsdBinding(@NonNull LinearLayout rootView, @NonNull View LlItemView, @NonNull TextView Tv1, @NonNull TextView Tv2, @NonNull TextView Tv3, @NonNull TextView Tv4) {
    this.rootView = rootView;
    this.LlItemView = LlItemView;
    this.Tv1 = Tv1;
    this.Tv2 = Tv2;
    this.Tv3 = Tv3;
    this.Tv4 = Tv4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemSearchVocabularyZsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemSearchVocabularyZsdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the result is the item root, then attaches it manually only
    // on request.
    View root = inflater.inflate(R.layout.tt_adapter_item_search_vocabulary_zsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemSearchVocabularyZsdBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. For example, with LlItemView, Tv1 and Tv2 present
    // but Tv3 absent, the exception names Tv3 and Tv4 is never looked up.
    missingId: {
      id = R.id.LlItemView;
      // Only View is required here, so the container can be any view class in the layout.
      View LlItemView = ViewBindings.findChildViewById(rootView, id);
      if (LlItemView == null) {
        break missingId;
      }

      id = R.id.Tv1;
      TextView Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (Tv1 == null) {
        break missingId;
      }

      id = R.id.Tv2;
      TextView Tv2 = ViewBindings.findChildViewById(rootView, id);
      if (Tv2 == null) {
        break missingId;
      }

      id = R.id.Tv3;
      TextView Tv3 = ViewBindings.findChildViewById(rootView, id);
      if (Tv3 == null) {
        break missingId;
      }

      id = R.id.Tv4;
      TextView Tv4 = ViewBindings.findChildViewById(rootView, id);
      if (Tv4 == null) {
        break missingId;
      }

      // Casting the root to LinearLayout matches the return type of getRoot.
      return new TtAdapterItemSearchVocabularyZsdBinding((LinearLayout) rootView, LlItemView, Tv1, Tv2, Tv3, Tv4);
    }
    // Builds the error text from the resource name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
