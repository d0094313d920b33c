/*
 * Holds the views of the adapter_item_classic_case layout through plain view binding, without the
 * data binding runtime. inflate creates the tree and hands it to bind. bind looks up both child
 * views by id beneath the root and builds the object only when both exist. Otherwise it throws,
 * naming the first id that was not found.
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
 * View binding of R.layout.adapter_item_classic_case.
 */
public final class AdapterItemClassicCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View IvClassicCase;

  @NonNull
  public final TextView TvClassicCase;

  private AdapterItemClassicCaseBinding(@NonNull LinearLayout rootView, @NonNull View IvClassicCase, @NonNull TextView TvClassicCase) {
    this.rootView = rootView;
    this.IvClassicCase = IvClassicCase;
    this.TvClassicCase = TvClassicCase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemClassicCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemClassicCaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then attaching by hand still lets the parent supply LayoutParams;
    // when attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.adapter_item_classic_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemClassicCaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its test, so a break leaves id on the missing view; for example,
    // id is R.id.TvClassicCase when only IvClassicCase was found.
    missingId: {
      id = R.id.IvClassicCase;
      View IvClassicCase = ViewBindings.findChildViewById(rootView, id);
      if (IvClassicCase == null) {
        break missingId;
      }

      id = R.id.TvClassicCase;
      TextView TvClassicCase = ViewBindings.findChildViewById(rootView, id);
      if (TvClassicCase == null) {
        break missingId;
      }

      return new AdapterItemClassicCaseBinding((LinearLayout) rootView, IvClassicCase, TvClassicCase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
