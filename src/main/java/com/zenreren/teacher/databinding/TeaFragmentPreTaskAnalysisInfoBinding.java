/*
 * Wraps one inflated tea_fragment_pre_task_analysis_info layout with a RelativeLayout root. bind
 * looks up the content container, the included head layout, a loading FrameLayout and a
 * RecyclerView, and wraps the head in its own binding. It throws NullPointerException naming the
 * first missing id. The root is exposed both through getRoot and through the root field, and the
 * two refer to the same object.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentPreTaskAnalysisInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  /**
   * A nested binding for the included head layout, so its children are reached through head rather
   * than this class.
   */
  @NonNull
  public final TeaLayoutTaskAnalysisHeadBinding head;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, taken by casting the root, because findChildViewById searches only
   * below the root.
   */
  @NonNull
  public final RelativeLayout root;

  private TeaFragmentPreTaskAnalysisInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull TeaLayoutTaskAnalysisHeadBinding head,
      @NonNull FrameLayout loading, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.content = content;
    this.head = head;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentPreTaskAnalysisInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPreTaskAnalysisInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the inflated layout view, not the root field. attachToRoot stays
    // false so that view is what bind receives.
    View root = inflater.inflate(R.layout.tea_fragment_pre_task_analysis_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPreTaskAnalysisInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // This nested bind runs before loading and recyclerView are checked. A view missing inside
      // the head layout therefore throws from the nested class first.
      TeaLayoutTaskAnalysisHeadBinding binding_head = TeaLayoutTaskAnalysisHeadBinding.bind(head);

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast after all lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      return new TeaFragmentPreTaskAnalysisInfoBinding((RelativeLayout) rootView, content,
          binding_head, loading, recyclerView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
