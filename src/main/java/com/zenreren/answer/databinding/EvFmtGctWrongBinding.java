/*
 * Binds the ev_fmt_gct_wrong layout, a LinearLayout root holding the CenterHandler image button,
 * two NestedScrollViews dsv and nsvAnalysis, three frames, fl, rlSplit, splitView, analyze and
 * leader text views, and an included layout. inflate creates the tree and passes the root to bind,
 * which resolves every child by id in field order and turns the include view into an
 * EvIncludeBottomControlViewBinding on the way. The private constructor is reached only after all
 * twelve children resolve, so a returned binding has no null field.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.ChildFlowLayout;
import com.zenreren.answer.widget.SplitView;

public final class EvFmtGctWrongBinding implements ViewBinding {
  /**
   * Layout root exposed by getRoot for attaching or showing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton CenterHandler;

  @NonNull
  public final NestedScrollView dsv;

  @NonNull
  public final ChildFlowLayout fl;

  @NonNull
  public final FrameLayout flIndex;

  @NonNull
  public final FrameLayout flItemAnswer;

  @NonNull
  public final FrameLayout flLayout;

  /**
   * A nested binding rather than a view; the included layout's controls are reached through it.
   */
  @NonNull
  public final EvIncludeBottomControlViewBinding include;

  @NonNull
  public final NestedScrollView nsvAnalysis;

  @NonNull
  public final RelativeLayout rlSplit;

  @NonNull
  public final SplitView splitView;

  @NonNull
  public final TextView tvAnalyze;

  @NonNull
  public final TextView tvLeader;

  /**
   * Private, taking only references that bind has already found.
   */
  private EvFmtGctWrongBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton CenterHandler, @NonNull NestedScrollView dsv,
      @NonNull ChildFlowLayout fl, @NonNull FrameLayout flIndex,
      @NonNull FrameLayout flItemAnswer, @NonNull FrameLayout flLayout,
      @NonNull EvIncludeBottomControlViewBinding include,
      @NonNull NestedScrollView nsvAnalysis, @NonNull RelativeLayout rlSplit,
      @NonNull SplitView splitView, @NonNull TextView tvAnalyze, @NonNull TextView tvLeader) {
    this.rootView = rootView;
    this.CenterHandler = CenterHandler;
    this.dsv = dsv;
    this.fl = fl;
    this.flIndex = flIndex;
    this.flItemAnswer = flItemAnswer;
    this.flLayout = flLayout;
    this.include = include;
    this.nsvAnalysis = nsvAnalysis;
    this.rlSplit = rlSplit;
    this.splitView = splitView;
    this.tvAnalyze = tvAnalyze;
    this.tvLeader = tvLeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent leaves the root detached and without container layout parameters.
   */
  @NonNull
  public static EvFmtGctWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFmtGctWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with false gives the root layout parameters without attaching it; the addView
    // below does that and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ev_fmt_gct_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * CenterHandler is checked first and tv_leader last; the first absent id ends the search with a
   * NullPointerException, and a root that is not a LinearLayout gives ClassCastException.
   */
  @NonNull
  public static EvFmtGctWrongBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.CenterHandler;
      ImageButton CenterHandler = ViewBindings.findChildViewById(rootView, id);
      if (CenterHandler == null) {
        break missingId;
      }

      id = R.id.dsv;
      NestedScrollView dsv = ViewBindings.findChildViewById(rootView, id);
      if (dsv == null) {
        break missingId;
      }

      id = R.id.fl;
      ChildFlowLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_index;
      FrameLayout flIndex = ViewBindings.findChildViewById(rootView, id);
      if (flIndex == null) {
        break missingId;
      }

      id = R.id.fl_item_answer;
      FrameLayout flItemAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flItemAnswer == null) {
        break missingId;
      }

      id = R.id.fl_layout;
      FrameLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.include;
      // Only the included root is fetched here, as a plain View, since its typed wrapper is built
      // next.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before nsv_analysis and later ids are checked, so any exception the nested bind
      // raises leaves this method before those ids are looked up.
      EvIncludeBottomControlViewBinding binding_include = EvIncludeBottomControlViewBinding.bind(include);

      id = R.id.nsv_analysis;
      NestedScrollView nsvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (nsvAnalysis == null) {
        break missingId;
      }

      id = R.id.rl_split;
      RelativeLayout rlSplit = ViewBindings.findChildViewById(rootView, id);
      if (rlSplit == null) {
        break missingId;
      }

      id = R.id.split_view;
      SplitView splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.tv_analyze;
      TextView tvAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyze == null) {
        break missingId;
      }

      id = R.id.tv_leader;
      TextView tvLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLeader == null) {
        break missingId;
      }

      // The root is cast last, only after every child and the included layout have resolved.
      return new EvFmtGctWrongBinding((LinearLayout) rootView, CenterHandler, dsv, fl, flIndex,
          flItemAnswer, flLayout, binding_include, nsvAnalysis, rlSplit, splitView, tvAnalyze,
          tvLeader);
    }
    // With rl_split absent, the first seven lookups and the nested bind pass, id is R.id.rl_split,
    // and its package:id/rl_split name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
