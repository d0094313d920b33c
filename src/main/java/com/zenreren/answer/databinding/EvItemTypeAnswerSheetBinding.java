/*
 * Wraps the ev_item_type_answer_sheet layout, a LinearLayout root containing childFlowLayout and
 * tvKindName. Either inflate overload leads to bind, which finds both children and constructs the
 * binding. If a child is absent, bind stops with an exception that names its ID.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.ChildFlowLayout;

public final class EvItemTypeAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildFlowLayout childFlowLayout;

  @NonNull
  public final TextView tvKindName;

  private EvItemTypeAnswerSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ChildFlowLayout childFlowLayout, @NonNull TextView tvKindName) {
    this.rootView = rootView;
    this.childFlowLayout = childFlowLayout;
    this.tvKindName = tvKindName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemTypeAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemTypeAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here; the view is added to it just below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ev_item_type_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemTypeAnswerSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup, so on a null result the break leaves id pointing at
      // the missing view, e.g. R.id.child_flow_layout if the flow layout is absent.
      id = R.id.child_flow_layout;
      ChildFlowLayout childFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (childFlowLayout == null) {
        break missingId;
      }

      id = R.id.tv_kind_name;
      TextView tvKindName = ViewBindings.findChildViewById(rootView, id);
      if (tvKindName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; anything else throws
      // ClassCastException.
      return new EvItemTypeAnswerSheetBinding((LinearLayout) rootView, childFlowLayout,
          tvKindName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
