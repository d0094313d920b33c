/*
 * Binds the tea_activity_preview_statistics_analysis layout, with its tab strip, pager, divider
 * and two stubs under a LinearLayout root, to typed fields. Callers either use inflate, which
 * turns the resource into views and passes the root to bind, or call bind on an existing tree.
 * bind finds seven ids in a fixed order and builds the instance only when all of them exist, so no
 * field of a returned binding is null.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.teacher.R;

public final class TeaActivityPreviewStatisticsAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOutput;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final View line;

  /**
   * This binding does not link tabLayout to viewpager2; any pairing of tabs with pages is set up
   * by code that uses these fields.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Holds the stub, which leaves the hierarchy once inflated. bind must therefore run before this
   * stub or viewstubLoading is inflated, or the lookup fails.
   */
  @NonNull
  public final ViewStub viewstubErrorNetwork;

  @NonNull
  public final ViewStub viewstubLoading;

  private TeaActivityPreviewStatisticsAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOutput, @NonNull ImageView ivTalk, @NonNull View line,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager2,
      @NonNull ViewStub viewstubErrorNetwork, @NonNull ViewStub viewstubLoading) {
    this.rootView = rootView;
    this.ivOutput = ivOutput;
    this.ivTalk = ivTalk;
    this.line = line;
    this.tabLayout = tabLayout;
    this.viewpager2 = viewpager2;
    this.viewstubErrorNetwork = viewstubErrorNetwork;
    this.viewstubLoading = viewstubLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityPreviewStatisticsAnalysisBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityPreviewStatisticsAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which is what bind
    // needs; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.tea_activity_preview_statistics_analysis, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityPreviewStatisticsAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // First id in the sequence: if iv_output is absent, the error names it even when later views
      // are missing too.
      id = R.id.iv_output;
      ImageView ivOutput = ViewBindings.findChildViewById(rootView, id);
      if (ivOutput == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      id = R.id.viewstub_error_network;
      ViewStub viewstubErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewstubErrorNetwork == null) {
        break missingId;
      }

      id = R.id.viewstub_loading;
      ViewStub viewstubLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewstubLoading == null) {
        break missingId;
      }

      // Reached only after all seven lookups passed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new TeaActivityPreviewStatisticsAnalysisBinding((LinearLayout) rootView, ivOutput,
          ivTalk, line, tabLayout, viewpager2, viewstubErrorNetwork, viewstubLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message ends in :id/ followed by the missing entry, such as
    // :id/tabLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
