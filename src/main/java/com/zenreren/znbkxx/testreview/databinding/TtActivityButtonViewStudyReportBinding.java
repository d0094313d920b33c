/*
 * Typed holder for the tt_activity_button_view_study_report layout: a RelativeLayout root with two
 * FrameLayout containers, a back image, a top bar and a title text. inflate builds the view and
 * hands it to bind, which checks the five children in declaration order. bind throws a
 * NullPointerException naming the first missing id. Every field is final and set once in the
 * private constructor, so a binding never changes which views it points to.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

@SuppressWarnings("all")
public final class TtActivityButtonViewStudyReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This binding adds nothing to either FrameLayout and only exposes them as containers.
   */
  @NonNull
  public final FrameLayout FlReport1;

  @NonNull
  public final FrameLayout FlReport2;

  @NonNull
  public final AppCompatImageView IvBack;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final AppCompatTextView TvTopName;

  private TtActivityButtonViewStudyReportBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout FlReport1, @NonNull FrameLayout FlReport2,
      @NonNull AppCompatImageView IvBack, @NonNull RelativeLayout RlTopbar,
      @NonNull AppCompatTextView TvTopName) {
    this.rootView = rootView;
    this.FlReport1 = FlReport1;
    this.FlReport2 = FlReport2;
    this.IvBack = IvBack;
    this.RlTopbar = RlTopbar;
    this.TvTopName = TvTopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtActivityButtonViewStudyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtActivityButtonViewStudyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The view is added afterwards if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tt_activity_button_view_study_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtActivityButtonViewStudyReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order FlReport1, FlReport2, IvBack, RlTopbar, TvTopName. If FlReport2
      // and TvTopName are both missing, the message names only FlReport2's resource.
      id = R.id.FlReport1;
      FrameLayout FlReport1 = ViewBindings.findChildViewById(rootView, id);
      if (FlReport1 == null) {
        break missingId;
      }

      id = R.id.FlReport2;
      FrameLayout FlReport2 = ViewBindings.findChildViewById(rootView, id);
      if (FlReport2 == null) {
        break missingId;
      }

      id = R.id.IvBack;
      AppCompatImageView IvBack = ViewBindings.findChildViewById(rootView, id);
      if (IvBack == null) {
        break missingId;
      }

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.TvTopName;
      AppCompatTextView TvTopName = ViewBindings.findChildViewById(rootView, id);
      if (TvTopName == null) {
        break missingId;
      }

      // The lookups never check the root's type, so a root of any other type throws
      // ClassCastException at this cast.
      return new TtActivityButtonViewStudyReportBinding((RelativeLayout) rootView, FlReport1,
          FlReport2, IvBack, RlTopbar, TvTopName);
    }
    // id still holds the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
