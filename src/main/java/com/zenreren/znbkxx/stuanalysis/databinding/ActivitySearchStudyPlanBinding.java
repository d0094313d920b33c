/*
 * Gives typed references to an EditText, a plain View, a RecyclerView and a TextView from the
 * activity_search_study_plan layout. inflate builds the tree, attaches it only when asked, and
 * hands the root to bind. bind checks each id in order and either returns a complete instance or
 * throws naming the first absent id.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ActivitySearchStudyPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtSearch;

  /**
   * Typed as plain View, so any view class with id iv_bg passes the lookup.
   */
  @NonNull
  public final View ivBg;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvCancel;

  private ActivitySearchStudyPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtSearch, @NonNull View ivBg, @NonNull RecyclerView rvSearch,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivBg = ivBg;
    this.rvSearch = rvSearch;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have nothing to build LayoutParams
    // from and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchStudyPlanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edt_search;
      // The result is cast to EditText at this assignment, so even the first lookup can fail with
      // ClassCastException.
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all four searches found a view; the root cast to ConstraintLayout can
      // still throw ClassCastException.
      return new ActivitySearchStudyPlanBinding((ConstraintLayout) rootView, edtSearch, ivBg,
          rvSearch, tvCancel);
    }
    // id still holds the id whose search returned null, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
