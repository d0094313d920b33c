/*
 * Binds the aibk_activity_analysis_result layout to typed fields: a LinearLayout root, back and
 * refresh buttons, a result container, a top bar, a title TextView and a nested binding for an
 * included loading block. inflate inflates the layout detached, attaches it on request and hands
 * the root to bind. bind looks up each child in a fixed order and fails with the first missing id.
 * It delegates the included block to AibkIncludeLoadingRefreshBinding.bind, so loading gives
 * access to that block's own views.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkActivityAnalysisResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView BtnBack;

  @NonNull
  public final BamImageView BtnRefresh;

  @NonNull
  public final FrameLayout FrameLayoutResult;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final TextView TvPaperName;

  @NonNull
  public final AibkIncludeLoadingRefreshBinding loading;

  private AibkActivityAnalysisResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView BtnBack, @NonNull BamImageView BtnRefresh,
      @NonNull FrameLayout FrameLayoutResult, @NonNull RelativeLayout RlTopbar,
      @NonNull TextView TvPaperName, @NonNull AibkIncludeLoadingRefreshBinding loading) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.BtnRefresh = BtnRefresh;
    this.FrameLayoutResult = FrameLayoutResult;
    this.RlTopbar = RlTopbar;
    this.TvPaperName = TvPaperName;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivityAnalysisResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivityAnalysisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is this layout's root and
    // not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.aibk_activity_analysis_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivityAnalysisResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id always holds the one being tried. If, say,
    // TvPaperName is absent, the break skips the loading lookup and the exception names
    // TvPaperName.
    missingId: {
      id = R.id.BtnBack;
      ImageView BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.BtnRefresh;
      BamImageView BtnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (BtnRefresh == null) {
        break missingId;
      }

      id = R.id.FrameLayoutResult;
      FrameLayout FrameLayoutResult = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutResult == null) {
        break missingId;
      }

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.TvPaperName;
      TextView TvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperName == null) {
        break missingId;
      }

      id = R.id.loading;
      // The included block is first found as a plain View under R.id.loading and then bound as a
      // whole. A missing child inside it makes that nested bind throw instead of this method.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      AibkIncludeLoadingRefreshBinding binding_loading = AibkIncludeLoadingRefreshBinding.bind(loading);

      // rootView must be a LinearLayout. Any other root type fails here with a ClassCastException,
      // not with the missing-view exception below.
      return new AibkActivityAnalysisResultBinding((LinearLayout) rootView, BtnBack, BtnRefresh,
          FrameLayoutResult, RlTopbar, TvPaperName, binding_loading);
    }
    // Only reachable through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
