/*
 * Data-binding base class for the ev_activity_knowledge_list layout. It holds final references to
 * the six views in that layout that have ids. The static inflate and bind factories all route to
 * ViewDataBinding helpers, which create the concrete subclass and pass the views they found to the
 * protected constructor. Callers then read the fields directly, because they are fixed once
 * construction finishes.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.ScaleButton;

public abstract class EvActivityKnowledgeListBinding extends ViewDataBinding {
  /**
   * Setting this Group's visibility applies it to every view the Group references, so one call
   * shows or hides them all.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvKnowledge;

  @NonNull
  public final ScaleButton sbtnBack;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Called only by the generated subclass with views it has already located; every field is fixed
   * here.
   */
  protected EvActivityKnowledgeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupEmpty, ImageView ivEmpty, RelativeLayout rlToolbar,
      RecyclerView rvKnowledge, ScaleButton sbtnBack, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.rlToolbar = rlToolbar;
    this.rvKnowledge = rvKnowledge;
    this.sbtnBack = sbtnBack;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static EvActivityKnowledgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvActivityKnowledgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout params, but the inflated view is not
    // added to it.
    return ViewDataBinding.<EvActivityKnowledgeListBinding>inflateInternal(inflater, R.layout.ev_activity_knowledge_list, root, attachToRoot, component);
  }

  @NonNull
  public static EvActivityKnowledgeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvActivityKnowledgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvActivityKnowledgeListBinding>inflateInternal(inflater, R.layout.ev_activity_knowledge_list, null, false, component);
  }

  public static EvActivityKnowledgeListBinding bind(@NonNull View view) {
    // The view must already be the inflated root of ev_activity_knowledge_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvActivityKnowledgeListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind creates the binding for this layout id on the view, and the cast narrows
    // the result to this type.
    return (EvActivityKnowledgeListBinding)bind(component, view, R.layout.ev_activity_knowledge_list);
  }
}
