/*
 * Binds the views of the aibk_activity_paper_analysis layout, whose root is a LinearLayout, into
 * one object of typed fields, so callers reach each child without their own lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up twelve children by id, wraps
 * the one at inlucle_loading in its own AibkIncludeLoadingRefreshBinding, and only then calls the
 * private constructor. The fields are final and set only there, so a binding either holds every
 * view or is never created. bind can also be used alone on a tree the caller inflated.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkActivityPaperAnalysisBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BamImageView BtnAnswerSheet;

  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final BamImageView BtnFav;

  @NonNull
  public final BamImageView BtnNote;

  @NonNull
  public final BamImageView BtnZsd;

  @NonNull
  public final RelativeLayout LlQuesInfor;

  @NonNull
  public final LinearLayout LlToolsView;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final TextView TvPaperName;

  @NonNull
  public final TextView TvQuesInfor;

  @NonNull
  public final FrameLayout fl;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view with id
   * inlucle_loading.
   */
  @NonNull
  public final AibkIncludeLoadingRefreshBinding inlucleLoading;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private AibkActivityPaperAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull BamImageView BtnAnswerSheet, @NonNull BamImageView BtnBack,
      @NonNull BamImageView BtnFav, @NonNull BamImageView BtnNote, @NonNull BamImageView BtnZsd,
      @NonNull RelativeLayout LlQuesInfor, @NonNull LinearLayout LlToolsView,
      @NonNull RelativeLayout RlTopbar, @NonNull TextView TvPaperName,
      @NonNull TextView TvQuesInfor, @NonNull FrameLayout fl,
      @NonNull AibkIncludeLoadingRefreshBinding inlucleLoading) {
    this.rootView = rootView;
    this.BtnAnswerSheet = BtnAnswerSheet;
    this.BtnBack = BtnBack;
    this.BtnFav = BtnFav;
    this.BtnNote = BtnNote;
    this.BtnZsd = BtnZsd;
    this.LlQuesInfor = LlQuesInfor;
    this.LlToolsView = LlToolsView;
    this.RlTopbar = RlTopbar;
    this.TvPaperName = TvPaperName;
    this.TvQuesInfor = TvQuesInfor;
    this.fl = fl;
    this.inlucleLoading = inlucleLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivityPaperAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so the
    // root's layout_ attributes are not applied until some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivityPaperAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent is still used to build the root's layout
    // params, and this call returns the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.aibk_activity_paper_analysis, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivityPaperAnalysisBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the id that
    // failed.
    int id;
    // The labelled block sends any failed lookup straight to the error code below. Reaching its
    // end means all views were found, and the method returns from inside it. For example, if
    // BtnFav is missing, BtnAnswerSheet and BtnBack pass, id becomes R.id.BtnFav, the break skips
    // the rest, and the exception names BtnFav. Lookups run in this order, so only the first
    // missing id is reported.
    missingId: {
      id = R.id.BtnAnswerSheet;
      BamImageView BtnAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (BtnAnswerSheet == null) {
        break missingId;
      }

      id = R.id.BtnBack;
      BamImageView BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.BtnFav;
      BamImageView BtnFav = ViewBindings.findChildViewById(rootView, id);
      if (BtnFav == null) {
        break missingId;
      }

      id = R.id.BtnNote;
      BamImageView BtnNote = ViewBindings.findChildViewById(rootView, id);
      if (BtnNote == null) {
        break missingId;
      }

      id = R.id.BtnZsd;
      BamImageView BtnZsd = ViewBindings.findChildViewById(rootView, id);
      if (BtnZsd == null) {
        break missingId;
      }

      id = R.id.LlQuesInfor;
      RelativeLayout LlQuesInfor = ViewBindings.findChildViewById(rootView, id);
      if (LlQuesInfor == null) {
        break missingId;
      }

      id = R.id.LlToolsView;
      LinearLayout LlToolsView = ViewBindings.findChildViewById(rootView, id);
      if (LlToolsView == null) {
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

      id = R.id.TvQuesInfor;
      TextView TvQuesInfor = ViewBindings.findChildViewById(rootView, id);
      if (TvQuesInfor == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.inlucle_loading;
      // Looked up as a plain View because only the binding wrapped around it is stored.
      View inlucleLoading = ViewBindings.findChildViewById(rootView, id);
      if (inlucleLoading == null) {
        break missingId;
      }
      AibkIncludeLoadingRefreshBinding binding_inlucleLoading = AibkIncludeLoadingRefreshBinding.bind(inlucleLoading);

      // The cast requires the layout root to be a LinearLayout. It runs only after every child has
      // been found.
      return new AibkActivityPaperAnalysisBinding((LinearLayout) rootView, BtnAnswerSheet, BtnBack,
          BtnFav, BtnNote, BtnZsd, LlQuesInfor, LlToolsView, RlTopbar, TvPaperName, TvQuesInfor, fl,
          binding_inlucleLoading);
    }
    // Converts the numeric id into its resource name, so the message shows a readable name such as
    // id/BtnFav instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
