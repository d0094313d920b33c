/*
 * Binds the line-chart marker layout layout_linechart_marker_view. bind casts the root to
 * LinearLayoutCompat, stores it as both rootView and LlBarChartMarkerViewView, and fetches two
 * content TextViews and two title TextViews by id. inflate always goes through bind, so each
 * instance has all four text views.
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

public final class LayoutLinechartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat LlBarChartMarkerViewView;

  @NonNull
  public final TextView TvContent1;

  @NonNull
  public final TextView TvContent2;

  @NonNull
  public final TextView TvTitle1;

  @NonNull
  public final TextView TvTitle2;

  /**
   * Private; bind passes the root in twice, as rootView and as LlBarChartMarkerViewView.
   */
  private LayoutLinechartMarkerViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat LlBarChartMarkerViewView, @NonNull TextView TvContent1,
      @NonNull TextView TvContent2, @NonNull TextView TvTitle1, @NonNull TextView TvTitle2) {
    this.rootView = rootView;
    this.LlBarChartMarkerViewView = LlBarChartMarkerViewView;
    this.TvContent1 = TvContent1;
    this.TvContent2 = TvContent2;
    this.TvTitle1 = TvTitle1;
    this.TvTitle2 = TvTitle2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinechartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinechartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; addView does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_linechart_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinechartMarkerViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even when
      // every child exists.
      LinearLayoutCompat LlBarChartMarkerViewView = (LinearLayoutCompat) rootView;

      // The order is TvContent1, TvContent2, TvTitle1, TvTitle2, and the first missing view stops
      // the block. If TvContent2 and TvTitle2 are both absent, only TvContent2 is reported.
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

      return new LayoutLinechartMarkerViewBinding((LinearLayoutCompat) rootView,
          LlBarChartMarkerViewView, TvContent1, TvContent2, TvTitle1, TvTitle2);
    }
    // id was last set to the missing view's id before the break, and its resource name becomes
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
