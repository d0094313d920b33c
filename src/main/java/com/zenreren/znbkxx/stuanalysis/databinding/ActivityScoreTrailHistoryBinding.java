/*
 * Gives typed references to the four views of the activity_score_trail_history layout. An instance
 * comes from inflate, which builds the tree and calls bind, or from bind on an existing tree. bind
 * searches each id in turn, stops at the first absent one and reports its resource name in a
 * NullPointerException. Otherwise it builds an instance whose fields are all set and whose getRoot
 * returns the ConstraintLayout root.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ActivityScoreTrailHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView textView79;

  /**
   * The lookup result is cast to ViewPager2 at assignment, so another view class under vp_chart
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ViewPager2 vpChart;

  private ActivityScoreTrailHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView50, @NonNull ImageView ivBack, @NonNull TextView textView79,
      @NonNull ViewPager2 vpChart) {
    this.rootView = rootView;
    this.imageView50 = imageView50;
    this.ivBack = ivBack;
    this.textView79 = textView79;
    this.vpChart = vpChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreTrailHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreTrailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the layout's own root, not parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_score_trail_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreTrailHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView50;
      ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.textView79;
      TextView textView79 = ViewBindings.findChildViewById(rootView, id);
      if (textView79 == null) {
        break missingId;
      }

      id = R.id.vp_chart;
      ViewPager2 vpChart = ViewBindings.findChildViewById(rootView, id);
      if (vpChart == null) {
        break missingId;
      }

      // rootView is cast only here, after every child was found.
      return new ActivityScoreTrailHistoryBinding((ConstraintLayout) rootView, imageView50, ivBack,
          textView79, vpChart);
    }
    // Example: a tree lacking only textView79 passes the first two searches and breaks with id set
    // to R.id.textView79, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
