/*
 * Maps the ev_fmt_gct_review layout onto typed fields: a NestedScrollView root with fl, the
 * flLayout frame and the index and leader text views. The inflate overloads create the tree and
 * call bind, which treats the root itself as dsv and resolves the remaining four children by id. A
 * binding is built only when every lookup succeeds; otherwise bind throws.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.ChildFlowLayout;

public final class EvFmtGctReviewBinding implements ViewBinding {
  /**
   * Root view of the layout that getRoot returns.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the same object as rootView; bind sets it from the root, not from a child lookup.
   */
  @NonNull
  public final NestedScrollView dsv;

  @NonNull
  public final ChildFlowLayout fl;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvLeader;

  private EvFmtGctReviewBinding(@NonNull NestedScrollView rootView, @NonNull NestedScrollView dsv,
      @NonNull ChildFlowLayout fl, @NonNull FrameLayout flLayout, @NonNull TextView tvIndex,
      @NonNull TextView tvLeader) {
    this.rootView = rootView;
    this.dsv = dsv;
    this.fl = fl;
    this.flLayout = flLayout;
    this.tvIndex = tvIndex;
    this.tvLeader = tvLeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout parameters and stays unattached.
   */
  @NonNull
  public static EvFmtGctReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFmtGctReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; the addView below attaches, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_fmt_gct_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView; the children are checked in the order fl, fl_layout,
   * tv_index, tv_leader, and the first missing one is reported.
   */
  @NonNull
  public static EvFmtGctReviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      // This cast comes before the lookups, so a wrong root type throws ClassCastException before
      // any child is searched.
      NestedScrollView dsv = (NestedScrollView) rootView;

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

      return new EvFmtGctReviewBinding((NestedScrollView) rootView, dsv, fl, flLayout, tvIndex,
          tvLeader);
    }
    // Example: fl and fl_layout resolve but tv_index does not, so id is R.id.tv_index and the
    // message ends with package:id/tv_index.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
