/*
 * Gives typed access to the views of the tea_dialog_task_adjust_adjust_picker layout: a
 * LinearLayout root and five TextViews below it. inflate builds the hierarchy and hands it to
 * bind, which can also be called alone on an existing root. bind finds each TextView once and
 * keeps it in a final field, throwing if any is absent. llContent is not looked up by id at all:
 * it is the root itself, so it and getRoot return the same object.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaDialogTaskAdjustAdjustPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final TextView ensureBtn;

  /**
   * Same object as rootView, since bind assigns it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView noticeTv;

  @NonNull
  public final TextView startTimeTv;

  private TeaDialogTaskAdjustAdjustPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView endTimeTv, @NonNull TextView ensureBtn,
      @NonNull LinearLayout llContent, @NonNull TextView noticeTv, @NonNull TextView startTimeTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.endTimeTv = endTimeTv;
    this.ensureBtn = ensureBtn;
    this.llContent = llContent;
    this.noticeTv = noticeTv;
    this.startTimeTv = startTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaDialogTaskAdjustAdjustPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaDialogTaskAdjustAdjustPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies LayoutParams and addView attaches when
    // asked; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_dialog_task_adjust_adjust_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaDialogTaskAdjustAdjustPickerBinding bind(@NonNull View rootView) {
    // Views are looked up in order; on the first missing one, id names it in the exception.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.ensureBtn;
      TextView ensureBtn = ViewBindings.findChildViewById(rootView, id);
      if (ensureBtn == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root's own view is taken by casting. A
      // root that is not a LinearLayout throws ClassCastException here, after three lookups
      // succeed and before noticeTv is checked.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.noticeTv;
      TextView noticeTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTv == null) {
        break missingId;
      }

      id = R.id.startTimeTv;
      TextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      return new TeaDialogTaskAdjustAdjustPickerBinding((LinearLayout) rootView, cancelBtn,
          endTimeTv, ensureBtn, llContent, noticeTv, startTimeTv);
    }
    // Example: with noticeTv absent, id holds the value from its last assignment, so the message
    // ends in a name of the form package:id/noticeTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
