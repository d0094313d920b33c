/*
 * Binds the ev_item_type_grade_test_answer_sheet layout: a LinearLayout root with childFlowLayout,
 * tvKindName, tvSection and viewHead. Both inflate overloads end in bind, which looks up the four
 * children in that order. It constructs the binding only after each is non-null, and the first
 * null breaks to a shared error path.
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

public final class EvItemTypeGradeTestAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildFlowLayout childFlowLayout;

  @NonNull
  public final TextView tvKindName;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final View viewHead;

  private EvItemTypeGradeTestAnswerSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ChildFlowLayout childFlowLayout, @NonNull TextView tvKindName,
      @NonNull TextView tvSection, @NonNull View viewHead) {
    this.rootView = rootView;
    this.childFlowLayout = childFlowLayout;
    this.tvKindName = tvKindName;
    this.tvSection = tvSection;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemTypeGradeTestAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemTypeGradeTestAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_item_type_grade_test_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemTypeGradeTestAnswerSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labelled block gives failures a single exit: every null check breaks out with id
      // naming the view just searched.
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

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // viewHead is typed as plain View, so any view class with this ID passes the check.
      id = R.id.view_head;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // All four children have been found, but the root cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new EvItemTypeGradeTestAnswerSheetBinding((LinearLayout) rootView, childFlowLayout,
          tvKindName, tvSection, viewHead);
    }
    // For example, if only view_head is missing, the first three lookups succeed, id equals
    // R.id.view_head, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
