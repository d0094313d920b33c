/*
 * Wraps the ev_fmt_gct_analysis layout, a RelativeLayout root holding answerAnalysisView, dsv and
 * scrollview, sdv, splitView, the flLayout frame, fl, tv and the analyze, index and leader text
 * views, plus an included layout. inflate creates the tree and passes its root to bind; bind
 * resolves each child by id in field order and, on reaching include_center, wraps that view in an
 * EvIncludeCenterHandlerViewBinding before carrying on. Only after all twelve children resolve
 * does the private constructor run, so a returned binding has every reference set, the nested
 * binding included.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenreren.answer.R;
import com.zenreren.answer.widget.ChildFlowLayout;
import com.zenreren.answer.widget.EvScrollView;
import com.zenreren.answer.widget.SplitView;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisView;

public final class EvFmtGctAnalysisBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot as the view to attach or display.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnswerAnalysisView answerAnalysisView;

  @NonNull
  public final NestedScrollView dsv;

  @NonNull
  public final ChildFlowLayout fl;

  @NonNull
  public final FrameLayout flLayout;

  /**
   * Holds a binding, not a view: the included layout's own views are reached through this object.
   */
  @NonNull
  public final EvIncludeCenterHandlerViewBinding includeCenter;

  @NonNull
  public final EvScrollView scrollview;

  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final SplitView splitView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvAnalyze;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvLeader;

  /**
   * Private and fed only by bind, which passes nothing it has not found.
   */
  private EvFmtGctAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull AnswerAnalysisView answerAnalysisView, @NonNull NestedScrollView dsv,
      @NonNull ChildFlowLayout fl, @NonNull FrameLayout flLayout,
      @NonNull EvIncludeCenterHandlerViewBinding includeCenter,
      @NonNull EvScrollView scrollview, @NonNull SimpleDraweeView sdv,
      @NonNull SplitView splitView, @NonNull TextView tv, @NonNull TextView tvAnalyze,
      @NonNull TextView tvIndex, @NonNull TextView tvLeader) {
    this.rootView = rootView;
    this.answerAnalysisView = answerAnalysisView;
    this.dsv = dsv;
    this.fl = fl;
    this.flLayout = flLayout;
    this.includeCenter = includeCenter;
    this.scrollview = scrollview;
    this.sdv = sdv;
    this.splitView = splitView;
    this.tv = tv;
    this.tvAnalyze = tvAnalyze;
    this.tvIndex = tvIndex;
    this.tvLeader = tvLeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no parent layout parameters and is not
   * attached.
   */
  @NonNull
  public static EvFmtGctAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFmtGctAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater use it for layout parameters only; attaching
    // happens below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_fmt_gct_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order from answer_analysis_view to tv_leader; the first absent id stops
   * the search with a NullPointerException naming it, and a root that is not a RelativeLayout
   * gives ClassCastException.
   */
  @NonNull
  public static EvFmtGctAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.answer_analysis_view;
      AnswerAnalysisView answerAnalysisView = ViewBindings.findChildViewById(rootView, id);
      if (answerAnalysisView == null) {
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

      id = R.id.fl_layout;
      FrameLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.include_center;
      // Fetched as a plain View because only the included root is needed here; the typed wrapper
      // is made next.
      View includeCenter = ViewBindings.findChildViewById(rootView, id);
      if (includeCenter == null) {
        break missingId;
      }
      // Runs before scrollview and every later id is looked up, so any exception this nested bind
      // raises leaves this method first, before those ids are checked.
      EvIncludeCenterHandlerViewBinding binding_includeCenter = EvIncludeCenterHandlerViewBinding.bind(includeCenter);

      id = R.id.scrollview;
      EvScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.sdv;
      SimpleDraweeView sdv = ViewBindings.findChildViewById(rootView, id);
      if (sdv == null) {
        break missingId;
      }

      id = R.id.split_view;
      SplitView splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_analyze;
      TextView tvAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyze == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_leader;
      TextView tvLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLeader == null) {
        break missingId;
      }

      // Casting the root last means it is checked only once all children, the included layout
      // included, have resolved.
      return new EvFmtGctAnalysisBinding((RelativeLayout) rootView, answerAnalysisView, dsv, fl,
          flLayout, binding_includeCenter, scrollview, sdv, splitView, tv, tvAnalyze, tvIndex,
          tvLeader);
    }
    // With tv_index absent, the nine lookups before it pass, id stays at R.id.tv_index and the
    // message ends with its resource name in package:id/tv_index form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
