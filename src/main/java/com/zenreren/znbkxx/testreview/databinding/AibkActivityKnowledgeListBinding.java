/*
 * Binds the aibk_activity_knowledge_list layout to typed fields: a LinearLayout root, a top bar, a
 * RecyclerView, a ScaleButton and an OverScrollLayout. Inflation always produces a detached root
 * that is optionally added to the parent, then passes through bind. bind finds the four children
 * by id in a fixed order. The first id that cannot be found stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.OverScrollLayout;
import com.zenreren.znbkk.base.widget.ScaleButton;
import com.zenreren.znbkxx.testreview.R;

public final class AibkActivityKnowledgeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final RecyclerView RvKnowledgePointList;

  @NonNull
  public final ScaleButton SBtnBack;

  @NonNull
  public final OverScrollLayout oversrolllayout;

  private AibkActivityKnowledgeListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RlTopbar, @NonNull RecyclerView RvKnowledgePointList,
      @NonNull ScaleButton SBtnBack, @NonNull OverScrollLayout oversrolllayout) {
    this.rootView = rootView;
    this.RlTopbar = RlTopbar;
    this.RvKnowledgePointList = RvKnowledgePointList;
    this.SBtnBack = SBtnBack;
    this.oversrolllayout = oversrolllayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivityKnowledgeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivityKnowledgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, because that would return the parent and make bind
    // cast the parent to LinearLayout. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.aibk_activity_knowledge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivityKnowledgeListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search. The labelled break therefore leaves the failing id in
    // place: a missing SBtnBack, for example, reports SBtnBack and never looks for
    // oversrolllayout.
    missingId: {
      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.RvKnowledgePointList;
      RecyclerView RvKnowledgePointList = ViewBindings.findChildViewById(rootView, id);
      if (RvKnowledgePointList == null) {
        break missingId;
      }

      id = R.id.SBtnBack;
      ScaleButton SBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (SBtnBack == null) {
        break missingId;
      }

      id = R.id.oversrolllayout;
      OverScrollLayout oversrolllayout = ViewBindings.findChildViewById(rootView, id);
      if (oversrolllayout == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed. rootView must itself be a LinearLayout, or the
      // cast throws.
      return new AibkActivityKnowledgeListBinding((LinearLayout) rootView, RlTopbar,
          RvKnowledgePointList, SBtnBack, oversrolllayout);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
