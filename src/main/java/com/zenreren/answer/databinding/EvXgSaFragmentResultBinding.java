/*
 * Holds the single-question result page, a LinearLayout root with two included layouts and no
 * direct views of its own. bind locates each include by its id and binds it with the included
 * layout's class. Callers therefore reach the correct-rate card through IncludeA and the answer
 * sheet through IncludeB. The page shares EvXgLayoutResultAnswerSheetBinding with the paper result
 * page, so a change to that layout's ids affects both pages.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;
import com.zenreren.answer.databinding.EvXgLayoutResultAnswerSheetBinding;
import com.zenreren.answer.databinding.EvXgSaLayoutResultBinding;

/**
 * View binding for R.layout.ev_xg_sa_fragment_result. Single-question result page: correct-rate card and answer sheet.
 */
public final class EvXgSaFragmentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the card's root; its own fields hold the card's views.
   */
  @NonNull
  public final EvXgSaLayoutResultBinding IncludeA;

  /**
   * The same answer-sheet binding type that the paper result page uses.
   */
  @NonNull
  public final EvXgLayoutResultAnswerSheetBinding IncludeB;

  private EvXgSaFragmentResultBinding(@NonNull LinearLayout rootView, @NonNull EvXgSaLayoutResultBinding IncludeA, @NonNull EvXgLayoutResultAnswerSheetBinding IncludeB) {
    this.rootView = rootView;
    this.IncludeA = IncludeA;
    this.IncludeB = IncludeB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgSaFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgSaFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always receives this page's root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ev_xg_sa_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgSaFragmentResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.IncludeA;
      // This returns the included layout's root, because an include's id replaces the id of the
      // root it includes.
      View IncludeAView = ViewBindings.findChildViewById(rootView, id);
      if (IncludeAView == null) {
        break missingId;
      }
      // A view missing inside the card makes this nested bind throw before IncludeB is looked up.
      EvXgSaLayoutResultBinding IncludeA = EvXgSaLayoutResultBinding.bind(IncludeAView);

      id = R.id.IncludeB;
      View IncludeBView = ViewBindings.findChildViewById(rootView, id);
      if (IncludeBView == null) {
        break missingId;
      }
      // A view missing inside the answer sheet throws from the nested bind, naming that inner
      // view.
      EvXgLayoutResultAnswerSheetBinding IncludeB = EvXgLayoutResultAnswerSheetBinding.bind(IncludeBView);

      // The root is cast to LinearLayout, so another root type throws ClassCastException.
      return new EvXgSaFragmentResultBinding((LinearLayout) rootView, IncludeA, IncludeB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
