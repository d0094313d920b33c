/*
 * Binds the tt_fragment_type_ques_correct_rate layout, whose LinearLayout root must contain a
 * CustomThreeBarChart and a nested LinearLayout. The inflate overloads create the tree and pass
 * its root to bind, which checks both children by id and throws naming the first one absent.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.aboutChartView.CustomThreeBarChart;
import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentTypeQuesCorrectRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomThreeBarChart BarChartThree;

  @NonNull
  public final LinearLayout LayoutQuesTypeAnalysis;

  private TtFragmentTypeQuesCorrectRateBinding(@NonNull LinearLayout rootView,
      @NonNull CustomThreeBarChart BarChartThree,
      @NonNull LinearLayout LayoutQuesTypeAnalysis) {
    this.rootView = rootView;
    this.BarChartThree = BarChartThree;
    this.LayoutQuesTypeAnalysis = LayoutQuesTypeAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentTypeQuesCorrectRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentTypeQuesCorrectRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build LayoutParams here; it is attached manually below so that bind
    // receives the layout root, not parent.
    View root = inflater.inflate(R.layout.tt_fragment_type_ques_correct_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * BarChartThree is checked before LayoutQuesTypeAnalysis, so if both are missing the error names
   * BarChartThree. A root that is not a LinearLayout fails at the cast with ClassCastException.
   */
  @NonNull
  public static TtFragmentTypeQuesCorrectRateBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.BarChartThree;
      CustomThreeBarChart BarChartThree = ViewBindings.findChildViewById(rootView, id);
      if (BarChartThree == null) {
        break missingId;
      }

      id = R.id.LayoutQuesTypeAnalysis;
      LinearLayout LayoutQuesTypeAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (LayoutQuesTypeAnalysis == null) {
        break missingId;
      }

      return new TtFragmentTypeQuesCorrectRateBinding((LinearLayout) rootView, BarChartThree,
          LayoutQuesTypeAnalysis);
    }
    // id holds whichever lookup failed last, and getResourceName turns it into its qualified name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
