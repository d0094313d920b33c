/*
 * Binds the tt_adapter_item_paper_array layout: an image, a full-score text and a unit text under
 * a RelativeLayout root. inflate creates the root from the layout, and bind resolves the three
 * children by ID before calling the private constructor, so every field of a returned binding is
 * non-null.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtAdapterItemPaperArrayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvPaper;

  @NonNull
  public final AppCompatTextView TvFullScore;

  @NonNull
  public final TextView TvUnit;

  private TtAdapterItemPaperArrayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IvPaper, @NonNull AppCompatTextView TvFullScore,
      @NonNull TextView TvUnit) {
    this.rootView = rootView;
    this.IvPaper = IvPaper;
    this.TvFullScore = TvFullScore;
    this.TvUnit = TvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemPaperArrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemPaperArrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself; the root is added to parent only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tt_adapter_item_paper_array, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemPaperArrayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.IvPaper;
      ImageView IvPaper = ViewBindings.findChildViewById(rootView, id);
      if (IvPaper == null) {
        break missingId;
      }

      id = R.id.TvFullScore;
      // The result type is taken from the variable, so a view with this ID but of another class
      // fails with a ClassCastException here instead of the missing-ID error.
      AppCompatTextView TvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (TvFullScore == null) {
        break missingId;
      }

      id = R.id.TvUnit;
      TextView TvUnit = ViewBindings.findChildViewById(rootView, id);
      if (TvUnit == null) {
        break missingId;
      }

      return new TtAdapterItemPaperArrayBinding((RelativeLayout) rootView, IvPaper, TvFullScore,
          TvUnit);
    }
    // Only reached by a break. For example, with IvPaper and TvFullScore present but TvUnit
    // absent, id is R.id.TvUnit and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
