/*
 * Binds the fmt_diagnosis layout to six typed fields. Both inflate overloads build the tree from
 * that layout and pass its root to bind. bind finds each required view under the root by id, in a
 * fixed order, and either returns a binding with every field set or throws. getRoot returns the
 * same view that bind received.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.zenreren.znbkxx.stuanalysis.R;

public final class FmtDiagnosisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final RecyclerView rvAdvice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewHint;

  @NonNull
  public final ViewPager2 vpBanner;

  private FmtDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnHistory, @NonNull RecyclerView rvAdvice,
      @NonNull TextView tvTitle, @NonNull View viewBg, @NonNull View viewHint,
      @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.rvAdvice = rvAdvice;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewHint = viewHint;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below, so inflate returns the layout's own root, not the parent, and bind
    // gets the right view.
    View root = inflater.inflate(R.layout.fmt_diagnosis, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDiagnosisBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block at the first view not found, with id still naming it. The return
    // inside is reached only when all six lookups succeed.
    missingId: {
      id = R.id.btn_history;
      MaterialButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.rv_advice;
      RecyclerView rvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (rvAdvice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_hint;
      View viewHint = ViewBindings.findChildViewById(rootView, id);
      if (viewHint == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing view is reported before a root that is not
      // a ConstraintLayout, which would throw ClassCastException.
      return new FmtDiagnosisBinding((ConstraintLayout) rootView, btnHistory, rvAdvice, tvTitle,
          viewBg, viewHint, vpBanner);
    }
    // Example: if btn_history is found but rv_advice is not, id holds R.id.rv_advice and the
    // message ends with a name of the form package:id/rv_advice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
