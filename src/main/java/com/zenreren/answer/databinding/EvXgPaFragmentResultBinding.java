/*
 * Holds the views of the paper result page: a RelativeLayout root with a title bar, back button,
 * title text, SVGA loading view and two included layouts. bind finds each included layout's root
 * by its include id and hands it to that layout's own bind. IncludeA and IncludeB are therefore
 * nested binding objects, and their views are reached through them. Lookups run in a fixed order,
 * and the first missing view ends the search with a NullPointerException naming its resource.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;
import com.zenreren.answer.R;
import com.zenreren.answer.databinding.EvXgLayoutResultAnswerSheetBinding;
import com.zenreren.answer.databinding.EvXgPaLayoutResultBinding;

/**
 * View binding for R.layout.ev_xg_pa_fragment_result. Paper result page: title bar, loading animation, score card and answer sheet.
 */
public final class EvXgPaFragmentResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the score card; its views are reached as IncludeA.TvMyScore and the like.
   */
  @NonNull
  public final EvXgPaLayoutResultBinding IncludeA;

  /**
   * Nested binding for the answer-sheet section; its list is reached as IncludeB.RvResultParent.
   */
  @NonNull
  public final EvXgLayoutResultAnswerSheetBinding IncludeB;

  @NonNull
  public final ImageView IvBack;

  @NonNull
  public final RelativeLayout RlTitleBar;

  @NonNull
  public final SVGAImageView SvgaLoading;

  @NonNull
  public final TextView TvTitle;

  private EvXgPaFragmentResultBinding(@NonNull RelativeLayout rootView, @NonNull EvXgPaLayoutResultBinding IncludeA, @NonNull EvXgLayoutResultAnswerSheetBinding IncludeB, @NonNull ImageView IvBack, @NonNull RelativeLayout RlTitleBar, @NonNull SVGAImageView SvgaLoading, @NonNull TextView TvTitle) {
    this.rootView = rootView;
    this.IncludeA = IncludeA;
    this.IncludeB = IncludeB;
    this.IvBack = IvBack;
    this.RlTitleBar = RlTitleBar;
    this.SvgaLoading = SvgaLoading;
    this.TvTitle = TvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgPaFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgPaFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_xg_pa_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgPaFragmentResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.IncludeA;
      // The id on an include tag becomes the id of the included layout's root, which is why this
      // lookup returns that root.
      View IncludeAView = ViewBindings.findChildViewById(rootView, id);
      if (IncludeAView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a view inside the score card is
      // missing, before any of the checks below run.
      EvXgPaLayoutResultBinding IncludeA = EvXgPaLayoutResultBinding.bind(IncludeAView);

      id = R.id.IncludeB;
      View IncludeBView = ViewBindings.findChildViewById(rootView, id);
      if (IncludeBView == null) {
        break missingId;
      }
      // Likewise, IncludeB's root must be a LinearLayout holding LlResultParentView and
      // RvResultParent, or this nested bind throws first.
      EvXgLayoutResultAnswerSheetBinding IncludeB = EvXgLayoutResultAnswerSheetBinding.bind(IncludeBView);

      id = R.id.IvBack;
      ImageView IvBack = ViewBindings.findChildViewById(rootView, id);
      if (IvBack == null) {
        break missingId;
      }

      id = R.id.RlTitleBar;
      RelativeLayout RlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (RlTitleBar == null) {
        break missingId;
      }

      id = R.id.SvgaLoading;
      // The declared type supplies the generic result type, so the view under SvgaLoading must be
      // an SVGAImageView or the assignment throws ClassCastException.
      SVGAImageView SvgaLoading = ViewBindings.findChildViewById(rootView, id);
      if (SvgaLoading == null) {
        break missingId;
      }

      id = R.id.TvTitle;
      TextView TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle == null) {
        break missingId;
      }

      // All six references are non-null at this point, and the root must be a RelativeLayout.
      return new EvXgPaFragmentResultBinding((RelativeLayout) rootView, IncludeA, IncludeB, IvBack, RlTitleBar, SvgaLoading, TvTitle);
    }
    // Only reached through a break, so id holds the resource id of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
