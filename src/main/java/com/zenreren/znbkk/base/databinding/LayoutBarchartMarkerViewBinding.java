/*
 * Binds the bar-chart marker layout. inflate builds the tree from layout_barchart_marker_view, and
 * bind casts the root to LinearLayoutCompat and fetches six TextViews by id: three content views
 * and three title views. The root is stored both as rootView and as LlBarChartMarkerViewView, so
 * both fields refer to one object. Construction succeeds only when every child is present;
 * otherwise bind throws and no binding exists.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class LayoutBarchartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat LlBarChartMarkerViewView;

  @NonNull
  public final TextView TvContent1;

  @NonNull
  public final TextView TvContent2;

  @NonNull
  public final TextView TvContent3;

  @NonNull
  public final TextView TvTitle1;

  @NonNull
  public final TextView TvTitle2;

  @NonNull
  public final TextView TvTitle3;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutBarchartMarkerViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat LlBarChartMarkerViewView, @NonNull TextView TvContent1,
      @NonNull TextView TvContent2, @NonNull TextView TvContent3, @NonNull TextView TvTitle1,
      @NonNull TextView TvTitle2, @NonNull TextView TvTitle3) {
    this.rootView = rootView;
    this.LlBarChartMarkerViewView = LlBarChartMarkerViewView;
    this.TvContent1 = TvContent1;
    this.TvContent2 = TvContent2;
    this.TvContent3 = TvContent3;
    this.TvTitle1 = TvTitle1;
    this.TvTitle2 = TvTitle2;
    this.TvTitle3 = TvTitle3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarchartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarchartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only lends layout params. addView below does the
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_barchart_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarchartMarkerViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even if all children exist.
      LinearLayoutCompat LlBarChartMarkerViewView = (LinearLayoutCompat) rootView;

      // Lookups run over the contents first, then the titles. With both TvContent2 and TvTitle1
      // missing, the block stops at TvContent2 and only that name is reported.
      id = R.id.TvContent1;
      TextView TvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (TvContent1 == null) {
        break missingId;
      }

      id = R.id.TvContent2;
      TextView TvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (TvContent2 == null) {
        break missingId;
      }

      id = R.id.TvContent3;
      TextView TvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (TvContent3 == null) {
        break missingId;
      }

      id = R.id.TvTitle1;
      TextView TvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle1 == null) {
        break missingId;
      }

      id = R.id.TvTitle2;
      TextView TvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle2 == null) {
        break missingId;
      }

      id = R.id.TvTitle3;
      TextView TvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle3 == null) {
        break missingId;
      }

      return new LayoutBarchartMarkerViewBinding((LinearLayoutCompat) rootView,
          LlBarChartMarkerViewView, TvContent1, TvContent2, TvContent3, TvTitle1, TvTitle2,
          TvTitle3);
    }
    // Only reached through a break, so id names the first missing view, and the
    // NullPointerException message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
